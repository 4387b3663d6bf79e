/*
 * Holds a profit figure, a courier name, a total count price, an express number and a creation
 * time for one order, all as strings. The five-argument constructor fills every field, and the
 * getters and setters read and replace them.
 */
package com.garvotra.beans;

public class OrderProfitBean {

    /**
     * Assigns the fields declared below it, storing each argument unchanged, including nulls.
     */
    public OrderProfitBean(String orderProfit, String courierName, String totalCountPrice, String orderExpressNum, String orderCreateTime) {
        this.orderProfit = orderProfit;
        this.courierName = courierName;
        this.totalCountPrice = totalCountPrice;
        this.orderExpressNum = orderExpressNum;
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * These fields are package-private, so classes in com.garvotra.beans can read and change them
     * without the setters.
     */
    String orderProfit;
    String courierName;
    String totalCountPrice;
    String orderExpressNum;
    String orderCreateTime;

    public String getOrderProfit() {
        return orderProfit;
    }

    public void setOrderProfit(String orderProfit) {
        this.orderProfit = orderProfit;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    /**
     * Like the other values, this is returned as the stored string, with no formatting or summing.
     */
    public String getTotalCountPrice() {
        return totalCountPrice;
    }

    public void setTotalCountPrice(String totalCountPrice) {
        this.totalCountPrice = totalCountPrice;
    }

    public String getOrderExpressNum() {
        return orderExpressNum;
    }

    public void setOrderExpressNum(String orderExpressNum) {
        this.orderExpressNum = orderExpressNum;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

}
