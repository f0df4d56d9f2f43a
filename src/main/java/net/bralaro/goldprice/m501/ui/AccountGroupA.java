/*
 * Lists account groups fetched through RetrofitUtils.getAccountGroup in a vertical RecyclerView.
 * Tapping a row checks for a signed-in Firebase user. With a user, the activity opens
 * RegisterdDialog with the group's title and creates the account from the dialog's callback;
 * without one, it opens LoginA. Account creation posts a signed request to the trade API and shows
 * the server's message in an alert when the response code is 0.
 */
package net.bralaro.goldprice.m501.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.ui.BaseDialogFragment;
import net.bralaro.goldprice.m100.tools.UtilTools;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m151.ui.LoginA;
import net.bralaro.goldprice.m501.adapter.AccountGroupAdapter;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.interfaces.OnItemClick;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.TradeApi;

import rx.Subscriber;

public class AccountGroupA extends BaseACA {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so doAccountGroup refills it in place rather than
     * replacing it, and click indices point into it.
     */
    private List<AccountGroup> groupList = new ArrayList<>();
    private AccountGroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_account_group);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        groupAdapter = new AccountGroupAdapter(context, groupList, new OnItemClick() {
            @Override
            public void click(int index) {
                operation(groupList.get(index));
            }
        });
        recyclerView.setAdapter(groupAdapter);
        doAccountGroup();

    }

    /**
     * The key passed to getMd5Key is the user id, group id, type and unix time joined in that
     * order; ids u1 and g2, type std and time 12345 give u1g2std12345. Only a response with code 0
     * shows a message; any other code shows nothing.
     */
    private void createAccount(AccountGroup group) {
        String unixtime =  TimeUtils.getUnixTime(context);
        String usreid= AccountTools.getAccountId(context);
        String groupid = group.getGroupid();
        String usertype = group.getType();
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(getContext(), "https://trade.example", TradeApi.class)
                .getForexCreateAccount("831","632",usreid,groupid,usertype,unixtime,TimeUtils.getMd5Key(usreid+groupid+usertype+unixtime), MyApplication.lang),
                new Subscriber<RestModel.RestSingleData<TradeAccountInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RestModel.RestSingleData<TradeAccountInfo> restSingle) {
                        if(TextUtils.equals(restSingle.code, "0")){
                            String err = restSingle.msg;
                            // When the server message is exactly this fixed text, it is replaced
                            // by the localized PlacedRegistered string; any other message is shown
                            // as sent.
                            if(TextUtils.equals(err,"账号创建成功")){
                                err = context.getString(R.string.PlacedRegistered);
                            }
                            UtilTools.showAlter(context, err);
                        }

                    }
                });
    }

    private void doAccountGroup() {
        RetrofitUtils.getAccountGroup(context, new DataNetworkEnd<List<AccountGroup>>() {
            @Override
            public void loadEnd(List<AccountGroup> groupList2) {
                groupList.clear();
                groupList.addAll(groupList2);
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    private void operation(final AccountGroup group){
        // Creating an account needs a signed-in Firebase user; without one the login screen opens
        // and no dialog is shown.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            RegisterdDialog.newInstance(context, group.getTitle(), new BaseDialogFragment.OnDialogCancelListener() {
                @Override
                public void onCancel() {
                    // The account is created from the dialog's cancel callback, the only
                    // BaseDialogFragment listener passed here.
                    createAccount(group);
                }
            }).show((Activity) context);
        }else {
            IntentStartA.toA(context, LoginA.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
