/*
 * Plain holder for a name, time, value with unit and picture int.
 */
package net.bralaro.goldprice.m311.data;

public class findData {
    public  String name;
    public  String time;
    public  int   picture;
    public  String value;
    public String unit;
}
