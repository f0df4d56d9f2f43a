package net.bralaro.goldprice.m000.ui;

import android.view.ViewGroup;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.ScreenUtils;

public class BaseTransparentA extends BaseACA {

    /**
     * Pads the view with id container by the status bar height so content sits below the
     * transparent bar; does nothing if the layout has no such view.
     */
    public void setPaddingTopStatus(boolean isAdd) {
        ViewGroup ll = (ViewGroup) findViewById(R.id.container);
        if (ll != null) {
            // Replaces all padding: left, right and bottom become 0, and isAdd false clears the
            // top.
            ll.setPadding(0, isAdd ? ScreenUtils.getStatusHeight(this) : 0, 0, 0);
        }
    }
}
