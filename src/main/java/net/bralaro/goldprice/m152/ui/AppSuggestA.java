/*
 * Collects a feedback text and an optional contact and sends them to the suggestion endpoint.
 * submitSuggest reads the fields, the Unix time and the user id, rejects an empty text, and uses
 * isSubmitting so only one request is in flight at a time. It signs the request with an MD5 key
 * built from the same values it sends and runs the call through RxJavaUtil, which delivers the
 * result to the subscriber. A response code of "0" clears the feedback and, when the screen was
 * opened with come4 "give_start", records the give-star flag.
 */
package net.bralaro.goldprice.m152.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.DevicesInfo;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m100.data.Config100SP;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

public class AppSuggestA extends BaseACA {
    private String key;
    private String content;
    private Context context;
    private String time;
    private String contact;
    /**
     * Replaced in onCreate by the "come4" extra, which is null when absent;
     * "give_start".equals(null) is false, so no flag is set then.
     */
    private String come4 = "";

    EditText suggest_feedback;
    EditText suggest_contact;
    private boolean isSubmitting = false;
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            submitSuggest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        context = this;
        suggest_feedback = findViewById(R.id.suggest_feedback);
        suggest_contact = findViewById(R.id.suggest_contact);
        come4 = getIntent().getStringExtra("come4");
        // Caps the feedback at 500 characters as it is typed.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        suggest_feedback.setFilters(filters);//限制输入的长度
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitSuggest() {
        time = TimeUtils.getUnixTime(context);
        // Trimmed, so a text of only spaces counts as empty; the contact is sent as typed.
        content = suggest_feedback.getText().toString().trim();
        contact = suggest_contact.getText().toString();
        final String userUnionid = AccountTools.getUserUnionid(context);

        if (content.equals("")) {
            MyApplication.setToast(context.getString(R.string.suggest_null));
            return;
        }
        // Checked after the empty test, so an empty text always gets its toast even while a
        // request is pending.
        if (isSubmitting) return;
        try {
            isSubmitting = true;

            String[] deviceInfos = DevicesInfo.getDeviceInfos();
            // Hashes the user id, the literal "1", device fields 0, 3 and 5 and the time in that
            // order; the same values go into createSuggest next to the key.
            key = TimeUtils.getMd5Key(userUnionid + "1" + deviceInfos[0] + deviceInfos[3] + deviceInfos[5] + time);

            Subscriber<RestModel.CommonResponse> subscriber = new Subscriber<RestModel.CommonResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    MyApplication.setToast(context.getString(R.string.retrofit_fail));
                    // The flag is cleared here and in onNext but not in onCompleted, so a failed
                    // call still allows a new submission.
                    isSubmitting = false;
                }

                @Override
                public void onNext(RestModel.CommonResponse response) {
                    // Only code "0" clears the feedback field; the contact field is kept either
                    // way.
                    if ("0".equals(response.getCode())) {
                        suggest_feedback.setText("");
                        if ("give_start".equals(come4)) {
                            Config100SP.setGiveStar(context, true);
                        }
                    }
                    if (response.getMsg() != null) {
                        MyApplication.setToast(response.getMsg());
                    }
                    isSubmitting = false;
                }
            };

            RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance()
                            .init(getContext(), ConstURL.getMarketAlterDomain(context))
                            .createSuggest("831", "632",  userUnionid, "1",
                                    deviceInfos[0], deviceInfos[3], deviceInfos[5], content, contact, time, key),
                    subscriber);

        } catch (Exception e) {
            e.printStackTrace();
            // Clears the flag if building the request throws, for example when getDeviceInfos
            // returns fewer than six entries.
            isSubmitting = false;
        }
    }

}
