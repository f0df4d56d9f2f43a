/*
 * Lets the user pick a colour with three seek bars and returns it as #rrggbb. The incoming colour
 * is turned into the hsv field, which sets the three bars. Each user move on a bar rebuilds hsv
 * from all three bars, and onlickView repaints the preview and the hex text from it. OK returns
 * the string for whatever hsv holds at that moment, and cancel returns no data.
 */
package net.bralaro.goldprice.m125.colors;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;

/**************************************
 * 色调界面: picks one chart colour by hue, saturation and brightness. In: "title_string" and
 * "color_picker_value" (#rrggbb). Out: "color_picker_value" (#rrggbb) when confirmed.
 **************************************/
public class ColorPickerA extends BaseACA implements ColorInterface {
    private ColorCircleView color_preview;
    private TextView tv_color_value;
    private SeekBar sb_hue, sb_saturation, sb_value;
    /** hue 0..360, saturation and value 0..1. */
    private float[] hsv = new float[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        String title = getIntent().getStringExtra("title_string");
        // A missing title becomes an empty title bar.
        setTitleBar(title == null ? "" : title);

        color_preview = findViewById(R.id.color_preview);
        tv_color_value = findViewById(R.id.tv_color_value);
        sb_hue = findViewById(R.id.sb_hue);
        sb_saturation = findViewById(R.id.sb_saturation);
        sb_value = findViewById(R.id.sb_value);

        // An unparsable colour starts from the default red.
        int color = Color.parseColor("#e51c23");
        String value = getIntent().getStringExtra("color_picker_value");
        // A null or empty extra skips parsing, and a parse failure is caught, so in both cases the
        // default colour stays.
        if (!TextUtils.isEmpty(value)) {
            try {
                color = Color.parseColor(value);
            } catch (IllegalArgumentException e) {
            }
        }
        // colorToHSV fills the existing three-slot array in place.
        Color.colorToHSV(color, hsv);
        // The bars work in whole steps: hue in degrees (0..360), saturation and value in
        // hundredths (0..100).
        sb_hue.setMax(360);
        sb_saturation.setMax(100);
        sb_value.setMax(100);
        sb_hue.setProgress(Math.round(hsv[0]));
        // Rounding to hundredths means a saturation of 0.737 shows as 74 and comes back as 0.74
        // after the first user move, so the returned colour can differ slightly from the incoming
        // one.
        sb_saturation.setProgress(Math.round(hsv[1] * 100));
        sb_value.setProgress(Math.round(hsv[2] * 100));
        // Paints the starting colour directly, because no bar listener is attached yet when the
        // bars are set above.
        onlickView(hsv);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes made in code, such as setProgress, so only user drags rebuild
                // the colour.
                if (fromUser) {
                    // Reads all three bars, not only the one that moved, so the colour always
                    // matches the full bar state. For example, bars at 120, 50 and 100 give {120,
                    // 0.5, 1.0}.
                    onlickView(new float[]{sb_hue.getProgress(), sb_saturation.getProgress() / 100f, sb_value.getProgress() / 100f});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sb_hue.setOnSeekBarChangeListener(listener);
        sb_saturation.setOnSeekBarChangeListener(listener);
        sb_value.setOnSeekBarChangeListener(listener);

        findViewById(R.id.btn_color_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("color_picker_value", getColorString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.btn_color_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    // #rrggbb without alpha, as the chart settings store it.
    private String getColorString() {
        // The mask drops alpha, and %06x keeps leading zeros, so opaque blue (0xFF0000FF) becomes
        // "#0000ff".
        return String.format("#%06x", Color.HSVToColor(hsv) & 0xFFFFFF);
    }

    /**
     * The picked colour as hue, saturation and value.
     */
    @Override
    public void onlickView(float[] values) {
        // Replaces the array rather than copying into it; getColorString and the OK button read
        // this field.
        hsv = values;
        color_preview.setColorBackground(Color.HSVToColor(hsv));
        tv_color_value.setText(getColorString());
    }
}
