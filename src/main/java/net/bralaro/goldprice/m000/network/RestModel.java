package net.bralaro.goldprice.m000.network;

import net.bralaro.goldprice.m127.data.AlertMsg;
import net.bralaro.goldprice.m127.data.SingleAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelopes of the server replies that RestService and the other Retrofit interfaces declare.
 * Fields are filled by Gson from the JSON keys of the same names. Except where noted, code is the
 * text "0" on success and msg tells what went wrong otherwise.
 */
public class RestModel {

    /**
     * A list reply: {code, msg, data:[…], more, timestamp}.
     */
    public static class RestData<T> {
        /**
         * Text, not a number: test for success with "0".equals(code).
         */
        public String code;
        public String msg;
        /**
         * Null when the reply has no data key, since Gson leaves absent fields unset.
         */
        public ArrayList<T> data;
        /**
         * Page size of the list: a page with fewer items than this is the last one.
         */
        public int more;
        /**
         * Server time (unix seconds) when the reply was made.
         */
        public String timestamp;
    }

    /**
     * A single-object reply: {code, msg, data:{…}}.
     */
    public static class RestSingleData<T> {
        public String code;
        public String msg;
        public T data;
    }

    /**
     * A reply that only tells whether the call worked: {code, msg}.
     */
    public static class CommonResponse {
        /**
         * Private with getters only; Gson fills these fields by reflection.
         */
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "CommonResponse{code='" + code + "', msg='" + msg + "'}";
        }
    }

    /**
     * Reply of the version check. code is a number here, 0 on success; app 0 means up to date,
     * 1 optional update, 2 close, 3 forced update; url is the APK and info the release notes.
     */
    public static class VersionInfo {
        /**
         * A number here, unlike the other envelopes, so a non-numeric code makes Gson reject the
         * whole reply.
         */
        public int code;
        public String msg;
        /**
         * When app is absent it stays 0, which reads as up to date.
         */
        public int app;
        public String url;
        public String info;
    }

    /**
     * The alerts stored on the server for a device: {code, msg, warn:[…]}.
     */
    public static class PriceWarn {
        public String code;
        public String msg;
        /**
         * Here the list sits under "warn", not under "data".
         */
        public List<SingleAlert> warn;
    }

    /**
     * One stored alert: {code, msg, warn:{…}}.
     */
    public static class PriceSingleWarn {
        public String code;
        public String msg;
        public SingleAlert warn;
    }

    /**
     * The alert notices sent to a device: {code, msg, data:[…]}.
     */
    public static class WarnNotice {
        public String code;
        public String msg;
        /**
         * In this envelope the list is under "data".
         */
        public List<AlertMsg> data;
    }
}
