/*
 * List of preset questions: code 0 means success, base holds the daily limit and warning, and each
 * data entry is one question.
 */
package net.bralaro.goldprice.m503.data;

import java.util.List;

public class AiAskResponse {
    public int code;
    public String msg;
    public String timestamp;
    public Base base;
    public List<Data> data;


    public static class Base {
        /**
         * The daily question limit as a string, parsed to an int before comparing.
         */
        public String times;
        public String content;
        public String warn;
    }

    public static class Data {
        public String excode;
        public String code;
        public String type;
        public String name;
        public String content;
    }

}
