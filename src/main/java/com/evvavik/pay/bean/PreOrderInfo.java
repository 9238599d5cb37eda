package com.evvavik.pay.bean;

/**
 * An order: built from the product and pay way, completed by the order server's reply (read by
 * Gson, so the field names are the JSON keys).
 */
public class PreOrderInfo {
    private String productId;
    private String payWay;
    private String orderId;
    private String price;
    private String payInfo;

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

    public String getPrice() {
        return price;
    }

    /**
     * What the pay way's SDK takes to pay the order (Alipay's order string, WeChat's pay request
     * as JSON); Google Play needs none.
     */
    public String getPayInfo() {
        return payInfo;
    }
}
