/*
 * Holds a search reply: code, message and the matched MarketPinyin entries.
 */
package net.bralaro.goldprice.m122.bean;

import java.util.List;

public class MarketPinyinSearch {

    public String code;

    public String msg;

    public List<MarketPinyin> data;
}
