/*
 * One entry of five public strings: key, name, ud, hkname and lang.
 */
package net.bralaro.goldprice.m121.data;

public class    ExcodeData {

    //属性名必须与文件中一致
    public String key;
    public String name;
    public String ud;
    public String hkname;
    public String lang;//多语码
}
