/*
 * Screen that lists preset AI questions from the server, lets the user tap one to ask it, and
 * keeps today's question-and-answer history. getData loads the questions plus a base config
 * holding the daily limit and warning text. A tap appends a pending entry to askAnswerList, and
 * askQuest later fills in its answer or removes it. askAnswerList, askList and askTime are shared
 * with the adapter and refreshed through setBaseData. Answered history is saved in
 * SharedPreferences under a key built from the prefix, the date and the account id.
 */
package net.bralaro.goldprice.ai.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m503.adapter.AIAskAdapter;
import net.bralaro.goldprice.m503.data.AiAnswerResponse;
import net.bralaro.goldprice.m503.data.AiAskResponse;
import net.bralaro.goldprice.m503.data.AskAnswerData;

import rx.Subscriber;

public class AIAsk extends BaseACA {
    private Context context;
    private FirebaseUser user;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private TextView tv_alter;
    private RecyclerView recyclerview;
    private AIAskAdapter adapter;
    /**
     * Preset questions from the server; the adapter holds this same list instance, so getData
     * refills it in place.
     */
    private List<AiAskResponse.Data> askList = new ArrayList<>();
    /**
     * Today's conversation, shared with the adapter and saved as JSON; while a request runs, its
     * last entry is the pending question.
     */
    private List<AskAnswerData> askAnswerList = new ArrayList<>();

    private final String AI_Config = "ai_config";
    private final String AI_ASK_KEY = "ai_ask_";

    private Gson gson = new Gson();
    /**
     * Date part of the storage key, compared again when an answer arrives to detect a day change.
     */
    private String today = "";

    /**
     * Number of questions answered today, compared against baseData.times to enforce the limit.
     */
    private int askTime = 0;
    /**
     * Set while a question request is running so further taps are ignored.
     */
    private boolean askLoding = false;
    private AiAskResponse.Base baseData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ai_ask);


        context = this;
        user = FirebaseAuth.getInstance().getCurrentUser();

        sharedPreferences = context.getSharedPreferences(AI_Config, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        today = TimeUtils.getDate(context);

        // History loads only for a signed-in user; the key includes the date and account id, so
        // each day and each account has its own list.
        if (user != null) {
            String json = sharedPreferences.getString(AI_ASK_KEY + today + AccountTools.getAccountId(context), "");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<AskAnswerData>>() {
                }.getType();
                List<AskAnswerData> getList = gson.fromJson(json, type);
                if (getList != null && getList.size() > 0) {
                    askAnswerList.addAll(getList);
                    // Only answered lists are ever saved, so the saved size equals today's
                    // answered count.
                    askTime = askAnswerList.size();
                }
            }
        }


        tv_alter = findViewById(R.id.tv_alter);
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutmanager);
        adapter = new AIAskAdapter(context, askAnswerList, askList, askTime, new AIAskAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(AiAskResponse.Data data, int position) {
                if (!askLoding) {
                    // With times "3" and askTime 3, the tap is refused and a zero-remaining toast
                    // is shown.
                    if (askTime < FormatUtils.getInt(baseData.times)) {
                        if (TextUtils.isEmpty(data.name)) {
                            // The question is added with an empty answer so it shows at once;
                            // askQuest fills or removes this last entry.
                            askAnswerList.add(new AskAnswerData(data.content, ""));
                        } else {
                            // A non-empty name is prefixed to the content with a full-width colon.
                            askAnswerList.add(new AskAnswerData(data.name + "：" + data.content, ""));
                        }
                        adapter.notifyDataSetChanged();
                        askQuest(data);
                    } else {
                        MyApplication.setToast("今日剩余免费提问次数：0");
                    }
                }
            }
        });
        recyclerview.setAdapter(adapter);

        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null context makes a late answer skip saving after the screen is destroyed.
        context = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the user was null at creation and is now signed in, so history is loaded
        // once.
        if (user == null && FirebaseAuth.getInstance().getCurrentUser() != null) {
            user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                today = TimeUtils.getDate(context);
                String json = sharedPreferences.getString(AI_ASK_KEY + today + AccountTools.getAccountId(context), "");
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<ArrayList<AskAnswerData>>() {
                    }.getType();
                    List<AskAnswerData> getList = gson.fromJson(json, type);
                    if (getList != null && getList.size() > 0) {
                        askAnswerList.addAll(getList);
                        askTime = askAnswerList.size();
                        // Passes the restored count to the adapter.
                        adapter.setBaseData(baseData, askTime);
                    }
                }
            }
        }
    }


    private void getData() {
        String unixTime = TimeUtils.getUnixTime(context);
        String userUnionid = AccountTools.getUserUnionid(getContext());
        // request signature over the user id and timestamp
        String key = TimeUtils.getMd5Key(userUnionid + unixTime);


        // Errors are ignored here, so a failed load leaves askList empty and baseData unset.
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance()
                .init(getContext(), "https://api.quotes.example")
                .getAIAskList("831", "632",
                        userUnionid, unixTime, key), new Subscriber<AiAskResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AiAskResponse aiAskResponse) {
                // Only a numeric code of 0 replaces the question list and config.
                if (aiAskResponse != null && aiAskResponse.code == 0) {
                    askList.clear();
                    baseData = aiAskResponse.base;
                    tv_alter.setText(baseData.warn);
                    tv_alter.setSelected(true);
                    tv_alter.setSingleLine(true);
                    tv_alter.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A limit of -1 makes the warning marquee scroll indefinitely.
                    tv_alter.setMarqueeRepeatLimit(-1);
                    askList.addAll(aiAskResponse.data);
                    adapter.setBaseData(baseData, askTime);
                }
            }
        });
    }


    private void askQuest(AiAskResponse.Data data) {
        askLoding = true;

        String unixTime = TimeUtils.getUnixTime(context);
        String userUnionid = AccountTools.getUserUnionid(getContext());
        // The signature concatenates the user id, excode, code, type and timestamp in this order,
        // matching the values sent in the request.
        String key = TimeUtils.getMd5Key(userUnionid + data.excode + data.code + data.type + unixTime);


        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance()
                .init(getContext(), "https://api.quotes.example")
                .AIAskQuest("831", "632",
                        userUnionid, data.excode, data.code, data.type, data.name, data.content, unixTime, key), new Subscriber<AiAnswerResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                askLoding = false;
                // A failed request drops the pending entry added at tap time; askTime stays
                // unchanged.
                askAnswerList.remove(askAnswerList.size() - 1);
                adapter.setBaseData(baseData, askTime);
                MyApplication.setToast("请求超时");
            }

            @Override
            public void onNext(AiAnswerResponse aiAnswerResponse) {
                askLoding = false;
                // This response carries its code as a string, so success is the text "0".
                if (aiAnswerResponse != null && TextUtils.equals(aiAnswerResponse.code, "0") && context != null) {

                    // Same day: count the answer, fill it into the pending entry, and save the
                    // whole list under today's key.
                    if (TextUtils.equals(today, TimeUtils.getDate(context))) {
                        askTime++;
                        askAnswerList.get(askAnswerList.size() - 1).answer = aiAnswerResponse.content;
                        editor.putString(AI_ASK_KEY + today + AccountTools.getAccountId(context), gson.toJson(askAnswerList));
                    } else {
                        // The date changed since the screen opened, so the old day's list is
                        // replaced. For example, 2 answers on day D followed by an answer arriving
                        // on day D+1 leave one entry and askTime 1, saved under D+1's key.
                        today = TimeUtils.getDate(context);
                        askTime = 1;
                        askAnswerList.clear();
                        if (TextUtils.isEmpty(data.name)) {
                            askAnswerList.add(new AskAnswerData(data.content, aiAnswerResponse.content));
                        } else {
                            askAnswerList.add(new AskAnswerData(data.name + "：" + data.content, aiAnswerResponse.content));
                        }
                        editor.putString(AI_ASK_KEY + today + AccountTools.getAccountId(context), gson.toJson(askAnswerList));
                    }
                    // Both branches save through the same editor, and apply writes it
                    // asynchronously.
                    editor.apply();
                    adapter.setBaseData(baseData, askTime);
                } else {
                    // An unsuccessful reply removes the pending question without counting it.
                    askAnswerList.remove(askAnswerList.size() - 1);
                    adapter.setBaseData(baseData, askTime);
                }

            }
        });
    }


}
