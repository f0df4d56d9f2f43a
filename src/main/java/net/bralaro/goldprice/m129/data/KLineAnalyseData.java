/*
 * Holds a name and two independent boolean flags, both false until set.
 */
package net.bralaro.goldprice.m129.data;

public class KLineAnalyseData {
    public String name;
    public boolean seeDuo;
    public boolean seeKong;
}
