/*
 * Holds one named pivot point with its value as a number and as text, plus paired drag and support
 * levels kept as strings.
 */
package net.bralaro.goldprice.m122.bean;

import java.util.Arrays;

public class PivotPointData {
    public int ppId;

    public String ppName;

    public double poivotPoint;

    public String poivotPointStr;

    public int postGroupCount;//拖动压力支撑位
    public String[] postDrags;
    public String[] postSupports;

    /**
     * Both arrays are sized to postGroupCount and start full of nulls; a negative count throws
     * NegativeArraySizeException.
     */
    public PivotPointData(int postGroupCount) {
        this.postGroupCount = postGroupCount;
        this.postDrags = new String[postGroupCount];
        this.postSupports = new String[postGroupCount];
    }

    @Override
    public String toString() {
        return "PivotPointData{" +
                "ppId=" + ppId +
                ", ppName='" + ppName + '\'' +
                ", poivotPoint=" + poivotPoint +
                ", poivotPointStr='" + poivotPointStr + '\'' +
                ", postGroupCount=" + postGroupCount +
                ", postDrags=" + Arrays.toString(postDrags) +
                ", postSupports=" + Arrays.toString(postSupports) +
                '}';
    }
}
