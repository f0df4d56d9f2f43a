package net.bralaro.goldprice.m141.data;

/**
 * Calendar filter choices. Index 0 of each list is "all". A value may hold several names joined
 * by commas; ",欧元区成员国" is widened to the member countries by CalFilterPopWin.
 */
public class Const141 {

    /** Labels, used until R.array.cal_filter_keys is read. */
    public static final String[] CAL_FILTER_KEY_COUNTRIES = {"全部", "中国", "美国", "欧元区", "日本", "英国", "德国", "澳大利亚", "加拿大", "瑞士"};

    /** Country names matched against CalData.getCalCountry, index-aligned with the labels. */
    public static final String[] CAL_FILTER_COUNTRIES = {"全部", "中国", "美国", "欧元区,欧元区成员国", "日本", "英国", "德国", "澳大利亚", "加拿大", "瑞士"};

    /** Importance: 低 = "1", 中 = "2", 高 = "3" in CalData.getCalImportance. */
    public static final String[] CAL_FILTER_IMPORT = {"全部", "低", "中", "高"};
}
