/*
 * Binds the child views of one news list row through ViewHolder.get, with the constructor's type
 * deciding which views exist. Type 0 binds only the load-more text and its progress bar, and every
 * other type binds the image and the headline.
 */
package net.bralaro.goldprice.m111.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.R;

public class NewsFeatureVH extends RecyclerView.ViewHolder {
    public TextView newsHead;//咨询标题
    public TextView newsTime;//时间
    public ImageView newsImage;//留言图标
    public TextView newsInfo;//内容
    public TextView newsmore;//加载
    public ProgressBar newsmore_pb;//进度
    public NewsFeatureVH(View view,int type) {
        super(view);
        if (type == 0) {
            newsmore = ViewHolder.get(view, R.id.newsmore);
            newsmore_pb = ViewHolder.get(view, R.id.newsmore_pb);
        }else {
            newsImage = ViewHolder.get(view, R.id.news_image);//图组
            newsHead = ViewHolder.get(view, R.id.news_head);//标题
            // Type 2 rows skip time and info, so newsTime and newsInfo stay null for them.
            if (type != 2) {
                newsTime = ViewHolder.get(view, R.id.news_time);//时间
                newsInfo = ViewHolder.get(view, R.id.news_info);//内容
            }
        }
    }

}
