/*
 * Receives broadcast intents, logs each one and passes it to UCBank, whose stored referrer
 * UCHandler later adds to session packages.
 */
package com.cymetec.unicloud.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UCInstallReferrerReceiver extends BroadcastReceiver {

    public UCInstallReferrerReceiver(){
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IUCLogger logger = UCFactory.GetLogger();
        logger.Info("InstallReceiver onReceive");
        UCBank.onReceive(context, intent);
    }
}
