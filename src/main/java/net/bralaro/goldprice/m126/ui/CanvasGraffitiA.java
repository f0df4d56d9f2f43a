/*
 * Hosts a drawing screen over a chart picture. It decodes the picture from the intent and hands it
 * to a GraffitiView, then lets the user pick a pen color and a shape from two popup radio groups,
 * type text into a floating EditText, undo, and save a screenshot of the canvas to the gallery.
 * GraffitiView calls back through GraffitiListener: setTextCoordinate places the EditText,
 * getTextStr collects its text, onTouchEvent2Change marks unsaved edits, and the save and restore
 * callbacks keep strokes in CanvasGraffitiData in landscape only. init must run its steps in the
 * shown order, because later steps read fields set by earlier ones.
 */
package net.bralaro.goldprice.m126.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.core.content.PermissionChecker;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.PermissionUtils;
import net.bralaro.goldprice.m000.tools.ScreenShot;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m126.data.CanvasGraffitiData;
import net.bralaro.goldprice.m126.data.GraffitiData;
import net.bralaro.goldprice.m126.data.GraffitiType;
import net.bralaro.goldprice.m126.interfaces.GraffitiListener;
import net.bralaro.goldprice.m126.view.GraffitiView;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;
import net.bralaro.goldprice.m152.tools.NotifyApnspushUtils;

/**
 * 走势窗口  涂鸦
 */
public class CanvasGraffitiA extends BaseACA implements GraffitiListener {
	/**
	 * Message codes for the handler, which shows or hides the soft keyboard after a delay instead
	 * of at once.
	 */
	private static final int H_hideSoftInput = 1100;
	private static final int H_showSoftInput = 1101;

	private PopupWindow popColor, popType;
	private boolean isOrientationLand = false;
	private Bitmap bitmap;
	private EditText edit_text;
	private FrameLayout canvasView;

	private GraffitiView graffitiView;
	private ImageView iv_color, iv_type_line, iv_type_text;
	private LinearLayout view_show_hide;
	private InputMethodManager imm;

	private int[] colors;
	private int[] colorDrawables;

	private GraffitiType[] typeGraffitis;
	private int[] typeDrawables;

	private RadioGroup popRgColor, popRgType;
	/**
	 * Index of the chosen color, shared by colors, colorDrawables and rgColorsIds; it starts at 0
	 * to match initGraffiti's default color.
	 */
	private int rgColorCheckedLast = 0;
	/**
	 * Index into typeGraffitis of the last shape picked in the type popup, reused when the line
	 * button is pressed again.
	 */
	private int rgTypeCheckedLast = 0;
	private int[] rgColorsIds;

	/**
	 * Number of shapes offered by the type popup; TEXT sits at index 3, beyond this count, and is
	 * reached only through the text button.
	 */
	private final int TYPE_COUNT = 3;

	private int[] screenWidthHeight;

	private int widthUnit;
	private int marginBottom;
	private int statusHeight = 44;
	private int px4Dip46 = 46 * 2;
	private View ll_root;
	/**
	 * True while there are unsaved edits. It starts true, so leaving asks for confirmation even
	 * before any stroke, and savePicture sets it false.
	 */
	private boolean onTouchEvent2Change = true;
	/**
	 * Set while a save or its permission request is pending, so repeated save taps are ignored
	 * until a result, a refusal or a new edit resets it.
	 */
	private boolean checkPermissionTime = false;
	private String ex_name;
	private String ex;
	private String name;
	private String code;
	private Context context;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case H_hideSoftInput:
					hideSoftInput();
					break;
				case H_showSoftInput:
					showSoftInput();
					break;
			}
		}
	};

	/**
	 * typeGraffitis[i] pairs with typeDrawables[i]. In rgColorsIds the first three ids choose a
	 * value, while the fourth and fifth only swap visibility with each other in both popups.
	 */
	public CanvasGraffitiA(){
		colors = new int[]{0xFFFCEC00, 0xFFE61E14, 0xFF00A000, 0xFF0000FF, 0xFF00FFFF, 0xFFFF00FF};
		colorDrawables = new int[]{R.drawable.bg_shape_select_yellow, R.drawable.bg_shape_select_blue, R.drawable.bg_shape_select_green};
		typeGraffitis = new GraffitiType[]{
				GraffitiType.LINE_ARROW, GraffitiType.ELLIPSE, GraffitiType.RECTANGLE, GraffitiType.TEXT
		};
		typeDrawables = new int[]{
				R.drawable.vi_expand_line_arrow, R.drawable.vi_expand_elliipse, R.drawable.vi_expand_rectangle, R.drawable.vi_expand_text
		};
		rgColorsIds = new int[]{
				R.id.rb_color_1, R.id.rb_color_2, R.id.rb_color_3, R.id.rb_color_4, R.id.rb_color_5
		};
	}

	/**
	 * Asks before discarding when onTouchEvent2Change is set; confirming goes through
	 * finishActivity, so the saved stroke data is cleared as well.
	 */
	private void backPressed(){
		if(onTouchEvent2Change){
			new AlertDialog.Builder(this).setTitle("编辑图片").setMessage("\t是否放弃编辑？").setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					finishActivity();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.cancel();
				}
			}).setCancelable(true).create().show();
		}else{
			finishActivity();
		}
	}

	/**
	 * setText("") fires the text watcher, so graffitiView also receives an empty string here.
	 */
	private void editTextGone() {
		edit_text.setText("");
		edit_text.clearFocus();
		edit_text.setVisibility(View.GONE);
	}

	private void editTextVisible() {
		edit_text.setVisibility(View.VISIBLE);
	}

	private void finishActivity(){
		saveDatasClear();
		finish();
	}

	@Override
	public boolean getOrientationState() {
		return isOrientationLand;
	}

	/**
	 * The text is read before editTextGone empties the field, then the keyboard is hidden after
	 * the handler delay.
	 */
	@Override
	public String getTextStr() {
		String string = edit_text.getText().toString();
		editTextGone();
		handlerHide();

		return string;
	}

	private void handlerHide() {
		handler.removeMessages(H_hideSoftInput);
		handler.sendEmptyMessageDelayed(H_hideSoftInput, 400);
	}

	private void handlerShow() {
		handler.removeMessages(H_showSoftInput);
		handler.sendEmptyMessageDelayed(H_showSoftInput, 400);
	}

	/**
	 * showSoftInput is called first because it lazily fetches imm; without it, imm would be null
	 * on the first call from initEditText.
	 */
	private void hideSoftInput() {
		showSoftInput();
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	private void init() {
		initData();
		initView();

		initEditText();
		initGraffiti();

		initPop();
	}

	private void initData() {
		// extras is used without a null check, so the caller must pass extras. The picture comes
		// as "bitmap" bytes or as a "bitmap_file" path; with neither, bitmap stays null.
		Bundle extras = getIntent().getExtras();
		// extras is used without a null check, so the caller must pass extras. The picture comes
		// as "bitmap" bytes or as a "bitmap_file" path; with neither, bitmap stays null.
		byte[] temp = extras.getByteArray("bitmap");
		ex_name = getIntent().getStringExtra("ex_name");
		ex = getIntent().getStringExtra("ex");
		name = getIntent().getStringExtra("name");
		code = getIntent().getStringExtra("code");

		if (null != temp) {
			bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
		} else if (null != getIntent().getStringExtra("bitmap_file")) {
			bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("bitmap_file"));
		}

		screenWidthHeight = ScreenUtils.getScreenWidthHeight(this);
		statusHeight = ScreenUtils.getStatusHeight(this);
		px4Dip46 = DensityUtil.dip2px(this, 46);
	}

	private void initEditText() {
		// The placeholder is set and cleared before the watcher is added, so it never reaches
		// graffitiView.
		edit_text.setText("请输入...");
		editTextGone();
		hideSoftInput();

		edit_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				setTextStr(editable.toString());
			}
		});
	}

	private void initGraffiti() {
		// Defaults are index 0 of colors and typeGraffitis, matching rgColorCheckedLast and
		// rgTypeCheckedLast; the text size of 14 is converted with dip2px.
		graffitiView.setBtimap(bitmap);
		graffitiView.setListener(this);
		setPaintColor(colors[0]);
		setGraffitiType(typeGraffitis[0]);
		setTextSize(14);
	}

	private void initPop() {
		// One sixth of the screen width, used as both popup width and x offset; for example, 1080
		// px gives 180, so the color popup opens at x 180 and the type popup at x 540.
		widthUnit = screenWidthHeight[0] / 6;

		marginBottom = DensityUtil.dip2px(this, 40);

		initPopColor();

		initPopType();
	}

	private void initPopColor() {
		// The popup is built once, but its style, focus and transparent background are applied
		// again on each call, and it ends dismissed.
		if (null == popColor) {
			LayoutInflater inflater = (LayoutInflater)getSystemService (Context.LAYOUT_INFLATER_SERVICE );
			View popView = inflater.inflate(R.layout.pw_graffiti_color, null);
			popRgColor = popView.findViewById(R.id.rg_all);
			popRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
					popColor.dismiss();
					// Choosing the fourth or fifth button only swaps which of the two is shown and
					// changes no color.
					if (i == rgColorsIds[3]) {
						popRgColor.findViewById(rgColorsIds[3]).setVisibility(View.GONE);
						popRgColor.findViewById(rgColorsIds[4]).setVisibility(View.VISIBLE);
					} else if (i == rgColorsIds[4]) {
						popRgColor.findViewById(rgColorsIds[3]).setVisibility(View.VISIBLE);
						popRgColor.findViewById(rgColorsIds[4]).setVisibility(View.GONE);
					} else {
						for (int j = 0; j < 3; j++) {
							if (i == rgColorsIds[j]) {
								// The previous choice is shown again before the new one is hidden,
								// and setColor records the new index afterwards; if setColor ran
								// first, the old index would be lost.
								popRgColor.findViewById(rgColorsIds[rgColorCheckedLast]).setVisibility(View.VISIBLE);
								popRgColor.findViewById(i).setVisibility(View.GONE);
								setColor(j);
								break;
							}
						}
					}
				}
			});
			popColor = new PopupWindow(popView, widthUnit, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popColor.setAnimationStyle(R.style.popwin_anim_style);
		popColor.setFocusable(true);
		popColor.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popColor.setBackgroundDrawable(dw);
		popColor.dismiss();
	}

	private void initPopType() {
		if (null == popType) {
			LayoutInflater inflater = (LayoutInflater)getSystemService (Context.LAYOUT_INFLATER_SERVICE );
			View popView = inflater.inflate(R.layout.pw_graffiti_type, null);
			popRgType = popView.findViewById(R.id.rg_all);
			// The type layout uses the same radio ids as the color layout, so rgColorsIds indexes
			// both.
			popRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
					popType.dismiss();
					if (i == rgColorsIds[3]) {
						popRgType.findViewById(rgColorsIds[3]).setVisibility(View.GONE);
						popRgType.findViewById(rgColorsIds[4]).setVisibility(View.VISIBLE);
					} else if (i == rgColorsIds[4]) {
						popRgType.findViewById(rgColorsIds[3]).setVisibility(View.VISIBLE);
						popRgType.findViewById(rgColorsIds[4]).setVisibility(View.GONE);
					} else {
						for (int j = 0; j < 3; j++) {
							if (i == rgColorsIds[j]) {
								// For the first three ids, j is the shape index, so the second
								// button selects ELLIPSE.
								setGraffitiType(j);
								break;
							}
						}
					}
				}
			});
			popType = new PopupWindow(popView, widthUnit, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popType.setAnimationStyle(R.style.popwin_anim_style);
		popType.setFocusable(true);
		popType.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popType.setBackgroundDrawable(dw);
		popType.dismiss();
	}

	private void initView() {
		ll_root = findViewById(R.id.ll_root);

		canvasView = findViewById(R.id.fl_canvas);

		graffitiView = findViewById(R.id.doodleView);
		graffitiView.initSaveDatas();

		view_show_hide = findViewById(R.id.view_show_hide);

		edit_text = findViewById(R.id.et_sth);
		iv_color = findViewById(R.id.iv_color);

		iv_type_line = findViewById(R.id.iv_type_line);
		iv_type_text = findViewById(R.id.iv_type_text);

		if(ColorThemeSP.isThemeNightPrice(this)) {
			canvasView.setBackgroundResource(R.color.bg_day);
		}else{
			canvasView.setBackgroundResource(R.color.bg_night);
		}
	}

	/**
	 * 是否处于输入状态
	 */
	public boolean isAcceptingText() {
		return imm != null && imm.isAcceptingText();
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}

	public void onClick(View v) {
		// Any pending text is committed to the drawing before a button acts.
		saveEditText();
		switch (v.getId()) {
			case R.id.iv_test:
				NotifyApnspushUtils.doTest(this,null);
				break;

			case R.id.iv_back:   //返回
				backPressed();
				break;
			case R.id.btn_undo://撤销
				undo();
				break;
			case R.id.btn_color:   //画笔颜色
				showColor();
				break;
			case R.id.btn_type_line:   //涂鸦:线,方框,圆形
				setGraffitiTypeIsText(false);
				setGraffitiType(typeGraffitis[rgTypeCheckedLast]);
				showType();
				break;
			case R.id.btn_type_text:   //文字
				setGraffitiTypeIsText(true);
				setGraffitiType(GraffitiType.TEXT);
				break;
			case R.id.btn_save:   //保存
				// With unsaved edits, the first tap sets checkPermissionTime and either saves at
				// once or waits for onRequestPermissionsResult. Without edits, only a toast is
				// shown.
				if(onTouchEvent2Change) {
					if(checkPermissionTime){
						return;
					}
					checkPermissionTime = true;
					// Request code 13 is the one onRequestPermissionsResult checks.
					if (PermissionUtils.checkPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS}, 13)) {
						savePicture();
					}
				}else{
					checkPermissionTime = false;
					MyApplication.setToast("图片已保存！");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_graffiti);
		context = this;
		if(ColorThemeSP.isThemeNightPrice(this)){
			setNotifyWindowColor(R.color.bg_day);
		}else{
			setNotifyWindowColor(R.color.bg_night);
		}

		// Landscape keeps strokes in CanvasGraffitiData across recreation; portrait clears them at
		// start and never restores them.
		isOrientationLand = (Configuration.ORIENTATION_LANDSCAPE == getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT));
		if (isOrientationLand) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			saveDatasClear();
		}
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults != null && grantResults.length > 0) {
			if (requestCode == 13) {
				// Only the first permission result decides. On refusal the guard is reset, so the
				// user can tap save again.
				if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
					savePicture();
				} else {
					MyApplication.setToast("图片保存，请授权！");
					PermissionUtils.applyPermissionDialog(getContext(), "存储空间权限。");
					checkPermissionTime = false;
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestoreInstanceAfter() {
		saveDatasClear();
	}

	@Override
	public List<GraffitiData> onRestoreInstanceDatas() {
		// Returns null in portrait, which matches onSvaeInstanceDatas clearing the stored data
		// there.
		if (isOrientationLand) {
			return CanvasGraffitiData.restoreInstanceDatas();
		}

		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		editTextGone();
		hideSoftInput();
	}

	@Override
	public void onSvaeInstanceDatas(List<GraffitiData> list) {
		if (isOrientationLand) {
			CanvasGraffitiData.svaeInstanceDatas(list);
		} else {
			saveDatasClear();
		}
	}

	@Override
	public void onTouchEvent2Change(int type, GraffitiType graffitiType) {
		// A new edit marks the picture unsaved and releases the save guard, so the next save tap
		// goes through.
		this.onTouchEvent2Change = true;
		checkPermissionTime = false;
	}

	protected void saveDatasClear() {
		CanvasGraffitiData.saveDatasClear();
	}

	public void saveEditText() {
		if (graffitiView != null) {
			graffitiView.saveEditText();
		}
	}

	public void savePicture(){
		onTouchEvent2Change = false;
		// The name is HT_ followed by ex, code and the current milliseconds, with a .png suffix;
		// the millisecond stamp keeps repeated saves from sharing one name.
		String filename = "HT_"+ex+"_"+code+"_"+System.currentTimeMillis()+".png";
		// The screenshot covers canvasView only, so the toolbar buttons stay out of the picture.
		ScreenShot.saveImgToGallery(this, ScreenShot.saveFile(context, ScreenShot.takeScreenShot(canvasView), "drawPrice", filename), filename,"黄金价格财经_"+ex_name+"("+ex+")_"+name+"("+code+")");

		MyApplication.setToast("图片保存成功！");
		checkPermissionTime = false;
	}

	/**
	 * Updates the remembered index, the toolbar swatch and the paint color together; the index
	 * must be below colorDrawables' length of three.
	 */
	private void setColor(int index) {
		rgColorCheckedLast = index;
		iv_color.setImageResource(colorDrawables[index]);
		setPaintColor(colors[index]);
	}

	private void setEditText(int x, int y) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)edit_text.getLayoutParams();
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		edit_text.setLayoutParams(layoutParams);

		editTextVisible();
		handlerShow();
	}


	private void setGraffitiTypeIsText(boolean isText) {
		if (isText) {
			iv_type_line.setBackgroundColor(Color.TRANSPARENT);
			iv_type_text.setBackgroundResource(R.drawable.bg_shape_select);
		} else {
			iv_type_line.setBackgroundResource(R.drawable.bg_shape_select);
			iv_type_text.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void setGraffitiType(GraffitiType type) {
		if (graffitiView != null) {
			graffitiView.setGraffitiType(type);
		}
	}

	public void setGraffitiType(int index) {
		// For an index below TYPE_COUNT, the old choice is shown again, the new one hidden, and
		// the toolbar icon updated. Index 3 skips this and still selects TEXT.
		if (index < TYPE_COUNT) {
			setTypeGone2Visible();
			popRgType.findViewById(rgColorsIds[index]).setVisibility(View.GONE);
			rgTypeCheckedLast = index;
			iv_type_line.setImageDrawable(getResources().getDrawable(typeDrawables[index]));
		}
		setGraffitiType(typeGraffitis[index]);
	}

	private void setPaintColor(int color) {
		if (graffitiView != null) {
			graffitiView.setPaintColor(color);
		}
	}

	private void setStrokeWidth(float width) {
		if (graffitiView != null) {
			graffitiView.setStrokeWidth(width);
		}
	}

	@Override
	public void setTextCoordinate(float x, float y) {
		// Casting truncates the coordinates. For example, x 100.7 and y 50.2 give margins of 96
		// and 46, placing the field 4 px up and to the left of the touch point.
		int y2 = (int)y;
		int x2 = (int)x;

		setEditText(x2 - 4, y2 - 4);
	}

	private void setTextSize(int sp) {
		if (graffitiView != null) {
			graffitiView.setPaintTextSize(DensityUtil.dip2px(this, sp));
		}
	}

	public void setTextStr(String str) {
		if (graffitiView != null) {
			graffitiView.setTextStr(str);
		}
	}

	private void setTypeGone2Visible() {
		popRgType.findViewById(rgColorsIds[rgTypeCheckedLast]).setVisibility(View.VISIBLE);
	}

	private void showColor() {
		if (popColor != null) {
			// Both popups are anchored to the bottom left of ll_root, with the x offset in
			// widthUnit steps so each opens above its button.
			popColor.showAtLocation(ll_root, Gravity.LEFT | Gravity.BOTTOM, widthUnit, 0);
		}
	}

	private void showSoftInput() {
		// imm is fetched on first use and kept; hideSoftInput depends on this method to set it.
		if (null == imm) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		imm.showSoftInput(edit_text,InputMethodManager.SHOW_FORCED);
	}

	private void showType() {
		if (popType != null) {
			popType.showAtLocation(ll_root, Gravity.LEFT | Gravity.BOTTOM, widthUnit * 3, 0);
		}
	}

	public void undo() {
		if (graffitiView != null) {
			graffitiView.undo();
		}
	}
}
