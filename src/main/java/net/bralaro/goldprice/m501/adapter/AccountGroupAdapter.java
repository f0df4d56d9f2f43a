/*
 * Lists account groups in the same row layout as the account list, showing each group's title and
 * brief and reporting taps by position to the OnItemClick callback.
 */
package net.bralaro.goldprice.m501.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.interfaces.OnItemClick;

public class AccountGroupAdapter extends RecyclerView.Adapter<AccountGroupAdapter.GroupVH> {
    private Context context;
    private List<AccountGroup> groupList;
    private OnItemClick onItemClick;

    public AccountGroupAdapter(Context context, List<AccountGroup> groupList, OnItemClick onItemClick) {
        this.context = context;
        this.groupList = groupList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public GroupVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(context).inflate(R.layout.m501_item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupVH holder, final int position) {
        AccountGroup group = groupList.get(position);
        String title = group.getTitle();
        String brief = group.getBrief();
        // Two fixed server texts are swapped for localized strings; any other title or brief is
        // shown as sent.
        if (TextUtils.equals(title, "模拟账号")) {
            title = context.getString(R.string.account1);
        }
        if (TextUtils.equals(brief, "日常模拟练习")) {
            brief = context.getString(R.string.account2);
        }
        holder.tv_title.setText(title);
        holder.tv_brief.setText(brief);
        // The position is captured at bind time, so after items are inserted or removed, rows must
        // be rebound before clicks report the right index. A null callback makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return groupList == null ? 0 : groupList.size();
    }

    class GroupVH extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_brief;

        public GroupVH(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_brief = (TextView) itemView.findViewById(R.id.tv_brief);
        }
    }
}
