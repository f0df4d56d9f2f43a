package net.bralaro.goldprice.m000.widget.refreshview;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.bralaro.goldprice.R;

/**
 * Sets up the screens' pull-to-refresh layouts: pull down calls the screen's onRefresh, there is
 * no load-more.
 */
public class RefreshUtils {

    public static void initLayout(Context context, SmartRefreshLayout refreshLayout,
                                  SwipeRefreshLayout.OnRefreshListener listener) {
        // Without the night flag, the header keeps the library's default colours.
        initLayout(context, refreshLayout, false, listener);
    }

    /**
     * With night set, the header takes the night background of the price lists.
     */
    public static void initLayout(Context context, SmartRefreshLayout refreshLayout, boolean night,
                                  final SwipeRefreshLayout.OnRefreshListener listener) {
        // Load-more is off, so pulling up never starts loading.
        refreshLayout.setEnableLoadMore(false);
        if (night) {
            // setPrimaryColors takes the colour value, not the resource id, so it is resolved
            // first.
            refreshLayout.setPrimaryColors(ContextCompat.getColor(context, R.color.B0));
        }
        // The library's listener is wrapped, so screens keep using the SwipeRefreshLayout
        // callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The RefreshLayout argument is dropped. Screens call setRefreshing to end the
                // refresh.
                listener.onRefresh();
            }
        });
    }

    /**
     * Shows or ends the refresh header; showing it does not call onRefresh again.
     */
    public static void setRefreshing(SmartRefreshLayout refreshLayout, boolean refreshing) {
        if (refreshing) {
            refreshLayout.autoRefreshAnimationOnly();
        } else {
            // Ending a refresh uses the library's default finish animation.
            refreshLayout.finishRefresh();
        }
    }
}
