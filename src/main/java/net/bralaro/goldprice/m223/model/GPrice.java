/*
 * Holds one row of a gold-shop price list as plain strings: id, brand id, product, price, degree,
 * update and create times, and change. A parser fills it through the setters. No value is parsed
 * or checked here, so a number arrives as the same text the source gave.
 */
package net.bralaro.goldprice.m223.model;

/**
 * A gold shop price row of the XML quote list (QUOTE elements, read by FormatUtils).
 */
public class GPrice {
    private String id;
    private String brandid;
    private String product;
    private String price;
    private String degree;
    private String updatetime;
    private String createtime;
    private String change;

    public void setId(String id) {
        this.id = id;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
