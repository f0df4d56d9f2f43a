package net.bralaro.goldprice.m000.network;

import java.util.List;

/**
 * A data-centre reply: {code, msg, data:[…]}; code is "0" on success.
 */
public class JsonObj<T> {
    /**
     * Text, not a number: test for success with "0".equals(code).
     */
    public String code;
    public String msg;
    public List<T> data;
}
