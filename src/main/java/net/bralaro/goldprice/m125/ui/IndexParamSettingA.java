/*
 * Lets the user edit the numeric parameters and line colors of one chart indicator, picked by the
 * "index2param_set" intent extra as an index into the Const125 tables. onCreate loads that
 * indicator's defaults, min/max limits and color labels (initData), then builds one value row
 * (EditText plus SeekBar) per parameter and one swatch row per color, seeded from PriceSettingSP.
 * Edits live only in the inTimeValueDefault and inTimeValueColor arrays until the complete button
 * posts a delayed COMPLETE_SAVE message; that message saves, broadcasts a chart refresh and closes
 * the screen, unless isEditError is set. For MA, the number of visible rows is also editable, and
 * that count is stored at once. Colors are chosen in ColorPickerA, and changePosition links each
 * result back to its row.
 */
package net.bralaro.goldprice.m125.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m125.colors.ColorCircleView;
import net.bralaro.goldprice.m125.colors.ColorPickerA;
import net.bralaro.goldprice.m125.data.Const125;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m151.tools.AccountTools;

public class IndexParamSettingA extends BaseACA {

    /**
     * Swatch views indexed like indexParamColorName; each slot is filled by addParamColorView as
     * its row is built.
     */
    private ColorCircleView[] indexParamColorValues;
    /**
     * Value inputs indexed like indexParamValueDefault; for CDP and AO no rows are built, so every
     * slot stays null.
     */
    private EditText[] indexParamValues;
    // 指标介绍文字
    private String indexIntroduce;

    private LinearLayout ll_param_value, ll_param_color;

    private TextView btn_ma_sub, btn_ma_add;

    /**
     * Row labels for the color swatches; their length sets how many color rows are built.
     */
    private String[] indexParamColorName;
    /**
     * Working colors, as strings passed to Color.parseColor, changed by the picker or reset and
     * written out only by saveData.
     */
    private String[] inTimeValueColor;
    /**
     * Default colors applied by the reset button, read by the same index as the color rows.
     */
    private String[] indexColorName;
    private int[] indexParamValueDefault;
    /**
     * Working parameter values in stored units, despite the name; saveData writes these, not
     * indexParamValueDefault.
     */
    private int[] inTimeValueDefault;
    private int[] indexParamValueMin;
    private int[] indexParamValueMax;
    /**
     * Index into every Const125 table used here; it defaults to 0 when the extra is absent.
     */
    private int indexTypeI = 0;
    private Context context;
    private Button btn_complete;
    private TextView btn_reset;
    /**
     * focused_state is a focus sink: moving focus to it makes the active parameter EditText lose
     * focus, which runs that field's validation.
     */
    private EditText et_ma_count, focused_state;
    /**
     * Seek bars run from 0 to max − min, so progress is always the value minus indexParamValueMin
     * at the same index.
     */
    private SeekBar[] indexParamSeekBars;
    private int layoutColor, layoutValue;
    private final int COMPLETE_SAVE = 0x122;
    private final int HIDE_SOFT_INPUT4WINDOW = 0x123;
    /**
     * Set when a typed value or MA count fails validation, and checked before saving; a valid edit
     * or the reset button clears it.
     */
    private boolean isEditError;

    /**
     * With an empty name, the overload below falls back to indexParamColorName for the label.
     */
    private View addParamColorView(int postion) {
        return addParamColorView(postion, "");
    }

    public static final int COLOR_PICKER_VALUE_RESULT = 1;

    /**
     * Inflates one color row, registers its swatch at postion, and makes the row open ColorPickerA
     * with the current color; the picked color comes back through onActivityResult.
     */
    private View addParamColorView(final int postion, String colorName) {
        View view = LayoutInflater.from(context).inflate(layoutColor, null);
        TextView index_param_name = view.findViewById(R.id.index_param_name);
        final ColorCircleView index_param_color = view.findViewById(R.id.index_param);
        indexParamColorValues[postion] = index_param_color;
        if (!TextUtils.isEmpty(colorName)) {
            index_param_name.setText(colorName);
        } else {
            index_param_name.setText(indexParamColorName[postion]);
        }
        index_param_color.setRadiusMultiple(2);
        // Color.parseColor throws on a string it cannot parse, so every stored color must be in a
        // format it accepts.
        index_param_color.setColorBackground(Color.parseColor(inTimeValueColor[postion]));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker result carries no row index, so the row is remembered here for
                // onActivityResult.
                changePosition = postion;
                Intent intent = new Intent(context, ColorPickerA.class);
                intent.putExtra("title_string", indexParamColorName[postion]);
                intent.putExtra("color_picker_value", inTimeValueColor[postion]);
                startActivityForResult(intent, COLOR_PICKER_VALUE_RESULT);
            }
        });
        return view;
    }

    /**
     * Handles the delayed messages. COMPLETE_SAVE checks isEditError again when it is delivered;
     * if it is set, nothing is saved and the screen stays open.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPLETE_SAVE:
                    if (isEditError) {
                        return;
                    }
                    saveData();
                    finish();
                    break;
                case HIDE_SOFT_INPUT4WINDOW:
                    hideSoftInput4Window();
                    break;
            }
        }
    };
    /**
     * Set by setEditText just before it moves a seek bar, so the next onProgressChanged call skips
     * overwriting the text the user typed.
     */
    private boolean isEdit2SeekBar;

    private LinearLayout ll_param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_param_setting);
        setNotifyWindowColor(R.color.BtnBlue124);
        layoutValue = R.layout.item_idparam_value;
        layoutColor = R.layout.item_idparam_color;
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
            // Hides the toolbar's own title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);//左上角图标是否显示
        }

        indexTypeI = getIntent().getIntExtra("index2param_set", 0);

        TextView title_bar_text = findViewById(R.id.title_bar_text);
        title_bar_text.setText(Const125.INDEX_NAME_K_LINE[indexTypeI]);

        // These two indicator names are shown through string resources instead of the raw table
        // entry.
        if (TextUtils.equals("波段神器", Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            title_bar_text.setText(getString(R.string.custom_second_bs));
        } else if (TextUtils.equals("趋势雷达", Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            title_bar_text.setText(getString(R.string.radar_dragon));
        }

        setIndexIntroduce();
        initData();
        initView();
        initRgIndexParamSetMA();
    }

    /**
     * Picks the description for indices 0–58 by MyApplication.lang; any language other than EN, VN
     * or TH uses INDEX_INTRODUCE_S. Outside that range indexIntroduce stays null and the view is
     * hidden.
     */
    private void setIndexIntroduce() {
        TextView index_introduce = (TextView) findViewById(R.id.index_introduce);
        if (indexTypeI >= 0 && indexTypeI < 59) {
            if (TextUtils.equals(MyApplication.lang, "EN")) {
                indexIntroduce = Const125.INDEX_INTRODUCE_EN_S[indexTypeI];
            } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                indexIntroduce = Const125.INDEX_INTRODUCE_VN_S[indexTypeI];
            } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                indexIntroduce = Const125.INDEX_INTRODUCE_TH_S[indexTypeI];
            } else {
                indexIntroduce = Const125.INDEX_INTRODUCE_S[indexTypeI];
            }
        }
        if (TextUtils.isEmpty(indexIntroduce)) {
            index_introduce.setVisibility(View.GONE);
        } else {
            index_introduce.setText(indexIntroduce);
        }
    }

    /**
     * Only for MA: shows the count controls, then hides rows beyond the saved count.
     * setIndexParamMa reads children 0–7, so MA must have at least eight value rows and eight
     * color rows.
     */
    private void initRgIndexParamSetMA() {
        if ("MA".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            findViewById(R.id.ll_param_setting_ma).setVisibility(View.VISIBLE);
            initViewMA();
            setIndexParamMa();
            initViewMA_Edit();
        } else {
            findViewById(R.id.ll_param_setting_ma).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the value rows and color rows and wires the focus, reset and complete controls. For
     * CDP and AO no value rows are built and a tip is shown instead, but the arrays are still
     * allocated, at full length.
     */
    private void initView() {
        ll_param_value = findViewById(R.id.ll_param_value);
        inTimeValueDefault = new int[indexParamValueDefault.length];
        indexParamValues = new EditText[indexParamValueDefault.length];
        indexParamSeekBars = new SeekBar[indexParamValueDefault.length];
        if ("CDP".equals(Const125.INDEX_NAME_K_LINE[indexTypeI]) || "AO".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            findViewById(R.id.tips_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tips_tv).setVisibility(View.GONE);
            if (indexParamValueDefault.length > 0) {
                findViewById(R.id.title_bar_text).setVisibility(View.VISIBLE);
                for (int i = 0; i < indexParamValueDefault.length; i++) {
                    // The saved value replaces the default as the starting working value for row
                    // i.
                    inTimeValueDefault[i] = PriceSettingSP.getParamValue(context, indexTypeI, i);
                    ll_param_value.addView(addParamValueView(i));
                }
            } else {
                findViewById(R.id.title_bar_text).setVisibility(View.GONE);
            }
        }
        ll_param_color = findViewById(R.id.ll_param_color);
        inTimeValueColor = new String[indexParamColorName.length];
        indexParamColorValues = new ColorCircleView[indexParamColorName.length];
        if (indexParamColorName.length > 0) {
            findViewById(R.id.ll_color1).setVisibility(View.VISIBLE);
            for (int i = 0; i < indexParamColorName.length; i++) {
                inTimeValueColor[i] = PriceSettingSP.getParamColor(context, indexTypeI, i);
                ll_param_color.addView(addParamColorView(i));
            }
        } else {
            findViewById(R.id.ll_color1).setVisibility(View.GONE);
        }
        focused_state = findViewById(R.id.focused_state);
        // Whenever the sink takes focus, the soft keyboard is hidden.
        focused_state.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSoftInput4Window();
                }
            }
        });
        ll_param = findViewById(R.id.ll_param);
        ll_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background pulls focus from any parameter field, and that field's
                // focus listener then validates it through setEditText.
                focused_state.requestFocus();
                hideSoftInput4Window();
            }
        });
        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setFocusable(true);
        // Restores defaults into the working arrays and the widgets but does not save; the
        // complete button is still needed. Example: default 26 with min 2 gives progress 24;
        // Math.max keeps the progress at 0 if a default were below its min.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"CDP".equals(Const125.INDEX_NAME_K_LINE[indexTypeI]) && !"AO".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
                    for (int i = 0; i < indexParamValueDefault.length; i++) {
                        inTimeValueDefault[i] = indexParamValueDefault[i];
                        indexParamSeekBars[i].setProgress(Math.max(indexParamValueDefault[i] - indexParamValueMin[i], 0));
                        if ((indexTypeI == 1 || indexTypeI == 39) && i == 1) {
                            indexParamValues[i].setText(String.valueOf(indexParamValueDefault[i] / 10f));
                        } else {
                            indexParamValues[i].setText(String.valueOf(indexParamValueDefault[i]));
                        }
                    }
                }
                // Assumes indexColorName has at least as many entries as indexParamColorName.
                for (int i = 0; i < indexParamColorName.length; i++) {
                    inTimeValueColor[i] = indexColorName[i];
                    indexParamColorValues[i].setColorBackground(Color.parseColor(indexColorName[i]));
                }
                isEditError = false;
            }
        });
        btn_complete = findViewById(R.id.btn_complete);
        // Every branch first moves focus to the sink so that a pending edit is validated, then
        // saves only if no error remains. The 200 ms delay runs the save after that focus change.
        // Only index 58 adds gates: isGuideVipIndexShow must be true, otherwise a toast is shown,
        // and AccountTools.checklogin must pass.
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (indexTypeI < 38) {
                    focused_state.requestFocus();
                    if (isEditError) {
                        toastEditError();
                    } else {
                        handler.sendEmptyMessageDelayed(COMPLETE_SAVE, 200);
                    }
                } else if (indexTypeI == 58) {
                    if (!PriceSettingSP.isGuideVipIndexShow(context)) {
                        MyApplication.setToast(getResources().getString(R.string.vip_prompt));
                        return;
                    }
                    if (AccountTools.checklogin(context)) {
                        focused_state.requestFocus();
                        if (isEditError) {
                            toastEditError();
                        } else {
                            handler.sendEmptyMessageDelayed(COMPLETE_SAVE, 200);
                        }
                    }
                } else {
                    focused_state.requestFocus();
                    if (isEditError) {
                        toastEditError();
                    } else {
                        handler.sendEmptyMessageDelayed(COMPLETE_SAVE, 200);
                    }
                }
            }
        });
    }

    /**
     * Wires the minus and plus buttons for the MA line count, which ranges from 1 to 8. Each press
     * saves the new count at once through saveIndexParamMa.
     */
    private void initViewMA() {
        btn_ma_sub = findViewById(R.id.btn_ma_sub);
        btn_ma_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ma_counts = 0;
                String trim = et_ma_count.getText().toString();
                // An empty field is shown as "1", and ma_counts = 2 makes the decrement below land
                // on 1. A value above 8 is treated as 8, so "12" saves 7.
                if (!TextUtils.isEmpty(trim)) {
                    ma_counts = FormatUtils.getInt(trim);
                } else {
                    et_ma_count.setText("1");
                    ma_counts = 2;
                }
                ma_counts = Math.min(ma_counts, 8);
                if (ma_counts > 1) {
                    saveIndexParamMa(ma_counts - 1);
                    // After saveIndexParamMa, maCountLast is the new count, which is also the
                    // index of the first row to hide. Example: 4 saves 3 and hides child 3, the
                    // fourth row.
                    ll_param_value.getChildAt(maCountLast).setVisibility(View.GONE);
                    ll_param_color.getChildAt(maCountLast).setVisibility(View.GONE);
                    et_ma_count.setText(String.valueOf(maCountLast));
                } else {
                    MyApplication.setToast(context.getString(R.string.index_ma_reduce_eight));
                }
            }
        });
        et_ma_count = findViewById(R.id.et_ma_count);
        // The count saved by saveIndexParamMa is read back here; until then maCountLast keeps its
        // default of 4.
        maCountLast = PriceSettingSP.getChartParamMacd(context);
        et_ma_count.setText(String.valueOf(maCountLast));
        btn_ma_add = findViewById(R.id.btn_ma_add);
        btn_ma_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ma_counts = 0;
                String trim = et_ma_count.getText().toString();
                // With empty text, ma_counts stays 0, so child 0 is shown and a count of 1 is
                // saved. Example: 3 shows child 3 and saves 4.
                if (!TextUtils.isEmpty(trim)) {
                    ma_counts = FormatUtils.getInt(trim);
                } else {
                    et_ma_count.setText("1");
                }
                if (ma_counts < 8) {
                    ll_param_value.getChildAt(ma_counts).setVisibility(View.VISIBLE);
                    ll_param_color.getChildAt(ma_counts).setVisibility(View.VISIBLE);
                    saveIndexParamMa(ma_counts + 1);
                    et_ma_count.setText(String.valueOf(maCountLast));
                } else {
                    MyApplication.setToast(context.getString(R.string.index_ma_add_eight));
                }
            }
        });
    }

    /**
     * Inflates one value row, registers its EditText and SeekBar at postion, and links them.
     * Example: min 2, max 100, value 26 gives a seek bar max of 98 and progress 24.
     */
    private View addParamValueView(final int postion) {
        View view = LayoutInflater.from(context).inflate(layoutValue, null);
        TextView index_param_name = view.findViewById(R.id.index_param_value_name);
        final EditText index_param_value = view.findViewById(R.id.index_param_value);
        TextView index_param_min = view.findViewById(R.id.index_param_min);
        TextView index_param_max = view.findViewById(R.id.index_param_max);
        final SeekBar index_param_seek_bar = view.findViewById(R.id.index_param_seek_bar);
        indexParamValues[postion] = index_param_value;
        indexParamSeekBars[postion] = index_param_seek_bar;
        // Focus gain puts the cursor at the end of the text; focus loss commits and validates
        // through setEditText.
        index_param_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    index_param_value.setSelection(index_param_value.getText().toString().length());
                    index_param_value.setCursorVisible(true);
                } else {
                    setEditText(postion, index_param_value, index_param_seek_bar);
                }
            }
        });
        // Returns true for every action, so the editor never runs its default handling; only DONE
        // commits.
        index_param_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        setEditText(postion, index_param_value, index_param_seek_bar);
                        break;
                }
                return true;
            }
        });
        // Only CN picks the Chinese names.
        if (!"CN".equals(MyApplication.lang)) {
            index_param_name.setText(Const125.INDEX_PARAM_VALUE_ENNAME[indexTypeI][postion]);
        } else {
            index_param_name.setText(Const125.INDEX_PARAM_VALUE_NAME[indexTypeI][postion]);
        }
        if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
            // 类型1和39的第2个参数按十倍整数保存，显示时除以10
            index_param_value.setText(String.valueOf(inTimeValueDefault[postion] / 10f));
            index_param_min.setText(String.valueOf(indexParamValueMin[postion] / 10f));
            index_param_max.setText(String.valueOf(indexParamValueMax[postion] / 10f));
        } else {
            index_param_value.setText(String.valueOf(inTimeValueDefault[postion]));
            index_param_min.setText(String.valueOf(indexParamValueMin[postion]));
            index_param_max.setText(String.valueOf(indexParamValueMax[postion]));
        }
        // Uses the same stored units as the range, so for the ×10 parameter a value of 1.5 is
        // progress 15 − min.
        index_param_seek_bar.setMax(indexParamValueMax[postion] - indexParamValueMin[postion]);
        index_param_seek_bar.setProgress(inTimeValueDefault[postion] - indexParamValueMin[postion]);
        index_param_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (isEdit2SeekBar) {
                    isEdit2SeekBar = false;
                    return;
                }
                i += indexParamValueMin[postion];
                if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
                    index_param_value.setText(String.valueOf(i / 10f));
                } else {
                    index_param_value.setText(String.valueOf(i));

                }
            }

            // Starting a drag hides the keyboard.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hideSoftInput4Window();
            }

            // The working value changes only when the drag ends; while dragging, only the text
            // follows the bar.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                inTimeValueDefault[postion] = index_param_seek_bar.getProgress() + indexParamValueMin[postion];
            }
        });
        return view;
    }

    /**
     * Parses the text, rounds it to stored units and checks it against min and max. If valid, it
     * updates the working value and the seek bar and moves focus to the sink. If not, it sets
     * isEditError, shows a toast and restores the last good value. Example for types 1 and 39,
     * parameter 1: "2.35" becomes round(23.5) = 24, then shows as "2.4".
     */
    private void setEditText(int postion, EditText index_param_value, final SeekBar index_param_seek_bar) {
        String value = index_param_value.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            float parseFloat = FormatUtils.getFloat(value);
            int progress = inTimeValueDefault[postion];
            if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
                progress = Math.round(parseFloat * 10f);
            } else {
                progress = Math.round(parseFloat);
            }
            // The limits are inclusive. For other parameters, valid text stays as typed, so "12.6"
            // is stored as 13 while "12.6" stays on screen.
            if (progress >= indexParamValueMin[postion] && progress <= indexParamValueMax[postion]) {
                // The flag must be set before setProgress so the listener does not rewrite the
                // text.
                isEdit2SeekBar = true;
                isEditError = false;
                inTimeValueDefault[postion] = progress;
                index_param_seek_bar.setProgress(progress - indexParamValueMin[postion]);
                index_param_value.clearFocus();
                focused_state.requestFocus();
                if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
                    index_param_value.setText(String.valueOf(progress / 10f));
                }
            } else {
                isEditError = true;
                toastEditError();
                if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
                    index_param_value.setText(String.valueOf(inTimeValueDefault[postion] / 10f));
                } else {
                    index_param_value.setText(String.valueOf(inTimeValueDefault[postion]));
                }
            }
        } else {
            isEditError = true;
            toastEditError();
            if ((indexTypeI == 1 || indexTypeI == 39) && postion == 1) {
                index_param_value.setText(String.valueOf(inTimeValueDefault[postion] / 10f));
            } else {
                index_param_value.setText(String.valueOf(inTimeValueDefault[postion]));
            }
        }
    }

    private void toastEditError() {
        MyApplication.setToast(context.getString(R.string.index_value_edit_error));
    }

    /**
     * Selects the value, limit and color tables for indexTypeI. PP gets three fixed labels by
     * language, and the reset colors come from a default set chosen by indicator name.
     */
    private void initData() {
        indexParamValueDefault = Const125.INDEX_PARAM_VALUE_DEFAULT[indexTypeI];
        indexParamValueMin = Const125.INDEX_PARAM_VALUE_MIN[indexTypeI];
        indexParamValueMax = Const125.INDEX_PARAM_VALUE_MAX[indexTypeI];
        if ("PP".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            if (!"CN".equals(MyApplication.lang)) {
                indexParamColorName = new String[]{"PP", "S", "R"};
            } else {
                indexParamColorName = new String[]{"轴心点PP", "支撑位S", "阻力位R"};
            }
        } else {
            if (!"CN".equals(MyApplication.lang)) {
                indexParamColorName = Const125.INDEX_PARAM_COLOR_EN_NAME[indexTypeI];
            } else {
                indexParamColorName = Const125.INDEX_PARAM_COLOR_NAME[indexTypeI];
            }
        }
        if ("波段神器".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            indexColorName = Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS1;
        } else if ("趋势雷达".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            indexColorName = Const125.INDEX_PARAM_COLOR_DEFAULT_FXBS2;
        } else if ("Fractals".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            indexColorName = Const125.INDEX_PARAM_COLOR_DEFAULT_Fractals;
        } else if ("AO".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            indexColorName = Const125.INDEX_PARAM_COLOR_DEFAULT_AO_D;
        } else {
            indexColorName = Const125.INDEX_PARAM_COLOR_DEFAULT;
        }
    }

    /**
     * The hide call uses the decor view's window token, so it applies whichever field currently
     * holds focus.
     */
    private void hideSoftInput4Window() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * -1 means no color pick is pending; onActivityResult only applies a result while this is 0 or
     * more.
     */
    private int changePosition = -1;
    /**
     * Last accepted MA count. editCountError also uses it to restore the field after bad input.
     */
    private int maCountLast = 4;

    /**
     * activity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COLOR_PICKER_VALUE_RESULT) {
            if (null != data) {
                String color = data.getStringExtra("color_picker_value");
                if (!TextUtils.isEmpty(color)) {
                    if (changePosition >= 0) {
                        inTimeValueColor[changePosition] = color;
                        indexParamColorValues[changePosition].setColorBackground(Color.parseColor(color));
                        changePosition = -1;
                    }
                }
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

    /**
     * @desc 响应点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes without saving: working values and colors are dropped, but an MA count change has
        // already been written by saveIndexParamMa.
        switch (item.getItemId()) {
            //在Activity中，默认 Home 按钮的ID为：android.R.id.home
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts an MA count from 1 to 8, saves it at once and updates which rows are visible;
     * anything else, including empty text, goes to editCountError. Example: "9" is rejected and
     * the field shows maCountLast again.
     */
    private void checkEditCount() {
        String ma_count = et_ma_count.getText().toString();
        boolean editError = false;
        int ma_counts = 0;
        if (!TextUtils.isEmpty(ma_count)) {
            ma_counts = FormatUtils.getInt(ma_count);
            if (ma_counts <= 0 || ma_counts > 8) {
                editError = true;
            }
        } else {
            editError = true;
        }
        if (editError) {
            editCountError();
        } else {
            isEditError = false;
            saveIndexParamMa(ma_counts);
            setIndexParamMa();
            et_ma_count.clearFocus();
            focused_state.requestFocus();
        }
    }

    /**
     * Sets isEditError, so the complete button will not save until a valid count or a reset clears
     * it.
     */
    private void editCountError() {
        isEditError = true;
        MyApplication.setToast(context.getString(R.string.index_ma_count_error));
        et_ma_count.setText(String.valueOf(maCountLast));
        et_ma_count.setSelection(et_ma_count.getText().toString().length());
        et_ma_count.setCursorVisible(true);
    }

    /**
     * Sends the chart refresh broadcast, limited to this app's package, and sets the refresh flag,
     * then writes the working values and colors to PriceSettingSP.
     */
    private void saveData() {
        Intent intent = new Intent();
        intent.setPackage("net.bralaro.goldprice");
        intent.setAction("chart_refresh4k_line");
        context.sendBroadcast(intent);
        PriceSettingSP.setChartRefresh4Kline(context, true);
        // CDP and AO values are never written back, since they have no value rows.
        if (!"CDP".equals(Const125.INDEX_NAME_K_LINE[indexTypeI]) && !"AO".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            for (int i = 0; i < indexParamValueDefault.length; i++) {
                PriceSettingSP.setParamValue(context, indexTypeI, i, inTimeValueDefault[i]);
            }
        }
        int colorLength = indexParamColorName.length;
        if ("PP".equals(Const125.INDEX_NAME_K_LINE[indexTypeI])) {
            // PP always writes three colors, matching the three labels initData gives it.
            colorLength = 3;
        }
        for (int i = 0; i < colorLength; i++) {
            PriceSettingSP.setParamColor(context, indexTypeI, i, inTimeValueColor[i]);
        }
    }

    /**
     * Keeps the field and the stored count in step; the plus and minus buttons and the count field
     * all go through here.
     */
    private void saveIndexParamMa(int ma_counts) {
        maCountLast = ma_counts;
        PriceSettingSP.setChartParamMacd(context, ma_counts);
    }

    /**
     * Shows the first maCountLast rows of each list and hides the rest, up to row 7.
     */
    private void setIndexParamMa() {
        for (int i = 0; i < 8; i++) {
            if (i < maCountLast) {
                ll_param_value.getChildAt(i).setVisibility(View.VISIBLE);
                ll_param_color.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                ll_param_value.getChildAt(i).setVisibility(View.GONE);
                ll_param_color.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The MA count field validates through checkEditCount, both when it loses focus and on the
     * DONE action.
     */
    private void initViewMA_Edit() {
        et_ma_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_ma_count.setSelection(et_ma_count.getText().toString().length());
                    et_ma_count.setCursorVisible(true);
                } else {
                    checkEditCount();
                }
            }
        });
        et_ma_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        checkEditCount();
                        break;
                }
                return true;
            }
        });
    }
}
