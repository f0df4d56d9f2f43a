/*
 * Holds one market response as plain fields: a status code, a message, a timestamp, the
 * come4remind and selected texts, and a list of DataBean entries. Each DataBean is a flat set of
 * string fields. Nearly every method is a direct getter or setter. The exceptions are two DataBean
 * getters that fall back to another field when their own is empty, and the two toString methods,
 * which print only some of the fields.
 */
package net.bralaro.goldprice.m110.data;

import android.text.TextUtils;

import java.util.List;

/**
 * A mutable bean with no constructor logic, so every field stays at its Java default (0 for code,
 * null for the rest) until a setter assigns it.
 */
public class HQResponse {

    private int code;
    private String msg;
    private String timestamp;
    private String come4remind;
    private String selected;
    /**
     * May be null when no list was set; getData hands back this same reference, so callers that
     * change the list change the response's list too.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getCome4remind() {
        return come4remind;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSelected() {
        return selected;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCome4remind(String come4remind) {
        this.come4remind = come4remind;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints code, msg, timestamp and data (through each DataBean's own toString) but leaves
        // out come4remind and selected.
        return "HQResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One entry of the response's list; every value, numeric-looking or not, is kept as a String
     * with no parsing or validation here.
     */
    public static class DataBean {

        private String d;
        private String name;
        private String draw;
        private String decimal;
        private String start;
        private String middle;
        private String end;
        private String ed;
        private String t;
        private String o;
        private String h;
        private String l;
        private String c;
        private String p;
        private String s;
        private String hkname;
        private String enname;

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }

        public String getDecimal() {
            return decimal;
        }

        public String getDraw() {
            return draw;
        }

        public String getEd() {
            return ed;
        }

        public String getEnd() {
            return end;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either case makes this return d
         * instead; for example, enname "" with d "ABC" yields "ABC", and if d is also null the
         * result is null.
         */
        public String getEnname() {
            if (TextUtils.isEmpty(enname))
                return d;
            return enname;
        }

        public String getH() {
            return h;
        }

        /**
         * Same fallback as getEnname, but to name: a null or empty hkname returns name, otherwise
         * hkname as set.
         */
        public String getHkname() {
            if (TextUtils.isEmpty(hkname))
                return name;
            return hkname;
        }

        public String getL() {
            return l;
        }

        public String getMiddle() {
            return middle;
        }

        public String getName() {
            return name;
        }

        public String getO() {
            return o;
        }

        public String getP() {

            return p;
        }

        public String getS() {
            return s;
        }

        public String getStart() {
            return start;
        }

        public String getT() {
            return t;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setDecimal(String decimal) {
            this.decimal = decimal;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setHkname(String hkname) {
            this.hkname = hkname;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setT(String t) {
            this.t = t;
        }

        @Override
        public String toString() {
            // Omits ed, s, hkname and enname, so those fields do not appear in logged output.
            return "DataBean{" +
                    "d='" + d + '\'' +
                    ", name='" + name + '\'' +
                    ", draw='" + draw + '\'' +
                    ", decimal='" + decimal + '\'' +
                    ", start='" + start + '\'' +
                    ", middle='" + middle + '\'' +
                    ", end='" + end + '\'' +
                    ", t='" + t + '\'' +
                    ", o='" + o + '\'' +
                    ", h='" + h + '\'' +
                    ", l='" + l + '\'' +
                    ", c='" + c + '\'' +
                    ", p='" + p + '\'' +
                    '}';
        }
    }
}
