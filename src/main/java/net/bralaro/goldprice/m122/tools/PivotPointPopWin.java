/*
 * Shows a full-screen popup listing pivot-point data for one K-line bar in a RecyclerView, styled
 * for a day or night theme. showPopupWindow stores the latest format, bar, orientation and theme.
 * It then calls initPopupWindow, which on the first call inflates the layout, wires the dismiss
 * clicks and creates the adapter and window. On later calls it restyles the existing views and
 * pushes the new values into the same adapter. The window, views and adapter are created once and
 * reused for every later show.
 */
package net.bralaro.goldprice.m122.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m122.adapter.PivotPointAdapter;
import net.bralaro.goldprice.m122.bean.KLineBean;

public class PivotPointPopWin {
    private PopupWindow popupWindow;
    private Context context;
    private RecyclerView recyclerView;
    private PivotPointAdapter adapter;
    public boolean themeNightLast;
    private ImageView close_pop;

    private KLineBean bean;
    private DecimalFormat df;
    public boolean viewTypeLand;
    public boolean themeNight;

    public PivotPointPopWin(Context context, DecimalFormat df, KLineBean bean, boolean viewTypeLand, boolean themeNight) {
        this.context = context;
        this.df = df;
        this.bean = bean;
        this.viewTypeLand = viewTypeLand;
        this.themeNight = themeNight;
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            View conentView = LayoutInflater.from(context).inflate(R.layout.pop_pivot_point_layout, null);
            // Starts as the opposite of themeNight so that setthemeNightStyle sees a theme change
            // on the first build and sets the close icon.
            themeNightLast = !themeNight;
            initViewSet(conentView);
            popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置动画效果
            popupWindow.setAnimationStyle(R.style.Animation_window_style_OPT);
            // 设置此参数获得焦点，否则无法点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // A black drawable with alpha 0x80 (about half opacity) dims the screen behind the
            // list while the popup is open.
            ColorDrawable dw = new ColorDrawable(0x80000000);
            popupWindow.setBackgroundDrawable(dw);
        } else {
            setthemeNightStyle();
            setRecyclerViewAdapter();
            // An empty adapter is filled directly. A populated one is given a null bean and
            // refreshed, then given the current bean and refreshed again.
            if (adapter.getItemCount() == 0) adapter.setListData(df, bean, viewTypeLand, themeNight);
            else {
                adapter.setListData(df, null, viewTypeLand, themeNight);
                adapter.notifyDataSetChanged();
                adapter.setListData(df, bean, viewTypeLand, themeNight);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        close_pop = (ImageView) view.findViewById(R.id.close_pop);
        // Tapping anywhere on the root view, not only the close icon, dismisses the popup.
        // popupWindow is assigned right after this setup, before any click can arrive.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void showPopupWindow(View source, DecimalFormat df, KLineBean bean, boolean viewTypeLand, boolean themeNight) {
        this.df = df;
        this.bean = bean;
        this.viewTypeLand = viewTypeLand;
        this.themeNight = themeNight;
        initPopupWindow();
        showPopupWindow();
    }

    private void showPopupWindow() {
        if (popupWindow != null) {
            // The popup is anchored to the activity's decor view, so context must be an Activity
            // or this cast throws.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void initViewSet(View view) {
        initView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setthemeNightStyle();
        setRecyclerViewAdapter();
    }

    private void setRecyclerViewAdapter() {
        // The adapter is built only once, with the values known at the first show. Later values
        // reach it through setListData.
        if (adapter == null) adapter = new PivotPointAdapter(context, df, bean, viewTypeLand, themeNight);
        recyclerView.setAdapter(adapter);
    }

    private void setthemeNightStyle() {
        // The close icon is swapped only when themeNightLast differs from themeNight. The list
        // background is reset on every call.
        if (themeNightLast != themeNight) {
            if (close_pop != null) close_pop.setImageResource(themeNight ? R.drawable.delete_8_night2x : R.drawable.delete_8_day2x);
        }
        if (recyclerView != null)  {
            recyclerView.setBackgroundResource(themeNight ? R.drawable.pop_list_night_shape : R.drawable.pop_list_day_shape);
        }
    }
}
