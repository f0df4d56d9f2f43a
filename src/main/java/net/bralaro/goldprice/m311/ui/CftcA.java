/*
 * Hosts a CftcSlideF fragment with a progress bar, a radio group of display modes and a screenshot
 * button. onCreate finds the views, reads the come4 extra and places the fragment, then wires the
 * listeners. Mode changes reach the fragment as 0, 1 or 2, and comparType sets isHistory, which
 * decides whether table mode may show the screenshot button. A screenshot needs storage permission
 * under request code 13; takeViewsShot then passes the toolbar to the fragment, and shotStart,
 * shotEndView and shotEndBitmap hide and restore the controls and open sharing with the image
 * path.
 */
package net.bralaro.goldprice.m311.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.PermissionUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m311.fragment.CftcSlideF;
import net.bralaro.goldprice.m311.interfaces.CftcTypeListener;
import net.bralaro.goldprice.m312.interfaces.TakeViewsListener;

/**
 * 美国持仓变化报表
 */

public class CftcA extends BaseACA implements LoadStateListener ,
        CftcTypeListener ,TakeViewsListener{
    private TextView title;
    private ProgressBar progressBar;
    private RadioGroup show_type;

    /**
     * True after comparType(false); while it is set, switching back to table mode keeps the
     * screenshot button hidden.
     */
    private boolean isHistory=false;

    private CftcSlideF cftcSlideF;

    /**
     * 0 for table, 1 for chart, 2 for any other checked id; sent to the fragment on every change.
     */
    private int showType = 0;

    /**
     * Set in onDestroy so that a screenshot finishing late does not open the share screen.
     */
    private boolean isDestroy;

    private String come4;
    private String etfParamEn;
    private View take_screen_shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cftc_activity);
        initViews();
        // getExtras() is null when the launching intent has no extras, so callers must attach a
        // bundle to the intent.
        come4=getIntent().getExtras().getString("come4");
        addFragment();

        show_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(cftcSlideF !=null){
                    if (checkedId == R.id.showtype_table) {
                        showType = 0;
                        // Table mode shows the button only outside history mode; chart mode always
                        // hides it; the third mode leaves it as it was.
                        takeScreenShotVisible(!isHistory);
                    } else if (checkedId == R.id.showtype_chart) {
                        showType = 1;
                        takeScreenShotVisible(false);
                    } else {
                        showType = 2;
                    }
                    cftcSlideF.showType(showType);
                }
            }
        });

        //截屏
        take_screen_shot.setVisibility(View.VISIBLE);
        take_screen_shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 13 must match the code tested in onRequestPermissionsResult;
                // without permission no shot is taken here, and the shot waits for that callback.
                if(PermissionUtils.checkPermission(CftcA.this,new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 13)){
                    //权限已开启时直接截屏
                    takeViewsShot();
                }
            }
        });
    }

    private void addFragment() {
        if(cftcSlideF ==null){
            cftcSlideF =new CftcSlideF();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.dddd_content, cftcSlideF);
        ft.commit();
    }

    private void initViews () {
        progressBar= (ProgressBar) this.findViewById(R.id.dddd_pro);
        title= (TextView) this.findViewById(R.id.dddd_title);
        show_type= (RadioGroup) this.findViewById(R.id.show_type);
        take_screen_shot=this.findViewById(R.id.take_screen_shot);
    }

    public void takeViewsShot(){
        if(cftcSlideF!=null){
            // Does nothing until addFragment has created the fragment; the toolbar goes along with
            // the request.
            cftcSlideF.takeViewsShot(getToolBar());
        }
    }

    private void takeScreenShotVisible(boolean isVisible){
        if(isVisible){
            take_screen_shot.setVisibility(View.VISIBLE);
        }else {
            take_screen_shot.setVisibility(View.GONE);
        }

    }

    @Override
    public void progressVisible() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void progressGone() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void comparType(boolean booleanType) {
        // The two values are inverse: comparType(true) clears isHistory and shows the button, and
        // comparType(false) sets it and hides the button.
        isHistory=!booleanType;
        takeScreenShotVisible(booleanType);
    }

    @Override
    public void requestNotify() {
        if(cftcSlideF!=null)
            cftcSlideF.setComparDatas();
    }

    /**
     * Titles sent through the listener are ignored; the title view found in initViews is not
     * changed.
     */
    @Override
    public void setTitle(String titleStr) {
    }

    public void setDisplayHomeAsUpEnabled(boolean isOk){
        getSupportActionBar().setDisplayHomeAsUpEnabled(isOk);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(cftcSlideF !=null){
            cftcSlideF.onDestroyTakeViews();
        }
        isDestroy=true;
        super.onDestroy();
    }

    public Toolbar getToolBar() {
        return (Toolbar) this.findViewById(R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void shotEndBitmap(final String nativePath) {
        if(isDestroy){
            return;
        }
        if(getContext()!=null){
            // runOnUiThread runs the task at once on the UI thread and posts it otherwise; the
            // destroy flag is checked again because a posted task can run after onDestroy.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isDestroy){
                        return;
                    }
                    if(getContext()!=null){

                        // Opens sharing with request code 10001, the share URL constant and the
                        // saved image path.
                        IntentStartA.share(CftcA.this,false,10001,
                                "CFTC持仓", ConstURL.URL_HT_ANDROID_SHARE,
                                "0",nativePath,null );
                    }

                }
            });
        }
    }

    @Override
    public void shotEndView() {
        take_screen_shot.setVisibility(View.VISIBLE);
        //开启激活的ActionBar
        setDisplayHomeAsUpEnabled(true);
        // Blocks the calling thread for 50 ms after the button and Up arrow are shown again; an
        // interrupt is only printed.
        try {
            //使主线程休眠50毫秒
            Thread.currentThread().sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shotStart() {
        //关闭激活的ActionBar
        setDisplayHomeAsUpEnabled(false);
        // Hides the screenshot button after the Up arrow is turned off; shotEndView brings both
        // back.
        take_screen_shot.setVisibility(View.GONE);
    }

    //获得存储卡读写权限回调处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 13 with a non-empty result, and checks only the first result
        // although two permissions were requested.
        if (grantResults.length > 0  && requestCode == 13) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                takeViewsShot();

            } else {
                // On denial the user gets a toast and a dialog explaining the permission, and no
                // shot is taken.
                MyApplication.setToast(getString(R.string.permission_fail));
                PermissionUtils.applyPermissionDialog(
                        CftcA.this,getString(R.string.permission_explain));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
