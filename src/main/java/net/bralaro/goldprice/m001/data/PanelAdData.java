/*
 * Plain holder for one panel ad: picture, link, title, and integer start and end.
 */
package net.bralaro.goldprice.m001.data;

public class PanelAdData {

    private String picture;
    private String url;
    private String title;
    private int start;
    private int end;
}
