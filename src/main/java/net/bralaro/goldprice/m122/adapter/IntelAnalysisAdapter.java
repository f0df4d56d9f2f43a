/*
 * Turns a list of candlestick bars into a one-page technical summary: twelve indicator readings,
 * each marked with the bullish, bearish or neutral text, plus eight moving-average checks, all
 * tallied into a suggestion label and a rotating needle. initData stores the bars and number
 * pattern and asks for a rebind. onBindViewHolder runs initVH, which resets the views and then
 * calls the twelve transform methods in a fixed order, and it also rebuilds a six-column timeframe
 * grid. The transforms share the seeDuo, seeKong and seeZl counters, which initVH zeroes before
 * them and reads after them. The needle's last angle is kept in rotate, so each bind animates on
 * from the previous result.
 */
package net.bralaro.goldprice.m122.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.view.MyGridView;
import net.bralaro.goldprice.m122.bean.KLineBean;
import net.bralaro.goldprice.m122.bean.ListDataMsg;
import net.bralaro.goldprice.m122.tools.UtilCalculate;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * Reports exactly one item, so every bind redraws the same page from the adapter's own fields
 * rather than from a per-position list.
 */
public class IntelAnalysisAdapter extends RecyclerView.Adapter<IntelAnalysisAdapter.VH>{

    /**
     * Used to resolve colors and drawables and to create the grid cells in MyAdapter.
     */
    private Context context;
    /**
     * Bars in oldest-first order, read on every bind; null, or null data, leaves the page on its
     * placeholders.
     */
    private ListDataMsg<KLineBean> listDataMsg;
    /**
     * Pattern handed to FormatUtils.getDecimalFormat; the resulting format is used for every
     * number shown on the page.
     */
    private String decimal;
    /**
     * Replaces the bars and pattern and redraws the single item, which recomputes every indicator
     * and restarts the needle animation from its previous angle.
     */
    public void initData(String decimal, ListDataMsg<KLineBean> listDataMsg){
        this.listDataMsg=listDataMsg;
        this.decimal=decimal;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the language codes CN and ZH get the Chinese layout; any other value, including
        // null, falls through to the English layout.
        if(TextUtils.equals(MyApplication.lang,"CN")||TextUtils.equals(MyApplication.lang,"ZH")){
            return new IntelAnalysisAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fx_intel_analysis, parent, false));
        }
        return new IntelAnalysisAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fx_intel_analysis_en, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The analysis runs before the grid is set up. The position argument is ignored because
        // the adapter has only one item.
        initVH(holder);
        holder.type_grid.setNumColumns(6);
        // A new grid adapter is created on every bind and replaces the previous one in myAdapter;
        // it shares the types list and reads currentSelect when drawing.
        myAdapter = new MyAdapter(types);
        holder.type_grid.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        holder.type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the cell that is already selected does nothing. A new choice is stored
                // before the listener hears of it, but the cells are recolored only when getView
                // runs again.
                if (currentSelect != position) {
                    currentSelect = position;
                    if(listener!=null){
                        // The listener is optional; the position it receives is an index into
                        // types.
                        listener.check(position);
                    }
                }
            }
        });
    }

    /**
     * Overload of initData that only resets views. Every indicator and moving-average cell gets
     * "--" and the neutral text in the theme title color, so a recycled holder or a bind without
     * data shows no stale values.
     */
    private void initData(VH holder){
        for (TextView tv : holder.tv_maNums) {
            tv.setText("--");
        }

        for (TextView tv : holder.tv_maStatus) {
            tv.setText(IntelAnalysisZhongli);
            tv.setTextColor(ContextCompat.getColor(context, titleColor));
        }
        for (TextView tv : holder.tvNums) {
            tv.setText("--");
        }

        for (TextView tv : holder.tvStatus) {
            tv.setText(IntelAnalysisZhongli);
            tv.setTextColor(ContextCompat.getColor(context, titleColor));
        }
    }
    /**
     * Resets the views first, then formats the time, runs the twelve indicators, computes the
     * eight moving averages, counts votes and sets the suggestion and the needle.
     */
    private void initVH(VH holder){
        initData(holder);
        // Returning here leaves only the placeholders set; the time, tallies, suggestion label and
        // needle keep whatever they last showed.
        if(listDataMsg==null||listDataMsg.data==null){
            return;
        }
                // The Chinese-style pattern is applied first and then replaced for any language
                // other than CN or ZH, matching the layout choice in onBindViewHolder.
                String time = TimeUtils.getTimeToString(listDataMsg.timestamp, "yyyy年MM月dd日 HH:mm:ss");
                if(!TextUtils.equals(MyApplication.lang,"CN")&&!TextUtils.equals(MyApplication.lang,"ZH")){
                    time = TimeUtils.getTimeToString(listDataMsg.timestamp,"yyyy-MM-dd HH:mm:ss");
                }
                holder.tv_time.setText(time);

                List<KLineBean> klines = listDataMsg.data;

                // One format object is shared by all indicator and average cells, so they show the
                // same number of decimals.
                DecimalFormat df = FormatUtils.getDecimalFormat(decimal);

                // Counters are reset on each bind. Each transform adds one vote, except
                // transformCci, which adds none when its clipped list has 14 bars or fewer.
                seeDuo = 0;
                seeKong = 0;
                seeZl = 0;
                // The transforms must receive the oldest-first list, because each reads index
                // size-1 as the newest bar. That is why the reversal below comes after them.
                transformMacd(klines, holder, df);
                transformKdj(klines, holder, df);
                transformRsi(klines, holder, df);
                transformCci(klines, holder, df);
                transformWr(klines, holder, df);
                transformBBI(klines, holder, df);
                transformDmi(klines, holder, df);
                transformRoc(klines, holder, df);
                transformTrix(klines, holder, df);
                transformMtm(klines, holder, df);
                transformDma(klines, holder, df);
                transformBias(klines, holder, df);
                // Any moving average longer than the number of bars keeps this "0.00" and the
                // neutral label.
                for (int i = 0; i < holder.tv_maNums.length; i++) {
                    holder.tv_maNums[i].setText("0.00");
                    holder.tv_maStatus[i].setText(IntelAnalysisZhongli);
                    holder.tv_maStatus[i].setTextColor(ContextCompat.getColor(context, titleColor));
                }
                // Reverses a copy of listDataMsg.data, so after this point index 0 of klines is the
                // newest bar. The stored list keeps its oldest-first order for later binds.
                if (klines.size() > 2) {
                    klines = new ArrayList<>(klines);
                    Collections.reverse(klines);
                    // Because the list is now newest first, ma is a running sum of the newest
                    // closes, and at index i it holds the i+1 newest closes. For example, newest
                    // closes 10, 11, 12, 13 and 14 give ma = 60 at i = 4, so the 5-bar average is
                    // 12.
                    float ma = 0;
                    for (int i = 0; i < klines.size(); i++) {
                        ma += klines.get(i).close;
                        if (i == 4) {
                            holder.tv_maNums[0].setText(df.format((double) (ma / 5)));
                            // m is the average as shown, parsed back from the formatted text, so
                            // the label agrees with the displayed number. For example, with two
                            // decimals a close of 12.004 against a shown 12.00 counts as above.
                            float m = Float.parseFloat(df.format((double) (ma / 5)));
                            // A latest close above the average is labelled with the Duo (bullish)
                            // text, and below it with the Kong text, as for BBI. An exact equality
                            // keeps the neutral label.
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[0].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[0].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[0].setText(IntelAnalysisKong);
                                holder.tv_maStatus[0].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 9) {
                            holder.tv_maNums[1].setText(df.format((double) (ma / 10)));
                            float m = Float.parseFloat(df.format((double) (ma / 10)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[1].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[1].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[1].setText(IntelAnalysisKong);
                                holder.tv_maStatus[1].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 19) {
                            holder.tv_maNums[2].setText(df.format((double) (ma / 20)));
                            float m = Float.parseFloat(df.format((double) (ma / 20)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[2].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[2].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[2].setText(IntelAnalysisKong);
                                holder.tv_maStatus[2].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 49) {
                            holder.tv_maNums[3].setText(df.format((double) (ma / 50)));
                            float m = Float.parseFloat(df.format((double) (ma / 50)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[3].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[3].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[3].setText(IntelAnalysisKong);
                                holder.tv_maStatus[3].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 79) {
                            holder.tv_maNums[4].setText(df.format((double) (ma / 80)));
                            float m = Float.parseFloat(df.format((double) (ma / 80)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[4].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[4].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[4].setText(IntelAnalysisKong);
                                holder.tv_maStatus[4].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 99) {
                            holder.tv_maNums[5].setText(df.format((double) (ma / 100)));
                            float m = Float.parseFloat(df.format((double) (ma / 100)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[5].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[5].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[5].setText(IntelAnalysisKong);
                                holder.tv_maStatus[5].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 149) {
                            holder.tv_maNums[6].setText(df.format((double) (ma / 150)));
                            float m = Float.parseFloat(df.format((double) (ma / 150)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[6].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[6].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[6].setText(IntelAnalysisKong);
                                holder.tv_maStatus[6].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        } else if (i == 199) {
                            // With fewer than 200 bars this branch never runs, and the last slot
                            // keeps its reset values.
                            holder.tv_maNums[7].setText(df.format((double) (ma / 200)));
                            float m = Float.parseFloat(df.format((double) (ma / 200)));
                            if (klines.get(0).close > m) {
                                holder.tv_maStatus[7].setText(IntelAnalysisDuo);
                                holder.tv_maStatus[7].setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                            } else if (klines.get(0).close < m) {
                                holder.tv_maStatus[7].setText(IntelAnalysisKong);
                                holder.tv_maStatus[7].setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                            }
                        }
                    }
                }
                // Votes for the averages are counted by reading back the label text, so a status
                // cell must only ever hold one of the three status strings. Over the eight cells,
                // maDuo, maKong and maZl add up to 8.
                maDuo = 0;
                maKong = 0;
                maZl = 0;
                for (int i = 0; i < holder.tv_maStatus.length; i++) {
                    String status = holder.tv_maStatus[i].getText().toString();
                    if (TextUtils.equals(status, IntelAnalysisDuo)) {
                        maDuo += 1;
                    } else if (TextUtils.equals(status, IntelAnalysisKong)) {
                        maKong += 1;
                    } else {
                        maZl += 1;
                    }
                }
                holder.tv_mabuy.setText(maDuo + "");
                holder.tv_maneutral.setText(maZl + "");
                holder.tv_masell.setText(maKong + "");
                holder.tv_buy.setText(seeDuo + "");
                holder.tv_neutral.setText(seeZl + "");
                holder.tv_sell.setText(seeKong + "");
                // Combined totals are 8 plus the indicator votes, which makes 19 or 20.
                int countDuo = maDuo + seeDuo;
                int countKong = maKong + seeKong;
                int countZl = maZl + seeZl;
                float r;
                // A side wins only with a strict majority over both other counts; any tie at the
                // top falls to neutral. The bullish angle runs from -18 towards -90: countDuo = 10
                // gives -18 - 10/20*72 = -54.
                if (countDuo > countKong && countDuo > countZl) {
                    holder.tv_suggest.setText(IntelAnalysisDuo);
                    holder.tv_suggest.setBackground(ContextCompat.getDrawable(context, R.drawable.label_red));
                    r = -18 - countDuo * 1.0f / 20 * 72;
                } else if (countKong > countDuo && countKong > countZl) {
                    holder.tv_suggest.setText(IntelAnalysisKong);
                    holder.tv_suggest.setBackground(ContextCompat.getDrawable(context, R.drawable.label_green));
                    // Mirror of the bullish case, giving positive angles from 18 upward; for
                    // example, countKong = 10 gives 54.
                    r = countKong * 1.0f / 20 * 72 + 18;
                } else {
                    // In the neutral case the angle stays within plus or minus 18. For example,
                    // Duo 6, Kong 4 and neutral 10 give -18 * 0.6 = -10.8, and equal Duo and Kong
                    // counts give 0.
                    if (countDuo > countKong) {
                        r = -18 * (countDuo * 1.0f / 10);
                    } else if (countDuo < countKong) {
                        r = 18 * (countKong * 1.0f / 10);
                    } else {
                        r = 0;
                    }

                    holder.tv_suggest.setText(IntelAnalysisZhongli);
                    holder.tv_suggest.setBackground(ContextCompat.getDrawable(context, R.drawable.label_grey));
                }
                //构建并且启动动画
                RotateAnimation rotateAnimation = new RotateAnimation(rotate, r, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                // Without fillAfter the needle would snap back to its unrotated pose once the 500
                // ms animation ends.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(500);
                holder.img_neddle.startAnimation(rotateAnimation);
                rotateAnimation.start();
                // Saving the end angle lets the next bind animate from where the needle now rests,
                // for example from -54 to -10.8.
                rotate = r;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the page's views twice over: as arrays used for bulk resets and as named fields used
     * by each transform. Both refer to the same TextView objects.
     */
    class VH extends RecyclerView.ViewHolder {

        MyGridView type_grid;

        /**
         * Index order is MACD, KDJ, RSI, WR, CCI, BBI, DMI, ROC, TRIX, MTM, DMA, BIAS, and it must
         * match tvStatusIds index by index.
         */
        int[] tvNumsIds = new int[]{R.id.tv_macd_num, R.id.tv_kdj_num, R.id.tv_rsi_num, R.id.tv_wr_num, R.id.tv_cci_num
                , R.id.tv_bbi_num, R.id.tv_dmi_num, R.id.tv_roc_num, R.id.tv_trix_num, R.id.tv_mtm_num, R.id.tv_dma_num
                , R.id.tv_bias_num};
        int[] tvStatusIds = new int[]{R.id.tv_macd_status, R.id.tv_kdj_status, R.id.tv_rsi_status, R.id.tv_wr_status, R.id.tv_cci_status
                , R.id.tv_bbi_status, R.id.tv_dmi_status, R.id.tv_roc_status, R.id.tv_trix_status, R.id.tv_mtm_status, R.id.tv_dma_status
                , R.id.tv_bias_status};

        /**
         * Field initialisers run before the constructor body, so these arrays already have their
         * sizes when the constructor loops fill them.
         */
        TextView[] tvNums = new TextView[tvNumsIds.length];
        TextView[] tvStatus = new TextView[tvStatusIds.length];
        /**
         * Slot i corresponds to the i-th period (5, 10, 20, 50, 80, 100, 150, 200) used in initVH.
         */
        int[] tv_maNumsIds = new int[]{R.id.tv_ma5_num, R.id.tv_ma10_num, R.id.tv_ma20_num, R.id.tv_ma50_num
                , R.id.tv_ma80_num, R.id.tv_ma100_num, R.id.tv_ma150_num, R.id.tv_ma200_num};
        int[] tv_maStatusIds = new int[]{R.id.tv_ma5_status, R.id.tv_ma10_status, R.id.tv_ma20_status, R.id.tv_ma50_status
                , R.id.tv_ma80_status, R.id.tv_ma100_status, R.id.tv_ma150_status, R.id.tv_ma200_status};
        TextView[] tv_maNums = new TextView[tv_maNumsIds.length];
        TextView[] tv_maStatus = new TextView[tv_maStatusIds.length];

        TextView tv_time,tv_suggest;
        TextView tv_buy;
        TextView tv_neutral;
        TextView tv_sell;

        TextView tv_mabuy;
        TextView tv_maneutral;
        TextView tv_masell;

        /**
         * The needle image that initVH rotates to show the overall suggestion.
         */
        ImageView img_neddle;

        //MACD
        TextView tv_macd_num;
        TextView tv_macd_status;

        //KDJ
        TextView tv_kdj_num;
        TextView tv_kdj_status;

        //RSI
        TextView tv_rsi_num;
        TextView tv_rsi_status;

        //WR
        TextView tv_wr_num;
        TextView tv_wr_status;

        //CCI
        TextView tv_cci_num;
        TextView tv_cci_status;

        //BBI
        TextView tv_bbi_num;
        TextView tv_bbi_status;

        //DMI
        TextView tv_dmi_num;
        TextView tv_dmi_status;

        //ROC
        TextView tv_roc_num;
        TextView tv_roc_status;

        //TRIX
        TextView tv_trix_num;
        TextView tv_trix_status;

        //MTM
        TextView tv_mtm_num;
        TextView tv_mtm_status;

        //DMA
        TextView tv_dma_num;
        TextView tv_dma_status;

        //BIAS
        TextView tv_bias_num;
        TextView tv_bias_status;

        /**
         * findViewById returns null for an id the inflated layout lacks, so the Chinese and
         * English layouts both need every id listed here.
         */
        public VH(View view) {
            super(view);
            for (int i = 0; i < tvNums.length; i++) {
                tvNums[i] = view.findViewById(tvNumsIds[i]);
            }

            for (int i = 0; i < tvStatus.length; i++) {
                tvStatus[i] = view.findViewById(tvStatusIds[i]);
            }
            for (int i = 0; i < tv_maNums.length; i++) {
                tv_maNums[i] = view.findViewById(tv_maNumsIds[i]);
            }

            for (int i = 0; i < tv_maStatus.length; i++) {
                tv_maStatus[i] = view.findViewById(tv_maStatusIds[i]);
            }

            img_neddle = view.findViewById(R.id.img_neddle);
            type_grid=view.findViewById(R.id.type_grid);
            tv_time=view.findViewById(R.id.tv_time);
            // These resolve the same ids as the tvNums and tvStatus arrays, giving the transforms
            // direct handles to the same views.
            tv_macd_num = view.findViewById(R.id.tv_macd_num);
            tv_macd_status = view.findViewById(R.id.tv_macd_status);
            tv_kdj_num = view.findViewById(R.id.tv_kdj_num);
            tv_kdj_status = view.findViewById(R.id.tv_kdj_status);
            tv_rsi_num = view.findViewById(R.id.tv_rsi_num);
            tv_rsi_status = view.findViewById(R.id.tv_rsi_status);
            tv_wr_num = view.findViewById(R.id.tv_wr_num);
            tv_wr_status = view.findViewById(R.id.tv_wr_status);
            tv_cci_num = view.findViewById(R.id.tv_cci_num);
            tv_cci_status = view.findViewById(R.id.tv_cci_status);
            tv_bbi_num = view.findViewById(R.id.tv_bbi_num);
            tv_bbi_status = view.findViewById(R.id.tv_bbi_status);
            tv_dmi_num = view.findViewById(R.id.tv_dmi_num);
            tv_dmi_status = view.findViewById(R.id.tv_dmi_status);
            tv_roc_num = view.findViewById(R.id.tv_roc_num);
            tv_roc_status = view.findViewById(R.id.tv_roc_status);
            tv_trix_num = view.findViewById(R.id.tv_trix_num);
            tv_trix_status = view.findViewById(R.id.tv_trix_status);
            tv_mtm_num = view.findViewById(R.id.tv_mtm_num);
            tv_mtm_status = view.findViewById(R.id.tv_mtm_status);
            tv_dma_num = view.findViewById(R.id.tv_dma_num);
            tv_dma_status = view.findViewById(R.id.tv_dma_status);
            tv_bias_num = view.findViewById(R.id.tv_bias_num);
            tv_bias_status = view.findViewById(R.id.tv_bias_status);

            tv_buy=view.findViewById(R.id.tv_buy);
            tv_neutral=view.findViewById(R.id.tv_neutral);
            tv_sell=view.findViewById(R.id.tv_sell);

            tv_mabuy=view.findViewById(R.id.tv_mabuy);
            tv_maneutral=view.findViewById(R.id.tv_maneutral);
            tv_masell=view.findViewById(R.id.tv_masell);
            tv_suggest = view.findViewById(R.id.tv_suggest);
        }
    }


    /**
     * currentSelect is the index highlighted at first. The night or day theme picks the neutral
     * text color, and resources replace the default status strings and timeframe labels.
     */
    public IntelAnalysisAdapter(Context context, int currentSelect, RadioCheckListener listener) {
        super();
        this.context = context;
        this.currentSelect = currentSelect;
        this.listener = listener;
        if(ColorThemeSP.isThemeNightPrice(context)){
            titleColor = R.color.dim_title_night;
        }else{
            titleColor = R.color.title_text_day;
        }

        // The same three strings serve as labels and as the keys that initVH compares against when
        // counting moving-average votes.
        this.IntelAnalysisDuo = context.getResources().getString(R.string.view_trend_bullish);
        this.IntelAnalysisKong = context.getResources().getString(R.string.view_trend_bearish);
        this.IntelAnalysisZhongli = context.getResources().getString(R.string.view_trend_neutral);
        String[] types_ = context.getResources().getStringArray(R.array.timeframe_types);
        // Field initialisers run after super(), so types already holds its default list here, and
        // clear plus addAll replace it with the resource array.
        types.clear();
        types.addAll(Arrays.asList(types_));
    }

    private List<String> types = new ArrayList<String>(Arrays.asList("5分钟", "15分钟", "30分钟", "60分钟", "2小时", "4小时", "日线", "周线", "月线"));
    /**
     * Holds a color resource id, not a color value; each use resolves it with
     * ContextCompat.getColor or getResources().getColor.
     */
    private int titleColor;
    /**
     * Receives the index of a tapped grid cell, but only when that index differs from the current
     * selection.
     */
    public interface RadioCheckListener {
        void check(int position);
    }

    private RadioCheckListener listener;
    /**
     * Index into types of the highlighted timeframe, shared between the click handler and
     * MyAdapter.getView.
     */
    private int currentSelect;

    private String IntelAnalysisDuo = "看多";
    private String IntelAnalysisKong = "看空";
    private String IntelAnalysisZhongli = "中立";

    /**
     * Vote tallies: the see fields count the twelve indicators and the ma fields count the eight
     * moving averages. They live on the adapter, so one bind must finish before another starts.
     */
    private int seeDuo = 0;
    private int seeKong = 0;
    private int seeZl = 0;
    private int maDuo = 0;
    private int maKong = 0;
    private int maZl = 0;

    //BBI
    private void transformBBI(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int[] days = new int[]{3, 6, 12, 24};
        int size = klines.size();
        float[][] bbi_data = new float[days.length][size];
        float[][] bba_data = new float[1][size];
        // max becomes 24, the longest window, and below it the combined BBI is left at 0.
        int max = days[0];
        for (int k : days) {
            if (max < k) {
                max = k;
            }
        }
        float[] b1 = new float[days.length];
        float[] bb = new float[size];

        for (int i = 0; i < size; i++) {
            KLineBean kb = klines.get(i);
            for (int j = 0; j < days.length; j++) {
                b1[j] += kb.close;
                if (i < days[j]) {
                    bbi_data[j][i] = b1[j] / (i + 1);
                } else {
                    // Subtracting the close that has just left the window keeps b1[j] equal to the
                    // sum of the last days[j] closes, without re-adding the whole window.
                    b1[j] -= klines.get(i - days[j]).close;
                    bbi_data[j][i] = b1[j] / days[j];
                }
                bb[i] += bbi_data[j][i];
            }
            if (i < max) {
                bba_data[0][i] = 0;
            } else {
                bba_data[0][i] = bb[i] / days.length;
            }
        }
        float values = bba_data[0][size - 1];
        holder.tv_bbi_num.setText(df.format(values));
        holder.tv_bbi_status.setText(IntelAnalysisZhongli);
        holder.tv_bbi_status.setTextColor(ContextCompat.getColor(context, titleColor));
        // Each indicator that uses this pattern first counts as neutral and then moves its single
        // vote when a signal fires, so seeZl is decremented whenever seeDuo or seeKong is
        // incremented.
        seeZl += 1;
        // Needs more than 24 bars so that both the previous and latest BBI are full values. A
        // close crossing up through BBI votes bullish: previous close 99 under 100, latest 101
        // over 100.5. A crossing down votes bearish.
        if (size > max) {
            if (klines.get(size - 2).close < bba_data[0][size - 2] && klines.get(size - 1).close > values) {
                holder.tv_bbi_status.setText(IntelAnalysisDuo);
                holder.tv_bbi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            } else if (klines.get(size - 2).close > bba_data[0][size - 2] && klines.get(size - 1).close < values) {
                holder.tv_bbi_status.setText(IntelAnalysisKong);
                holder.tv_bbi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    //BIAS
    private void transformBias(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] days = new int[]{6};
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 30) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 30, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] bias_data = new float[4][size];

        for (int i = 0; i < size; i++) {
            KLineBean kb = klines.get(i);
            if (i >= days[0]) {
                float m6 = kb.close;
                // Starting from the current close, this adds the five closes before it, so the sum
                // covers six bars.
                for (int j = i - days[0] + 1; j < i; j++) {
                    KLineBean kb2 = klines.get(j);
                    m6 += kb2.close;
                }
                m6 = m6 / days[0];
                bias_data[0][i] = (kb.close - m6) / m6 * 100;
            }
        }

        float values = bias_data[0][size - 1];
        holder.tv_bias_num.setText(df.format(values));
        holder.tv_bias_status.setText(IntelAnalysisZhongli);
        holder.tv_bias_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs at least 12 bars. With a positive latest bias, a dip at the previous bar (below
        // both neighbours) votes bullish and a peak votes bearish; a bias of zero or below stays
        // neutral.
        if (size > days[0] + 5) {
            if (values > 0 && bias_data[0][size - 2] < bias_data[0][size - 3] && bias_data[0][size - 2] < values) {
                holder.tv_bias_status.setText(IntelAnalysisDuo);
                holder.tv_bias_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;

            } else if (values > 0 && bias_data[0][size - 2] > bias_data[0][size - 3] && bias_data[0][size - 2] > values) {
                holder.tv_bias_status.setText(IntelAnalysisKong);
                holder.tv_bias_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    //CCI
    private void transformCci(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] days = new int[]{14};
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 30) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 30, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] cci_data = new float[1][size];
        // Scratch buffer reused for each window; TP[13] always holds the typical price of bar i.
        float[] TP = new float[days[0]];


        //前days-1个为0
        for (int i = 0; i < Math.min(days[0] - 1, size); i++) {
            cci_data[0][i] = 0;
        }

        for (int i = days[0] - 1; i < size; i++) {
            //提取N日TP
            int start = i - days[0] + 1;
            int end = i;
            float tp = 0;
            float sum_tp = 0;
            for (int j = start; j <= end; j++) {
                tp = (klines.get(j).high + klines.get(j).low + klines.get(j).close) / 3;
                TP[j - start] = tp;//N日TP
                sum_tp += tp;
            }

            //得到MAtp
            float ma_tp = sum_tp / days[0];

            //计算平均偏差MD
            float md_temp = 0;
            for (int k = start; k <= end; k++) {
                md_temp += Math.abs(TP[k - start] - ma_tp);
            }
            float md = md_temp / days[0];
            // When every typical price in the window is equal the deviation is 0, so the previous
            // value is carried forward instead of dividing. At i = 13 that previous value is the 0
            // at index 12.
            if (md == 0) {
                cci_data[0][i] = cci_data[0][i - 1];
            } else {
                cci_data[0][i] = (TP[days[0] - 1] - ma_tp) / md / 0.015f;
            }
        }

        float values = cci_data[0][size - 1];
        holder.tv_cci_num.setText(df.format(values));
        holder.tv_cci_status.setText(IntelAnalysisZhongli);
        holder.tv_cci_status.setTextColor(ContextCompat.getColor(context, titleColor));
        // Unlike the other indicators, CCI has no neutral vote added in advance; with 14 or fewer
        // bars it shows the neutral label and casts no vote. A move up through +100 or down
        // through -100 is bullish, for example 95 to 110, and the reverse crossings are bearish.
        if (size > days[0]) {
            if ((values > 100 && cci_data[0][size - 2] < 100) || (values < -100 && cci_data[0][size - 2] > -100)) {
                holder.tv_cci_status.setText(IntelAnalysisDuo);
                holder.tv_cci_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
            } else if ((values < 100 && cci_data[0][size - 2] > 100) || (values > -100 && cci_data[0][size - 2] < -100)) {
                holder.tv_cci_status.setText(IntelAnalysisKong);
                holder.tv_cci_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
            } else {
                holder.tv_cci_status.setText(IntelAnalysisZhongli);
                holder.tv_cci_status.setTextColor(ContextCompat.getColor(context, titleColor));
                seeZl += 1;
            }
        }
    }

    //DMA
    private void transformDma(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int[] days = new int[]{10, 50, 10};
        int size = klines.size();
        float[][] dma_data = new float[2][size];
        float[] m10 = new float[size];
        float[] m50 = new float[size];

        List<String> bs_point = new ArrayList<>();
        int max_days = Math.max(days[0], days[1]);

        // The first 50 bars get the plain flag, so bs_point has exactly one entry per bar and
        // get(size - 1) matches the newest bar.
        for (int i = 0; i < Math.min(size, max_days); i++) {
            m10[i] = 0;
            m50[i] = 0;
            bs_point.add(Const125.BS_POINT_FLAG[0]);
        }

        for (int i = max_days; i < size; i++) {
            m10[i] = UtilCalculate.getSum(klines, days[0], i);
            m50[i] = UtilCalculate.getSum(klines, days[1], i);
            dma_data[0][i] = m10[i] - m50[i];

            int flag_index = 0;

            //DDMA
            if (i < max_days + days[2] - 1) {
                dma_data[1][i] = 0;
            } else {
                float ddma = 0;
                for (int j = i + 1 - days[2]; j <= i; j++) {
                    ddma += dma_data[0][j];
                }
                ddma = ddma / days[2];
                dma_data[1][i] = ddma;

                // Flag 1 marks DMA moving from below DDMA to above it and flag 2 marks the
                // reverse; if the previous values were equal, no flag is set.
                if (dma_data[0][i - 1] < dma_data[1][i - 1]) {
                    if (dma_data[0][i] > ddma) {
                        flag_index = 1;
                    }
                } else if (dma_data[0][i - 1] > dma_data[1][i - 1]) {
                    if (dma_data[0][i] < ddma) {
                        flag_index = 2;
                    }
                }

            }

            bs_point.add(Const125.BS_POINT_FLAG[flag_index]);
        }

        // With 50 bars or fewer, the value shown is 0 and the newest flag is the plain one, so the
        // vote is neutral.
        float values = dma_data[0][size - 1];
        holder.tv_dma_num.setText(df.format(values));
        String temp = bs_point.get(size - 1);
        if (TextUtils.equals(temp, Const125.BS_POINT_FLAG[1])) {
            holder.tv_dma_status.setText(IntelAnalysisDuo);
            holder.tv_dma_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        } else if (TextUtils.equals(temp, Const125.BS_POINT_FLAG[2])) {
            holder.tv_dma_status.setText(IntelAnalysisKong);
            holder.tv_dma_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        } else {
            holder.tv_dma_status.setText(IntelAnalysisZhongli);
            holder.tv_dma_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    //DMI
    private void transformDmi(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] days = new int[]{16, 4};
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 30) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 30, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] dmi_data = new float[4][size];

        float[] MTR = new float[size];
        float[] HD = new float[size];
        float[] LD = new float[size];
        float[] DX = new float[size];

        float xr;

        // The previous bar's high, low and close start at bar 0 and are advanced at the end of
        // each pass, so the loop starts at bar 1.
        float ph = klines.get(0).high;
        float pl = klines.get(0).low;
        float pc = klines.get(0).close;

        float h;
        float l;
        float c;
        for (int i = 1; i < size; i++) {
            h = klines.get(i).high;
            l = klines.get(i).low;
            c = klines.get(i).close;

            // true range: the largest of the three ranges
            xr = Math.abs(h - l);
            if (!(xr > Math.abs(h - pc))) {
                xr = Math.abs(h - pc);
            }
            MTR[i] = xr;
            if (!(MTR[i] > Math.abs(l - pc))) {
                MTR[i] = Math.abs(l - pc);
            }
            // HD is the rise in the high and LD is the fall in the low. Negatives are clamped to
            // 0, only the larger of the two is kept, and equal moves both become 0. For example, a
            // high up 2 and a low down 1 give HD = 2 and LD = 0.
            HD[i] = h - ph;
            LD[i] = pl - l;

            if (HD[i] < 0) {
                HD[i] = 0;
            }
            if (LD[i] < 0) {
                LD[i] = 0;
            }

            if (HD[i] == LD[i]) {
                HD[i] = 0;
                LD[i] = 0;
            } else {
                if (HD[i] < LD[i]) {
                    HD[i] = 0;
                } else {
                    LD[i] = 0;
                }
            }

            // From i = 15, the 16-bar window runs from i - 15 to i. At i = 15 it includes bar 0,
            // whose range and moves were never set and stay 0.
            if (i > days[0] - 2) {
                float sum_MTR = 0;
                float sum_HD = 0;
                float sum_LD = 0;
                for (int j = i - days[0] + 1; j <= i; j++) {
                    sum_MTR += MTR[j];
                    sum_HD += HD[j];
                    sum_LD += LD[j];
                }

                float pdi;
                float mdi;
                if (sum_MTR == 0) {
                    dmi_data[0][i] = 0;
                    dmi_data[1][i] = 0;
                    DX[i] = 0;
                } else {
                    dmi_data[0][i] = 100 * (sum_HD / sum_MTR);
                    dmi_data[1][i] = 100 * (sum_LD / sum_MTR);
                    pdi = dmi_data[0][i];
                    mdi = dmi_data[1][i];

                    if (pdi + mdi == 0 && i > 0) {
                        DX[i] = 0;
                    } else {
                        DX[i] = Math.abs(pdi - mdi) / (dmi_data[0][i] + dmi_data[1][i]) * 100;
                    }
                }

                float adx1 = 0;
                // DX is 0 before index 15, so the first ADX values average zeros in: at i = 15,
                // ADX = DX[15] / 4.
                for (int k = 0; k < days[1]; k++) {
                    int index = i - k;
                    if (index < 0) {
                        index = 0;
                    }
                    adx1 += DX[index];
                }

                dmi_data[2][i] = adx1 / days[1];

                int index = i - days[1];
                if (index < 0) {
                    index = 0;
                }
                dmi_data[3][i] = (dmi_data[2][i] + dmi_data[2][index]) / 2;
            }

            ph = h;
            pc = c;
            pl = l;
        }

        float values = dmi_data[2][size - 1];
        holder.tv_dmi_num.setText(df.format(values));
        holder.tv_dmi_status.setText(IntelAnalysisZhongli);
        holder.tv_dmi_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 20 bars. ADX rising over two successive bars votes bullish, and falling
        // over two successive bars votes bearish.
        if (size > days[0] + days[1]) {
            if (values > dmi_data[2][size - 2] && dmi_data[2][size - 2] > dmi_data[2][size - 3]) {
                holder.tv_dmi_status.setText(IntelAnalysisDuo);
                holder.tv_dmi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            } else if (dmi_data[2][size - 3] > dmi_data[2][size - 2] && dmi_data[2][size - 2] > values) {
                holder.tv_dmi_status.setText(IntelAnalysisKong);
                holder.tv_dmi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    //MACD
    private void transformMacd(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int[] nums = new int[]{12, 26, 9};
        int size = klines.size();
        float ema_k, ema_d, dea;
        float[][] macd = new float[5][size];
        ema_k = 0.0f;
        ema_d = 0.0f;
        dea = 0.0f;
        float[] k = new float[3];
        float[] ks = new float[]{0.0f, 0.0f, 0.0f};

        for (int j = 0; j < 3; j++) {
            // Smoothing factors 2 / (n + 1): about 0.1538 for 12, 0.0741 for 26 and 0.2 for 9.
            k[j] = 2 / (float) (nums[j] + 1);
        }

        for (int i = 0; i < size; i++) {
            float close = klines.get(i).close;

            if (i < nums[0]) {
                ks[0] += close;
                if (i == nums[0] - 1) {
                    ema_k = ks[0] / nums[0];
                } else {
                    ema_k = 0;
                }
            } else {
                ema_k = ema_k + k[0] * (close - ema_k);
            }

            if (i < nums[1]) {
                ks[1] += close;
                if (i == nums[1] - 1) {
                    ema_d = ks[1] / nums[1];
                } else {
                    ema_d = 0.0f;
                }
            } else {
                ema_d = ema_d + k[1] * (close - ema_d);
            }

            if (i < nums[0] - 1 || i < nums[1]) {
                macd[0][i] = 0;
            } else {
                macd[0][i] = ema_k - ema_d;
            }

            float macd_v = macd[0][i];

            // ks[2] sums DIF over indices 0 to 34, but DIF is 0 before 26, so the seed at index 34
            // is the mean of the nine real DIF values from 26 to 34.
            if (i < nums[1] + nums[2]) {
                ks[2] += macd_v;
                if (i == nums[1] + nums[2] - 1) {
                    macd[1][i] = ks[2] / nums[2];
                } else {
                    macd[1][i] = 0.0f;
                }
                dea = macd[1][i];
            } else {
                //求dea=(前一天dea＊(M－1)/(M＋1))+〔当天dif*2/(M＋1)〕。
                dea = macd[1][i - 1] * (nums[2] - 1) / (nums[2] + 1) + macd_v * 2 / (nums[2] + 1);
                macd[1][i] = dea;
            }

            macd[2][i] = (macd[0][i] - macd[1][i]) * 2;
            macd[3][i] = ema_k;
            macd[4][i] = ema_d;
        }

        float value = macd[2][size - 1];
        holder.tv_macd_num.setText(df.format(value));
        holder.tv_macd_status.setText(IntelAnalysisZhongli);
        holder.tv_macd_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 47 bars. The change must exceed a tenth of the value: 0.4 to 0.5 passes
        // because 0.1 > 0.05 and votes bullish. For a negative value the threshold is negative, so
        // any change passes, and a value of exactly 0 stays neutral.
        if (size > nums[0] + nums[1] + nums[2]) {
            if (Math.abs(value - macd[2][size - 2]) > value / 10) {
                if (value != 0 && value > macd[2][size - 2]) {
                    holder.tv_macd_status.setText(IntelAnalysisDuo);
                    holder.tv_macd_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                    seeDuo += 1;
                    seeZl -= 1;
                } else if (value != 0 && value < macd[2][size - 2]) {
                    holder.tv_macd_status.setText(IntelAnalysisKong);
                    holder.tv_macd_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                    seeKong += 1;
                    seeZl -= 1;
                }
            }
        }

    }

    //MTM
    private void transformMtm(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] days = new int[]{12, 6};
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 30) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 30, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] mtm_data = new float[2][size];
        for (int i = 0; i < size; i++) {
            if (i < days[0]) {
                mtm_data[0][i] = 0;
            } else {
                mtm_data[0][i] = klines.get(i).close - klines.get(i - days[0]).close;
            }

            if (i < days[0] + days[1] - 1) {
                mtm_data[1][i] = 0;
            } else {
                float mtm = 0;
                for (int j = 0; j < days[1]; j++) {
                    mtm += mtm_data[0][i - j];
                }
                mtm_data[1][i] = mtm / days[1];
            }
        }

        float values = mtm_data[0][size - 1];
        holder.tv_mtm_num.setText(df.format(values));
        holder.tv_mtm_status.setText(IntelAnalysisZhongli);
        holder.tv_mtm_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 18 bars. MTM crossing up through its average votes bullish, and crossing
        // down votes bearish.
        if (size > days[1] + days[0]) {
            if (mtm_data[0][size - 2] < mtm_data[1][size - 2] && mtm_data[0][size - 1] > mtm_data[1][size - 1]) {
                holder.tv_mtm_status.setText(IntelAnalysisDuo);
                holder.tv_mtm_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            } else if (mtm_data[0][size - 2] > mtm_data[1][size - 2] && mtm_data[0][size - 1] < mtm_data[1][size - 1]) {
                holder.tv_mtm_status.setText(IntelAnalysisKong);
                holder.tv_mtm_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    //ROC
    private void transformRoc(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] days = new int[]{12, 6};
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 30) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 30, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] roc_data = new float[2][size];
        for (int i = 0; i < Math.min(size, days[0]); i++) {
            roc_data[0][i] = 0;
            roc_data[1][i] = 0;
        }

        for (int i = days[0]; i < size; i++) {
            //ROC
            roc_data[0][i] = (klines.get(i).close - klines.get(i - days[0]).close) / klines.get(i - days[0]).close * 100;
            //ROCMA
            float rocma = 0;
            for (int j = 0; j < days[1]; j++) {
                int index = i - j;
                if (index < 0) {
                    index = 0;
                }
                rocma += roc_data[0][index];
            }
            roc_data[1][i] = rocma / days[1];
        }
        float values = roc_data[0][size - 1];
        holder.tv_roc_num.setText(df.format(values));
        holder.tv_roc_status.setText(IntelAnalysisZhongli);
        holder.tv_roc_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 18 bars, and only ROC itself decides. Below 2 and rising is bullish, for
        // example 1.0 to 1.5; above -2 and falling is bearish. A value of 3 rising from 2.5
        // matches neither and stays neutral.
        if (size > days[0] + days[1]) {
            if (values < 2 && values > roc_data[0][size - 2]) {
                holder.tv_roc_status.setText(IntelAnalysisDuo);
                holder.tv_roc_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            } else if (values > -2 && values < roc_data[0][size - 2]) {
                holder.tv_roc_status.setText(IntelAnalysisKong);
                holder.tv_roc_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }

    //RSI
    private void transformRsi(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int size = klines.size();
        float[][] rsi_data = new float[9][size];
        float[][] up = new float[3][size];
        float[][] down = new float[3][size];

        int[] days = new int[3];
        int[] nums = new int[]{6, 12, 24};
        for (int k = 0; k < 3; k++) {
            days[k] = nums[k] - 1;
        }

        //计算rsi
        float r = klines.get(0).close;
        for (int k = 0; k < 3; k++) {
            up[k][0] = Math.max(klines.get(0).close - r, 0);
            down[k][0] = Math.abs(klines.get(0).close - r);
            rsi_data[k * 2 + 3][0] = up[k][0];
            rsi_data[k * 2 + 4][0] = down[k][0];
            rsi_data[k][0] = 50;
        }

        r = klines.get(0).close;
        for (int j = 1; j < size; j++) {
            float rr = klines.get(j).close;
            for (int k = 0; k < 3; k++) {
                up[k][j] = Math.max(klines.get(j).close - r, 0);
                // down holds the absolute change in both directions, so RSI is the share of
                // movement that was gain. An average gain of 0.6 against an average change of 1.0
                // gives 60.
                down[k][j] = Math.abs(klines.get(j).close - r);

                rsi_data[k * 2 + 3][j] = (up[k][j] + days[k] * rsi_data[k * 2 + 3][j - 1]) / nums[k];
                rsi_data[k * 2 + 4][j] = (down[k][j] + days[k] * rsi_data[k * 2 + 4][j - 1]) / nums[k];

                if (j < nums[k]) {
                    rsi_data[k][j] = 50;
                } else {
                    rsi_data[k][j] = rsi_data[k * 2 + 3][j] / rsi_data[k * 2 + 4][j] * 100;
                }
            }
            r = rr;
        }

        float values = rsi_data[0][size - 1];
        holder.tv_rsi_num.setText(df.format(values));
        // Below 20 votes bullish and above 80 votes bearish; values of exactly 20 or 80 stay
        // neutral.
        if (values < 20) {
            holder.tv_rsi_status.setText(IntelAnalysisDuo);
            holder.tv_rsi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        } else if (values > 80) {
            holder.tv_rsi_status.setText(IntelAnalysisKong);
            holder.tv_rsi_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        } else {
            holder.tv_rsi_status.setText(IntelAnalysisZhongli);
            holder.tv_rsi_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    //TRIX
    private void transformTrix(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int[] nums = new int[]{12, 20};
        int[] days = new int[2];
        int size = klines.size();
        float[][] trix_data = new float[5][size];
        for (int j = 0; j < 2; j++) {
            days[j] = nums[j] - 1;
        }
        trix_data[2][0] = klines.get(0).close;
        trix_data[3][0] = klines.get(0).close;
        trix_data[4][0] = klines.get(0).close;

        for (int i = 1; i < size; i++) {
            //第一步，求出N日收盘价的指数移动平均值，即单重平滑移动平均值：
            trix_data[2][i] = klines.get(i).close * 2 / (nums[0] + 1) + trix_data[2][i - 1] * (nums[0] - 1) / (nums[0] + 1);
            //第二步，求n日收盘价移动平均值的指数移动平均值，即双重平滑移动平均值
            trix_data[3][i] = trix_data[2][i] * 2 / (nums[0] + 1) + trix_data[3][i - 1] * (nums[0] - 1) / (nums[0] + 1);
            //第三步，求n日收盘价双重移动平均值的指数移动平均值，即三重平滑移动平均值：
            trix_data[4][i] = trix_data[3][i] * 2 / (nums[0] + 1) + trix_data[4][i - 1] * (nums[0] - 1) / (nums[0] + 1);
            //getTRIXData
            if (i > days[0]) {
                trix_data[0][i] = (trix_data[4][i] - trix_data[4][i - 1]) / trix_data[4][i - 1] * 100;
            }

            //TRMA
            if (i > days[1]) {
                float trma = 0;
                for (int j = 0; j < nums[1]; j++) {
                    trma += trix_data[0][i - j];
                }
                trix_data[1][i] = trma / nums[1];
            }
        }

        float values = trix_data[0][size - 1];
        holder.tv_trix_num.setText(df.format(values));
        holder.tv_trix_status.setText(IntelAnalysisZhongli);
        holder.tv_trix_status.setTextColor(ContextCompat.getColor(context, titleColor));
        seeZl += 1;
        // Needs more than 32 bars. TRIX crossing up through TRMA votes bullish, and crossing down
        // votes bearish.
        if (size > nums[0] + nums[1]) {
            if (trix_data[0][size - 2] < trix_data[1][size - 2] && values > trix_data[1][size - 1]) {
                holder.tv_trix_status.setText(IntelAnalysisDuo);
                holder.tv_trix_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
                seeDuo += 1;
                seeZl -= 1;
            } else if (trix_data[0][size - 2] > trix_data[1][size - 2] && values < trix_data[1][size - 1]) {
                holder.tv_trix_status.setText(IntelAnalysisKong);
                holder.tv_trix_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
                seeKong += 1;
                seeZl -= 1;
            }
        }
    }


    /**
     * Uses the full bar list. RSV places the close within the 9-bar high-low range, K = RSV/3 +
     * 2/3 of the previous K, D = K/3 + 2/3 of the previous D, and J = 3K - 2D. For example, a
     * previous K and D of 50 with an RSV of 80 give K = 60, D = 53.33 and J = 73.33. The first
     * eight bars are set to 50.
     */
    public void transformKdj(List<KLineBean> klines, VH holder, DecimalFormat df) {
        int[] nums = new int[]{9, 3, 3};
        int size = klines.size();
        float[][] kdj = new float[4][size];
        float k = 0;
        float d = 0;
        float highest = klines.get(0).high;//最高价
        float lowest = klines.get(0).low;//最低价

        int rsv_days = Math.min(nums[0] - 1, size);

        for (int i = 0; i < rsv_days; i++) {
            kdj[0][i] = 50;
            kdj[1][i] = 50;
            kdj[2][i] = 50;
            kdj[3][i] = 50;
            if (highest < klines.get(i).high) {
                highest = klines.get(i).high;
            }
            if (lowest > klines.get(i).low) {
                lowest = klines.get(i).low;
            }
        }
        float rsv;
        for (int i = nums[0] - 1; i < size; i++) {
            //kdj setp1
            float hn = klines.get(i).high;
            float ln = klines.get(i).low;
            // The window holds bar i plus the eight bars before it, nine in total.
            for (int j = i - nums[0] + 1; j < i; j++) {
                if (hn < klines.get(j).high) {
                    hn = klines.get(j).high;
                }
                if (ln > klines.get(j).low) {
                    ln = klines.get(j).low;
                }
            }
            // A flat window would divide 0 by 0, so the previous RSV is reused instead; at i = 8
            // that is the 50 set above.
            if (hn <= ln && i > 0) {
                rsv = kdj[3][i - 1];
            } else {
                rsv = (klines.get(i).close - ln) / (hn - ln) * 100;
            }
            kdj[3][i] = rsv;
            //kdj setp2
            if (i == 0) {
                kdj[0][i] = 50;
                kdj[1][i] = 50;
                kdj[2][i] = 50;
            } else {
                k = (kdj[3][i] / nums[1]) + (nums[1] - 1) * kdj[0][i - 1] / nums[1];
                kdj[0][i] = k;
                d = kdj[0][i] / nums[2] + (nums[2] - 1) * kdj[1][i - 1] / nums[2];
                kdj[1][i] = d;
                kdj[2][i] = 3 * kdj[0][i] - 2 * kdj[1][i];
            }
        }

        float values = kdj[2][size - 1];
        holder.tv_kdj_num.setText(df.format(values));
        // J below 0 votes bullish and above 100 votes bearish; anything from 0 to 100 stays
        // neutral.
        if (values < 0) {
            holder.tv_kdj_status.setText(IntelAnalysisDuo);
            holder.tv_kdj_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        } else if (values > 100) {
            holder.tv_kdj_status.setText(IntelAnalysisKong);
            holder.tv_kdj_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        } else {
            holder.tv_kdj_status.setText(IntelAnalysisZhongli);
            holder.tv_kdj_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     * Works on the newest 13 bars at most. WR is (highest - close) / (highest - lowest) * 100 over
     * 10 or 6 bars, but only the 10-bar row is shown and voted on. Above 80 is bullish and below
     * 20 is bearish: a high of 110, a low of 100 and a close of 101 give 90.
     */
    public void transformWr(List<KLineBean> klineBeans_, VH holder, DecimalFormat df) {
        int[] nums = new int[]{10, 6};
        int[] days = new int[2];
        List<KLineBean> klines = new ArrayList<>();
        if (klineBeans_.size() > 13) {
            klines.addAll(klineBeans_.subList(klineBeans_.size() - 13, klineBeans_.size()));
        } else {
            klines.addAll(klineBeans_);
        }
        int size = klines.size();
        float[][] wr_data = new float[2][size];//wr
        for (int i = 0; i < 2; i++) {
            days[i] = nums[i] - 1;
        }
        for (int i = 0; i < size; i++) {
            //WR
            for (int j = 0; j < 2; j++) {
                float hn = klines.get(i).high;
                float ln = klines.get(i).low;
                float cn = klines.get(i).close;

                // Until i reaches days[j], the range is only the current bar's own high and low;
                // after that it spans days[j] + 1 bars ending at i.
                if (i >= days[j]) {
                    int start = i - days[j];
                    int end = i;
                    for (int k = start; k <= end; k++) {
                        if (hn < klines.get(k).high) {
                            hn = klines.get(k).high;
                        }
                        if (ln > klines.get(k).low) {
                            ln = klines.get(k).low;
                        }
                    }
                }
                // A zero range carries the previous value forward, or gives 0 on the first bar,
                // instead of dividing by zero.
                if (hn == ln) {
                    if (i == 0) {
                        wr_data[j][i] = 0;
                    } else {
                        wr_data[j][i] = wr_data[j][i - 1];
                    }
                } else {
                    wr_data[j][i] = ((hn - cn) / (hn - ln)) * 100;
                }
            }
        }
        float values = wr_data[0][size - 1];
        holder.tv_wr_num.setText(df.format(values));
        if (values > 80) {
            holder.tv_wr_status.setText(IntelAnalysisDuo);
            holder.tv_wr_status.setTextColor(ContextCompat.getColor(context, R.color.deep_red));
            seeDuo += 1;
        } else if (values < 20) {
            holder.tv_wr_status.setText(IntelAnalysisKong);
            holder.tv_wr_status.setTextColor(ContextCompat.getColor(context, R.color.deep_green));
            seeKong += 1;
        } else {
            holder.tv_wr_status.setText(IntelAnalysisZhongli);
            holder.tv_wr_status.setTextColor(ContextCompat.getColor(context, titleColor));
            seeZl += 1;
        }
    }

    /**
     * Supplies the timeframe cells for the grid: each cell is a single centered line of text,
     * colored to show whether it is the outer adapter's current selection.
     */
    class MyAdapter extends BaseAdapter {

        List<String> mDatas;
        TextView textView;

        public MyAdapter(List<String> mDatas) {
            this.mDatas = mDatas;
        }



        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDatas == null) {
                return 0;
            }
            return mDatas.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is 28 dp tall and auto-sizes its text between 8 and 15 dp. A recycled
            // convertView is reused by casting it back to TextView.
            if (convertView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,28)));
                textView.setPadding(0, 0, 0, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                textView.setAutoSizeTextTypeUniformWithConfiguration(
                        8/*min*/, 15/*max*/, 1, TypedValue.COMPLEX_UNIT_DIP);

            } else {
                textView = (TextView) convertView;

            }

            textView.setTextSize(14);
            textView.setText(mDatas.get(position));
            // Reads the outer adapter's currentSelect on every draw, so the highlight follows the
            // selection whenever the grid redraws.
            if (currentSelect == position) {
                textView.setTextColor(context.getResources().getColor(R.color.detail_tv_select));
            } else {
                textView.setTextColor(context.getResources().getColor(titleColor));
            }
            return textView;
        }

        /**
         * Swaps in a new label list and redraws; onBindViewHolder does not call this and builds a
         * fresh adapter instead.
         */
        public void initData(List<String> list) {
            mDatas = list;
            notifyDataSetChanged();
        }
    }

    private MyAdapter myAdapter;
    /**
     * The needle's last end angle in degrees; it starts at 0, so the first animation begins from
     * the unrotated pose.
     */
    private float rotate = 0;
}
