/*
 * Bean that pairs an image's URL with its alt text, reached only through getters and setters.
 */
package net.bralaro.goldprice.m131.data;

public class Zoomimage {

    private String img_alt;
    private String img_url;

    public String getImg_alt() {
        return img_alt;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_alt(String img_alt) {
        this.img_alt = img_alt;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
