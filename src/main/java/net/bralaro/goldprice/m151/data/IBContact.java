package net.bralaro.goldprice.m151.data;

/**
 * An IB contact as saved with IBSave (getIBList).
 */
public class IBContact {
    /**
     * Unset fields stay null, so check each contact channel before using it.
     */
    public String name;
    public String mobile;
    public String email;
    public String whatsapp;
    public String wechat;
    public String skype;
}
