/*
 * Runs the floating bottom price window inside a started Android service and keeps that service in
 * the foreground. Callers use the static startBottom and stopService helpers, which also set the
 * shared run flag in WindowHelper. On creation the service binds to the nested AssistService; when
 * the bind completes, both services call startForeground with the same id and the bind is
 * released. Each start carrying the "bottom" extra fetches or creates the BottomController
 * singleton and initialises its window. Configuration-change broadcasts become portrait or
 * landscape layout calls through WindowOperate.
 */
package net.bralaro.goldprice.floatwindow.services;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.view.Surface;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.umeng.NotificationChannelHelper;
import net.bralaro.goldprice.m110.tools.WindowHelper;
import net.bralaro.goldprice.m110.tools.WindowOperate;
import net.bralaro.goldprice.m110.views.BottomController;

public class WindowService extends Service {
    /**
     * Used as the notification id for both startForeground calls; a process id is positive, which
     * satisfies startForeground's need for a non-zero id.
     */
    private final int PID = Process.myPid();
    private static final String TAG = "HT";
    private MyBroadcastReceive broadcastReceive;
    private BottomController bottomController;
    private Context context;
    private AssistServiceConnection mConnection;

    // 停止服务
    public static void stopService(Context c) {
        // The run flag is cleared before the stop request, so WindowHelper.startWindowService may
        // issue a new start right away.
        WindowHelper.instance.setServiceRun(false);
        Intent it = new Intent(c, WindowService.class);
        c.stopService(it);
    }

    public static void startBottom(Context c) {
        Intent it = new Intent();
        it.setClass(c, WindowService.class);
        // onStartCommand builds the window only when this extra equals "bottom"; an intent without
        // it starts the service but shows nothing.
        it.putExtra("flag", "bottom");
        c.startService(it);
        // The flag records that a start was requested; WindowHelper reads it to avoid issuing a
        // second start while one is running.
        WindowHelper.instance.setServiceRun(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // 注册接收器
        setForeground();
        // Configuration changes include rotation; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out while system broadcasts still arrive.
        broadcastReceive = new MyBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(broadcastReceive, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 服务销毁时，关闭所有窗口并回收资源,包括监听器等
     */
    @Override
    public void onDestroy() {
        // The controller is a shared singleton that outlives the service, so only its window is
        // hidden and a later start can reuse it.
        if (bottomController != null)
            bottomController.hideWindow();
        unregisterReceiver(broadcastReceive);
        stopForeground(true);
        // mConnection is set back to null once the assist bind has completed, so this unbind runs
        // only when the bind was still pending; any exception from it is ignored.
        if (mConnection != null) {
            try {
                getApplication().unbindService(mConnection);
            } catch (Exception e) {

            }
        }
        super.onDestroy();

    }

    /**
     * 开启服务时执行的方法，启动底部窗口
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart delivers a null intent, which this check skips, so no window
        // appears until the next start with the extra.
        if (intent != null && "bottom".equals(intent.getStringExtra("flag"))) {
            // Reuses an existing controller so repeated starts do not build a second one; a new
            // one gets this service as its Context.
            if (BottomController.isInstance()) {
                bottomController = BottomController.getInstance();
            } else {
                bottomController = BottomController.initInstance(context);
            }
            // Runs on every start with the extra, including when the controller already existed.
            bottomController.initWindow();
        }
        return START_STICKY;
    }

    /**
     * 旋转屏幕，监听
     */
    public class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before the first start with the extra no controller exists, so the broadcast is
            // ignored.
            if (bottomController == null) {
                return;
            }
            // Rotation 0 or 180 counts as portrait and passes true; 90 or 270 passes false, so
            // turning the device to ROTATION_90 calls onLayoutChange(false).
            if (Surface.ROTATION_90 != bottomController.getmWindowManager().getDefaultDisplay().getRotation()
                    && Surface.ROTATION_270 != bottomController.getmWindowManager().getDefaultDisplay().getRotation()) {
                WindowOperate.onLayoutChange(true);
            } else {
                WindowOperate.onLayoutChange(false);
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates AssistService if needed; the foreground step happens later in
     * AssistServiceConnection.onServiceConnected. Exceptions from bindService are swallowed, and
     * the service then never reaches the foreground.
     */
    public void setForeground() {
        if (mConnection == null)
            mConnection = new AssistServiceConnection();
        try {
            getApplication().bindService(new Intent(getApplication(), AssistService.class), mConnection, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    /**
     * 使自己置于前台运行
     * 供 WindowService 绑定
     */
    public static class AssistService extends Service {

        @Override
        public IBinder onBind(Intent arg0) {
            // A new LocalBinder per bind; the connection casts the IBinder straight back to this
            // type, which holds only when it receives this object directly, as in a bind within
            // one process.
            return new LocalBinder();
        }

        /**
         * 连接成功后获得的 Binder，以获得其 Service 对象
         */
        public class LocalBinder extends Binder {
            public AssistService getService() {
                return AssistService.this;
            }
        }
    }

    /**
     * 通过绑定断开服务完成操作
     */
    private class AssistServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            AssistService s = ((AssistService.LocalBinder) binder).getService();
            // From API 26 a foreground notification needs a channel and an icon.
            Notification notification = new NotificationChannelHelper(context).getNotification(context)
                    .setSmallIcon(R.mipmap.goldprice_defaultimg).build();
            startForeground(PID, notification);// 绑定成功后本 Service 使用同样的ID显示通知
            s.startForeground(PID, notification);// 同一 ID，两 Service 只会显示一条
            s.stopForeground(true);// 取消通知显示，实际不会取消显示
            // Releases the bind once the notification is posted; clearing mConnection afterwards
            // keeps onDestroy from unbinding a second time.
            getApplication().unbindService(mConnection);// 取消绑定
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    }

}
