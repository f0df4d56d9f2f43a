/*
 * Hosts a CompareListSlidingF for picking one instrument and returns the pick to the caller. The
 * theme comes from the "isThemeNightPrice" extra, defaulting to true, and is applied to
 * backgrounds, toolbar and back icon before the fragment is added. The fragment also receives the
 * toolbar and the "contrast_exCodeCdoe" extra. The fragment's drawer state shows or hides the
 * toolbar strip through setDrawOpen, and back or pause closes an open drawer. Title text arrives
 * through a handler message with what 936.
 */
package net.bralaro.goldprice.m129.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.tools.StatusBarUtil;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.fragment.CompareListSlidingF;
import net.bralaro.goldprice.m129.interfaces.PriceDataSelectListener;
import net.bralaro.goldprice.m131.interfaces.ConfigNewsListener;

/**
 * 选择品种Activity
 */
public class PriceDuibiSelectCodeA extends BaseACA implements ConfigNewsListener, LoadStateListener, PriceDataSelectListener {

	/**
	 * Set in initFragment and cleared in onDestroy; the drawer helpers check it for null.
	 */
	private CompareListSlidingF fragment;
	
	private ImageView backbtn;
	private RelativeLayout toolbarRL;
	private boolean isThemeNightPrice = true;
	
	private Toolbar toolbar;
	private TextView title;
	
	private ProgressBar pb;
	
	private AlphaAnimation alphaAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m129_price_duibi_select_code_a);
		// The launching intent must carry extras, since getExtras() is used here and in
		// initFragment.
		isThemeNightPrice = getIntent().getExtras().getBoolean("isThemeNightPrice", true);

		handler.sendEmptyMessage(947);

		toolbar = (Toolbar) findViewById(R.id.toolbar_select_code_right_child);
		toolbarRL = (RelativeLayout) findViewById(R.id.toolbar_SelectCode_RL);
		title = (TextView) findViewById(R.id.training_ground_toolbar_title);
		backbtn = (ImageView) findViewById(R.id.back);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);//隐藏标题

		// Any language other than "CN" and "ZH" gets "Metals"; setTopNewsTitle can overwrite it
		// later.
		if (!TextUtils.equals(MyApplication.lang, "CN") && !TextUtils.equals(MyApplication.lang, "ZH")) {
			title.setText("Metals");
		}

		pb = (ProgressBar) findViewById(R.id.progressBar1);

		// Must follow the findViewById calls, because modeChange inside it uses toolbar,
		// toolbarRL, title and backbtn.
		initFragment();

		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionDrawerClose();
			}
		});

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.actionDrawerOpen();
			}
		});

		StatusBarUtil.setLightStatusBar(this,!isThemeNightPrice);

	}

	private void initFragment() {

		modeChange();

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		fragment = new CompareListSlidingF();
		fragment.toolbar=toolbar;

		fragment.isThemeNightPrice = isThemeNightPrice;

		fragment.flag="hq";//flag区分是已选列表还是 快捷行情

		// Passed through unchanged from the launching intent.
		fragment.contrast_exCodeCdoe = getIntent().getExtras().getString("contrast_exCodeCdoe");

		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		fragment = null;
		super.onDestroy();
	}

	/**
	 * Hides the toolbar strip at once, then asks the fragment to close its drawer.
	 */
	private void actionDrawerClose() {
		toolbarRL.setVisibility(View.GONE);
		if (fragment != null) {
			fragment.actionDrawerClose();
		}

	}

	/**
	 * True when the fragment reports a drawer to close; without a fragment it is false, so back
	 * falls through to the default handling.
	 */
	private boolean isCloseDrawer() {
		boolean flag = false;
		if (fragment != null) {
			flag = fragment.isCloseDrawer();
		}
		return flag;
	}

	/**
	 * The title color is set only in the day branch; the night branch keeps the layout's color.
	 */
	private void modeChange() {
		if (isThemeNightPrice) {
			findViewById(R.id.price_selectcode_roor).setBackgroundColor(getResources().getColor(R.color.B0));
			toolbarRL.setBackgroundColor(getColor(R.color.B8));//标题栏背景色
			toolbar.setBackgroundColor(getColor(R.color.B8));
			backbtn.setImageResource(R.drawable.selectcode_back_selector);
		} else {
			findViewById(R.id.price_selectcode_roor).setBackgroundColor(getResources().getColor(R.color.C0));
			toolbarRL.setBackgroundColor(getColor(R.color.C8));
			toolbar.setBackgroundColor(getColor(R.color.C8));
			backbtn.setImageResource(R.drawable.selectcode_back_selector2);
			title.setTextColor(getResources().getColor(R.color.C10));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		if (isCloseDrawer()) {
			actionDrawerClose();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Closes an open drawer so the screen comes back with it closed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isCloseDrawer()) {
			actionDrawerClose();
		}
	}

	@Override
	public void setDrawOpen(boolean open) {
		rlSetVisibility(open);
	}

	/**
	 * Acts only on what 936 and sets the title on the thread that created the activity, so
	 * setTopNewsTitle can be called from any thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 936) {// 新闻标题
				title.setText((String) msg.obj);
			}
		}
	};

	@Override
	public void setTopNewsTitle(String title) {
		Message m = new Message();
		m.obj = title;
		m.what = 936;
		handler.sendMessage(m);
	}

	@Override
	public void openReferenceAD(String imageURL) {

	}

	/**
	 * The fade from 0.3 to 1.0 over 400 ms is built once and reused. The strip is made visible
	 * both at once and again when the fade ends.
	 */
	private void rlSetVisibility(final boolean flag) {
		if (flag) {
			if (alphaAnimation == null) {
				alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
				alphaAnimation.setDuration(400);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarRL.setVisibility(View.VISIBLE);
					}
				});
			}
			toolbarRL.startAnimation(alphaAnimation);
			toolbarRL.setVisibility(View.VISIBLE);
		} else {
			toolbarRL.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void progressVisible() {
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	public void progressGone() {
		pb.setVisibility(View.GONE);
	}

	/**
	 * A "PREMTL" instrument is returned only when isVipGACIndexShow is true; otherwise the pick is
	 * ignored and the screen stays open. Result code 0 is the value of Activity.RESULT_CANCELED,
	 * so callers must read the "PriceData" extra without checking for RESULT_OK.
	 */
	@Override
	public void selectPriceData(PriceData data) {
		if(!TextUtils.equals(data.getPrice_excode(), "PREMTL") || PriceSettingSP.isVipGACIndexShow(getContext())) {
			Intent intent = new Intent();

			//通过intent对象返回结果，必须要调用一个setResult方法
			intent.putExtra("PriceData", data);
			setResult(0, intent);
			finish();
		}
	}
}
