/*
 * Shows a list of AppMessage items as rows of title and record text, and opens a message's detail
 * page in a web view when its row is tapped. Rows are inflated from item_message and bound by
 * position from the list passed to the constructor. Each tap builds a signed request URL from a
 * time value, the user id and that message's aid.
 */
package net.bralaro.goldprice.m152.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.data.AppMessage;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ContentVH> {
    private Context context;
    int readId;
    List<AppMessage> list;

    public MessageAdapter(Context context, List<AppMessage> list, int readId) {
        this.context = context;
        this.list = list;
        this.readId = readId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws no rows and never reaches
        // onBindViewHolder.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ContentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentVH(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentVH holder, int position) {
        holder.newsHead.setText(list.get(position).title);

        // The aid is copied into a final local so the click listener can still use it after
        // binding returns.
        final int aid = list.get(position).aid;
        holder.newsTime.setText(list.get(position).record);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new time value is taken on every tap. The key is TimeUtils.getMd5Key over uid,
                // the literal 110, aid and time, joined with no separators. The same uid, 110, aid
                // and time also go into the query, so the receiver has every part the key was
                // built from.
                String time = TimeUtils.getUnixTime(context);
                String uid = AccountTools.getUserUnionid(context);
                String key = TimeUtils.getMd5Key(uid + "110" + aid + time);
                String url = ConstURL.getDataDomain(context) + "/ag/2301/general/messagedetail.php?av=831&vn=632&uid="
                        + uid + "&app=110" + "&aid=" + aid + "&time=" + time + "&key=" + key;
                IntentStartA.toWebViewb(context, list.get(position).title, url);
            }
        });
    }


    public static class ContentVH extends RecyclerView.ViewHolder {
        TextView newsHead, newsTime;

        public ContentVH(View itemView) {
            super(itemView);
            newsHead = itemView.findViewById(R.id.news_head);
            newsTime = itemView.findViewById(R.id.time);
        }
    }
}
