/*
 * Carries a completed order's number, express number, total price, creation time and an integer
 * type, all held as text except the type. The only constructor takes all five values, and a setter
 * for each allows it to be replaced later.
 */
package com.garvotra.beans;

public class FinishedOrderBean {

    private int type;
    private String orderNum;
    private String orderExpressNum;
    private String orderTotalPrice;
    private String orderCreateTime;

    public FinishedOrderBean(String orderNum, String orderExpressNum, String orderTotalPrice, String orderCreateTime,
                             int type) {

        this.orderNum = orderNum;
        this.orderExpressNum = orderExpressNum;
        this.orderTotalPrice = orderTotalPrice;
        this.orderCreateTime = orderCreateTime;
        // Unlike the other fields, type is assigned through its setter, so an override of setType
        // in a subclass would run during construction.
        setType(type);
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

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
