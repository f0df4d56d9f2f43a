package net.bralaro.goldprice.m131.interfaces;

/**
 * A recommended article picked inside the detail page becomes the article shown.
 */
public interface ClickTuiJian {

    /**
     * The article id travels as text, like its other fields.
     */
    void setInfo4Show(String newsId, String title, String time, String image, String from);
}
