/*
 * Lists trading accounts and marks the one currently stored as the user account. On each bind it
 * asks RetrofitUtils for the account groups. When the callback arrives, it writes into the row the
 * title of the group whose group id and type both match the account. Tapping a row stores that
 * account and password and starts a login.
 */
package net.bralaro.goldprice.m501.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountVH> {
    private Context context;
    private List<TradeAccountInfo> accountInfoList;

    public AccountAdapter(Context context, List<TradeAccountInfo> accountInfoList) {
        this.context = context;
        this.accountInfoList = accountInfoList;
    }

    @NonNull
    @Override
    public AccountVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountVH(LayoutInflater.from(context).inflate(R.layout.m501_item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountVH holder, int position) {
        final TradeAccountInfo accountInfo = accountInfoList.get(position);
        holder.tv_title.setText(accountInfo.getAccount());
        // The flag shows only when the stored account equals this row's account.
        if (TextUtils.equals(T_Tools.getT_UserAccount(context), accountInfo.getAccount())) {
            holder.img_flag.setVisibility(View.VISIBLE);
        } else {
            holder.img_flag.setVisibility(View.GONE);
        }
        // The group list is requested again on every bind. The brief text is set only when the
        // callback finds a match; otherwise the row keeps whatever text it showed before.
        RetrofitUtils.getAccountGroup(context, new DataNetworkEnd<List<AccountGroup>>() {
            @Override
            public void loadEnd(List<AccountGroup> data) {
                if (data != null && data.size() > 0) {
                    for (AccountGroup group : data) {
                        if (TextUtils.equals(accountInfo.getGroupid(), group.getGroupid())
                                && TextUtils.equals(accountInfo.getType(), group.getType())) {
                            String title = group.getTitle();
                            // A server title equal to this fixed text is replaced by the localized
                            // string.
                            if (TextUtils.equals(title, "模拟账号")) {
                                title = context.getString(R.string.account1);
                            }
                            holder.tv_brief.setText(title);
                            break;
                        }
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are stored before tLogin runs, so the login uses this row's account.
                T_Tools.setT_UserAccount(context, accountInfo.getAccount(), accountInfo.getPassword());
                RetrofitUtils.tLogin(context, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accountInfoList == null ? 0 : accountInfoList.size();
    }

    class AccountVH extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_brief;
        private ImageView img_flag;

        public AccountVH(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_brief = (TextView) itemView.findViewById(R.id.tv_brief);
            img_flag = (ImageView) itemView.findViewById(R.id.img_flag);
        }
    }
}
