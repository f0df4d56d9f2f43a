/*
 * Holds one alert message record as plain string fields with getters and setters, and is
 * Serializable so instances can be passed in serialized form. Gson annotations rename two JSON
 * keys, and every other field binds under its own name. No method checks or converts values.
 */
package net.bralaro.goldprice.m127.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertMsg implements Serializable {
    private String id;
    private String excode;
    /**
     * Gson reads and writes this field under the key "ename". In the same way, code_name below
     * uses "cname".
     */
    @SerializedName("ename")
    private String excode_name;
    private String code;
    @SerializedName("cname")
    private String code_name;
    private String content;
    private String type;
    private String send;
    private String record;

    public String getCode() {
        return code;
    }

    public String getCode_name() {
        return code_name;
    }

    public String getContent() {
        return content;
    }

    public String getExcode() {
        return excode;
    }

    public String getExcode_name() {
        return excode_name;
    }

    public String getId() {
        return id;
    }

    public String getRecord() {
        return record;
    }

    public String getSend() {
        return send;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExcode(String excode) {
        this.excode = excode;
    }

    public void setExcode_name(String excode_name) {
        this.excode_name = excode_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only id, excode, code, content, type and record. It leaves out excode_name, code_name
     * and send, and any null field prints as "null".
     */
    @Override
    public String toString() {
        return "AlertMsg [_id=" + id
                + ", excode=" + excode
                + ", code=" + code
                + ", content=" + content
                + ", type=" + type
                + ", record= " + record + "]";
    }
}
