/*
 * Turns a price bar into pivot-point levels for several calculation styles by dispatching to a
 * PivotPointCal. List-based overloads use the bar before the last one, so they need at least two
 * bars and return null otherwise. A caller can ask for one style by enum or by integer index, or
 * for every style at once.
 */
package net.bralaro.goldprice.m122.tools;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.PivotPointData;
import net.bralaro.goldprice.m122.tools.PivotPointCal.PivotPointType;

public class TransPivotPoint {

    private PivotPointCal pointCal;
    private DecimalFormat df;

    public TransPivotPoint(Context context, int formatIndex) {
        // formatIndex picks one of Const.df0 through Const.df4; values outside 0..4 throw
        // ArrayIndexOutOfBoundsException.
        this(context, (new DecimalFormat[]{Const.df0, Const.df1, Const.df2, Const.df3, Const.df4})[formatIndex]);
    }

    public TransPivotPoint(Context context, DecimalFormat df) {
        this(new PivotPointCal(context, df));
    }

    public TransPivotPoint(PivotPointCal pointCal) {
        this.pointCal = pointCal;
    }

    /**
     * Example: with five bars, the bar at index 3 is used; with one bar or a null list, null comes
     * back.
     */
    public List<PivotPointData> transform(List<KLineBean> kList) {
        if (kList != null && kList.size() > 1) {
            return transform(kList.get(kList.size() - 2));
        }

        return null;
    }

    public List<PivotPointData> transform(KLineBean kData) {
        if (kData == null) {
            return null;
        }

        List<PivotPointData> pList = new ArrayList<>();

        // Adds one entry per PivotPointType in enum declaration order, so list positions follow
        // the enum.
        for (PivotPointType type : PivotPointType.values()) {
            pList.add(transform(kData, type));
        }

        return pList;
    }

    public PivotPointData transform(List<KLineBean> kList, PivotPointType type) {
        if (kList != null && kList.size() > 1) {
            return transform(kList.get(kList.size() - 2), type);
        }

        return null;
    }

    public PivotPointData transform(List<KLineBean> kList, int index) {
        if (kList != null && kList.size() > 1) {
            return transform(kList.get(kList.size() - 2), index);
        }

        return null;
    }

    public PivotPointData transform(KLineBean kData, int index) {
        return transform(kData, getType(index));
    }

    /**
     * FLOOR and any type without its own case use the floor calculation; a null type makes the
     * switch throw NullPointerException.
     */
    public PivotPointData transform(KLineBean kData, PivotPointType type) {
        PivotPointData pData;
        switch (type) {
            case FIBONACCI:
                pData = pointCal.transformFibonacci(kData);
                break;

            case CAMARILLA:
                pData = pointCal.transformCamarilla(kData);
                break;

            case WOODI:
                pData = pointCal.transformWoodie(kData);
                break;

            case DEMARI:
                pData = pointCal.transformDeMark(kData);
                break;

            case FLOOR:
            default:
                pData = pointCal.transformFloor(kData);
                break;
        }

        return pData;
    }

    public PivotPointType getType(int index) {
        return pointCal.getTypeEnum(PivotPointType.class, index);
    }

}
