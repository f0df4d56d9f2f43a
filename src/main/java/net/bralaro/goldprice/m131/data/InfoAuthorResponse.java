/*
 * Gson maps each field in this author profile from the JSON key named in its annotation. Every
 * value arrives as a String, counts included, and a missing key leaves its field null. It is
 * Serializable because InfoColumnistResponse carries it inside a Serializable response.
 */
package net.bralaro.goldprice.m131.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoAuthorResponse implements Serializable {

    @SerializedName("WorkerNum")
    public String WorkerNum;
    @SerializedName("NickName")
    public String NickName;
    @SerializedName("Brief")
    public String Brief;
    @SerializedName("images")
    public String images;
    /**
     * This count is text, so callers must parse it before doing arithmetic, and they must handle
     * null.
     */
    @SerializedName("FansCount")
    public String FansCount;
    @SerializedName("AuthorType")
    public String AuthorType;
    @SerializedName("ArticleNum")
    public String ArticleNum;

    /**
     * The output lists all seven fields, and a field that was never filled prints as the text
     * null.
     */
    @Override
    public String toString() {
        return "InfoAuthorResponse{" +
                "WorkerNum='" + WorkerNum + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Brief='" + Brief + '\'' +
                ", images='" + images + '\'' +
                ", FansCount='" + FansCount + '\'' +
                ", AuthorType='" + AuthorType + '\'' +
                ", ArticleNum='" + ArticleNum + '\'' +
                '}';
    }
}
