/*
 * Holds a version string and the ExcodeData lists for three groups: futures, papergold and abroad.
 */
package net.bralaro.goldprice.m121.data;

import java.util.List;

public class ExcodeConfigData {
    //属性名必须与文件中一致
    public String            version;
    public List<ExcodeData>  futures;
    public List<ExcodeData>  papergold;
    public List<ExcodeData>  abroad;
}
