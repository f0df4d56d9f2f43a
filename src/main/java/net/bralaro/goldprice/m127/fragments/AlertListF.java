package net.bralaro.goldprice.m127.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.umeng.ConfigUmengSP;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

/**
 * What the two alert lists (AlertBoxF, MsgBoxF) share: the hosting context, the pull-to-refresh
 * layout and its empty text, the signing of their warn requests and the answer to a delete.
 */
abstract class AlertListF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SmartRefreshLayout smartRefreshLayout;
    TextView tv_nodata;
    Context context;
    /**
     * Filled by sign() and read by the subclasses' warn requests. They are overwritten on every
     * call.
     */
    String uid, token, time, key;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // context is non-null only while attached. Network callbacks check it so that answers
        // arriving after detach change nothing.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    View initView(LayoutInflater inflater, ViewGroup container, int layout) {
        View view = inflater.inflate(layout, container, false);
        smartRefreshLayout = view.findViewById(R.id.swipe_container);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        // Pull-to-refresh calls this fragment's onRefresh, which each subclass implements.
        RefreshUtils.initLayout(context, smartRefreshLayout, this);
        return view;
    }

    /**
     * The request's user, device token and time, and its key: an MD5 over the three in that order
     * (as WarnDBConfig signs warnlist).
     */
    void sign() {
        // A new time on every call, so sign() runs before each request rather than once.
        time = TimeUtils.getUnixTime(context);
        uid = AccountTools.getUserUnionid(context);
        token = ConfigUmengSP.getDeviceToken(context);
        key = TimeUtils.getMd5Key(uid + token + time);
    }

    /**
     * Runs done once the server has deleted (code "0"); the server's message is shown either way.
     */
    Subscriber<RestModel.CommonResponse> onDeleted(final Runnable done) {
        return new Subscriber<RestModel.CommonResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getString needs the fragment to be attached, hence the context check.
                if (context != null) {
                    MyApplication.setToast(getString(R.string.retrofit_fail));
                }
            }

            @Override
            public void onNext(RestModel.CommonResponse response) {
                // done runs only on success while still attached. The server message below is
                // shown even after detach.
                if (context != null && response != null && "0".equals(response.getCode())) {
                    done.run();
                }
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    MyApplication.setToast(response.getMsg());
                }
            }
        };
    }
}
