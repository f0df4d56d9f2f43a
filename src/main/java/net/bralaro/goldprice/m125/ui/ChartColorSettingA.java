/*
 * Lets the user pick the colours used to draw the price charts and saves each choice in
 * PriceSettingSP. initView loads the six stored colours into inTimeColorName, the working copy
 * shared by every handler, and builds one row per colour; index 4 is a combined up/down row. A row
 * click records changePosition and changeColorCircleView, then opens ColorPickerA.
 * onActivityResult writes the returned colour into that slot, saves it at once and repaints the
 * remembered circle. The up/down radio group picks one of two fixed pairs or a custom pair that is
 * edited through the same picker path.
 */
package net.bralaro.goldprice.m125.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.colors.ColorPickerA;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;

public class ChartColorSettingA extends BaseACA {

    /**
     * Request code sent to ColorPickerA; onActivityResult handles only results that carry this
     * code.
     */
    public static final int COLOR_PICKER_VALUE_RESULT = 1;
    /**
     * Working colour strings indexed like chartColorNames. Slots 0 to 3 are single colours, slot 4
     * is up and slot 5 is down. Each entry must be accepted by Color.parseColor, because rows and
     * circles parse it directly.
     */
    private String[] inTimeColorName;
    private Button btn_complete;
    /**
     * Radio button ids in the order of the stored up/down type, so index 0, 1 or 2 here is the
     * type value saved by the change listener.
     */
    private int[] rb_updown_colors = new int[]{R.id.rb_updown_0, R.id.rb_updown_1, R.id.rb_updown_2};
    /**
     * Slot of inTimeColorName that the next picker result goes into. It is set by whichever row
     * was clicked last.
     */
    private int changePosition = 0;
    private Context context;
    private String[] chartColorNames = {"\u5206\u65f6/\u4e94\u65e5", "\u5747\u4ef7\u7ebf", "\u67f1\u5f62\u56fe", "\u56fe\u8868\u7ebf", "\u9634\u9633\u70db\u4e0a\u6da8", "\u9634\u9633\u70db\u4e0b\u8dcc"};
    /**
     * Reset values, one per slot. Slots 4 and 5 also serve as the two colours swapped between
     * preset types 0 and 1.
     */
    private String[] chartColorDefault = new String[]{"#ff356ead", "#fff9c80a", "#ff93f773", "#ff93f773", "#e94f5c", "#49ab78"};
    private int layoutColor;
    private int upDownLayoutColor;
    private TextView btn_reset;
    private LinearLayout ll_param_color;
    /**
     * Circle to repaint when the picker returns; it is paired with changePosition.
     */
    private ColorCircleView changeColorCircleView;
    private RadioGroup rg_updown;
    private LinearLayout ll_up;
    private LinearLayout ll_down;
    private ColorCircleView index_param_color_value_up;
    private ColorCircleView index_param_color_value_down;
    private ImageView index_color_down;
    private ImageView index_color_up;

    /**
     * Builds the combined up/down row and wires the radio group to the stored up/down type.
     */
    private View addParamChangeView() {
        View layout = LayoutInflater.from(context).inflate(upDownLayoutColor, null);

        rg_updown = (RadioGroup) layout.findViewById(R.id.rg_updown);

        ll_up = (LinearLayout) layout.findViewById(R.id.ll_up);
        ll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePosition = 4;
                changeColorCircleView = index_param_color_value_up;
                Intent intent1 = new Intent(context, ColorPickerA.class);
                intent1.putExtra("title_string", chartColorNames[4]);
                // The picker is seeded from the stored up colour, not from inTimeColorName[4].
                intent1.putExtra("color_picker_value", PriceSettingSP.getColorUp(context));
                startActivityForResult(intent1, COLOR_PICKER_VALUE_RESULT);
            }
        });

        ll_down = (LinearLayout) layout.findViewById(R.id.ll_down);
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePosition = 5;
                changeColorCircleView = index_param_color_value_down;
                Intent intent1 = new Intent(context, ColorPickerA.class);
                intent1.putExtra("title_string", chartColorNames[5]);
                intent1.putExtra("color_picker_value", PriceSettingSP.getColorDown(context));
                startActivityForResult(intent1, COLOR_PICKER_VALUE_RESULT);
            }
        });

        // The circles are found only after the click listeners are set. The listeners read these
        // fields later, at click time, so they still see the current views.
        index_param_color_value_up = (ColorCircleView) layout.findViewById(R.id.index_param_color_value_up);
        index_param_color_value_up.setRadiusMultiple(2);
        index_param_color_value_up.setColorBackground(Color.parseColor(inTimeColorName[4]));
        index_param_color_value_down = (ColorCircleView) layout.findViewById(R.id.index_param_color_value_down);
        index_param_color_value_down.setRadiusMultiple(2);
        index_param_color_value_down.setColorBackground(Color.parseColor(inTimeColorName[5]));

        index_color_up = (ImageView) layout.findViewById(R.id.index_color_up);
        index_color_down = (ImageView) layout.findViewById(R.id.index_color_down);

        // A stored type outside the radio group's child range leaves nothing checked and skips
        // setUpDownColorView.
        int type = PriceSettingSP.getChartUpDownColorType(getContext());
        if (type >= 0 && type < rg_updown.getChildCount()) {
            ((RadioButton) rg_updown.getChildAt(type)).setChecked(true);
            // init is true only for the custom type 2, so the circles show the stored colours
            // rather than the defaults.
            setUpDownColorView(type, type == 2);

        }
        rg_updown.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Maps the checked id back to its index in rb_updown_colors; p stays -1 for an
                // unknown id, and setUpDownColorView then changes nothing.
                int p = -1;
                for (int c = 0; c < rb_updown_colors.length; c++) {
                    if (i == rb_updown_colors[c]) {
                        p = c;
                        break;
                    }
                }
                if (p >= 0) {
                    PriceSettingSP.setChartUpDownColorType(getContext(), p);
                }

                // init is false here, so switching to any type, including custom, resets slots 4
                // and 5 to that type's defaults.
                setUpDownColorView(p, false);
            }
        });


        return layout;
    }

    /**
     * Builds one single-colour row for slot postion. The click handler captures this row's own
     * circle, so the result repaints only that circle.
     */
    private View addParamColorView(final int postion) {
        View layout = LayoutInflater.from(context).inflate(layoutColor, null);
        TextView colortitle = (TextView) layout
                .findViewById(R.id.index_param_title);
        final ColorCircleView index_param_color_value = (ColorCircleView) layout
                .findViewById(R.id.index_param_color_value);
        colortitle.setText(chartColorNames[postion]);
        index_param_color_value.setRadiusMultiple(2);
        index_param_color_value.setColorBackground(Color.parseColor(inTimeColorName[postion]));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePosition = postion;
                changeColorCircleView = index_param_color_value;
                Intent intent1 = new Intent(context, ColorPickerA.class);
                intent1.putExtra("title_string", chartColorNames[postion]);
                intent1.putExtra("color_picker_value", inTimeColorName[postion]);
                startActivityForResult(intent1, COLOR_PICKER_VALUE_RESULT);
            }
        });
        return layout;

    }


    private void initView() {
        ll_param_color = (LinearLayout) findViewById(R.id.ll_param_color);
        btn_reset = (TextView) findViewById(R.id.btn_reset);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overwrites all six working slots with the defaults. This includes slots 0 and 1
                // as changed in onCreate.
                System.arraycopy(chartColorDefault, 0, inTimeColorName, 0, 6);
                saveAllColor();
                // Type 0 is saved before the rows are rebuilt, so addParamChangeView checks the
                // first radio button and applies the type 0 colours to slots 4 and 5.
                PriceSettingSP.setChartUpDownColorType(getContext(), 0);
                // Old rows are dropped so the rebuilt ones show the reset values instead of being
                // appended after them.
                ll_param_color.removeAllViews();
                for (int i = 0; i < chartColorNames.length - 1; i++) {
                    if (i == 4) {
                        ll_param_color.addView(addParamChangeView());
                    } else {
                        ll_param_color.addView(addParamColorView(i));
                    }
                }
            }
        });

        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker results are already saved one by one in onActivityResult; this writes all
                // six slots again before closing.
                saveAllColor();
                finish();
            }
        });

        // The slot order here must match saveAllColor, saveData and the indexes used by the rows.
        inTimeColorName = new String[]{PriceSettingSP.getColorTime(context),
                PriceSettingSP.getColorTimeAvg(context),
                PriceSettingSP.getColorBar(context),
                PriceSettingSP.getColorClose(context),
                PriceSettingSP.getColorUp(context),
                PriceSettingSP.getColorDown(context)};

        // Index 4 is the combined up/down row, which also covers index 5
        for (int i = 0; i < chartColorNames.length - 1; i++) {
            if (i == 4) {
                ll_param_color.addView(addParamChangeView());
            } else {
                ll_param_color.addView(addParamColorView(i));
            }
        }

    }

    /**
     * Persists every working slot to its PriceSettingSP setter, using the same index order as
     * initView.
     */
    private void saveAllColor() {
        PriceSettingSP.setColorTime(context, inTimeColorName[0]);
        PriceSettingSP.setColorTimeAvg(context, inTimeColorName[1]);
        PriceSettingSP.setColorBar(context, inTimeColorName[2]);
        PriceSettingSP.setColorClose(context, inTimeColorName[3]);
        PriceSettingSP.setColorUp(context, inTimeColorName[4]);
        PriceSettingSP.setColorDown(context, inTimeColorName[5]);
    }

    /**
     * Persists only the one slot just changed by the picker. Any position outside 0 to 5 is
     * ignored.
     */
    private void saveData(int position) {
        switch (position) {
            case 0:
                PriceSettingSP.setColorTime(context, inTimeColorName[position]);
                break;
            case 1:
                PriceSettingSP.setColorTimeAvg(context, inTimeColorName[position]);
                break;
            case 2:
                PriceSettingSP.setColorBar(context, inTimeColorName[position]);
                break;
            case 3:
                PriceSettingSP.setColorClose(context, inTimeColorName[position]);
                break;
            case 4:
                PriceSettingSP.setColorUp(context, inTimeColorName[position]);
                break;
            case 5:
                PriceSettingSP.setColorDown(context, inTimeColorName[position]);
                break;
        }
    }

    // Types 0 and 1 are fixed presets; type 2 lets the user pick custom up/down colors
    private void setUpDownColorView(int type, boolean init) {
        switch (type) {
            case 0:
            case 1:
                ll_up.setClickable(false);
                ll_down.setClickable(false);

                index_param_color_value_up.setVisibility(View.GONE);
                index_param_color_value_down.setVisibility(View.GONE);
                index_color_up.setImageResource(type == 0 ? R.drawable.index_hong_up : R.drawable.index_lv_up);
                index_color_down.setImageResource(type == 0 ? R.drawable.index_hong_down : R.drawable.index_lv_down);
                index_color_up.setVisibility(View.VISIBLE);
                index_color_down.setVisibility(View.VISIBLE);
                // Type 0 gives up = default[4] and down = default[5]; type 1 swaps them, so up =
                // default[5] and down = default[4]. The pair is saved immediately.
                inTimeColorName[4] = chartColorDefault[type == 0 ? 4 : 5];
                inTimeColorName[5] = chartColorDefault[type == 0 ? 5 : 4];
                PriceSettingSP.setColorUp(context, inTimeColorName[4]);
                PriceSettingSP.setColorDown(context, inTimeColorName[5]);
                break;
            case 2:
                ll_up.setClickable(true);
                ll_down.setClickable(true);

                // On init the circles show the stored custom colours; otherwise they show
                // default[4] and default[5], matching the reset just below.
                index_param_color_value_up.setColorBackground(Color.parseColor(init ? PriceSettingSP.getColorUp(context) : chartColorDefault[4]));
                index_param_color_value_down.setColorBackground(Color.parseColor(init ? PriceSettingSP.getColorDown(context) : chartColorDefault[5]));

                index_param_color_value_up.setVisibility(View.VISIBLE);
                index_param_color_value_down.setVisibility(View.VISIBLE);
                index_color_up.setVisibility(View.GONE);
                index_color_down.setVisibility(View.GONE);
                if(!init) {
                    inTimeColorName[4] = chartColorDefault[4];
                    inTimeColorName[5] = chartColorDefault[5];
                    PriceSettingSP.setColorUp(context, inTimeColorName[4]);
                    PriceSettingSP.setColorDown(context, inTimeColorName[5]);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COLOR_PICKER_VALUE_RESULT && data != null) {
            String colorname = data.getStringExtra("color_picker_value");
            if (!TextUtils.isEmpty(colorname) && changeColorCircleView != null) {
                inTimeColorName[changePosition] = colorname;
                saveData(changePosition);
                changeColorCircleView.setColorBackground(Color.parseColor(colorname));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_chart_color_setting);

        setNotifyWindowColor(R.color.bg_color_night);

        // Layouts and the first two defaults are set before initView, which inflates rows with
        // them and uses the defaults on reset.
        layoutColor = R.layout.price_chart_color_item_day;
        upDownLayoutColor = R.layout.price_index_updown_set_day;
        chartColorDefault[0] = "#3f87fd";
        chartColorDefault[1] = "#EA8836";

        // initView and the row builders inflate and build intents from this field, so it must be
        // set before initView.
        this.context = this;

        // Replaces the built-in names with the resource array. The row loops and picker titles use
        // this array's length and entries.
        chartColorNames = getResources().getStringArray(R.array.chart_color_names);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // 设置NavigationButton是否可点，并显示
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initView();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow enabled on the toolbar in onCreate closes the screen without calling
            // saveAllColor.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
