/*
 * Runs the economic-calendar filter popup with a sort order, a country selection and an importance
 * selection. The constructor reads all three from SharedPreferTools, but the popup views are only
 * built on the first showPopupWindow call. Two grids are filled from fixed constant arrays, and
 * each entry is checked when its value appears in the saved comma-joined string. Every dismissal,
 * whether from the close button, the complete button or the back key, runs setFilterComplete. That
 * method reads both adapters back, fills ',全部' into empty values, saves everything in one write
 * and then notifies the FilterListener.
 */
package net.bralaro.goldprice.m141.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m141.adapter.CalFilterAdapter;
import net.bralaro.goldprice.m141.adapter.CalImportFilterAdapter;
import net.bralaro.goldprice.m141.data.CalFilterData;
import net.bralaro.goldprice.m141.data.Const141;

public class CalFilterPopWin
{
	/**
	 * Null until the first showPopupWindow call; initPopupWindow uses null as its "not built yet"
	 * test.
	 */
	private PopupWindow popupWindow;
	private Context context;

	private RadioGroup rg_filter;
	private RadioButton rb_ascending;
	private RadioButton rb_descending;
	private RecyclerView recyclerView;
	private RecyclerView importrecyclerView;
	/**
	 * Built in initViewSet; setFilterComplete reads from it, so the popup must have been built
	 * before that method runs.
	 */
	private CalFilterAdapter adapter;
	private CalImportFilterAdapter importFilterAdapter;

	private TextView btn_filter_complete;
	private FilterListener listener;

	private List<CalFilterData> listData;

	//如果是英文，一行显示2个，否则显示3个
	private int spanCount = 3;

	public interface FilterListener
	{
		void clickComplete();
	}

	/**
	 * Replaced in initViewSet by the cal_filter_keys string array; entries 0 to 9 become the grid
	 * labels, paired by index with Const141.CAL_FILTER_COUNTRIES.
	 */
	private String[] filter_countrys = Const141.CAL_FILTER_KEY_COUNTRIES;
	/**
	 * Kept in step with the radio group while the popup is open, but only saved when the popup
	 * closes.
	 */
	public boolean isDescending;
	/**
	 * Comma-joined country selection as saved, defaulting to ',全部'.
	 */
	public String filterCountry;

	//实际赋值是要加上欧元区成员去的
	public String filterCountryReal;

	/**
	 * Comma-joined importance selection, in the same format as filterCountry, matched against
	 * Const141.CAL_FILTER_IMPORT.
	 */
	public String SeekImportStr; //重要性

	/**
	 * Only loads the saved settings; no views exist until showPopupWindow runs.
	 */
	public CalFilterPopWin(Context context, FilterListener listener)
	{
		this.context = context;
		this.listener = listener;
		init4SP();
	}

	private void init4SP()
	{
		// The preference getters return ',全部' only when a key is missing, so checkFilterCountry
		// below still has to catch a stored empty string.
		isDescending = SharedPreferTools.isCalTimDown(context);

		SeekImportStr = SharedPreferTools.getCalImportant(context);

		filterCountry = SharedPreferTools.getCalFilterCountry(context);

		// Expands the euro-area entry into seven countries, e.g. ',X,欧元区成员国' becomes
		// ',X,德国,法国,意大利,荷兰,西班牙,葡萄牙,希腊'.
		filterCountryReal = filterCountry.replace(",欧元区成员国",
				",德国,法国,意大利,荷兰,西班牙,葡萄牙,希腊");

		checkFilterCountry();
	}

	/**
	 * Recorded on every show; the country adapter is built with this value on the first show and
	 * given it again on later shows.
	 */
	public int themeMode = 0;

	/**
	 * Builds the popup on first use or refreshes its theme, sizes it to the full screen height in
	 * pixels and drops it down from the given view with no offset.
	 */
	public void showPopupWindow(View view, int themeMode)
	{
		initPopupWindow(themeMode);//准备数据
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		int h = view.getResources().getDisplayMetrics().heightPixels;
		popupWindow.setHeight(h);

		popupWindow.showAsDropDown(view, 0, 0);
	}

	private void showPopupWindow()
	{
		if (popupWindow != null)
			popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The checked flag matches whole entries only, because letter is wrapped in commas. With
	 * letter ',,A,B,' the value 'B' matches ',B,', but 'A' would not match inside ',AB,'.
	 */
	private CalFilterData getCalFilterData(int index, String key, String value, String letter)
	{
		return new CalFilterData(index, key, value, "," + value, letter.contains("," + value + ","));
	}

	private void initPopupWindow(int themeMode)
	{
		if (popupWindow == null)
		{
			// Must be set before initViewSet, because the country adapter is built there from this
			// field.
			this.themeMode = themeMode;
			View contentView = LayoutInflater.from(context)
					.inflate(R.layout.pop_cal_filter, null);
			initViewSet(contentView);
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.AnimationMyPopupWindow);
			// A focusable popup takes the back key, so pressing back dismisses it and, through the
			// dismiss listener, saves the filter.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			// Saving is tied to dismissal rather than to a button, so every way of closing the
			// popup commits the current selections.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					//关闭 PopupWindow 事件
					setFilterComplete();
				}
			});
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0x6c808080);
			popupWindow.setBackgroundDrawable(dw);
		} else
		{
			// On later shows only the country adapter gets the new theme; the importance adapter
			// is not given one.
			if (adapter != null)
			{
				//让弹窗刷新背景色
				adapter.setThemeMode(themeMode);
			}
			this.themeMode = themeMode;
		}
	}

	private void initView(View view)
	{
		rg_filter = view.findViewById(R.id.rg_filter);
		rb_ascending = view.findViewById(R.id.rb_ascending);
		rb_descending = view.findViewById(R.id.rb_descending);
		recyclerView = view.findViewById(R.id.recycler_view);
		importrecyclerView = view.findViewById(R.id.recycler_view_import);
		btn_filter_complete = view.findViewById(R.id.btn_filter_complete);
		View bt_close = view.findViewById(R.id.bt_close);
		// Only dismisses; the selections are still saved by the dismiss listener.
		bt_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popupWindow.dismiss();      //关闭弹窗
			}
		});
	}

	private void initViewSet(View view)
	{
		// The views must be looked up first, because the code below sets adapters and listeners on
		// them.
		initView(view);
		listData = new ArrayList<>();
		// Wraps the saved string in commas so that the first and last entries can also be matched
		// as ',value,'.
		String letter = "," + filterCountry + ",";

		filter_countrys = context.getResources().getStringArray(R.array.cal_filter_keys);

		// Fixed at ten entries, so both cal_filter_keys and Const141.CAL_FILTER_COUNTRIES must
		// hold at least ten items.
		for (int i = 0; i < 10; i++)
		{
			CalFilterData calFilterData = getCalFilterData(i,
					filter_countrys[i], Const141.CAL_FILTER_COUNTRIES[i], letter);
			listData.add(calFilterData);
		}

		//如果是英文一行显示2个  否则就显示3个
		if (MyApplication.locale == Locale.ENGLISH)
		{
			spanCount = 2;
		}

		// spanCount is read only here, once, when the layout manager is created.
		recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
		adapter = new CalFilterAdapter(context, listData, themeMode);
		recyclerView.setAdapter(adapter);

		importList = new ArrayList<>();
		String letterImport = "," + SeekImportStr + ",";


		for (int i = 0; i < Const141.CAL_FILTER_IMPORT.length; i++)
		{
			// Uses the same constant as both label and value, so the saved importance string holds
			// those constants.
			CalFilterData calFilterData = getCalFilterData(i,
					Const141.CAL_FILTER_IMPORT[i], Const141.CAL_FILTER_IMPORT[i], letterImport);
			importList.add(calFilterData);
		}


		importrecyclerView.setLayoutManager(new GridLayoutManager(context, 2));


		importFilterAdapter = new CalImportFilterAdapter(context, importList);

		importrecyclerView.setAdapter(importFilterAdapter);


		// Sets the initial radio state before the listener is attached, so this call does not fire
		// it.
		rg_filter.check(isDescending ? R.id.rb_descending : R.id.rb_ascending);
		rg_filter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i)
			{
				isDescending = i == R.id.rb_descending;
			}
		});
		btn_filter_complete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popupWindow.dismiss();      //关闭弹窗
			}
		});
	}

	private List<CalFilterData> importList;

	/**
	 * Writes importance, order and countries together; filterCountryReal is never saved and is
	 * rebuilt from filterCountry instead.
	 */
	private void save2SP()
	{
		SharedPreferTools.setCalOrder(context, SeekImportStr, isDescending, filterCountry);
	}

	/**
	 * Replaces a null or empty selection with ',全部'. It does not touch filterCountryReal, so an
	 * empty selection leaves filterCountryReal empty.
	 */
	public void checkFilterCountry()
	{
		if (TextUtils.isEmpty(filterCountry))
		{
			filterCountry = ",全部";
		}
		if (TextUtils.isEmpty(SeekImportStr))
		{
			SeekImportStr = ",全部";
		}
	}

	public void isShowPopupWindow()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
		}
	}

	public void setFilterComplete()
	{
		// Reads from both adapters, so this must only run after initViewSet has built them.
		filterCountry = adapter.getFilterCountry();

		filterCountryReal = filterCountry.replace(",欧元区成员国",
				",德国,法国,意大利,荷兰,西班牙,葡萄牙,希腊");

		// The importance adapter is read through a method named getFilterCountry, which here
		// supplies the importance string.
		SeekImportStr = importFilterAdapter.getFilterCountry();
		checkFilterCountry();
		// Saved before the listener runs, so a listener that reads the preferences sees the new
		// values.
		save2SP();
		if (listener != null)
		{
			listener.clickComplete();
		}
	}
}
