/*
 * Holds the views of one price cell: the name, time, last price, up/down flag, change and change
 * rate.
 */
package net.bralaro.goldprice.m132.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.widget.autofittext.AutofitTextView;

public class NewsFlashPriceHolder extends RecyclerView.ViewHolder {
    public View paramView;

    public AutofitTextView priceName;
    public TextView priceTime;
    public TextView priceLast;
    public ImageView priceUpdownFlag;
    public TextView priceUpdown;
    public TextView priceUpdownRate;

    public NewsFlashPriceHolder(View paramView) {
        super(paramView);
        this.paramView = paramView;
        // All six lookups happen once, when the holder is created, so binding a cell later does
        // not repeat findViewById.
        priceName = (AutofitTextView) paramView.findViewById(R.id.price_name);
        priceTime = (TextView) paramView.findViewById(R.id.price_time);
        priceLast = (TextView) paramView.findViewById(R.id.price_last);
        priceUpdownFlag = (ImageView) paramView.findViewById(R.id.price_updown_flag);
        priceUpdown = (TextView) paramView.findViewById(R.id.price_updown);
        priceUpdownRate = (TextView) paramView.findViewById(R.id.price_updown_rate);
    }
}
