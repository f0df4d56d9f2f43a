/*
 * Applies one horizontal zoom and one centering position to each chart in a shared list.
 * matrixValues multiplies the x-scale entry of a chart's touch matrix into the shared valuesNew
 * array, and matrixScaleX writes that array back into the matrix. matrixTransX turns a data x
 * value into pixels and centers the viewport on it. matrixX does both per chart and passes
 * valuesNew to the chart's touch listener. The two-argument matrixX does this on a new thread,
 * with a 100 ms pause before and after and optional start and end callbacks. The shared arrays are
 * overwritten for each chart.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

import java.util.ArrayList;

public class MatrixScaleTransX {


    protected ArrayList<? extends  BarLineChartBase> charts;
    /**
     * Rewritten by every matrixValues call, so it only ever holds the last chart's scaled values.
     */
    private float[] valuesNew;
    /**
     * Only index 0 is written (the x to convert); index 1 stays 0 from the constructor.
     */
    protected float[] pts;
    private  MatrixScaleTransX.ThreadListener listener;


    public void matrixScaleX(final float startX){
        for (BarLineChartBase chartView:charts) {
            matrixScaleX(chartView,startX);
        }
    }

    public void matrixTransX(final float startX){
        for (BarLineChartBase chartView:charts) {
            matrixTransX(chartView,startX);
        }
    }

    /**
     * The listener may be null; the pauses run even when interrupted, because the interrupt is
     * only printed.
     */
    public void matrixX(final float f,final float f1){
        new Thread(){
            public void run() {
                if(listener!= null)
                listener.threadStart();

                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (BarLineChartBase chartView:charts) {
                    matrixX(chartView,f,f1);
                }
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if(listener!= null)
                listener.threadEnd();
            }
        }.start();
    }

    /**
     * Example: a current x scale of 2 and startX 1.5 give a new x scale of 3; the other eight
     * entries are copied unchanged.
     */
    public void matrixScaleX(final BarLineChartBase chartView,final float startX){
        matrixValues(chartView.getViewPortHandler().getMatrixTouch(),startX);
        chartView.getViewPortHandler().getMatrixTouch().setValues(valuesNew);
    }

    /**
     * startX is in data units; the left-axis transformer converts it to pixels before centering,
     * and the view port's centering is called with false as its last argument.
     */
    public void matrixTransX(BarLineChartBase chartView,float startX){
        pts[0] = startX;
        Transformer transformer = chartView.getTransformer(YAxis.AxisDependency.LEFT);
        transformer.pointValuesToPixel(pts);
        chartView.getViewPortHandler().centerViewPort(pts, chartView, false);
    }

    /**
     * Scaling runs first so centering happens after the new touch matrix is set; the touch
     * listener then gets the same scaled values.
     */
    public void matrixX(final BarLineChartBase chartView,final float f,final float f1){
        matrixScaleX(chartView,f);
        matrixTransX(chartView,f1);
        ((BarLineChartTouchListener)chartView .getmChartTouchListener()).refreshMatrix(valuesNew);
    }

    /**
     * When postScale returns true, the given matrix itself is changed and returned; otherwise a
     * new matrix is returned in which only the first entry (x scale) is multiplied by f.
     */
    public Matrix matrixScaleX(Matrix matrix, float f){
        if(matrix.postScale(f, 1)){
            return matrix;
        }
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        Matrix matrix2 = new Matrix();
        matrix2.setValues(new float[]{fArr[0] * f, fArr[1], fArr[2], fArr[3], fArr[4], fArr[5], fArr[6], fArr[7], fArr[8]});
        return matrix2;
    }

    public MatrixScaleTransX( ArrayList<? extends  BarLineChartBase> charts,MatrixScaleTransX.ThreadListener listener){
        this.charts = charts;
        this.listener = listener;
        pts = new float[]{0, 0};
        valuesNew = new float[9];
    }


    /**
     * Example: values [2,0,10, 0,1,0, 0,0,1] with f = 0.5 give [1,0,10, 0,1,0, 0,0,1] in
     * valuesNew; the translation entries are not touched.
     */
    public void  matrixValues(Matrix matrix, float f){
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        Matrix matrix2 = new Matrix();
        valuesNew[0] = fArr[0] * f;
        valuesNew[1] = fArr[1]  ;
        valuesNew[2] = fArr[2]  ;
        valuesNew[3] = fArr[3] ;
        valuesNew[4] = fArr[4]  ;
        valuesNew[5] = fArr[5]  ;
        valuesNew[6] = fArr[6]  ;
        valuesNew[7] = fArr[7] ;
        valuesNew[8] = fArr[8]  ;

        matrix2.setValues(valuesNew);
    }
    /**
     * Called on the worker thread just before and just after the charts are updated.
     */
    public interface ThreadListener{

        void threadStart();
        void threadEnd();
    }
}
