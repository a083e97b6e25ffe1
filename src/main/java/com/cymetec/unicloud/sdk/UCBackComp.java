package com.cymetec.unicloud.sdk;

import android.content.Context;

import com.cymetec.gameportal.sdk.GPPackage;
import com.cymetec.gameportal.sdk.GPState;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>UCBackComp</b><br>
 * Backward compatible utils for converting GamePortal SDK state and package queue files into UniCloud ones
 */
public class UCBackComp {

    /**
     * <b>UCConstantsBC</b><br>
     * UCBackComp used constants
     */
    interface UCConstantsBC {
        String SS_FILENAME_V2       = "GamePortalStateIO";
        interface PackageHandler {
            String PQ_FILENAME_V2   = "GamePortalPackageQueue";
        }
    }

    /**
     * <b>loadUCStateInternalBC(Context context)</b><br>
     * loads the GamePortal state from file and converts it to UCState<br>
     * @param context apply context
     * @return null if unavailable
     * @note <b>This will delete the GamePortal SDK state file !</b><br>
     */
    static UCState loadUCStateInternalBC(Context context) {
        // Null when the file is absent or unreadable, so a missing or damaged file falls back to
        // null without deleting anything.
        Object inState = UCFileUtils.loadUCStateInternalT(context, UCConstantsBC.SS_FILENAME_V2);
        if (inState == null) {
            return null;
        } else {
            // The cast assumes the file holds a serialized GPState; any other type throws here,
            // before the file is removed.
            UCState toState = toUCState((GPState)inState);
            // The old file is deleted only after conversion succeeds, so it is imported at most
            // once per successful read.
            UCFileUtils.removeUniCloudState(context, UCConstantsBC.SS_FILENAME_V2);
            return toState;
        }
    }

    /**
     * <b>readPQInternalBC(Context context)</b><br>
     * read and delete the GamePortal package queue from internal storage<br>
     * @param context apply context
     * @return converted packages, empty if unavailable
     * @note <b>This will delete the GamePortal SDK PackageQueue file !</b><br>
     */
    static List<UCPackage> readPQInternalBC(Context context) {
        // The old queue is read first because the delete on the next line makes it unrecoverable.
        Object inPQ = UCFileUtils.readPQInternalT(context, UCConstantsBC.PackageHandler.PQ_FILENAME_V2);
        // Deleted whether or not the read succeeded, so an unreadable queue is dropped rather than
        // retried on every start.
        UCFileUtils.removePackageQueue(context, UCConstantsBC.PackageHandler.PQ_FILENAME_V2);
        // Always a non-null list; callers get an empty list when nothing could be read.
        List<UCPackage> outPQ = new ArrayList<UCPackage>();
        if (inPQ != null) {
            List<GPPackage> gpPackages = (List<GPPackage>)inPQ;
            int iLen = gpPackages.size();
            for (int i=0; i < iLen; i++) {
                // Null entries in the old queue stay null in the result, since toUCPackage returns
                // null for them.
                outPQ.add(toUCPackage(gpPackages.get(i)));
            }
        }
        return outPQ;
    }



    /**
     * <b>toUCState</b><br>
     * GPState => UCState
     * @param stateV2 GamePortal state
     * @return converted state, null if stateV2 is null
     */
    private static UCState toUCState(GPState stateV2) {
        if (stateV2 == null) return null;
        // Field-by-field copy; a field added to UCState but not set here keeps its default value
        // after import.
        UCState state = new UCState ();
        state.uuid = stateV2.uuid;
        state.enabled = stateV2.enabled;
        state.eventCount = stateV2.eventCount;
        state.sessionCount = stateV2.sessionCount;
        state.subsessionCount = stateV2.subsessionCount;
        state.sessionLength = stateV2.sessionLength;
        state.timeSpent = stateV2.timeSpent;
        state.lastActivity = stateV2.lastActivity;
        state.createdAt = stateV2.createdAt;
        state.lastInterval = stateV2.lastInterval;
        return state;
    }

    /**
     * <b>toUCPackage</b><br>
     * GPPackage => UCPackage
     * @param packV2 GamePortal package
     * @return converted package, null if packV2 is null
     */
    private static UCPackage toUCPackage(GPPackage packV2) {
        if (packV2 == null) return null;
        UCPackage pack = new UCPackage ();
        // The activity kind is matched by its string name, so both enums must use the same names
        // for the conversion to hold.
        pack.SetActivityKind(UCActivityKind.fromString(packV2.GetActivityKind().toString()));
        pack.SetParameters(packV2.GetParameters());
        pack.SetPath(packV2.GetPath());
        pack.SetUserAgent(packV2.GetUserAgent());
        pack.SetSuffix(packV2.GetSuffix());
        return pack;
    }

}
