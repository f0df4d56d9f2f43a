/*
 * Shows text cut to a line count or a character count, followed by "..." and a tappable label that
 * switches between collapsed and full text. Every incoming text first renders in full with a cap
 * of trimLines + 1 lines. A posted check, or the one-shot global layout listener, then measures
 * where line trimLines ends and re-renders the trimmed form when the text overflows.
 * getTrimmedText chooses collapsed, expanded or raw text from trimMode, readMore and lineEndIndex.
 * The static showText remembers the last expanded text across instances.
 */
package net.bralaro.goldprice.m111.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.bralaro.goldprice.R;

@SuppressLint("AppCompatCustomView")
public class ReadMoreTextView extends TextView {

    /**
     * trimMode picks the cut rule: 0 (TRIM_MODE_LINES) keeps trimLines lines, 1 (TRIM_MODE_LENGTH)
     * keeps trimLength + 1 characters, and any other value shows the text uncut.
     */
    @SuppressWarnings("WeakerAccess")
    public int trimMode = 0;
    @SuppressWarnings("WeakerAccess")
    public int trimLines = 5;
    @SuppressWarnings("WeakerAccess")
    public int trimLength = 15;
    @SuppressWarnings("WeakerAccess")
    public boolean isChangeTextColor = true;
    @SuppressWarnings("WeakerAccess")
    public boolean showTrimExpandedText = true;
    @SuppressWarnings("WeakerAccess")
    public boolean onlyClickText = true;

    private static final int TRIM_MODE_LINES = 0;
    private static final int TRIM_MODE_LENGTH = 1;
    private static final int INVALID_END_INDEX = -1;
    private static final String ELLIPSIZE = "...";

    private static final float LINE_SPACING_MULTIPLIER = 1.15f;

    /**
     * Character offset where line trimLines ends in the current layout, or INVALID_END_INDEX when
     * the text is shorter or there is no layout yet; collapsed text is cut a little before this
     * offset.
     */
    private int lineEndIndex;
    /**
     * Offsets of the icon span inside "..." plus the label: reserve is the label length + 2 and
     * count is the label length + 3, so a 4-character label puts the span from endIndex + 6 to
     * endIndex + 7, which is the label's last character.
     */
    private int collapsedCount;
    private int collapsedCountReserve;

    /**
     * Created only when isChangeTextColor is true; without it, no label gets a clickable span and
     * the text cannot be toggled by tapping.
     */
    private ReadMoreClickableSpan viewMoreSpan;

    @SuppressWarnings("WeakerAccess")
    public CharSequence trimCollapsedText;
    @SuppressWarnings("WeakerAccess")
    public CharSequence trimExpandedText;
    @SuppressWarnings("WeakerAccess")
    public int colorClickableText;
    private boolean isTrimTextProportion = true;

    private float trimTextProportionSize = 1f;

    private CharSequence text;
    private BufferType bufferType = BufferType.NORMAL;
    /**
     * true shows the collapsed form; false shows the full text followed by the expanded label.
     */
    private boolean readMore = true;
    private boolean isShowExpandedCollapsedIcon = true;

    /**
     * Static, so all instances share it: it holds the last expanded text, or "" after a collapse.
     */
    private static CharSequence showText = "";
    private ImageSpan imgSpanExpanded;

    private ImageSpan imgSpanCollapsed;

    private android.view.View.OnClickListener listener;
    private int colorListener = 0;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);
        if (typedArray != null) {
            int trimCollapsedTextId = typedArray.getResourceId(R.styleable.ReadMoreTextView_trimCollapsedText, R.string.trim_collapsed_text);

            trimCollapsedText = getResources().getString(trimCollapsedTextId);
            int trimExpandedTextId = typedArray.getResourceId(R.styleable.ReadMoreTextView_trimExpandedText, R.string.trim_expanded_text);

            trimExpandedText = getResources().getString(trimExpandedTextId);

            isShowExpandedCollapsedIcon = typedArray.getBoolean(R.styleable.ReadMoreTextView_showExpandCollapseIcon, isShowExpandedCollapsedIcon);
            trimLength = typedArray.getInt(R.styleable.ReadMoreTextView_trimLength, trimLength);
            trimLines = typedArray.getInt(R.styleable.ReadMoreTextView_trimLines, trimLines);
            trimMode = typedArray.getInt(R.styleable.ReadMoreTextView_trimMode, TRIM_MODE_LINES);
            isChangeTextColor = typedArray.getBoolean(R.styleable.ReadMoreTextView_changeTextColor, isChangeTextColor);
            colorClickableText = typedArray.getColor(R.styleable.ReadMoreTextView_colorClickableText,
                    ContextCompat.getColor(context, R.color.tabItemSelectTextColor));
            showTrimExpandedText = typedArray.getBoolean(R.styleable.ReadMoreTextView_showTrimExpandedText, showTrimExpandedText);
            isTrimTextProportion = typedArray.getBoolean(R.styleable.ReadMoreTextView_isTrimTextProportion, isTrimTextProportion);
            trimTextProportionSize = typedArray.getFloat(R.styleable.ReadMoreTextView_trimTextProportionSize, trimTextProportionSize);
            onlyClickText = typedArray.getBoolean(R.styleable.ReadMoreTextView_onlyClickText, onlyClickText);
            typedArray.recycle();
        }

        // Showing the icon forces the expanded label on, because updateExpandedText adds the icon
        // only when that label is shown.
        if (isShowExpandedCollapsedIcon) {
            showTrimExpandedText = true;
        }

        collapsedCount = trimCollapsedText.length() + 3;
        collapsedCountReserve = trimCollapsedText.length() + 2;
        if (isChangeTextColor) {
            viewMoreSpan = new ReadMoreClickableSpan();
        }

        setLineSpacingMultiplier();
        // In lines mode, this waits for the first layout to measure where line trimLines ends,
        // then renders the trimmed text.
        onGlobalLayoutLineEndIndex();


        setText();
    }

    private void setText() {
        setText(false);
    }

    private void setText(boolean execute) {
        if (execute) {
            // A cap of one line more than trimLines is enough for the posted check to see that the
            // text runs past trimLines.
            setMaxLines(trimLines + 1);
            super.setText(text, bufferType);
            // Posted so the check runs after this text is laid out; a count of zero means there is
            // no layout yet and also triggers the trimmed render, while text that fits stays in
            // full.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getLineCount() <= 0 || getLineCount() > trimLines) {
                        refreshLineEndIndex();
                        setText();
                    }
                }
            });
        } else {
            // Once the cut is decided, the cap is raised to 200 so the expanded full text is not
            // clipped.
            setMaxLines(200);
            super.setText(getDisplayableText(), bufferType);

            // LinkMovementMethod sends taps to the ClickableSpans, and the transparent highlight
            // hides the tint shown on press.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);

        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.bufferType = type;
        // Text equal to the last expanded text opens expanded, and any other text starts
        // collapsed; every call then re-measures through updataTextView.
        if (TextUtils.equals(text, showText)) {
            readMore = false;
        } else {
            readMore = true;
        }
        updataTextView();
    }

    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence trimText) {
        if (viewMoreSpan != null) {
            // The span covers only the trailing label; e.g. 20 characters ending in a 4-character
            // label get a span over offsets 16 to 20.
            builder.setSpan(viewMoreSpan, builder.length() - trimText.length(),
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private CharSequence getDisplayableText() {
        return getTrimmedText(text);
    }

    private CharSequence getTrimmedText(CharSequence charSequence) {
        if (trimMode == TRIM_MODE_LINES) {
            // lineEndIndex must be positive, so before measurement, or for a short text, the raw
            // text shows; collapsing also needs more lines than trimLines.
            if (charSequence != null && lineEndIndex > 0) {
                if (!readMore) {
                    return updateExpandedText();
                }

                if (getLineCount() > trimLines) {
                    return updateCollapsedText();
                }
            }
        } else if (trimMode == TRIM_MODE_LENGTH) {
            // Text of trimLength characters or fewer shows as it is, e.g. up to 15 with the
            // default.
            if (charSequence != null && charSequence.length() > trimLength) {
                if (readMore) {
                    return updateCollapsedText();
                } else {
                    return updateExpandedText();
                }
            }
        }
        return charSequence;
    }

    private void onGlobalLayoutLineEndIndex() {
        if (trimMode == TRIM_MODE_LINES) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so later layouts do not trigger the measurement and render
                    // again.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    refreshLineEndIndex();
                    setText();
                }
            });
        }
    }

    private void refreshLineEndIndex() {
        try {
            if (getLayout() != null) {
                if (trimLines == 0) {
                    lineEndIndex = getLayout().getLineEnd(0);
                } else if (trimLines > 0 && getLineCount() >= trimLines) {
                    lineEndIndex = getLayout().getLineEnd(trimLines - 1);
                } else {
                    lineEndIndex = INVALID_END_INDEX;
                }
            } else {
                lineEndIndex = INVALID_END_INDEX;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLineSpacingMultiplier() {
        // Keeps any spacing extra set in XML and sets the multiplier to 1.15.
        setLineSpacing(this.getLineSpacingExtra(), LINE_SPACING_MULTIPLIER);
    }

    private CharSequence updateCollapsedText() {
        int endIndex = text.length();
        if (trimMode == TRIM_MODE_LINES) {
            // Keeps room for "..." and the label before the end of the last kept line. For
            // example, lineEndIndex 120 with reserve 6 keeps 113 characters. A negative result
            // falls back to trimLength + 1, capped at the text length.
            endIndex = lineEndIndex - collapsedCountReserve - 1;
            if (endIndex < 0) {
                endIndex = Math.min(trimLength + 1, text.length());
            }
        } else if (trimMode == TRIM_MODE_LENGTH) {
            // Length mode keeps trimLength + 1 characters, e.g. 16 with the default 15;
            // getTrimmedText only calls this when the text is longer than trimLength, so the index
            // stays in range.
            endIndex = trimLength + 1;
        }
        SpannableStringBuilder builder = null;
        // Without a listener, the kept part copies the original text and its spans; with one, that
        // part is wrapped in a span so a tap on it reaches the listener.
        if (listener == null) {
            builder = new SpannableStringBuilder(text, 0, endIndex);
        } else {
            builder = new SpannableStringBuilder().append(setSpan(text.subSequence(0, endIndex), 0, endIndex));
        }
        builder.append(ELLIPSIZE).append(trimCollapsedText);
        if (isShowExpandedCollapsedIcon) {
            if (imgSpanCollapsed != null) {
                builder.setSpan(imgSpanCollapsed, collapsedCountReserve + endIndex, endIndex + collapsedCount,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return addClickableSpan(builder, trimCollapsedText);
    }


    private CharSequence updateExpandedText() {
        // With the label off, the full text comes back without any span, so there is nothing to
        // tap to collapse it again.
        if (showTrimExpandedText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, text.length())
                    .append(trimExpandedText);
            if (isShowExpandedCollapsedIcon) {
                if (imgSpanExpanded != null) {
                    builder.setSpan(imgSpanExpanded, text.length() + trimCollapsedText.length()
                            - 1, text.length() + trimCollapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return addClickableSpan(builder, trimExpandedText);
        }
        return text;
    }

    /**
     * Flips the state and records the expanded text in the shared showText, then re-renders
     * through setText(), which reuses the measured lineEndIndex without a new layout pass.
     */
    private void viewOnClick(@SuppressWarnings("unused") View view) {
        readMore = !readMore;
        if (readMore) {
            showText = "";
        } else {
            showText = text;
        }
        setText();
    }

    private class ReadMoreClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            viewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (isChangeTextColor) {
                textPaint.setColor(colorClickableText);
            }
            if (isTrimTextProportion) {
                textPaint.setTextSize(getTextSize() * trimTextProportionSize);
            }
        }
    }

    public SpannableString setSpan(CharSequence text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        ContentClickableSpan clickableSpan = new ContentClickableSpan();
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private class ContentClickableSpan extends ClickableSpan implements
            android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // colorListener is used when it is positive, otherwise the view's default text color;
            // the underline is turned off.
            ds.setColor(colorListener > 0 ? colorListener : getTextColors().getDefaultColor());
            ds.setUnderlineText(false);
        }

    }

    /**
     * Only stores the color and the listener; they take effect on the next collapsed render, and
     * only on the kept part of collapsed text.
     */
    public void setTextClickListener(int colors, android.view.View.OnClickListener listener) {
        colorListener = colors;
        this.listener = listener;
    }

    /**
     * Public entry that renders the full text and measures again whether it must be cut.
     */
    public void updataTextView() {
        setText(true);
    }

}
