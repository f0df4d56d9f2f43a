/*
 * Holds the style of a chart level line (line type, line, point, value and value-background
 * colors, dash effect) together with its last point and that value's display text.
 */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class LevelLastVal {
  /**
   * Built in the constructor with a 6-on, 6-off dash pattern at phase 1; the getter recreates it
   * if it is null.
   */
  private DashPathEffect dashPathEffect = null;
  public int drawLastValType;
  /**
   * NaN until setLastVal is called, as is drawLastX.
   */
  public float drawLastVal = Float.NaN;
  public float drawLastX = Float.NaN;
  public int lineColor;
  public int lineType;
  /**
   * Set only by setLastVal, so it stays null until then.
   */
  public String lastValStr;
  public DecimalFormat dfs;
  public int pointColor;
  public int valueBgColor;
  public int valueColor;

  /**
   * Uses lineColor for the point color as well.
   */
  public LevelLastVal(int type,int lineColor, int valueBgColor,int valueColor,int drawLastValType, DecimalFormat dfs) {
    this(type,lineColor, lineColor,valueBgColor,valueColor, drawLastValType, dfs);
  }

  public LevelLastVal(int type,int lineColor, int pointColor, int valueBgColor,int valueColor,int drawLastValType, DecimalFormat dfs) {
    this.lineType = type;
    this.lineColor = lineColor;
    this.pointColor = pointColor;
    this.valueColor = valueColor;
    this.valueBgColor = valueBgColor;
    this.drawLastValType = drawLastValType;
    this.dfs = dfs;
    dashPathEffect = new DashPathEffect(new float[] {6, 6, 6, 6}, 1);
  }

  public DashPathEffect getDashPathEffect() {
    if(dashPathEffect == null){
      dashPathEffect = new DashPathEffect(new float[] {6, 6, 6, 6}, 1);
    }
    return dashPathEffect;
  }

  public void setLastDF(DecimalFormat dfs) {
    this.dfs = dfs;
  }

  /**
   * Stores the point and formats the value with dfs when set. Otherwise a fallback pattern gives
   * at least one integer digit, exactly two decimals and no grouping: 1234.5 becomes "1234.50" and
   * 0.5 becomes "0.50".
   */
  public void setLastVal(float drawLastX, float drawLastValue) {
    this.drawLastX = drawLastX;
    this.drawLastVal = drawLastValue;
    if (dfs != null) {
      lastValStr = dfs.format(drawLastValue);
    } else {
      lastValStr = new DecimalFormat("###########0.00", new  DecimalFormatSymbols(java.util.Locale.SIMPLIFIED_CHINESE)).format(drawLastValue);
    }
  }
}
