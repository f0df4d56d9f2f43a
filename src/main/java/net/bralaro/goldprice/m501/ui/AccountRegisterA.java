/*
 * Shows the title of the AccountGroup passed in the intent extra "AccountGroup" and, when
 * btn_addaccount is tapped, posts a signed create-account request for that group to the trade API.
 * A response with code 0 has its message shown in an alert unchanged. The back arrow closes the
 * screen.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m100.tools.UtilTools;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.retrofit.TradeApi;

import rx.Subscriber;

public class AccountRegisterA extends BaseACA {
    private Context context;
    private AccountGroup group;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);
        context = this;
        group = (AccountGroup) getIntent().getSerializableExtra("AccountGroup");
        // Without the extra, nothing is bound and the button gets no listener, so doAddAccount,
        // which reads group, only runs when group is non-null.
        if(group!=null) {
            tv_title = findViewById(R.id.tv_title);
            tv_title.setText(group.getTitle());
            findViewById(R.id.btn_addaccount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAddAccount();
                }
            });
        }
    }
    /**
     * The signature key is the user id, group id, type and unix time joined in that order, as in
     * the account group screen; responses with a code other than 0 show nothing.
     */
    private void doAddAccount(){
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
                            UtilTools.showAlter(context, restSingle.msg);
                        }

                    }
                });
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
