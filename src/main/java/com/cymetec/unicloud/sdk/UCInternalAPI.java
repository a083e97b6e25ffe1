/*
 * A static facade that forwards the app token and context to UCAPI and exposes connection
 * settings: host, HTTP and HTTPS ports and protocols, and a request URL. The URL is the host
 * followed by Server.mainUrl, with no protocol or port.
 */
package com.cymetec.unicloud.sdk;

import android.content.Context;

import com.cymetec.unicloud.define.Server;

public class UCInternalAPI {

    //Public Interface
    public static String getAppToken() {
        return UCAPI.getAppToken();
    }

    public static Context getAppContext() {
        return UCAPI.getAppContext();
    }

    //Default Url Information
    public static Integer getPort() {
        return UCConstantsExtra.Settings.port;
    }
    public static String getHost() {
        return "api.tracking.example";
    }
    public static String getProtocol() {
        return UCConstantsExtra.Settings.protocol;
    }
    public static Integer getHttpsPort() { return UCConstantsExtra.Settings.HttpsPort; }
    public static String getHttpsProtocol() { return UCConstantsExtra.Settings.HttpsProtocol; }
    public static String getAPIURL() { return (getHost()+ Server.mainUrl); }

}
