/*
 * Bundles one object of each record type: client info, user, event data, purchase coin, role, game
 * coin, partner, skill and equipment, under the same nine field names EncryptData uses for
 * strings. It only stores references. Setting one part leaves the others alone, and nothing is
 * copied, so later changes to a held object show through its getter.
 */
package com.cymetec.unicloud.data;

public class GpData {

    /**
     * Fields are protected and start null; a getter returns null for any part never set.
     */
    protected ClientInfo clientInfo;
    protected User user;
    protected EventData eventData;
    protected PurchaseCoin purchaseCoin;
    protected Role role;
    protected GameCoin gameCoin;
    protected Partner partner;
    protected Skill skill;
    protected Equipment equipment;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public ClientInfo getClientInfo() {
        return this.clientInfo;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return this.user;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public EventData getEventData() {
        return this.eventData;
    }

    public void setPurchaseCoin(PurchaseCoin purchaseCoin) {
        this.purchaseCoin = purchaseCoin;
    }

    public PurchaseCoin getPurchaseCoin() {
        return this.purchaseCoin;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Role getRole() {
        return this.role;
    }

    public void setGameCoin(GameCoin gamecoin) {
        this.gameCoin = gamecoin;
    }

    public GameCoin getGameCoin() {
        return this.gameCoin;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public Partner getPartner() {
        return this.partner;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public Skill getSkill() {
        return this.skill;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    public Equipment getEquipment() {
        return this.equipment;
    }
}
