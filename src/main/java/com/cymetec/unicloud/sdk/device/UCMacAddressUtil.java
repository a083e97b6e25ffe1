package com.cymetec.unicloud.sdk.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Reads the device's Wi-Fi MAC address, in upper case; null where it can't be read.
 */
public class UCMacAddressUtil {

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            // Locale.US keeps the hex letters plain A-F under any default locale.
            return macAddress == null ? null : macAddress.toUpperCase(Locale.US);
        } catch (Exception e) {
            // Any failure, such as no Wi-Fi service or a denied permission, gives null.
            return null;
        }
    }
}
