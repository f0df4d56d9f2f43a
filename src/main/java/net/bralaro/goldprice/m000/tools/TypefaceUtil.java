/*
 * Applies a font loaded from the app's assets to every TextView in a view tree, keeping each
 * view's existing style.
 */
package net.bralaro.goldprice.m000.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TypefaceUtil {

    /**
     * Recurses depth-first: a TextView gets the new font with its current style (0 when it has
     * none), a ViewGroup passes the font to each child, and other views are skipped. A null root
     * or an empty path does nothing.
     */
    public static void replaceFont(@NonNull View root, String fontPath) {
        if (root == null || TextUtils.isEmpty(fontPath)) {
            return;
        }
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            int style = tv.getTypeface() != null ? tv.getTypeface().getStyle() : 0;
            tv.setTypeface(createTypeface(root.getContext(), fontPath), style);
        } else if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                replaceFont(child, fontPath);
            }
        }
    }

    public static void replaceFont(@NonNull Activity activity, String fontPath) {
        View rootView = getRootView(activity);
        replaceFont(rootView, fontPath);
    }

    public static Typeface createTypeface(Context context, String fontPath){
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * Returns the first child of the content frame, which is the layout set by setContentView, so
     * call this afterwards.
     */
    public static View getRootView(Activity activity) {
        return ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }

}
