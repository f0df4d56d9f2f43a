/*
 * Loads the user's saved contact on start, lets the user pick an area code from a list drawn by
 * PhoneAreaCodeAdapter, and submits the form. The adapter calls back into setListDate to bind each
 * country row. That means this activity, not the adapter, maps rows onto commonList and otherList
 * and handles a pick. Saved and submitted mobiles share one format: area code, a space, then the
 * number. setMobile splits that format and submit joins it. isSubmitting blocks a second save
 * while the first is still waiting for an answer.
 */
package net.bralaro.goldprice.m502.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m141.data.FlagMap;
import net.bralaro.goldprice.m151.data.ConfigAreaPhone;
import net.bralaro.goldprice.m151.data.IBContact;
import net.bralaro.goldprice.m151.interfaces.AreaCodeListener;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m502.adapter.PhoneAreaCodeAdapter;

import rx.Subscriber;

/**
 * IB application form: name, phone with area code, email and messenger ids, sent with IBSave.
 * A contact already saved for this uid (getIBList) fills the form.
 */
public class IBA extends BaseACA implements AreaCodeListener {
    private Context context;
    private EditText et_name, et_mobile, et_email, et_whatsapp, et_wechat, et_skype;
    private TextView tv_area_code;
    private RecyclerView area_recyclerView;
    private List<ConfigAreaPhone.AreaPhone> commonList;
    private List<ConfigAreaPhone.AreaPhone> otherList;
    /**
     * Passed to each AreaPhone to look up its flag image.
     */
    private FlagMap flagMap = new FlagMap();
    /**
     * Set before a save request and cleared in both onError and onNext, so taps made while waiting
     * are ignored.
     */
    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ib);
        context = this;
        setTitleBar(getString(R.string.ib_title));

        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_whatsapp = findViewById(R.id.et_whatsapp);
        et_wechat = findViewById(R.id.et_wechat);
        et_skype = findViewById(R.id.et_skype);
        tv_area_code = findViewById(R.id.tv_area_code);
        area_recyclerView = findViewById(R.id.area_recyclerView);

        commonList = ConfigAreaPhone.getCommonList();
        otherList = ConfigAreaPhone.getOtherList();
        // commonList must hold at least one entry, because its first code is the default shown
        // before any pick or loaded contact.
        tv_area_code.setText(commonList.get(0).code);
        area_recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        area_recyclerView.setAdapter(new PhoneAreaCodeAdapter(context, commonList, otherList, this));

        // The area list opens and closes under the phone row.
        tv_area_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_recyclerView.setVisibility(area_recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        getIBList();
        handleBottomNavigationPadding();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open area list. Only a back press with the list closed leaves the
        // screen.
        if (area_recyclerView.getVisibility() == View.VISIBLE) {
            area_recyclerView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * This callback binds nothing, so title rows keep their layout as inflated.
     */
    @Override
    public void setTitle(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * position is the adapter row: the common entries start after its title row, the other entries
     * after the second title row.
     */
    @Override
    public void setListDate(RecyclerView.ViewHolder holder, int position) {
        final ConfigAreaPhone.AreaPhone areaPhone;
        // Example: with 5 common entries, rows 1 to 5 map to commonList 0 to 4 and row 6 is the
        // second title. Row 7 maps to otherList 0, since 7 - 5 - 2 = 0.
        if (position <= commonList.size()) {
            areaPhone = commonList.get(position - 1);
        } else {
            areaPhone = otherList.get(position - commonList.size() - 2);
        }
        PhoneAreaCodeAdapter.ViewHolder vh = (PhoneAreaCodeAdapter.ViewHolder) holder;
        vh.item_country_name.setText(areaPhone.getShowName());
        vh.item_area_code.setText(areaPhone.code);
        int flag = areaPhone.getFlag(flagMap);
        // A zero flag is treated as no image, so setImageResource is skipped.
        if (flag != 0) {
            vh.item_area_img.setImageResource(flag);
        }
        // Picking a row writes its code into the area field and closes the list. The number field
        // is left as it is.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_area_code.setText(areaPhone.code);
                area_recyclerView.setVisibility(View.GONE);
            }
        });
    }

    // 已提交的联系方式
    private void getIBList() {
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key is derived from the same uid and time string that are sent with the request.
        String key = TimeUtils.getMd5Key(uid + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context).getIBList("831", "632", uid, time, key),
                new Subscriber<RestModel.RestData<IBContact>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RestModel.RestData<IBContact> data) {
                        if (TextUtils.equals(data.code, "0") && data.data != null && data.data.size() > 0) {
                            // When several contacts are saved, the last one in the list fills the
                            // form.
                            IBContact contact = data.data.get(data.data.size() - 1);
                            et_name.setText(contact.name);
                            // The mobile goes through setMobile, so a stored area code moves back
                            // into tv_area_code.
                            setMobile(contact.mobile);
                            et_email.setText(contact.email);
                            et_whatsapp.setText(contact.whatsapp);
                            et_wechat.setText(contact.wechat);
                            et_skype.setText(contact.skype);
                        }
                    }
                });
    }

    // A saved mobile is "+code number".
    private void setMobile(String mobile) {
        if (mobile == null) {
            return;
        }
        // Example: "+44 7700 900123" splits at the first space into "+44" and "7700 900123".
        // "12345" has no plus, so it goes whole into the number field and the area code stays
        // unchanged.
        int space = mobile.indexOf(' ');
        if (mobile.startsWith("+") && space > 0) {
            tv_area_code.setText(mobile.substring(0, space));
            et_mobile.setText(mobile.substring(space + 1));
        } else {
            et_mobile.setText(mobile);
        }
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String number = et_mobile.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String whatsapp = et_whatsapp.getText().toString().trim();
        String wechat = et_wechat.getText().toString().trim();
        String skype = et_skype.getText().toString().trim();
        // A name and at least one way to reach the applicant.
        if (TextUtils.isEmpty(name)) {
            MyApplication.setToast(getString(R.string.ib_name_null));
            return;
        }
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(email) && TextUtils.isEmpty(whatsapp)
                && TextUtils.isEmpty(wechat) && TextUtils.isEmpty(skype)) {
            MyApplication.setToast(getString(R.string.ib_contact_null));
            return;
        }
        // The guard comes after validation, so input errors still show a toast while a request is
        // pending.
        if (isSubmitting) return;
        isSubmitting = true;
        // The area code is added only when a number was typed. The result is, for example, "+44
        // 7700900123" or an empty string, and setMobile reads that form back.
        String mobile = TextUtils.isEmpty(number) ? "" : tv_area_code.getText().toString() + " " + number;
        String time = TimeUtils.getUnixTime(context);
        String uid = AccountTools.getUserUnionid(context);
        // The key covers every sent field plus the time, joined in request order.
        String key = TimeUtils.getMd5Key(uid + name + mobile + email + whatsapp + wechat + skype + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context)
                        .IBSave("831", "632", uid, name, mobile, email, whatsapp, wechat, skype, time, key),
                new Subscriber<RestModel.CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the user submit again.
                        isSubmitting = false;
                        MyApplication.setToast(getString(R.string.retrofit_fail));
                    }

                    @Override
                    public void onNext(RestModel.CommonResponse response) {
                        isSubmitting = false;
                        // Any server message is shown, whatever the result. Only code "0" closes
                        // the form.
                        if (response.getMsg() != null) {
                            MyApplication.setToast(response.getMsg());
                        }
                        if ("0".equals(response.getCode())) {
                            finish();
                        }
                    }
                });
    }
}
