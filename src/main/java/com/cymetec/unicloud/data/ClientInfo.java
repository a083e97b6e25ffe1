/*
 * Holds the client's device, app, location and network details as strings. Every setter except
 * setCustomId also writes its value into a static field on UniCloud. Because those fields are
 * static, they hold whatever was set most recently through any ClientInfo instance, while each
 * instance's getters return only what was set on that instance. Nothing here checks, parses or
 * converts the values.
 */
package com.cymetec.unicloud.data;

import com.cymetec.unicloud.sdk.UniCloud;

public class ClientInfo {

    /**
     * All fields start null and stay null until their setter runs; getters return them unchanged.
     */
    private String deviceType;
    private String deviceId;
    private String screenSize;

    private String version;
    private String gameVersion;
    private String channel;
    private String customId;

    private String platform;
    private String osVersion;

    private String ip;
    private String country;
    private String telecom;
    private String utc;

    private String network;

    /**
     * Unlike most other setters, setCustomId only stores locally and does not update UniCloud.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // UniCloud.deviceId is static, so two ClientInfo objects share it: setting deviceId on one
        // replaces what UniCloud holds for both, though getDeviceId on the other still returns its
        // own field.
        UniCloud.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setCountry(String country) {
        this.country = country;
        UniCloud.country = country;
    }

    public String getCountry() {
        return this.country;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
        UniCloud.channel = channel;
    }
    
    public String getChannel() {
        return this.channel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        UniCloud.gameVersion = gameVersion;
    }
    
    public String getGameVersion() {
        return this.gameVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        UniCloud.osVersion = osVersion;
    }
    
    public String getOsVersion() {
        return this.osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        UniCloud.platform = platform;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
        UniCloud.screenSize = screenSize;
    }

    public String getScreenSize() {
        return this.screenSize;
    }

    public void setNetwork(String network) {
        this.network = network;
        UniCloud.network = network;
    }

    public String getNetwork() {
        return this.network;
    }

    public void setIp(String ip) {
        this.ip = ip;
        UniCloud.ip = ip;
    }

    public String getIp() {
        return this.ip;
    }
    
    public void setTelecom(String telecom) {
        this.telecom = telecom;
        UniCloud.telecom = telecom;
    }
    
    public String getTelecom() {
        return this.telecom;
    }
    
    /**
     * The UTC value is stored exactly as given; no format or time zone check happens here or in
     * getUTC.
     */
    public void setUTC(String utc) {
        this.utc = utc;
        UniCloud.utc = utc;
    }
    
    public String getUTC() {
        return this.utc;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        UniCloud.deviceType = deviceType;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
        UniCloud.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Because nothing outside this instance gets a copy, getCustomId on this same object is the
     * only way to read the value back.
     */
    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomId() {
        return this.customId;
    }
}
