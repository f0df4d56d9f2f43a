package net.bralaro.goldprice.m151.data;

/**
 * Reply of the Google login: code "200" with the account in data, otherwise message says why not.
 */
public class LoginResponse {
    /**
     * code is text, so compare it with "200" as a string. Data carries only the uid.
     */
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
