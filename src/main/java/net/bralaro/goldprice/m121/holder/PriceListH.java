/*
 * Holds the child views of one price-list row for a RecyclerView. The constructor's second
 * argument picks which set of fields is looked up, so the fields of the other set stay null.
 */
package net.bralaro.goldprice.m121.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

public class PriceListH extends RecyclerView.ViewHolder {
    public ImageView price_img;
    public TextView tv_name, tv_code, tv_last, tv_other;

    public ImageView edit_custom_iv;
    public TextView edit_custom_tv;

    /**
     * A layout value of 1 binds only the two edit-custom views; any other value binds the image
     * and the four price text views.
     */
    public PriceListH(View itemView, int layout_veiw) {
        super(itemView);
        if (layout_veiw == 1) {
            edit_custom_iv = (ImageView) itemView.findViewById(R.id.edit_custom_iv);
            edit_custom_tv = (TextView) itemView.findViewById(R.id.edit_custom_tv);
        } else {
            price_img = (ImageView) itemView.findViewById(R.id.price_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_last = (TextView) itemView.findViewById(R.id.tv_last);
            tv_other = (TextView) itemView.findViewById(R.id.tv_other);
        }
    }
}
