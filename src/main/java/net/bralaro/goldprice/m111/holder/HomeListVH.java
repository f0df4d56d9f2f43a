/*
 * Holds the child views of one list row, choosing which views to look up from the row type given
 * at construction. Types 1 and 2 bind only the title and jian_line, and any other type binds
 * title, image and time.
 */
package net.bralaro.goldprice.m111.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.R;

/**
 * 推荐快捷通道VH
 */
public class HomeListVH extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;
    public TextView time;
    public  View jian_line;

    public HomeListVH(View itemView, int type) {
        super(itemView);
        if (type == 1||type == 2){
            title = itemView.findViewById(R.id.news_head);
            jian_line = itemView.findViewById(R.id.jian_line);
        }else{
            title = itemView.findViewById(R.id.news_head);
            image = itemView.findViewById(R.id.news_image);
            time = itemView.findViewById(R.id.news_time);
        }
    }
}
