package net.bralaro.goldprice.m000.data;

/**
 * 应用常量
 */
public class ConstAPP {

    /**
     * Version of the advert configuration, as the advert server last sent it ("adver"); set by
     * Str2ObjAD. "0" until the first advert reply, like the stored "adver" default.
     */
    public static String ADVERT_VNAME_VAULE = "0";
}
