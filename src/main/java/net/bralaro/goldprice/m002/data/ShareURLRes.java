/*
 * Plain holder for a share-link reply: a result code, a message, the share link and the image
 * link, all strings, with getters, setters and a toString that prints all four fields.
 */
package net.bralaro.goldprice.m002.data;

public class ShareURLRes {

    private String code;
    private String msg;
    /**
     * The field name share_url is spelled exactly as ConstShareHT.JSON_KEY_SHAREURL.
     */
    private String share_url;
    private String img_url;

    public String getCode() {
        return code;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMsg() {

        return msg;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public String toString() {
        return "ShareURLRes{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", share_url='" + share_url + '\'' +
                ", img_url='" + img_url + '\'' +
                '}';
    }
}
