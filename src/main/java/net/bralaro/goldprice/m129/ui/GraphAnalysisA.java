/*
 * Shows analysis signals in a RecyclerView and loads them page by page. getData sends the current
 * aid: "0" for the first page, then the aid of the last loaded item once the user scrolls to the
 * bottom. isLoading prevents overlapping requests, and isMore stops paging after a short or failed
 * page. The app language picks which of two endpoints is called, with the same signed parameters.
 */
package net.bralaro.goldprice.m129.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m129.adapter.GraphAnalysisAdapter;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.interfaces.CheckIndexListener;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

/**
 * Analyst calls (signal/analyse.php) for the "code" extra, all products when none is given;
 * paged by the last aid, as m502 AnalyseF loads them.
 */
public class GraphAnalysisA extends BaseACA {
    ProgressBar pb;
    RecyclerView recyclerView;

    private List<GraphAnalyseData> listData = new ArrayList<>();
    private GraphAnalysisAdapter adapter;
    private String code;
    /**
     * "0" asks for the first page and also makes a successful answer replace the list instead of
     * appending.
     */
    private String aid = "0";
    private boolean isMore = true;
    /**
     * Set just before each request and cleared in both onError and onNext, so at most one page
     * request is in flight.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_analysis);
        setTitleBar(getString(R.string.home_signals_analysis));
        pb = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        code = getIntent().getStringExtra("code");
        // The empty string is also part of the signed key in getData.
        if (code == null) code = "";

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets a listener that does nothing.
        adapter = new GraphAnalysisAdapter(this, listData, new CheckIndexListener() {
            @Override
            public void checkIndex() {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set above.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Loads more only when the last loaded row is visible and the list is not empty,
                // so an empty first page never triggers paging.
                if (isMore && !isLoading && listData.size() > 0 && last == listData.size() - 1) {
                    // The next request continues after the last item already shown.
                    aid = listData.get(listData.size() - 1).getAid();
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        isLoading = true;
        pb.setVisibility(View.VISIBLE);
        String time = TimeUtils.getUnixTime(getContext());
        String uid = AccountTools.getUserUnionid(getContext());
        // The key is an MD5 over user, code, aid and time in that order; the same values go into
        // the request.
        String key = TimeUtils.getMd5Key(uid + code + aid + time);
        RestService restService = RetrofitAppManager.getInstance().init(getContext());
        // "CN" or "ZH" select the Chinese endpoint; every other language uses the English one.
        boolean zh = TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH");
        RxJavaUtil.rxIoAndMain(zh ? restService.getsignalList("831", "632", uid, code, aid, time, key, MyApplication.lang)
                        : restService.getsignalEnList("831", "632", uid, code, aid, time, key, MyApplication.lang),
                new Subscriber<RestModel.RestData<GraphAnalyseData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves isMore and aid as they were, so the next scroll to the
                        // bottom retries the same page.
                        isLoading = false;
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RestModel.RestData<GraphAnalyseData> data) {
                        isLoading = false;
                        pb.setVisibility(View.GONE);
                        if (data != null && TextUtils.equals(data.code, "0") && data.data != null) {
                            // Only a first-page answer clears the list; later pages are appended.
                            if (TextUtils.equals(aid, "0")) {
                                listData.clear();
                            }
                            // Paging continues only if the page is non-empty and holds at least
                            // data.more items. For example, with more 20, a page of 20 keeps going
                            // and a page of 12 stops.
                            isMore = data.data.size() > 0 && data.data.size() >= data.more;
                            listData.addAll(data.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A response without code "0" or without data ends paging for the life
                            // of this screen, because isMore is only set to true again inside a
                            // successful answer.
                            isMore = false;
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
