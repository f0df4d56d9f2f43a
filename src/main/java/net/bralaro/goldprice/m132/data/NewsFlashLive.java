/*
 * Gson-mapped response for a list of news flashes: a few status fields plus the NewsLive items
 * under "data", which getList returns as the same list reference. The response class, its items
 * and the nested Keyword holder are all Serializable, so the whole response can be written out as
 * one object graph.
 */
package net.bralaro.goldprice.m132.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsFlashLive implements Serializable{
	public String code;
    public int refresh;
	public String nfpend;
	public String nfpstart;
    public String msg;
	public String timestamp;
    /**
     * If the JSON has no "data" key, this field and getList stay null.
     */
    @SerializedName("data")
    public List<NewsLive> data;


    public List<NewsLive> getList() {
        return data;
    }

    /**
     * Keyword holds three public string fields that can be set directly or through their setters;
     * no other code here reads them.
     */
    public static class Keyword implements Serializable{

        public  String NF03;
        public String NF04;
        public String NF05;

        public String getNF03() {
            return NF03;
        }

        public void setNF03(String NF03) {
            this.NF03 = NF03;
        }

        public String getNF04() {
            return NF04;
        }

        public void setNF04(String NF04) {
            this.NF04 = NF04;
        }

        public String getNF05() {
            return NF05;
        }

        public void setNF05(String NF05) {
            this.NF05 = NF05;
        }

        public Keyword() {

            super();
        }

        @Override
        public String toString() {
            return "Keyword{" +
                    "NF03='" + NF03 + '\'' +
                    ", NF04='" + NF04 + '\'' +
                    ", NF05='" + NF05 + '\'' +
                    '}';
        }
    }
}
