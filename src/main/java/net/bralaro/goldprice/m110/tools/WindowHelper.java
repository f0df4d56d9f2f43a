/*
 * Holds the app-wide state that decides when the floating price window service may run, as a
 * single enum constant, and fetches the market list that window shows. WindowOperate and
 * WindowService set the flags for permission, foreground, market page, running service, user
 * setting and readiness; startWindowService starts the service only when all of them allow it.
 * getSelected reads the custom selection from ManagerCustomDB, falling back to SELECTED_D, and
 * records which source was used. getListData sends that selection through WindowAPI, and
 * checkSelected later tells whether the stored selection still matches.
 */
package net.bralaro.goldprice.m110.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m110.data.HQResponse;
import net.bralaro.goldprice.m110.interfaces.OnHQListResponseListener;
import net.bralaro.goldprice.floatwindow.services.WindowService;
import net.bralaro.goldprice.m110.views.BottomController;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum  WindowHelper {
    /**
     * An enum with one constant gives one shared instance that every caller reaches through
     * WindowHelper.instance.
     */
    instance;
    /*
     *
     * S E T T I N G
     *
     */
    public final String SELECTED_D = "WH|USD,WGJS|XAU";
    public final String REMIND_D = "来源：默认";
    public final String REMIND_C = "来源：自选";
    /**
     * Last selection produced by getSelected; empty until the first call.
     */
    private String selected = "";
    /**
     * Records whether selected came from the default (REMIND_D) or from the stored custom list
     * (REMIND_C).
     */
    private String come4remind = REMIND_D;

    /*
     *
     * B e a n
     *
     */
    // 是否有权限
    private boolean hasPermission;
    // 是否在前台
    private boolean isForeGround;
    // 是否进入行情
    private boolean isHQ;
    // 是否有服务在运行
    private boolean isServiceRun;
    // 设置
    private boolean isShowFloatingWindow = true;
    // 是否加载完毕
    private boolean isPrepared = true;

    /**
     * Falls back to x 400 and y 500 when no position has been saved in goldprice_tlogin_config.
     */
    public static int getCoordinateX(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE)
                .getInt("Window_Coordinate_x", 400);
    }

    public static int getCoordinateY(Context context) {
        return context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE)
                .getInt("Window_Coordinate_y", 500);
    }

    /**
     * Saved with apply, so reads in this process see the value at once while the disk write
     * happens later.
     */
    public static void setCoordinateX(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Window_Coordinate_x", value);
        editor.apply();
    }

    public static void setCoordinateY(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("goldprice_tlogin_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Window_Coordinate_y", value);
        editor.apply();
    }

    /**
     * Tells whether the selection from the last getSelected call still matches the database. With
     * an empty database it is true only if that call used the default; with a stored selection it
     * is false after a default call and otherwise compares strings, so a stored "A,B" against a
     * cached "A,B" gives true.
     */
    public boolean checkSelected(Context context) {
        ManagerCustomDB customDB = new ManagerCustomDB(context, "hq");
        String seleted = customDB.query4All2StrDesc(true);
        customDB.closeDB();
        if (TextUtils.isEmpty(seleted)) {
            return REMIND_D.equals(come4remind);
        } else {
            if (REMIND_D.equals(come4remind)) {
                return false;
            } else {
                return seleted.equals(selected);
            }
        }
    }

    /**
     * After this, startWindowService will not start anything until both setPrepared(true) and
     * setForeGround(true) are called again.
     */
    public void clear() {
        isPrepared = false;
        isForeGround = false;
    }

    public void getListData(final Context context, final OnHQListResponseListener listener) {
        // getSelected also updates the selected and come4remind fields before the request is
        // built.
        String selected = this.getSelected(context);
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key is TimeUtils.getMd5Key of uid, selection and time joined in that order, the same
        // three values sent as separate parameters.
        String key = TimeUtils.getMd5Key(uid + selected + time);
        // The request runs on the io scheduler and results arrive on the main thread, so listener
        // callbacks may touch views.
        RetrofitAppManager.getInstance().init(context, ConstURL.getMarketDomain(context), WindowAPI.class)
                .getHQResponse("831", "632", uid, selected, time, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HQResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null)
                            listener.onError(e);
                    }

                    @Override
                    public void onNext(HQResponse response) {
                        // A null body or a nonzero code goes to onError instead of onSucceed, so
                        // each response reaches exactly one of the two.
                        if (response == null || response.getCode() != 0) {
                            if (listener != null)
                                listener.onError(new Throwable("response == null OR response.getCode != 0"));
                            return;
                        }
                        if (listener != null) {
                            // selected here is the local value captured at request time, while
                            // come4remind is read from the field when the response arrives.
                            response.setSelected(selected);
                            response.setCome4remind(come4remind);
                            listener.onSucceed(response);
                        }
                    }
                });
    }

    public String getSelected(Context context) {
        ManagerCustomDB customDB = new ManagerCustomDB(context, "hq");
        // An empty result means no custom selection, so SELECTED_D is used with the REMIND_D
        // marker.
        selected = customDB.query4All2StrDesc(true);
        customDB.closeDB();
        if (TextUtils.isEmpty(selected)) {
            this.come4remind = REMIND_D;
            selected = this.SELECTED_D;
        } else {
            this.come4remind = REMIND_C;
        }
        return selected;
    }

    public boolean isForeGround() {
        return isForeGround;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isServiceRun() {
        return isServiceRun;
    }

    public boolean isShowFloatingWindow() {
        return isShowFloatingWindow;
    }

    public void setForeGround(boolean foreGround) {
        isForeGround = foreGround;
    }

    public void setHQ(boolean HQ) {
        isHQ = HQ;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    public void setServiceRun(boolean serviceRun) {
        isServiceRun = serviceRun;
    }

    public void setShowFloatingWindow(boolean showFloatingWindow) {
        isShowFloatingWindow = showFloatingWindow;
    }

    /*
     *
     * C o n t r o l
     *
     */
    /**
     * 初始化后的启动
     */
    public void startWindowService(Context context) {
        // This check can only clear hasPermission; it is set to true in
        // WindowOperate.canDrawOverlays.
        if (!FloatWindowPermissionChecker.checkFloatWindowPermission(context))
            WindowHelper.instance.setHasPermission(false);
        // All six conditions must hold; for instance, while the market page is open (isHQ true)
        // nothing starts even with permission and foreground.
        if (isShowFloatingWindow && isPrepared && isForeGround &&
                hasPermission &&
                !isHQ && !isServiceRun) {
            WindowService.startBottom(context);
        }
    }

    /**
     * 初始化后的停止
     */
    public void stopWindowService(Context context) {
        // stopService also clears the run flag; the controller window is hidden here too, so it
        // goes away without waiting for WindowService.onDestroy.
        WindowService.stopService(context);
        if (BottomController.isInstance()) {
            BottomController.getInstance().hideWindow();
        }
    }
}
