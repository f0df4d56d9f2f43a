/*
 * Base activity that draws content edge to edge behind transparent system bars, using
 * WindowInsetsControllerCompat on API 34 and above and window flags with SystemBarTintManager
 * below. onCreate sets up the bars; setContentView then wires an optional toolbar and, unless the
 * static removeWindowColor is set, reapplies setNotifyWindowColor. It also provides a custom title
 * bar and bottom padding for the navigation bar. Before each state save it makes a reflective
 * noteStateNotSaved call on the fragment controller, with the lookup cached after the first
 * success.
 */
package net.bralaro.goldprice.m000.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.StatusBarUtil;
import net.bralaro.goldprice.m000.tools.SystemBarTintManager;

public class BaseACA extends AppCompatActivity {
    /**
     * Static, so setting it affects every instance and subclass in the process until it is reset;
     * setContentView checks it on every call.
     */
    public static  boolean removeWindowColor=false;
    private String[] activityClassName = {"Activity", "FragmentActivity"};
    /**
     * Together with noteStateNotSavedMethod, caches the reflective lookup; once both are set,
     * later saves invoke the method directly.
     */
    private Object fragmentMgr = null;
    private Method noteStateNotSavedMethod = null;

    public Context getContext() {
        return this;
    }

    @Override
    public Resources getResources() {
        return GlobalSetting.setResources(super.getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 34+ content draws behind both bars, so layouts must handle insets themselves, as
        // handleBottomNavigationPadding does. The navigation bar is transparent, with dark icons
        // and no contrast scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) // API 34+
        {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightNavigationBars(true);
            final Window mWindow = getWindow();
            mWindow.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            mWindow.setNavigationBarContrastEnforced(false);

        } else {
            // Older route: clearing the translucent flag and drawing bar backgrounds lets the
            // transparent status color take effect, and LAYOUT_STABLE with LAYOUT_FULLSCREEN
            // places content under the status bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setNotifyWindowColor(R.color.transparent);
        StatusBarUtil.setLightStatusBar(this,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The reflective call comes before super.onSaveInstanceState, so the fragment controller is
     * told state is not saved before the framework records it; failures are swallowed and saving
     * continues.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        invokeFragmentManagerNoteStateNotSaved();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setToolBar();
        if (!removeWindowColor){
            setNotifyWindowColor(R.color.transparent);
        }
    }

    /**
     * Acts only for R.color.color_black, passing false to StatusBarUtil.setLightStatusBar and so
     * reversing the true set in onCreate; any other id changes nothing.
     */
    public void setNotifyWindowColor(@NonNull  int colorRes) {
        if (colorRes== R.color.color_black){
            StatusBarUtil.setLightStatusBar(this,false);
        }
    }

    /**
     * On API 34+ this only sets the navigation bar appearance and ignores both arguments. Below
     * that, the status bar is made transparent and translucent, then tinted with colorRes, with
     * tinting enabled only when defaultTop is false.
     */
    public void setNotifyWindowColor(@NonNull  int colorRes,boolean  defaultTop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) // API 34+
        {
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
             windowInsetsController.setAppearanceLightNavigationBars(true);

        }else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(!defaultTop);
            tintManager.setStatusBarTintResource(colorRes);
        }

    }

    /**
     * Same split, but older versions enable both the status and navigation tints without giving a
     * color resource.
     */
    public void setNotifyWindowColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) // API 34+
        {
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightNavigationBars(true);

        }else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void setTitleBar(String titleName) {
        setTitleBar(true,titleName);
    }

    /**
     * Acts only when the layout has R.id.container_title_bar; the back icon and title inside it
     * are each optional, and a click on the back icon calls onBackPressed.
     */
    protected void setTitleBar(boolean showBack,String titleName) {
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.container_title_bar);
        if (toolbar != null) {
            ImageView ivBack = (ImageView)findViewById(R.id.iv_toolbar_back);
            if (ivBack!=null) {
                ivBack.setVisibility(showBack?View.VISIBLE:View.GONE);
                ivBack.setOnClickListener(listener);
            }
            TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
            if (tvTitle!=null) {
                tvTitle.setText(titleName);
            }
        }
    }

    /**
     * Acts only on API 34+, matching onCreate's edge-to-edge setup. On each inset pass with a
     * bottom navigation inset above 0, it paints the content view color_main_bg and sets its
     * bottom padding to that inset, keeping the other paddings. The insets are returned
     * unconsumed, so children still receive them.
     */
    public void handleBottomNavigationPadding() {
        // 判断 API 版本是否为 34 或更高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34 或更高版本的逻辑

            View rootView = findViewById(android.R.id.content);
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                    @Override
                    public  WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // 获取软件导航栏的高度
                        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;


                        // 如果有软件导航栏，则进行 padding 处理
                        if (bottomInset > 0) {
                            // 设置底部 padding 等同于导航栏高度
                            v.setBackgroundColor(getColor(R.color.color_main_bg));
                            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
                        }

                        return insets;
                    }
                });
            }
        }

    }

    public void switchTheme(){

    }

    /**
     * Checks only fields declared by c itself and makes the match accessible; a null c or a
     * missing field throws NoSuchFieldException.
     */
    private Field prepareField(Class<?> c, String fieldName)
            throws NoSuchFieldException {
        if (c == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field f = c.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } finally {
            c.getSuperclass();
        }
    }

    /**
     * Climbs from the runtime class up to, but not including, Object and returns the first
     * declared method matching the name and parameters, or null. Lookup errors at each level are
     * ignored.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
            }
        }
        return null;
    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        // 通过反射调用 mFragments 的 noteStateNotSaved 方法
            try {
                //如果已经通过反射获取到了，那就直接用，不用执行后面的操作了
                if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                    return;
                }
                Class cls = getClass();
                // Climbs from the direct superclass until the simple name is Activity or
                // FragmentActivity, so an AppCompatActivity subclass stops at FragmentActivity.
                // Any exception on this path is caught below.
                do {
                    cls = cls.getSuperclass();
                } while (!(activityClassName[0].equals(cls.getSimpleName()) || activityClassName[1].equals(cls.getSimpleName())));

                //通过反射获取到了mFragments的属性
                Field fragmentMgrField = prepareField(cls, "mFragments");
                if (fragmentMgrField != null) {
                    // The field value and its method are cached here; if the method is not found,
                    // the cache stays incomplete and the next save repeats the whole lookup.
                    fragmentMgr = fragmentMgrField.get(this);
                    noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                    if (noteStateNotSavedMethod != null) {
                        noteStateNotSavedMethod.invoke(fragmentMgr);
                    }
                }
            } catch (Exception ex) {
            }
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    protected void showToast(String msg) {
        MyApplication.setToast(msg);
    }
}
