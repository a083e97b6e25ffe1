/*
 * Carries nine string payloads, one per kind of record, and flattens them into a map with
 * single-letter keys. Callers set whichever parts they have, then call toHashMap. Parts left null
 * are left out of the map rather than stored as null values, so an object with nothing set yields
 * an empty map.
 */
package com.cymetec.unicloud.data;

import java.util.HashMap;

public class EncryptData {

    /**
     * Fields are protected, so subclasses and classes in this package can read them directly
     * without the getters.
     */
    protected String clientInfo;
    protected String user;
    protected String eventData;
    protected String purchaseCoin;
    protected String role;
    protected String gameCoin;
    protected String partner;
    protected String skill;
    protected String equipment;

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getClientInfo() {
        return this.clientInfo;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return this.user;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getEventData() {
        return this.eventData;
    }

    public void setPurchaseCoin(String purchaseCoin) {
        this.purchaseCoin = purchaseCoin;
    }

    public String getPurchaseCoin() {
        return this.purchaseCoin;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return this.role;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public String getGameCoin() {
        return this.gameCoin;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartner() {
        return this.partner;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkill() {
        return this.skill;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getEquipment() {
        return this.equipment;
    }

    /**
     * The key mapping is fixed: clientInfo to a, user to b, eventData to c, purchaseCoin to d,
     * role to e, gameCoin to f, partner to g, skill to h, equipment to i. Any reader of this map
     * depends on these letters, so changing one changes what it finds.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // For example, with only user and role set, the result is {b=user value, e=role value},
        // and keys a, c, d, f, g, h and i are absent rather than null.
        if(null != this.clientInfo) {
            hashMap.put("a", this.clientInfo);
        }
        if(null != this.user) {
            hashMap.put("b", this.user);
        }
        if(null != this.eventData) {
            hashMap.put("c", this.eventData);
        }
        if(null != this.purchaseCoin) {
            hashMap.put("d", this.purchaseCoin);
        }
        if(null != this.role) {
            hashMap.put("e", this.role);
        }
        if(null != this.gameCoin) {
            hashMap.put("f", this.gameCoin);
        }
        if(null != this.partner) {
            hashMap.put("g", this.partner);
        }
        if(null != this.skill) {
            hashMap.put("h", this.skill);
        }
        if(null != this.equipment) {
            hashMap.put("i", this.equipment);
        }
        return hashMap;
    }
}
