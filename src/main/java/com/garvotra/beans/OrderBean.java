/*
 * Bundles one order's full record: sender name, address and phone, creation time, order and
 * express numbers, total price, receiver name, address and phone, a status string and an integer
 * order type. Every value is set by the twelve-argument constructor, the only one the class has,
 * and each value has a getter and a setter. Every value except orderType is kept as a string, so
 * prices, times and statuses are neither parsed nor checked here.
 */
package com.garvotra.beans;

public class OrderBean {

    private String senderName;
    private String senderContactAddress;
    private String senderContactTel;
    private String orderCreatedTime;
    private String orderNum;
    private String orderExpressNum;
    private String orderTotalPrice;
    private String receiverName;
    private String receiverContactAddress;
    private String receiverContactTel;
    /**
     * Status is free text, and nothing in this class limits which values it may hold.
     */
    private String status;
    /**
     * This is the only field that is not a string, and the constructor always assigns it, so its
     * default of 0 is never left in place.
     */
    private int orderType;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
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

    public String getOrderCreatedTime() {
        return orderCreatedTime;
    }

    public void setOrderCreatedTime(String orderCreatedTime) {
        this.orderCreatedTime = orderCreatedTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderExpressNum() {
        return orderExpressNum;
    }

    public void setOrderExpressNum(String orderExpressNum) {
        this.orderExpressNum = orderExpressNum;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverContactAddress() {
        return receiverContactAddress;
    }

    public void setReceiverContactAddress(String receiverContactAddress) {
        this.receiverContactAddress = receiverContactAddress;
    }

    public String getReceiverContactTel() {
        return receiverContactTel;
    }

    public void setReceiverContactTel(String receiverContactTel) {
        this.receiverContactTel = receiverContactTel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Parameter order matches field declaration order. Callers pass the sender's three values,
     * then creation time, order number, express number and price, then the receiver's three
     * values, the status and the type. Eleven of the twelve parameters are String, so swapping two
     * adjacent string arguments still compiles and silently stores values in the wrong fields.
     */
    public OrderBean(String senderName, String senderContactAddress, String senderContactTel, String orderCreatedTime,
                     String orderNum, String orderExpressNum, String orderTotalPrice, String receiverName,
                     String receiverContactAddress, String receiverContactTel, String status, int orderType) {
        this.senderName = senderName;
        this.senderContactAddress = senderContactAddress;
        this.senderContactTel = senderContactTel;
        this.orderCreatedTime = orderCreatedTime;
        this.orderNum = orderNum;
        this.orderExpressNum = orderExpressNum;
        this.orderTotalPrice = orderTotalPrice;
        this.receiverName = receiverName;
        this.receiverContactAddress = receiverContactAddress;
        this.receiverContactTel = receiverContactTel;
        this.status = status;
        this.orderType = orderType;
    }
}
