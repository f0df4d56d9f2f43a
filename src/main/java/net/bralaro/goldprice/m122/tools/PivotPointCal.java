package net.bralaro.goldprice.m122.tools;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Random;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.PivotPointData;

public class PivotPointCal {

    // 枢轴点 Pivot Point
    public enum PivotPointType {
        // 经典(Floor)枢轴点
        FLOOR,
        // 斐波那契(Fibonacci)枢轴点
        FIBONACCI,
        // Camarilla枢轴点
        CAMARILLA,
        // Woodie枢轴点
        WOODI,
        // Demark枢轴点
        DEMARI
    }

    private DecimalFormat df;
    private Context context;

    public PivotPointCal(Context context, DecimalFormat df) {
        this.df = df;
        this.context = context;
    }

    // 通过索引获取枚举标签
    public <T extends Enum<T>> T getTypeEnum(Class<T> enumType, int index) {
        T[] enums = enumType.getEnumConstants();
        return enums[index < 0 || index >= enums.length ? 0 : index];
    }

    // 随机获取一个枚举值
    public <T extends Enum<T>> T randomEnum(Class<T> enumType) {
        // A new Random is made per call. An enum with no constants makes nextInt(0) throw
        // IllegalArgumentException.
        Random random = new Random();
        T[] enums = enumType.getEnumConstants();
        return enums[random.nextInt(enums.length)];
    }

    /*
    // 经典(Floor)枢轴点
    经典枢轴点算法:
            中枢点 PP = (前日最高价 + 前日最低价 + 前日收盘价)/3
            压力1 R1 = PP × 2 - 前日最低价
            压力2 R2 = PP + (前日最高价 - 前日最低价)
            压力3 R3 = 前日最高价 + (PP - 前日最低价) × 2
            支持1 S1 = PP × 2 - 前日最高价
            支持2 S2 = PP - (前日最高价 - 前日最低价)
            支持3 S3 = 前日最低价 + (PP - 前日最高价) × 2
    */
    public PivotPointData transform(KLineBean beanLast) {
        if (beanLast == null) return null;
        // 经典 Pivot Point 处理
        PivotPointData ppdFloor = new PivotPointData(3);
        ppdFloor.ppName = "经典";
        if (!"CN".equals(MyApplication.lang)) ppdFloor.ppName = "Floor";
        // With H=110, L=90, C=100: PP=100, R1=110, R2=120, R3=130, S1=90, S2=80, S3=70.
        ppdFloor.poivotPoint = (beanLast.high + beanLast.low + beanLast.close) / 3.0;
        ppdFloor.poivotPointStr = df.format(ppdFloor.poivotPoint);
        ppdFloor.postDrags[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.low);
        ppdFloor.postDrags[1] = df.format(ppdFloor.poivotPoint + beanLast.high - beanLast.low);
        // This is R3 = H + 2*(PP-L), rearranged; for the sample bar it is 2*10+110=130.
        ppdFloor.postDrags[2] = df.format(2 * (ppdFloor.poivotPoint - beanLast.low) + beanLast.high);
        ppdFloor.postSupports[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.high);
        ppdFloor.postSupports[1] = df.format(ppdFloor.poivotPoint - beanLast.high + beanLast.low);
        ppdFloor.postSupports[2] = df.format(2 * (ppdFloor.poivotPoint - beanLast.high) + beanLast.low);
        return ppdFloor;
    }

    /*
    // Camarilla枢轴点
            H = 上一K线柱最高价
            L = 上一K线柱最低价
            C = 上一K线柱收盘价
            阻力加
            R4 = C + 1.1 * (H - L) / 2
            R3 = C +  1.1 * (H - L) / 4
            R2 = C +  1.1 * (H - L) / 6
            R1 = C +  1.1 * (H - L) / 12
            支撑减
            S1 = C -  1.1 * (H - L) / 12
            S2 = C -  1.1 * (H - L) / 6
            S3 = C -  1.1 * (H - L) / 4
            S4 = C -  1.1 * (H - L) / 2
    */
    public PivotPointData transformCamarilla(KLineBean beanLast) {
        if (beanLast == null) return null;
        // Camarilla Pivot Point 处理
        PivotPointData ppdCamarilla = new PivotPointData(4);
        ppdCamarilla.ppId = PivotPointType.CAMARILLA.ordinal();
        ppdCamarilla.ppName = context.getString(R.string.pivot_point_camarilla);
        ppdCamarilla.poivotPointStr = "--";
        // Slots run from nearest to farthest: index 0 holds the /12 level and index 3 the /2
        // level. With H=110, L=90, C=100, the step is 1.1*20=22, giving R1=101.83, R2=103.67,
        // R3=105.5, R4=111, and mirrored supports down to S4=89.
        ppdCamarilla.postDrags[0] = df.format(beanLast.close + 1.1 * (beanLast.high - beanLast.low) / 12);
        ppdCamarilla.postDrags[1] = df.format(beanLast.close + 1.1 * (beanLast.high - beanLast.low) / 6);
        ppdCamarilla.postDrags[2] = df.format(beanLast.close + 1.1 * (beanLast.high - beanLast.low) / 4);
        ppdCamarilla.postDrags[3] = df.format(beanLast.close + 1.1 * (beanLast.high - beanLast.low) / 2);
        ppdCamarilla.postSupports[0] = df.format(beanLast.close - 1.1 * (beanLast.high - beanLast.low) / 12);
        ppdCamarilla.postSupports[1] = df.format(beanLast.close - 1.1 * (beanLast.high - beanLast.low) / 6);
        ppdCamarilla.postSupports[2] = df.format(beanLast.close - 1.1 * (beanLast.high - beanLast.low) / 4);
        ppdCamarilla.postSupports[3] = df.format(beanLast.close - 1.1 * (beanLast.high - beanLast.low) / 2);
        return ppdCamarilla;
    }

    /*
    // Demark枢轴点
            X = 若前日收盘价 < 前日开盘价: X = 前日最高价 + 2 * 前日最低价 + 前日收盘价
                若前日收盘价 > 前日开盘价: X = 2 * 前日最高价 + 前日最低价 + 前日收盘价
                若前日收盘价 = 前日开盘价: X = 前日最高价 + 前日最低价 + 2 * 前日收盘价
            压力1 R1 = X / 2 - 前日最低价
            支持1 S1 = X / 2 - 前日最高价
    */
    public PivotPointData transformDeMark(KLineBean beanLast) {
        if (beanLast == null) return null;
        // DeMark Pivot Point 处理
        PivotPointData ppdDeMark = new PivotPointData(1);
        ppdDeMark.ppId = PivotPointType.DEMARI.ordinal();
        ppdDeMark.ppName = context.getString(R.string.pivot_point_demark);
        ppdDeMark.poivotPointStr = "--";
        double X;
        // The weighting of X follows the bar's direction: a down bar doubles the low, an up bar
        // doubles the high, and a flat bar (close equals open exactly, compared as doubles)
        // doubles the close. For an up bar with H=110, L=90, C=100: X=410, so R1=205-90=115 and
        // S1=205-110=95.
        if (beanLast.close < beanLast.open) X = beanLast.high + 2 * beanLast.low + beanLast.close;
        else if (beanLast.close > beanLast.open) X = 2 * beanLast.high + beanLast.low + beanLast.close;
        else X = beanLast.high + beanLast.low + 2 * beanLast.close;
        ppdDeMark.postDrags[0] = df.format(X / 2 - beanLast.low);
        ppdDeMark.postSupports[0] = df.format(X / 2 - beanLast.high);
        return ppdDeMark;
    }

    /*
    // 斐波那契枢轴点
            中枢点PP = (前日最高价 + 前日最低价 + 前日收盘价)/3
            压力1 R1 = PP + (前日最高价 - 前日最低价) * 0.236
            压力2 R2 = PP + (前日最高价 - 前日最低价) * 0.382
            压力3 R3 = PP + (前日最高价 - 前日最低价) * 0.5
            支持1 S1 = PP - (前日最高价 - 前日最低价) * 0.236
            支持2 S2 = PP - (前日最高价 - 前日最低价) * 0.382
            支持3 S3 = PP - (前日最高价 - 前日最低价) * 0.5
    */
    public PivotPointData transformFibonacci(KLineBean beanLast) {
        if (beanLast == null) return null;
        // 斐波那契 Pivot Point 处理
        PivotPointData ppdFibonacci = new PivotPointData(3);
        ppdFibonacci.ppId = PivotPointType.FIBONACCI.ordinal();
        ppdFibonacci.ppName = context.getString(R.string.pivot_point_fibonacci);
        // Shares the Floor pivot. Levels are PP plus or minus the range times 0.236, 0.382 and
        // 0.5. With H=110, L=90, C=100 this gives 104.72, 107.64, 110 and 95.28, 92.36, 90.
        ppdFibonacci.poivotPoint = (beanLast.high + beanLast.low + beanLast.close) / 3.0;
        ppdFibonacci.poivotPointStr = df.format(ppdFibonacci.poivotPoint);
        ppdFibonacci.postDrags[0] = df.format(ppdFibonacci.poivotPoint + (beanLast.high - beanLast.low) * 0.236);
        ppdFibonacci.postDrags[1] = df.format(ppdFibonacci.poivotPoint + (beanLast.high - beanLast.low) * 0.382);
        ppdFibonacci.postDrags[2] = df.format(ppdFibonacci.poivotPoint + (beanLast.high - beanLast.low) * 0.5);
        ppdFibonacci.postSupports[0] = df.format(ppdFibonacci.poivotPoint - (beanLast.high - beanLast.low) * 0.236);
        ppdFibonacci.postSupports[1] = df.format(ppdFibonacci.poivotPoint - (beanLast.high - beanLast.low) * 0.382);
        ppdFibonacci.postSupports[2] = df.format(ppdFibonacci.poivotPoint - (beanLast.high - beanLast.low) * 0.5);
        return ppdFibonacci;
    }

    /*
    // 地板枢轴点
            中枢点 PP = (前日最高价 + 前日最低价 + 前日收盘价)/3
            压力1 R1 = PP × 2 - 前日最低价
            压力2 R2 = PP + (前日最高价 - 前日最低价)
            压力3 R3 = 前日最高价 + (PP - 前日最低价) * 2
            支持1 S1 = PP * 2 - 前日最高价
            支持2 S2 = PP - (前日最高价 - 前日最低价)
            支持3 S3 = 前日最低价 + (PP - 前日最高价) * 2
    */
    public PivotPointData transformFloor(KLineBean beanLast) {
        if (beanLast == null) return null;
        // Floor Pivot Point 处理
        PivotPointData ppdFloor = new PivotPointData(3);
        ppdFloor.ppId = PivotPointType.FLOOR.ordinal();
        ppdFloor.ppName = context.getString(R.string.pivot_point_floor);
        ppdFloor.poivotPoint = (beanLast.high + beanLast.low + beanLast.close) / 3.0;
        ppdFloor.poivotPointStr = df.format(ppdFloor.poivotPoint);
        ppdFloor.postDrags[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.low);
        ppdFloor.postDrags[1] = df.format(ppdFloor.poivotPoint + beanLast.high - beanLast.low);
        ppdFloor.postDrags[2] = df.format(2 * (ppdFloor.poivotPoint - beanLast.low) + beanLast.high);
        ppdFloor.postSupports[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.high);
        ppdFloor.postSupports[1] = df.format(ppdFloor.poivotPoint - beanLast.high + beanLast.low);
        ppdFloor.postSupports[2] = df.format(2 * (ppdFloor.poivotPoint - beanLast.high) + beanLast.low);
        return ppdFloor;
    }

    /*
    // Woodie枢轴点
    // 中枢点计算时将前日收盘价乘以2
            中枢点PP = (前日最高价 + 前日最低价 + 前日收盘价 * 2)/4
            压力1 R1 = PP * 2 - 前日最低价
            压力2 R2 = PP + (前日最高价 - 前日最低价)
            支持1 S1 = PP * 2 - 前日最高价
            支持2 S2 = PP - (前日最高价 - 前日最低价)
    */
    public PivotPointData transformWoodie(KLineBean beanLast) {
        if (beanLast == null) return null;
        // Woodie Pivot Point 处理
        PivotPointData ppdFloor = new PivotPointData(2);
        ppdFloor.ppId = PivotPointType.WOODI.ordinal();
        ppdFloor.ppName = context.getString(R.string.pivot_point_woodi);
        // The close is weighted twice, so the divisor is 4.0. With H=110, L=90, C=100: PP=100,
        // R1=110, R2=120, S1=90, S2=80. Only two levels per side are produced.
        ppdFloor.poivotPoint = (beanLast.high + beanLast.low + 2 * beanLast.close) / 4.0;
        ppdFloor.poivotPointStr = df.format(ppdFloor.poivotPoint);
        ppdFloor.postDrags[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.low);
        ppdFloor.postDrags[1] = df.format(ppdFloor.poivotPoint + beanLast.high - beanLast.low);
        ppdFloor.postSupports[0] = df.format(2 * ppdFloor.poivotPoint - beanLast.high);
        ppdFloor.postSupports[1] = df.format(ppdFloor.poivotPoint - beanLast.high + beanLast.low);
        return ppdFloor;
    }

}
