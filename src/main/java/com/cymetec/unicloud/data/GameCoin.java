/*
 * Records one game-currency change as strings: type, amount, item type, item and balance. Amount
 * and balance are accepted as long values and stored as their decimal text.
 */
package com.cymetec.unicloud.data;

public class GameCoin {

    private String type    = null;
    private String amount  = null;
    private String item_type  = null;
    private String item  = null;
    private String balance  = null;

    public GameCoin() {
        reset();
    }

    /**
     * reset leaves balance as it was, so a balance set earlier is still returned by getBalance
     * after a reset.
     */
    public void reset() {
        this.type   = null;
        this.amount = null;
        this.item_type   = null;
        this.item = null;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setAmount(long amount) {
        this.amount = String.valueOf(amount);
    }

    /**
     * amount is null after construction or reset, and Long.valueOf on null throws
     * NumberFormatException, so set the amount before reading it back.
     */
    public long getAmount() {
        return Long.valueOf(this.amount);
    }

    public void setItemType(String item_type) {
        this.item_type = item_type;
    }

    public String getItemType() {
        return this.item_type;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return this.item;
    }

    public void setBalance(long balance) {
        this.balance = String.valueOf(balance);
    }
    
    public String getBalance() {
        return this.balance;
    }
}
