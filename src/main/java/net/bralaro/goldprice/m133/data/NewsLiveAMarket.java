package net.bralaro.goldprice.m133.data;

import java.util.List;

/**
 * 中文市场-资讯-焦点：one page of the A-share flash news, {list:[…]}, newest first.
 */
public class NewsLiveAMarket {
    /**
     * The adapters treat a null list here as zero rows.
     */
    private List<A1024News> list;

    public List<A1024News> getList() {
        return list;
    }

    /**
     * One flash item. speaking is not sent by the server: it marks the item being read aloud.
     */
    public static class A1024News {
        private String id;
        private String title;
        /**
         * Publish time, unix seconds as text.
         */
        private String unixtime_publish;
        /**
         * Transient, so it is left out of the serialized form; a freshly parsed item is not
         * speaking.
         */
        private transient boolean speaking;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUnixtimePublish() {
            return unixtime_publish;
        }

        public boolean isSpeaking() {
            return speaking;
        }

        public void setSpeaking(boolean speaking) {
            this.speaking = speaking;
        }
    }
}
