/*
 * Serves the dialing-code choices as two fixed tables, a short common list and a longer list of
 * other areas, each row held as four strings. getCommonList and getOtherList turn a table into
 * AreaPhone objects through toList. Each AreaPhone picks its label from MyApplication.lang and
 * looks up its flag drawable in a FlagMap by its key. The tables are never changed, so every call
 * returns the same rows in the same order.
 */
package net.bralaro.goldprice.m151.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m141.data.FlagMap;

/**
 * Telephone area codes for the IB form: a short common list and the other areas. The key is the
 * m141 FlagMap key, which gives the flag image.
 */
public class ConfigAreaPhone {

    /**
     * One area row. key is the lookup key into FlagMap, name and enname are the two display
     * labels, and code is the dialing prefix. The code alone does not identify an area: "+1"
     * appears for both america and canada, so key is the distinct value.
     */
    public static class AreaPhone {
        public String key;
        public String name;
        public String enname;
        public String code;

        public AreaPhone(String key, String name, String enname, String code) {
            this.key = key;
            this.name = name;
            this.enname = enname;
            this.code = code;
        }

        /**
         * Chinese name for CN/ZH, the English name otherwise.
         */
        public String getShowName() {
            // Only the exact values "CN" and "ZH" select the Chinese label. Any other language,
            // including a null lang, falls through to enname.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                return name;
            }
            return enname;
        }

        /**
         * Flag drawable from FlagMap, 0 when the key has none.
         */
        public int getFlag(FlagMap flagMap) {
            // The map gives an Integer, so it is checked for null before unboxing. A key with no
            // entry, such as one missing from FlagMap, returns 0 instead of throwing.
            Integer img = flagMap.getImgMap().get(key);
            return img == null ? 0 : img;
        }
    }

    // 常用地区
    private static final String[][] COMMON = {
            {"china", "中国", "China", "+86"},
            {"hong_kong", "香港", "Hong Kong", "+852"},
            {"macao", "澳门", "Macao", "+853"},
            {"taiwan", "台湾", "Taiwan", "+886"},
            {"vietnam", "越南", "Vietnam", "+84"},
            {"thailand", "泰国", "Thailand", "+66"},
            {"malaysia", "马来西亚", "Malaysia", "+60"},
            {"singapore", "新加坡", "Singapore", "+65"},
            {"america", "美国", "United States", "+1"},
    };

    // 其他地区
    private static final String[][] OTHER = {
            {"australia", "澳大利亚", "Australia", "+61"},
            {"brazil", "巴西", "Brazil", "+55"},
            {"britain", "英国", "United Kingdom", "+44"},
            {"cambodia", "柬埔寨", "Cambodia", "+855"},
            {"canada", "加拿大", "Canada", "+1"},
            {"france", "法国", "France", "+33"},
            {"germany", "德国", "Germany", "+49"},
            {"india", "印度", "India", "+91"},
            {"indonesia", "印度尼西亚", "Indonesia", "+62"},
            {"italy", "意大利", "Italy", "+39"},
            {"japan", "日本", "Japan", "+81"},
            {"korea", "韩国", "Korea", "+82"},
            {"lao", "老挝", "Laos", "+856"},
            {"myanmar", "缅甸", "Myanmar", "+95"},
            {"newzealand", "新西兰", "New Zealand", "+64"},
            {"philippines", "菲律宾", "Philippines", "+63"},
            {"russia", "俄罗斯", "Russia", "+7"},
            {"saudi_arabia", "沙特阿拉伯", "Saudi Arabia", "+966"},
            {"south_africa", "南非", "South Africa", "+27"},
            {"spain", "西班牙", "Spain", "+34"},
            {"switzerland", "瑞士", "Switzerland", "+41"},
            {"arab_emirates", "阿联酋", "United Arab Emirates", "+971"},
    };

    public static List<AreaPhone> getCommonList() {
        return toList(COMMON);
    }

    public static List<AreaPhone> getOtherList() {
        return toList(OTHER);
    }

    /**
     * Builds a fresh list of new AreaPhone objects on each call, so a caller can sort or edit the
     * result without touching the tables. Each row must hold at least four strings in the order
     * key, Chinese name, English name, code.
     */
    private static List<AreaPhone> toList(String[][] rows) {
        List<AreaPhone> list = new ArrayList<>();
        for (String[] row : rows) {
            list.add(new AreaPhone(row[0], row[1], row[2], row[3]));
        }
        return list;
    }
}
