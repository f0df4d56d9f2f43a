/*
 * Holds one position report row that Gson fills from upper-case JSON keys, keeping every numeric
 * field as a string. getNetcashSpread derives the net position from ncpLong minus ncpShort on
 * first call, then caches it as a formatted string in netcashSpread and as a double in netcashNcp.
 */
package net.bralaro.goldprice.m311.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;

/**
 * described: 主体对象
 */
public class CftcData {

    @SerializedName("ID")
    public String id;

    @SerializedName("NAME")
    public String name;

    @SerializedName("UPDATETIME")
    public String updataTime;

    @SerializedName("NCP_LONG")
    public String ncpLong;

    @SerializedName("NCP_SHORT")
    public String ncpShort;

    @SerializedName("NCP_SPREAD")
    public String ncpSpread;

    @SerializedName("CP_LONG")
    public String cpLong;

    @SerializedName("CP_SHORT")
    public String cpShort;

    @SerializedName("TRP_LONG")
    public String trpLong;

    @SerializedName("TRP_SHORT")
    public String trpShort;

    @SerializedName("NRP_LONG")
    public String nrpLong;

    @SerializedName("NRP_SHORT")
    public String nrpShort;

    @SerializedName("OPEN_INTERSET")
    public String openInterset;

    /**
     * Cache for getNetcashSpread; null until that method first runs, and toString shows it as null
     * before then.
     */
    private String netcashSpread;

    /**
     * Stays 0 until getNetcashSpread runs, so readers must call that method first to get the real
     * net value.
     */
    public double netcashNcp = 0;

    // 净头寸 = 非商业多头 - 非商业空头，首次调用时计算并缓存
    public String getNetcashSpread() {
        // ncpLong and ncpShort must hold numeric strings: a null makes BigDecimal throw
        // NullPointerException and other text throws NumberFormatException. BigDecimal makes the
        // subtraction exact before conversion to double, e.g. "250000" minus "180000" gives 70000,
        // stored as 70000.0.
        if (TextUtils.isEmpty(netcashSpread)) {
            BigDecimal a = new BigDecimal(ncpLong);
            BigDecimal b = new BigDecimal(ncpShort);
            netcashNcp = FormatUtils.parseDouble(a.subtract(b).toString());
            netcashSpread = Const.df0.format(netcashNcp);
        }
        return netcashSpread;
    }

    @Override
    public String toString() {
        // Prints the cached fields as they currently are, so netcashSpread and netcashNcp read
        // null and 0 unless getNetcashSpread was called first.
        return "CftcData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", updataTime='" + updataTime + '\'' +
                ", ncpLong='" + ncpLong + '\'' +
                ", ncpShort='" + ncpShort + '\'' +
                ", ncpSpread='" + ncpSpread + '\'' +
                ", cpLong='" + cpLong + '\'' +
                ", cpShort='" + cpShort + '\'' +
                ", trpLong='" + trpLong + '\'' +
                ", trpShort='" + trpShort + '\'' +
                ", nrpLong='" + nrpLong + '\'' +
                ", nrpShort='" + nrpShort + '\'' +
                ", openInterset='" + openInterset + '\'' +
                ", netcashSpread='" + netcashSpread + '\'' +
                ", netcashNcp='" + netcashNcp + '\'' +
                '}';
    }
}
