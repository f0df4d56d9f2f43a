/*
 * Reply wrapping a single author entry along with code, message and timestamp.
 */
package net.bralaro.goldprice.m134.data;

public class NewsExpertAuthorResponse {
    public String code;
    public String msg;

    public String timestamp;

    public NewsExpertCommentFollow data;
}
