package net.bralaro.goldprice.m152.data;

/**
 * Reply of the push test: code 0 when the test push was sent.
 */
public class TestObj {
    /**
     * An int, unlike the text codes of RestModel replies, so compare it with 0.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "TestObj{code=" + code + ", msg='" + msg + "'}";
    }
}
