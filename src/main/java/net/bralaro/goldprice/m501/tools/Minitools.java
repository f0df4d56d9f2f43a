/*
 * Lazily created singleton that shows and dismisses a ProgressDialog. showProgressDialog turns the
 * dialog into an indeterminate, cancelable spinner with the given message and needs a non-null
 * dialog; dismissProgressDialog ignores null.
 */
package net.bralaro.goldprice.m501.tools;

import android.app.ProgressDialog;

public class Minitools {
    private static Minitools instance = null;

    /**
     * The method is already synchronized, so the inner locked check only repeats the outer one.
     */
    public static synchronized Minitools getInstance() {
        if (instance == null) {
            synchronized (Minitools.class) {
                if (instance == null) {
                    instance = new Minitools();
                }
            }
        }
        return instance;
    }

    public void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showProgressDialog(ProgressDialog dialog, String text) {
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        dialog.setMessage(text);
        dialog.show();
    }

}
