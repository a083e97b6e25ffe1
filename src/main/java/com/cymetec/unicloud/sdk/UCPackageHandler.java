/*
 * Owns the queue of packages waiting to be sent. The constructor loads it from the old GamePortal
 * queue and this SDK's file, and it is written back after each add or removal. Sending goes
 * through one request handler, one package at a time: SendFirstPackage starts the head package,
 * SendNextPackage drops it and goes on, and CloseFirstPackage stops sending. Every queue and flag
 * change is synchronized on the handler.
 */
package com.cymetec.unicloud.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the package queue, saved to its file after each change, and sends the first package
 * through one UCRequestHandler, one at a time, while sending is not paused.
 */
public class UCPackageHandler implements IUCPackageHandler {
    private final UCHandler ucHandler;
    private final Context context;
    private final boolean dropOfflineActivities;
    private final IUCLogger logger;
    private final List<UCPackage> packageQueue;
    private final IUCRequestHandler requestHandler;
    private boolean isSending = false;
    private boolean paused = false;

    public UCPackageHandler(UCHandler ucHandler, Context context, boolean dropOfflineActivities) {
        this.ucHandler = ucHandler;
        this.context = context;
        this.dropOfflineActivities = dropOfflineActivities;
        this.logger = UCFactory.GetLogger();
        this.packageQueue = readPackageQueue();
        this.requestHandler = new UCRequestHandler(this);
    }

    @Override
    public synchronized void AddPackage(UCPackage pack) {
        packageQueue.add(pack);
        logger.Debug("Added package %d (%s)", packageQueue.size(), pack);
        writePackageQueue();
    }

    @Override
    public synchronized void SendFirstPackage() {
        // isSending keeps a second send from starting while one is running; pausing only stops the
        // next send from starting, not one already under way.
        if (paused || isSending || packageQueue.isEmpty()) return;
        isSending = true;
        requestHandler.sendPackage(packageQueue.get(0));
    }

    /**
     * The first package is done with: it leaves the queue and the next one goes.
     */
    @Override
    public synchronized void SendNextPackage() {
        if (!packageQueue.isEmpty()) {
            packageQueue.remove(0);
            writePackageQueue();
        }
        // This must be cleared before SendFirstPackage, or its isSending check would return at
        // once and the queue would stall.
        isSending = false;
        SendFirstPackage();
    }

    /**
     * Sending stops; the package stays for a later try unless offline activities are dropped.
     */
    @Override
    public synchronized void CloseFirstPackage() {
        // Unlike SendNextPackage, this starts no other send; the queue waits for the next
        // SendFirstPackage call.
        isSending = false;
        if (dropOfflineActivities && !packageQueue.isEmpty()) {
            packageQueue.remove(0);
            writePackageQueue();
        }
    }

    @Override
    public synchronized void PauseSending() {
        paused = true;
    }

    @Override
    public synchronized void ResumeSending() {
        paused = false;
    }

    @Override
    public synchronized boolean IsEmpty() {
        return packageQueue.isEmpty();
    }

    @Override
    public String GetErrorMessage() {
        return dropOfflineActivities ? "Dropping offline activity." : "Will retry later.";
    }

    @Override
    public void FinishedTrackingActivity(UCPackage pack, UCResponseData responseData, JSONObject json) {
        // optString with a null fallback gives null when the answer lacks the key, and json itself
        // is null when there is no answer.
        String intentInfo = json == null ? null : json.optString(UCConstants.PackageHandler.JSK_INTENT_INFO, null);
        ucHandler.FinishTrackingActivity(responseData, intentInfo);
    }

    @Override
    public boolean IgnoreOfflineActivities() {
        return dropOfflineActivities;
    }

    /**
     * The old GamePortal queue goes first, then this SDK's saved queue.
     */
    private List<UCPackage> readPackageQueue() {
        List<UCPackage> queue = new ArrayList<UCPackage>(UCBackComp.readPQInternalBC(context));
        List<UCPackage> saved = UCFileUtils.readPQInternalT(context, UCConstants.PackageHandler.PACKAGE_QUEUE_FILENAME);
        if (saved != null) {
            queue.addAll(saved);
        }
        // Drops every null entry read from either file, so [a, null, b] becomes [a, b].
        queue.removeAll(Collections.singleton(null));
        logger.Debug("Package handler read %d packages", queue.size());
        return queue;
    }

    private void writePackageQueue() {
        // A copy is saved, so the file gets a snapshot of the queue as it is at this moment.
        UCFileUtils.saveFile(UCConstants.PackageHandler.PACKAGE_QUEUE_FILENAME, new ArrayList<UCPackage>(packageQueue));
    }
}
