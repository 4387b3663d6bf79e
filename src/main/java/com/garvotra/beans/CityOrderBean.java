/*
 * Holds one order's recipient name, express number, sender address and phone, total price and
 * creation time as strings, plus an integer type. All seven values arrive through the only
 * constructor and can be replaced later through the matching setters. Because there is no
 * no-argument constructor, every instance must be built with all seven values.
 */
package com.garvotra.beans;

public class CityOrderBean {
    private String recipientName;
    private String orderExpressNum;
    private String senderContactAddress;
    private String senderContactTel;
    private String orderTotalPrice;
    private String orderCreateTime;

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getOrderExpressNum() {
        return orderExpressNum;
    }

    public void setOrderExpressNum(String orderExpressNum) {
        this.orderExpressNum = orderExpressNum;
    }

    public String getSenderContactAddress() {
        return senderContactAddress;
    }

    public void setSenderContactAddress(String senderContactAddress) {
        this.senderContactAddress = senderContactAddress;
    }

    public String getSenderContactTel() {
        return senderContactTel;
    }

    public void setSenderContactTel(String senderContactTel) {
        this.senderContactTel = senderContactTel;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }


    /**
     * Copies each argument straight into its field with no checks, so null strings are stored as
     * they are. Price and time stay as text, so any numeric or date handling is left to whoever
     * reads them.
     */
    public CityOrderBean(String recipientName, String orderExpressNum, String senderContactAddress,
                         String senderContactTel, String orderTotalPrice, String orderCreateTime, int type) {
        this.recipientName = recipientName;
        this.orderExpressNum = orderExpressNum;
        this.senderContactAddress = senderContactAddress;
        this.senderContactTel = senderContactTel;
        this.orderTotalPrice = orderTotalPrice;
        this.orderCreateTime = orderCreateTime;
        this.type = type;
    }

    public int getType() {

        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Although it is declared after the methods, it is still an instance field that the
     * constructor above assigns.
     */
    private int type;
}
