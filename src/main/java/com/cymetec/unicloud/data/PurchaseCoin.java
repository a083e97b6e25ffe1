/*
 * Holds a purchase as six strings: currency, provide, coin, money, item and order number.
 * clearPayment and reset clear it at two levels.
 */
package com.cymetec.unicloud.data;

public class PurchaseCoin {

    /**
     * Every field is a string, amounts included; nothing here parses or checks them.
     */
    private String currency;
    private String provide;
    private String coin;
    private String money;
    private String item;
    private String orderNum;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return this.item;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return this.money;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return this.coin;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getProvide() {
        return this.provide;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return this.currency;
    }

    /**
     * clearPayment nulls only coin, item, money and orderNum, keeping currency and provide for the
     * next payment recorded on this object.
     */
    public void clearPayment() {
        this.setCoin(null);
        this.setItem(null);
        this.setMoney(null);
        this.setOrderNum(null);
    }

    /**
     * reset nulls all six fields, currency and provide included.
     */
    public void reset() {
        this.currency   = null;
        this.provide    = null;
        this.coin       = null;
        this.money      = null;
        this.item       = null;
        this.orderNum   = null;
    }
}
