package net.bralaro.goldprice.m131.interfaces;

/**
 * The news page reports the comment count its script returned.
 */
public interface OnWebviewPageFinished {

    /**
     * The count arrives as text, as the page script returned it.
     */
    void setCommentNum(String commentNum);
}
