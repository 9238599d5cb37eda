package com.evvavik.pay.bean;

/**
 * An order: built from the product and pay way, completed by the order server's reply (read by
 * Gson, so the field names are the JSON keys).
 */
public class PreOrderInfo {
    private String productId;
    private String payWay;
    private String orderId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
