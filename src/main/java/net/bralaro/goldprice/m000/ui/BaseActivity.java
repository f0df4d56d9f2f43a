/*
 * An activity base that sends every resource lookup through LocaleResources.wrap and hands itself
 * out as its own Context.
 */
package net.bralaro.goldprice.m000.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        return LocaleResources.wrap(super.getResources());
    }

    public Context getContext() {
        return this;
    }
}
