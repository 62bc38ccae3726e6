/*
 * Holds one recharge record's amount, rest and time as strings, each returned unchanged by its
 * getter.
 */
package com.belbenia.dingtaokeA.bean;

public class Recharges {
    private String amount;
    private String rest;
    private String time;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getRest() { return rest; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
