package net.bralaro.goldprice.m131.data;

/**
 * One card of a feature block (NewsFeature.data); nid "0" marks an advert, opened by key, url and
 * web.
 */
public class FeatureItem {
    /**
     * Kept as text; the advert mark is the string "0", not a number.
     */
    public String nid;
    public String title;
    public String publish;
    public String picture;
    public String key;
    public String url;
    public String web;
}
