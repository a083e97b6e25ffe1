/*
 * Keeps an older static entry point working by handing each call, with its arguments in the same
 * order, to the same-named static method on UniCloud. The class has no fields of its own. Any
 * state, such as the current user, role or payment details, and any required call order, belong to
 * UniCloud. Lifecycle calls, event and revenue tracking, and the user, role and payment setters
 * all follow the same one-line pattern.
 */
package com.cymetec.gameportal.sdk;

import android.app.Activity;

import com.cymetec.unicloud.sdk.UniCloud;

import java.util.Map;

/**
 * @deprecated use UniCloud instead; every call here is forwarded to it.
 * */
@Deprecated
public class GamePortal {


    public static void launchApp(Activity activity, String gameKey, String environment, String logLevel, String channel, String customId){
        // Only the activity, game key, log level, channel and custom id are handed on; the
        // environment argument is not passed to UniCloud.
        UniCloud.launchApp(activity, gameKey, logLevel, channel, customId);
    }

    public static Boolean isEnabled() {
        return UniCloud.isEnabled();
    }

    public static void setEnable(boolean state) {
        UniCloud.setEnable(state);
    }

    public static void onPause(Activity activity){
        UniCloud.onPause(activity);
    }

    /**
     * The extra-info map goes to UniCloud as given, so a null map is passed through unchanged.
     */
    public static void onPause(Activity activity, Map<String, String> extraInfo){
        UniCloud.onPause(activity, extraInfo);
    }

    public static void onResume(Activity activity) {
        UniCloud.onResume(activity);
    }

    public static void trackEvent(String event) {
        UniCloud.trackEvent(event);
    }

    public static void trackEvent(String eventID, Map<String, String> values) {
        UniCloud.trackEvent(eventID, values);
    }

    /**
     * Uses UniCloud's own one-argument overload rather than the three-argument form with nulls.
     */
    public static void trackRevenue(double amount) {
        UniCloud.trackRevenue(amount);
    }

    public static void trackRevenue(double amount, String eventID) {
        // Supplies null for the values map, so this call is the three-argument overload with no
        // extra values.
        UniCloud.trackRevenue(amount, eventID, null);
    }

    public static void trackRevenue(double amount, String eventID, Map<String, String> values) {
        UniCloud.trackRevenue(amount, eventID, values);
    }

    public static void trackRegisteration(){
        UniCloud.trackRegisteration();
    }

    public static void trackRoleCreate(){
        UniCloud.trackRoleCreate();
    }

    public static void trackSignin(){
			UniCloud.trackSignin();
    }

    public static void trackLogout(){
        UniCloud.trackLogout();
    }

    /**
     * Passes no order details itself; the setPayment setters below are the only calls in this
     * class that carry them.
     */
    public static void trackPayment(){
        UniCloud.trackPayment();
    }

    /**
     * The level is passed straight through; setRoleLevel is a separate call, and this method does
     * not invoke it.
     */
    public static void trackLevelUp(int level){
        UniCloud.trackLevelUp(level);
    }

    public static void setUserID(String userId){
        UniCloud.setUserID(userId);
    }

    public static void setUserUUID(String userUUID){
        UniCloud.setUserUUID(userUUID);
    }

    public static void setUserAge(int age){
        UniCloud.setUserAge(age);
    }

    public static void setUserGender(int gender){
        UniCloud.setUserGender(gender);
    }

    public static void setUserChannel(String channel){
        UniCloud.setUserChannel(channel);
    }

    public static void setRoleID(String roleID){
        UniCloud.setRoleID(roleID);
    }

    public static void setRoleLevel(int level){
        UniCloud.setRoleLevel(level);
    }

    public static void setRoleServer(String server){
        UniCloud.setRoleServer(server);
    }

    public static void setPaymentOrderNum(String orderNum){
        UniCloud.setPaymentOrderNum(orderNum);
    }

    public static void setPaymentItem(String item){
        UniCloud.setPaymentItem(item);
    }

    public static void setPaymentMoney(double money){
        UniCloud.setPaymentMoney(money);
    }

    public static void setPaymentCoin(int coin){
        UniCloud.setPaymentCoin(coin);
    }

    public static void setPaymentProvide(String provide){
        UniCloud.setPaymentProvide(provide);
    }

    public static void setPaymentCurrency(String currency){
        UniCloud.setPaymentCurrency(currency);
    }
}
