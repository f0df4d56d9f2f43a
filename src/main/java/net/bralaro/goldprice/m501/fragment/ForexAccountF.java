/*
 * Shows the user's trading account on a tab: each resume fetches the account list through
 * RetrofitUtils, picks one account to display, then makes a second request for account groups to
 * append that account's group title. The choice is the logged-in account when RetrofitUtils
 * reports a login, otherwise a saved last account if it is in the list, otherwise the first entry.
 * Both the list query and a broadcast receiver post messages 1104 or 1105 to a handler that swaps
 * the contact icon. The receiver is registered in onCreateView and unregistered in onDestroy, and
 * all of this relies on the context saved in onAttach.
 */
package net.bralaro.goldprice.m501.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m151.ui.LoginA;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.retrofit.T_Tools;
import net.bralaro.goldprice.m501.ui.AccountGroupA;
import net.bralaro.goldprice.m501.ui.AddAccountA;

public class ForexAccountF extends BaseFragment {
    private LoginStateBR loginStateBR;
    private View view;
    private RelativeLayout tv_accountList,tv_showAccount;
    private TextView tv_accountInfo;
    private ImageView tv_contact;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for click handlers, network calls and receiver registration, which all run after
        // attach.
        this.context = context;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused, but the lookups and listeners below run again on
        // every call.
        if (view == null){
            view = inflater.inflate(R.layout.new_fragment_i_forex_account_2,container,false);
        }
        // Top padding equals the status bar height so content starts below it.
        view.findViewById(R.id.frameLayout).setPadding(0,ScreenUtils.getStatusHeight(getActivity()),0,0);


        tv_accountList = view.findViewById(R.id.tv_accountList);
        tv_showAccount = view.findViewById(R.id.view_showAccount);
        tv_accountInfo = view.findViewById(R.id.tv_accountInfo);
        tv_contact = view.findViewById(R.id.tv_contact);

        //account group activity
        view.findViewById(R.id.tv_changeAccountGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStartA.toA(context,AccountGroupA.class);
            }
        });

        //account list activity
        tv_accountList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-in Firebase user goes to the add-account screen, anyone else to login.
                if (FirebaseAuth.getInstance().getCurrentUser()!=null){
                    IntentStartA.toA(context,AddAccountA.class);
                }else {
                    IntentStartA.toA(context,LoginA.class);
                }
            }
        });

        // Routes the same way as the account-list row.
        tv_showAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirebaseAuth.getInstance().getCurrentUser()!=null){
                    IntentStartA.toA(context,AddAccountA.class);
                }else {
                    IntentStartA.toA(context,LoginA.class);
                }
            }
        });

        // initBR first unregisters any earlier receiver, so a repeated onCreateView does not
        // register a second one.
        initBR();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBR.
        destroyBR();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, so the shown account is refreshed.
        doAccountList();
    }

    /**
     * Built without a Looper, so it posts to the looper of the thread that creates the fragment.
     * Both messages choose the CN image when MyApplication.lang is "CN" and the EN image
     * otherwise; tv_contact is checked because a message can arrive before the views are bound.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1104://logged in
                    if (tv_contact!=null){
                        if (TextUtils.equals(MyApplication.lang,"CN")){
                            tv_contact.setImageResource(R.drawable.new_person_img_ucn);
                        }else {
                            tv_contact.setImageResource(R.drawable.new_person_img_uen);
                        }
                    }
                    break;
                case 1105://log out
                    if (tv_contact!=null){
                        if (TextUtils.equals(MyApplication.lang,"CN")){
                            tv_contact.setImageResource(R.drawable.new_person_img_ccn);
                        }else {
                            tv_contact.setImageResource(R.drawable.new_person_img_cen);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * query account list
     *
     *
     * */
    private void doAccountList() {
        RetrofitUtils.getAccountList(context, new DataNetworkEnd<List<TradeAccountInfo>>() {
            @Override
            public void loadEnd(List<TradeAccountInfo> data) {
                // With at least one account the add row is hidden and the account row shown; an
                // empty list leaves both rows unchanged.
                if (data.size()>0){
                    tv_accountList.setVisibility(View.GONE);
                    tv_showAccount.setVisibility(View.VISIBLE);

                    // Default choice when neither the login state nor the saved account applies.
                    TradeAccountInfo loginAccount = data.get(0);

                    // The account RetrofitUtils holds as logged in replaces the default, and the
                    // icon switches to its logged-in form.
                    if (RetrofitUtils.loginState){
                        loginAccount = RetrofitUtils.loginAccount;
                        handler.sendEmptyMessage(1104);
                    }else {
                        // Example: list [A, B] with saved B selects B; saved C, an empty value, or
                        // saved A keeps A.
                        String lastAccount = T_Tools.getT_UserAccount(context);
                        if (!TextUtils.isEmpty(lastAccount)&&!TextUtils.equals(lastAccount,loginAccount.getAccount())){
                            for (TradeAccountInfo t_accountInfo :data) {
                                if (TextUtils.equals(t_accountInfo.getAccount(),lastAccount)){
                                    loginAccount = t_accountInfo;
                                    break;
                                }
                            }

                        }
                        handler.sendEmptyMessage(1105);
                    }
                    // The bare account is shown at once, and the group title is appended only when
                    // the second request returns.
                    tv_accountInfo.setText(loginAccount.getAccount());

                    // Copied into an effectively final local so the anonymous callback can capture
                    // it.
                    TradeAccountInfo finalLoginAccount = loginAccount;
                    RetrofitUtils.getAccountGroup(context, new DataNetworkEnd<List<AccountGroup>>() {
                        @Override
                        public void loadEnd(List<AccountGroup> data) {
                            if (data!=null && data.size()>0){
                                for (AccountGroup group1 :data) {
                                    // A group matches only when both groupid and type are equal;
                                    // the first match wins and ends the loop.
                                    if (TextUtils.equals(finalLoginAccount.getGroupid(),group1.getGroupid())
                                            && TextUtils.equals(finalLoginAccount.getType(),group1.getType())){
                                        String groupTitle = group1.getTitle();
                                        // That exact title is replaced by the string resource,
                                        // giving text such as "account---title".
                                        if (TextUtils.equals(groupTitle,"模拟账号")){
                                            groupTitle = context.getString(R.string.str130);
                                        }
                                        tv_accountInfo.setText(finalLoginAccount.getAccount()+"---"+groupTitle);
                                        break;
                                    }
                                }
                            }
                        }
                    });

                }
            }
        });
    }


    class LoginStateBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "userStateTypeAction" maps to 1104, "userStateTypeActiveCut" to 1105, and any other
            // userStateType is ignored.
            if ("broadcast.userStateChange".equals(action)) {// 登录逻辑
                String userStateType = intent.getStringExtra("userStateType");
                if ("userStateTypeAction".equals(userStateType)) {
                    handler.sendEmptyMessage(1104);
                }else if ("userStateTypeActiveCut".equals(userStateType)){
                    handler.sendEmptyMessage(1105);
                }

            }
        }
    }
    private void initBR() {
        destroyBR();
        loginStateBR = new LoginStateBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast.userStateChange");// 登录广播
        // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching this receiver.
        context.registerReceiver(loginStateBR, filter,Context.RECEIVER_NOT_EXPORTED);// 注册
    }

    private void destroyBR() {
        if(loginStateBR!=null){
            // Clearing the field makes later calls do nothing, so unregister never runs twice for
            // one receiver.
            context.unregisterReceiver(loginStateBR);
            loginStateBR = null;
        }
    }
}
