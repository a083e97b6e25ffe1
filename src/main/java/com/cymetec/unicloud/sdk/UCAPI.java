/*
 * Static entry point that sends game analytics calls to one shared UCServiceHandler. A launchApp
 * overload must run first: it gets the logger, runs UCStats.init, builds a parameter map from
 * UCStats and stores a new handler in the static field that every later tracking call reads. The
 * event methods fill the shared UCStats records (user, role, payment, partner, skill, equipment),
 * ask UCStats to build a map, and pass it to trackEvent under a fixed event name. If no handler
 * exists yet, these calls do nothing except log "UniCloud service not found" when a logger is set.
 * The plain setters only write UCStats and never touch the handler.
 */
package com.cymetec.unicloud.sdk;

import android.app.Activity;
import android.content.Context;

import com.cymetec.unicloud.define.Server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCAPI {
    /**
     * Receives every tracking call. It is null until a launchApp overload runs, and each later
     * launchApp call replaces it with a new instance.
     */
    private static UCServiceHandler ucServiceHandler = null;
    /**
     * Set from UCFactory by initAPI and by onResume, and null before either runs. Most error paths
     * check it for null before logging.
     */
    private static IUCLogger logger = null;

    // app
    static void launchApp(Activity trackedActivity) {
        // initAPI must come before createGeneralParameter, because it sets the logger and runs
        // UCStats.init. The map is built from UCStats as it stands right after that call.
        initAPI();
        Map<String, String> param = UCStats.createGeneralParameter();
        ucServiceHandler = new UCServiceHandler(trackedActivity, param);
    }

    /**
     * The logger.Debug call relies on initAPI having just set the logger. The caller's map is
     * merged with the general parameters, and the merged map, not the caller's map, goes to the
     * handler.
     */
    static void launchApp(Activity trackedActivity, Map<String, String> param) {
        initAPI();
        logger.Debug("launchApp with parameters");
        Map<String, String> mparam = UCStats.mergeGeneralParameter(param);
        ucServiceHandler = new UCServiceHandler(trackedActivity, mparam);
    }

    static void launchApp(Activity trackedActivity, String token, String appLogMode, String customId, boolean test) {
        initAPI();
        // The custom id is stored after initAPI, so UCStats.init has already run when it is
        // written. It is written before the general map is built.
        UCStats.clientInfo.setCustomId(customId);
        Map<String, String> param = UCStats.createGeneralParameter();
        // One flag drives two things: the server sandbox switch here, and the mode string passed
        // to the handler below.
        Server.setSandbox(test);
        String appMode = null;
        // For example, test=false gives "production" and test=true gives "sandbox". This
        // five-argument handler constructor also takes the token and the log mode.
        if (!test) {
            appMode = "production";
        } else {
            appMode = "sandbox";
        }
        ucServiceHandler = new UCServiceHandler(trackedActivity, token, appMode, appLogMode, param);
    }

    static void launchApp(Activity trackedActivity, String token, String appLogMode, String customId, boolean test, Map<String, String> param) {
        initAPI();
        // Same order of steps as the overload above. The custom id is written before the caller's
        // map is merged with the general parameters.
        UCStats.clientInfo.setCustomId(customId);
        logger.Debug("launchApp with parameters");
        Map<String, String> mparam = UCStats.mergeGeneralParameter(param);
        Server.setSandbox(test);
        String appMode = null;
        if (!test) {
            appMode = "production";
        } else {
            appMode = "sandbox";
        }
        ucServiceHandler = new UCServiceHandler(trackedActivity, token, appMode, appLogMode, mparam);
    }

    static Boolean isEnabled() {
        // Starts as false so that callers get false when there is no handler. The
        // NullPointerException from the null field is caught and this initial value is returned.
        Boolean enable = false;
        try {
            enable = ucServiceHandler.isEnabled();
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
        return enable;
    }

    static void setEnable(boolean enabled) {
        try {
            // With no handler the flag is dropped and only the error is logged, so call this after
            // launchApp.
            ucServiceHandler.setEnabled(enabled);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    static void onPause(Activity trackedActivity) {
        try {
            // logger.Debug runs inside the try. If the logger is still null, the exception lands
            // in the catch, and the null check there stops any logging.
            logger.Debug("onPause");
            // Writes the stored custom id back through its setter before the map is built. The
            // same step appears in many of the track methods below.
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            // The map is rebuilt at every pause from the current UCStats state, so values changed
            // through the setters since launch are read again here.
            Map<String, String> param = UCStats.createGeneralParameter();
            ucServiceHandler.onPause(trackedActivity, param);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    static void onPause(Activity trackedActivity, Map<String, String> param) {
        try {
            logger.Debug("onPause with parameters");
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            // The caller's map is merged with freshly built general parameters, and the merged
            // copy is what the handler receives.
            Map<String, String> mparam = UCStats.mergeGeneralParameter(param);
            ucServiceHandler.onPause(trackedActivity, mparam);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    static void onResume(Activity trackedActivity) {
        // Unlike the other non-launch methods, this fetches the logger itself, so it can report a
        // missing handler even before launchApp has run.
        logger = UCFactory.GetLogger();
        if (ucServiceHandler == null) {
            logger.Error("UniCloud service not found");
        } else {
            ucServiceHandler.onResume(trackedActivity);
        }
    }

    // event
    static void trackEvent(String eventId) {
        // Passes a null map, which reaches the handler unchanged.
        trackEvent(eventId, null);
    }

    static void trackEvent(String eventId, Map<String, String> param) {
        try {
            // Every event helper in this class ends up here. A missing handler shows up as a
            // caught NullPointerException and is logged instead of thrown.
            ucServiceHandler.trackEvent(eventId, param);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    static void trackEvent(String eventId, Map<String, String> param, int count) {
        // A null map is replaced by an empty HashMap so that the count can be stored.
        if (param == null) {
            param = new HashMap();
        }
        // Otherwise the caller's map is changed in place. For example, count 1 stores
        // "EV_EV_COUNT" = "1". Every skill and equipment helper below passes 1.
        param.put("EV_EV_COUNT", String.valueOf(count));
        trackEvent(eventId, param);
    }

    // revenue
    static void trackRevenue(double revenue) {
        // Forwards with a null event token, which then goes on with null parameters.
        trackRevenue(revenue, null);
    }

    static void trackRevenue(double revenue, String eventToken) {
        trackRevenue(revenue, eventToken, null);
    }

    static void trackRevenue(double revenue, String eventToken, Map<String, String> parameters) {
        try {
            // A missing handler is logged and the revenue is not recorded.
            ucServiceHandler.trackRevenue(revenue, eventToken, parameters);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    // listener
    static void setOnFinishedListener(UCOnFinishedListener onFinishedListener) {
        try {
            // The listener is held by the handler, so one set before launchApp is lost.
            ucServiceHandler.setOnFinishedListener(onFinishedListener);
        } catch (NullPointerException e) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        }
    }

    // ========================================
    static void trackRegistration(String uuid, String id, int age, int gender) {
        // The handler check comes first, so UCStats is left unchanged when no handler exists. Age
        // and gender are stored as decimal strings, for example 25 becomes "25" and 1 becomes "1".
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            UCStats.user.setUuid(uuid);
            UCStats.user.setId(id);
            UCStats.user.setAge(String.valueOf(age));
            UCStats.user.setGender(String.valueOf(gender));
            // The user fields are set before the general map is built, and they stay in UCStats
            // for later events.
            Map param = UCStats.createGeneralParameter();
            trackEvent("registration", param);
        }
    }

    static void trackRoleCreate(String userID, String roleID, String gameServer, int roleLevel, String roleNickname) {
        // userID goes into the user's uuid. roleNickname is stored as the user's nickname, not on
        // the role.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            UCStats.user.setUuid(userID);
            UCStats.role.setId(roleID);
            UCStats.role.setServer(gameServer);
            UCStats.role.setLevel(String.valueOf(roleLevel));
            UCStats.user.setNickname(roleNickname);
            Map param = UCStats.createGeneralParameter();
            trackEvent("role_create", param);
        }
    }

    static void trackSignin(String userID, String roleID, String gameServer, int roleLevel) {
        // Same fields as trackRoleCreate except the nickname. Role id, server and level stay in
        // UCStats after the event.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            UCStats.user.setUuid(userID);
            UCStats.role.setId(roleID);
            UCStats.role.setServer(gameServer);
            UCStats.role.setLevel(String.valueOf(roleLevel));
            Map param = UCStats.createGeneralParameter();
            trackEvent("signin", param);
        }
    }

    static void trackLogout() {
        // Changes no UCStats state and sends only the current general parameters.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createGeneralParameter();
            trackEvent("logout", param);
        }
    }

    static void trackPayment(String orderNum, String item, double money, int coin, String provide, String currency) {
        // The payment values go straight to the payment map builder. The setPayment* setters below
        // are not needed for this overload.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            Map param = UCStats.createPaymentParameter(orderNum, item, money, coin, provide, currency);
            trackEvent("purchase_coin", param);
        }
    }

    static void trackLevelUp(int level) {
        // The level is stored as a string, for example 12 becomes "12". It stays on the role for
        // later maps.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            UCStats.role.setLevel(String.valueOf(level));
            Map param = UCStats.createGeneralParameter();
            trackEvent("role_levelup", param);
        }
    }

    static void trackConsumeCoin(String currencyType, long currencyAmount, String itemType, String itemId) {
        // The obtain variant uses the same map builder and differs only in the event name.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            Map param = UCStats.createGameCoinParameter(currencyType, currencyAmount, itemType, itemId);
            trackEvent("consume_coin", param);
        }
    }

    static void trackObtainCoin(String currencyType, long currencyAmount, String itemType, String itemId) {
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            Map param = UCStats.createGameCoinParameter(currencyType, currencyAmount, itemType, itemId);
            trackEvent("obtain_coin", param);
        }
    }

    static void trackConsumeCoin(String currencyType, long currencyAmount, long currencyBalance, String itemType, String itemId) {
        // These balance overloads pass currencyBalance to the builder as an extra argument. They
        // otherwise match the four-argument versions.
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            Map param = UCStats.createGameCoinParameter(currencyType, currencyAmount, currencyBalance, itemType, itemId);
            trackEvent("consume_coin", param);
        }
    }

    static void trackObtainCoin(String currencyType, long currencyAmount, long currencyBalance, String itemType, String itemId) {
        if(checkHandlerInitialized()) {
            UCStats.clientInfo.setCustomId(UCStats.clientInfo.getCustomId());
            Map param = UCStats.createGameCoinParameter(currencyType, currencyAmount, currencyBalance, itemType, itemId);
            trackEvent("obtain_coin", param);
        }
    }

    static void trackPartnerCreate(String Rid, String Name, String nickname) {
        // The partner helpers skip the custom id step that the payment and coin helpers perform.
        // They send their map without an event count.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname);
            trackEvent("partner_create", param);
        }
    }

    static void trackPartnerLevelUp(String Rid, String Name, String nickname, int level) {
        // Same as trackPartnerCreate except that the level goes to the builder and the event name
        // is "partner_levelup".
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level);
            trackEvent("partner_levelup", param);
        }
    }

    static void trackPartnerAdvanced(String Rid, String Name, String nickname) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname);
            trackEvent("partner_advanced", param);
        }
    }

    static void trackPartnerStrengthen(String Rid, String Name, String nickname) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname);
            trackEvent("partner_strengthen", param);
        }
    }

    static void trackUsePartner(String Rid, String Name, String nickname) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname);
            trackEvent("use_partner", param);
        }
    }

    static void trackLearnSkill(String Rid, String Name) {
        // The skill helpers go through the three-argument trackEvent with count 1, so each map
        // gets "EV_EV_COUNT" = "1" added before sending.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name);
            trackEvent("learn_skill", param, 1);
        }
    }

    static void trackSkillLevelUp(String Rid, String Name, int level) {
        if(checkHandlerInitialized() && checkHandlerInitialized()) {
            // Builds the map with the level included and sends it as "skill_levelup" with count 1.
            Map param = UCStats.createSkillParameter(Rid, Name, level);
            trackEvent("skill_levelup", param, 1);
        }
    }

    static void trackSkillAdvanced(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name);
            trackEvent("skill_advanced", param, 1);
        }
    }

    static void trackSkillStrengthen(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name);
            trackEvent("skill_strengthen", param, 1);
        }
    }

    static void trackUseSkill(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name);
            trackEvent("use_skill", param, 1);
        }
    }

    static void trackEquipmentAbort(String Rid, String Name) {
        // The equipment helpers also add a count of 1. This one sends the event name
        // "abort_equipment".
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name);
            trackEvent("abort_equipment", param, 1);
        }
    }

    static void trackEquipmentAdvanced(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name);
            trackEvent("equipment_advanced", param, 1);
        }
    }

    static void trackGetEquipment(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name);
            trackEvent("get_equipment", param, 1);
        }
    }

    static void trackEquipmentLevelUp(String Rid, String Name, int level) {
        if(checkHandlerInitialized()) {
            // The level is passed to the equipment builder. The other two-argument equipment
            // helpers pass only id and name.
            Map param = UCStats.createEquipmentParameter(Rid, Name, level);
            trackEvent("equipment_levelup", param, 1);
        }
    }

    static void trackEquipmentStrengthen(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name);
            trackEvent("equipment_strengthen", param, 1);
        }
    }

    static void trackUseEquipment(String Rid, String Name) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name);
            trackEvent("use_equipment", param, 1);
        }
    }

    static void trackPartnerCreate(String Rid, String Name, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> list) {
        // The full partner overloads pass every attribute to the builder as arguments. The
        // setPartner* methods below store the same kinds of values in UCStats.partner.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level, isLeader, myLeader, experience, combat, source, list);
            trackEvent("partner_create", param);
        }
    }

    static void trackPartnerLevelUp(String Rid, String Name, String nickname, int level, Boolean isLeader,String myLeader, Integer experience, Integer combat, String source, List<String> list) {
        // Same full argument set as the partner create overload above, sent under
        // "partner_levelup".
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level, isLeader, myLeader, experience, combat, source, list);
            trackEvent("partner_levelup", param);
        }
    }

    static void trackPartnerAdvanced(String Rid, String Name, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level, isLeader, myLeader, experience, combat, source, list);
            trackEvent("partner_advanced", param);
        }
    }

    static void trackPartnerStrengthen(String Rid, String Name, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level, isLeader, myLeader, experience, combat, source, list);
            trackEvent("partner_strengthen", param);
        }
    }

    static void trackUsePartner(String Rid, String Name, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createPartnerParameter(Rid, Name, nickname, level, isLeader, myLeader, experience, combat, source, list);
            trackEvent("use_partner", param);
        }
    }

    static void trackLearnSkill(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, String source, List<String> list) {
        // The full skill overloads pass all attributes as arguments and still add a count of 1.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name, level, isLeader, experience, source, list);
            trackEvent("learn_skill", param, 1);
        }
    }

    static void trackSkillLevelUp(String Rid, String Name, int level, Boolean isLeader, Integer experience, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name, level, isLeader, experience, source, list);
            trackEvent("skill_levelup", param, 1);
        }
    }

    static void trackSkillAdvanced(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name, level, isLeader, experience, source, list);
            trackEvent("skill_advanced", param, 1);
        }
    }

    static void trackSkillStrengthen(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name, level, isLeader, experience, source, list);
            trackEvent("skill_strengthen", param, 1);
        }
    }

    static void trackUseSkill(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createSkillParameter(Rid, Name, level, isLeader, experience, source, list);
            trackEvent("use_skill", param, 1);
        }
    }

    static void trackEquipmentAbort(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        // The full equipment overloads also carry fray and add a count of 1.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("abort_equipment", param, 1);
        }
    }

    static void trackEquipmentAdvanced(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("equipment_advanced", param, 1);
        }
    }

    static void trackGetEquipment(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("get_equipment", param, 1);
        }
    }

    static void trackEquipmentLevelUp(String Rid, String Name, int level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("equipment_levelup", param, 1);
        }
    }

    static void trackEquipmentStrengthen(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("equipment_strengthen", param, 1);
        }
    }

    static void trackUseEquipment(String Rid, String Name, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> list) {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createEquipmentParameter(Rid, Name, level, isLeader, experience, fray, source, list);
            trackEvent("use_equipment", param, 1);
        }
    }

    // ========================================
    static void setUUID(String uuid) {
        // Writes the same user uuid field as setUserUUID.
        UCStats.user.setUuid(uuid);
    }

    static void setChannel(String channel) {
        // channel is a plain static field on UCStats and is assigned directly.
        UCStats.channel = channel;
    }

    static void setPaymentProvide(String provide) {
        // Stored in UCStats.purchaseCoin alongside the order fields set by the setPayment* methods
        // further down.
        UCStats.purchaseCoin.setProvide(provide);
    }

    static void setPaymentCurrency(String currency) {
        UCStats.purchaseCoin.setCurrency(currency);
    }

    static void setPartnerLevel(Integer level) {
        UCStats.partner.setLevel(level);
    }

    static void setPartnerIsLeader(Boolean is_leader) {
        UCStats.partner.setIsLeader(is_leader);
    }

    static void setPartnerMyLeader(String myLeader) {
        UCStats.partner.setMyLeader(myLeader);
    }

    static void setPartnerExperience(Integer experience) {
        UCStats.partner.setExperience(experience);
    }

    static void setPartnerCombat(Integer combat) {
        UCStats.partner.setCombat(combat);
    }

    static void setPartnerSource(String source) {
        UCStats.partner.setSource(source);
    }

    static void insertPartnerValue(String value) {
        // Unlike the set* methods, this passes a single value to insertAttribute.
        UCStats.partner.insertAttribute(value);
    }

    static void setSkillLevel(Integer level) {
        UCStats.skill.setLevel(level);
    }

    static void setSkillIsLeader(Boolean is_leader) {
        UCStats.skill.setIsLeader(is_leader);
    }

    static void setSkillExperience(Integer experience) {
        UCStats.skill.setExperience(experience);
    }

    static void setSkillSource(String source) {
        UCStats.skill.setSource(source);
    }

    static void insertSkillValue(String value) {
        // Passes a single value to the skill record's insertAttribute.
        UCStats.skill.insertAttribute(value);
    }

    static void setEquipmentLevel(Integer level) {
        UCStats.equipment.setLevel(level);
    }

    static void setEquipmentIsLeader(Boolean is_leader) {
        UCStats.equipment.setIsLeader(is_leader);
    }

    static void setEquipmentExperience(Integer experience) {
        UCStats.equipment.setExperience(experience);
    }

    static void setEquipmentFray(Integer fray) {
        UCStats.equipment.setFray(fray);
    }

    static void setEquipmentSource(String source) {
        UCStats.equipment.setSource(source);
    }

    static void insertEquipmentValue(String value) {
        // Passes a single value to the equipment record's insertAttribute.
        UCStats.equipment.insertAttribute(value);
    }

    static void trackRegisteration() {
        // The argument-free event methods send only what earlier setters put into UCStats, and
        // nothing is sent without a handler.
        if(checkHandlerInitialized()) {
            Map param = UCStats.createGeneralParameter();
            trackEvent("registration", param);
        }
    }

    static void trackRoleCreate() {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createGeneralParameter();
            trackEvent("role_create", param);
        }
    }

    static void trackSignin() {
        if(checkHandlerInitialized()) {
            Map param = UCStats.createGeneralParameter();
            trackEvent("signin", param);
        }
    }

    static void trackPayment() {
        if(checkHandlerInitialized()) {
            // Uses the argument-free payment builder, unlike the six-argument trackPayment that
            // passes the values directly.
            Map param = UCStats.createPaymentParameter();
            trackEvent("purchase_coin", param);
        }
    }

    static void setGameKey(String key) {
        // The key is kept on UCStats.eventData.
        UCStats.eventData.setKey(key);
    }

    static void setUserID(String userID) {
        UCStats.user.setId(userID);
    }

    static void setUserUUID(String uuid) {
        UCStats.user.setUuid(uuid);
    }

    static void setUserAge(int age) {
        // Stored as a decimal string, for example 30 becomes "30".
        UCStats.user.setAge(String.valueOf(age));
    }

    static void setUserGender(int gender) {
        // Stored as a decimal string, for example gender 2 becomes "2".
        UCStats.user.setGender(String.valueOf(gender));
    }

    static void setUserNickname(String nickname) {
        UCStats.user.setNickname(nickname);
    }

    static void setRoleID(String roleID) {
        UCStats.role.setId(roleID);
    }

    static void setRoleLevel(int roleLevel) {
        // Stored as a string in the same field that trackLevelUp writes.
        UCStats.role.setLevel(String.valueOf(roleLevel));
    }

    static void setRoleServer(String roleServer) {
        UCStats.role.setServer(roleServer);
    }

    static void setPaymentOrderNum(String orderNum) {
        UCStats.purchaseCoin.setOrderNum(orderNum);
    }

    static void setPaymentItem(String item) {
        UCStats.purchaseCoin.setItem(item);
    }

    static void setPaymentMoney(double money) {
        // String.valueOf(double) always keeps a decimal part, for example 10 becomes "10.0" and
        // 9.99 becomes "9.99".
        UCStats.purchaseCoin.setMoney(String.valueOf(money));
    }

    static void setPaymentCoin(int coin) {
        // The coin count is stored as a decimal string.
        UCStats.purchaseCoin.setCoin(String.valueOf(coin));
    }

    // ========================================
    private static void initAPI() {
        // The logger is set before UCStats.init runs. Only the launchApp overloads call this
        // method.
        logger = UCFactory.GetLogger();
        UCStats.init();
    }

    private static boolean checkHandlerInitialized() {
        // Returns true only when a handler exists. Otherwise it logs the error, if a logger is
        // set, and returns false, which lets the track methods skip all their UCStats writes.
        boolean ret = false;
        if (ucServiceHandler == null) {
            if (logger != null) {
                logger.Error("UniCloud service not found");
            }
        } else {
            ret = true;
        }
        return ret;
    }

    static String getAppToken(){
        // Returns null before launchApp, instead of throwing.
        return ucServiceHandler != null ? ucServiceHandler.getAppToken() : null;
    }

    static Context getAppContext(){
        // Returns null before launchApp, instead of throwing.
        return ucServiceHandler != null ? ucServiceHandler.getAppContext() : null;
    }
}
