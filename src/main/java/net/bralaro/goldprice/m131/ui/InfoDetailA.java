/*
 * Shows one news article with a bottom bar for commenting, sharing, keeping and text size.
 * onCreate reads the article fields from the launching intent and passes them as arguments to a
 * NewsDetailX5F fragment, which renders the article. The fragment calls back through the listener
 * methods to supply the share URL, the comment count and the article now on screen. Keep state is
 * stored in DBManager and mirrored in keepNewsFlag. Focus on the comment input switches the bar
 * between writing mode (send button shown, settings hidden) and idle mode, and back leaves writing
 * mode before it finishes the screen.
 */
package net.bralaro.goldprice.m131.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.PermissionUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.data.InfoModel;
import net.bralaro.goldprice.m131.data.sendCommentResponse;
import net.bralaro.goldprice.m131.db.DBManager;
import net.bralaro.goldprice.m131.fragment.NewsDetailX5F;
import net.bralaro.goldprice.m131.interfaces.ClickTuiJian;
import net.bralaro.goldprice.m131.interfaces.OnWebviewPageFinished;
import net.bralaro.goldprice.m131.interfaces.ShareUrlListener;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.SettingSP;

import rx.Observable;
import rx.Subscriber;

/**
 * 资讯详情界面
 */
public class InfoDetailA extends BaseACA implements ShareUrlListener, ClickTuiJian, OnWebviewPageFinished {

    /**
     * Local store of kept articles. It is set to null for columns starting with "PL", which turns
     * every keep check and keep toggle into a no-op.
     */
    private DBManager dbManager;

    /**
     * 新闻id
     */
    private String news_id;
    /**
     * 新闻标题
     */
    private String news_title;
    /**
     * 新闻发布时间
     */
    private String news_time;

    private String news_image;

    /**
     * 新闻栏目
     */
    private String news_column;

    /**
     * Taken from the "come4" extra, or from news_column when that extra is null or empty. "FXT2"
     * makes exit start MainA, and "news_broker" suppresses the ad.
     */
    private String news_from;

    /**
     * Passed to the fragment and stored with kept items; sendMessage takes its own pid argument
     * instead of this field.
     */
    private String pid;

    /**
     * Set only through setSharedUrl, which the fragment calls; both share paths and browserUrl
     * read it.
     */
    private String shareUrl;

    //收藏、分享、写评论
    private ImageView news_collect, news_share, news_setting;
    private EditText news_input;
    private TextView news_send;
    private LinearLayout commentLayout, bottomLayout, settingLayout;
    private RelativeLayout webview_space;

    //查看评论
    private TextView commentList;
    /**
     * Label for the comment-list button; a count of "0" is replaced by "评论".
     */
    private String commentNum;

    private Context context;

    private String inputCommint = "";
    /**
     * 信息是否已经收藏
     */
    private boolean keepNewsFlag;

    private boolean is_slect = false;
    private Handler mHandler;

    NewsDetailX5F fragment;

    /**
     * Radio-button position 0 to 4 for the web text size; a stored value below 0 means no choice
     * has been saved.
     */
    private int textSize;

    /**
     * Flipped at the end of every createAnimation11 run; createAnimation22 reads it to decide
     * whether to hide its view.
     */
    private boolean isWebviewSettingShow;

    private RelativeLayout webviewSettingSheet;
    private RadioGroup webviewSettingTextSizeGroup;

    private View popupView, popupParent;

    private int popupHeight;
    private PopupWindow mPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
         * 标题栏设置
		 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is set on the window, so it comes
        // ahead of super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        context = this;
        commentLayout = findViewById(R.id.comment_list_layout);
        dbManager = new DBManager(this, Const131.DBOpenHelperType[0]);

        //初始化接收到的传值
        news_id = getIntent().getStringExtra("news_id");
        news_title = getIntent().getStringExtra("news_title");
        news_time = getIntent().getStringExtra("news_time");
        news_image = getIntent().getStringExtra("news_image");
        news_column = getIntent().getStringExtra("news_column");
        news_from = getIntent().getStringExtra("come4");
        pid = getIntent().getStringExtra("pid");

        // Fallback so that origin checks such as "news_broker" still have a value when the caller
        // sent no "come4" extra.
        if (news_from == null || "".equals(news_from)) {
            news_from = news_column;
        }

        news_input = findViewById(R.id.news_input);
        news_send = findViewById(R.id.news_send);
        news_share = findViewById(R.id.news_share);
        news_setting = findViewById(R.id.news_setting);
        bottomLayout = findViewById(R.id.ll_news_bottom);
        settingLayout = findViewById(R.id.ll_news_settings);

        commentList = findViewById(R.id.comment_list);


        // Dropping the store here means checkKeepedNews and changeKeepedNews skip all work for
        // these columns.
        if (news_column != null && news_column.startsWith("PL")) {
            dbManager = null;
        }

        // The input and comment list start invisible, and nothing in this class makes them visible
        // again.
        news_input.setVisibility(View.INVISIBLE);
        commentLayout.setVisibility(View.INVISIBLE);

        //收藏
        news_collect = findViewById(R.id.news_collect);

        // Runs after context is set because it reads the saved text size through context; it must
        // also run before any news_setting click, which shows mPopupWindow.
        initPopupWindow();
        //逻辑判断
        checkKeepedNews();

        addFragment();
        // The ad is shown for every column except "FXT4" and "FXT3", and never when news_from is
        // "news_broker".
        if (!"FXT4".equals(news_column) && !"FXT3".equals(news_column) && !"news_broker".equals(news_from)) {
            checkADConfig();
        }

        webview_space = findViewById(R.id.webview_space);
        // Gaining focus enters writing mode and removes the pencil icon; losing focus restores the
        // hint, the settings row and the icon.
        news_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputState(true);
                    checkEditLogo(false);
                } else {
                    inputState(false);
                    checkEditLogo(true);

                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 启动一次性添加fragment任务
     */
    private void addFragment() {
        // The transaction uses replace, so a second call from the text-size listener swaps the
        // fragment rather than stacking another copy.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        fragment = new NewsDetailX5F();
        Bundle bundle = new Bundle();
        bundle.putString("news_id", news_id);
        bundle.putString("news_title", news_title);
        bundle.putString("news_time", news_time);
        bundle.putString("news_image", news_image);
        bundle.putString("news_column", news_column);
        bundle.putString("pid", pid);
        bundle.putString("come4", news_from);
        fragment.setArguments(bundle);

        transaction.replace(R.id.detail_fragment_content, fragment);
        transaction.commit();
    }

    private void checkADConfig() {
        View imageView = findViewById(R.id.newsDetailADImgV);
        ShowAD.setImgViewByAD(getContext(), imageView, "AD_NEWS_DETAIL_P");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A visible send button means writing mode. Back then only hides the keyboard and clears
        // the draft, and the screen stays open.
        if (news_send.getVisibility() == View.VISIBLE) {
            hideSoftInput();
            //清空输入框
            inputClear();
        } else {
            exitActivity();
            // exitActivity has already called finish; super.onBackPressed still runs the default
            // back handling.
            super.onBackPressed();
        }
    }

    /**
     * 退出activity
     */
    private void exitActivity() {
        // For news_from "FXT2", MainA is started before finishing unless IntentStartA reports it
        // in the foreground.
        if ("FXT2".equals(news_from)) {
            if (!IntentStartA.isForeground(getContext(), "MainA")) {
                startActivity(new Intent(getContext(), MainA.class));
            }
        }
        finish();
    }

    /**
     * 清空输入框
     */
    private void inputClear() {
        news_input.setText("");
        news_input.clearComposingText();
        news_input.clearFocus();
        // inputState(false) brings back the hint, hides send and shows the settings row.
        inputState(false);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        news_input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token identifies this window to the input method manager.
        imm.hideSoftInputFromWindow(InfoDetailA.this
                .getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * 发送评论
     *
     * @param newsCommend
     * @param pid
     */
    private void sendMessage(String newsCommend, String pid) {
        // The signature is an MD5 of column, article id, user id, pid and time concatenated in
        // that order. The same time value is sent, so both sides can hash the same string. Errors
        // are dropped silently. A response code of 0 hides the keyboard and clears the draft; any
        // other code shows the server's message.
        String uid = AccountTools.getUserUnionid(getContext());
        String time = TimeUtils.getUnixTime(getContext());
        String apiKey = TimeUtils.getMd5Key(news_column + news_id + uid + pid + time);
        Observable<sendCommentResponse> observable = RetrofitAppManager.getInstance().init(getContext()).commentSend("YOUR_COMMENT_API_KEY", news_column, news_id, uid, newsCommend, pid, time, apiKey);

        RxJavaUtil.rxIoAndMain(observable, new Subscriber<sendCommentResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(sendCommentResponse s) {
                // 0 is the only code treated as success.
                if (s.getCode() == 0) {
                    MyApplication.setToast("评论成功");
                    //收起软键盘
                    hideSoftInput();
                    //清空输入框
                    inputClear();
                } else {
                    MyApplication.setToast(s.getMsg());
                }
            }
        });
    }

    /**
     * 监听输入状态
     *
     * @param is_write
     */
    private void inputState(boolean is_write) {
        Drawable drawable;
        if (is_write) {
            // A single space rather than an empty hint, so the "写评论..." text does not show while
            // typing.
            news_input.setHint(" ");
            news_send.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
            drawable = null;
        } else {
            news_input.setHint("写评论...");
            news_send.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            // The pencil drawable needs explicit bounds, because setCompoundDrawables draws
            // nothing for a drawable without bounds.
            drawable = getResources().getDrawable(R.mipmap.news_detail_write_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        news_input.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 111 asks for storage. A grant sends message 10001 to mHandler only when mHandler
        // is non-null; a denial shows a toast and a dialog about the permission.
        if (requestCode == 111) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(10001);
                }
            } else {
                MyApplication.setToast("需要保存图片，请授权");
                PermissionUtils.applyPermissionDialog(context, "存储空间权限。");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 分享文章
     *
     * @param shareType
     */
    public void shareNews(String shareType) {
        // Opens IntentStartA's share flow with request code 10003 for the current shareUrl.
        IntentStartA.share(this, false, 10003, shareType, shareUrl, this);
    }

    @Override
    public void browserUrl() {
        IntentStartA.toBrowserView(this, shareUrl);
    }

    @Override
    public void setSharedUrl(String s) {
        this.shareUrl = s;
    }

    @Override
    public void refreshView() {
        if (fragment != null) {
            fragment.refreshWebView();
        }
    }

    @Override
    public void setCommentNum(String commentNum) {
        // The update is posted to commentList so that the text is set on the UI thread, whatever
        // thread the fragment calls from.
        if (commentNum.equals("0")) {
            this.commentNum = "评论";
        } else {
            this.commentNum = commentNum;
        }
        commentList.post(new Runnable() {
            @Override
            public void run() {
                commentList.setText(InfoDetailA.this.commentNum);
            }
        });
    }


    @Override
    public void setInfo4Show(String newsId, String title, String time, String image, String from) {
        this.news_id = newsId;
        this.news_title = title;
        this.news_time = time;
        this.news_image = image;
        this.news_from = from;
        checkKeepedNews();
    }

    /**
     * 检查收藏图标
     *
     * @param keepFlag
     */
    private void checkKeepImg(boolean keepFlag) {
        // The flag and the icon are always updated together here, so changeKeepedNews can trust
        // the flag without querying the database again.
        keepNewsFlag = keepFlag;
        if (keepNewsFlag) {
            news_collect.setImageResource(R.mipmap.channel_item_keeped);
        } else {
            news_collect.setImageResource(R.mipmap.channel_item_keep);
        }
    }


    /**
     * 检查状态，更改收藏图片
     */
    private void checkKeepedNews() {
        // If the store is absent, the id is null or the query returns null, the flag and icon keep
        // their previous state.
        if (dbManager != null) {
            ArrayList<String> keepedNews = dbManager.queryKeepedNewsid();
            if (news_id != null && keepedNews != null) {
                checkKeepImg(keepedNews.contains(news_id));
            }
        }
    }

    /**
     * Toggles keep state from keepNewsFlag. Removal needs only the id, while adding stores the
     * full model with read state 1.
     */
    public void changeKeepedNews() {
        if (dbManager != null) {
            InfoModel infoModel = new InfoModel();
            infoModel.setNews_id(news_id);
            infoModel.setNews_title(news_title);
            infoModel.setNews_image(news_image);
            infoModel.setNews_time(news_time);
            infoModel.setNews_column(news_column);
            infoModel.setPid(pid);
            infoModel.setReadState(1);
            if (keepNewsFlag) {
                dbManager.deleteKeeppedItem(news_id);
                checkKeepImg(false);
                MyApplication.setToast("取消收藏成功");
            } else {
                dbManager.addkeepednews(infoModel);
                checkKeepImg(true);
                MyApplication.setToast("收藏成功");
            }
        }
    }

    /**
     * Dispatches clicks by view id. A comment is sent only when its trimmed text is non-empty,
     * always with pid "0".
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.news_back_icon_detail) {
            onBackPressed();
        } else if (id == R.id.news_send) {
            if (!TextUtils.isEmpty(news_input.getText().toString().trim())) {
                sendMessage(news_input.getText().toString().trim(), "0");
            } else {
                MyApplication.setToast("评论内容不能为空");
            }
        } else if (id == R.id.news_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, news_title);
            // The share text is the title followed directly by shareUrl, with no separator.
            intent.putExtra(Intent.EXTRA_TEXT, news_title + shareUrl);
            intent.putExtra(Intent.EXTRA_TITLE, news_title);
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        } else if (id == R.id.news_setting) {
            news_setting.setImageResource(R.mipmap.news_att_icon);
            // The input is made unfocusable while the popup is open; the dismiss listener below
            // restores both focus flags and the gray icon.
            news_input.setFocusable(false);
            mPopupWindow.showAtLocation(mPopupWindow.getContentView(),
                    Gravity.BOTTOM, 0, 0);
            webview_space.setVisibility(View.VISIBLE);
        } else if (id == R.id.news_collect) {
            changeKeepedNews();
        }
    }

    private void initPopupWindow() {

        // The popup layout is inflated against webview_out_space for layout params, but is not
        // attached to it.
        popupView = getLayoutInflater().inflate(R.layout.popup_webview_settings, findViewById(R.id.webview_out_space), false);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupParent = mPopupWindow.getContentView();
        webviewSettingSheet = popupParent.findViewById(R.id.webview_settings_sheet);
        webviewSettingTextSizeGroup = (RadioGroup) popupParent.findViewById(R.id.webview_settings_textsize_group);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup; the bitmap itself is null,
        // so it draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                news_input.setFocusable(true);
                news_input.setFocusableInTouchMode(true);
                news_setting.setImageResource(R.mipmap.news_att_icon_gray);
                webview_space.setVisibility(View.GONE);
            }
        });
        // Measuring with 0 for both specs means UNSPECIFIED, which gives the popup's natural
        // height before it is first shown.
        popupView.measure(0, 0);
        popupHeight = popupView.getMeasuredHeight();

        // The saved value indexes the RadioGroup's children directly; for example, 2 checks the
        // third button. This runs before the listener is attached, so restoring the selection does
        // not save it again or resize the fragment.
        textSize = SettingSP.getWebviewTextSize(context);
        if (textSize > -1) {
            RadioButton rb = (RadioButton) webviewSettingTextSizeGroup.getChildAt(textSize);
            rb.setChecked(true);
        }
        webviewSettingTextSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside these five leaves textSize at its previous value, which is still
                // saved and applied.
                if (checkedId == R.id.flag_level_one) {
                    textSize = 0;
                } else if (checkedId == R.id.flag_level_two) {
                    textSize = 1;
                } else if (checkedId == R.id.flag_level_three) {
                    textSize = 2;
                } else if (checkedId == R.id.flag_level_four) {
                    textSize = 3;
                } else if (checkedId == R.id.flag_level_five) {
                    textSize = 4;
                }
                SettingSP.setWebviewTextSize(context, textSize);
                if (fragment != null) {
                    fragment.changeTextSize(textSize);
                } else {
                    // With no fragment yet, a fresh one is added; it gets its size through the
                    // saved setting rather than a direct call.
                    addFragment();
                }
            }
        });
    }

    //是否显示提示图标
    private void checkEditLogo(boolean checkFalg) {
        // Shows the pencil icon when true and removes it when false, with the same bounds rule as
        // inputState.
        Drawable drawable;
        if (checkFalg) {
            drawable = getResources().getDrawable(R.mipmap.news_detail_write_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = null;
        }
        news_input.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 动画
     *
     * @param view
     * @param flag
     */
    public void createAnimation11(final View view, Boolean flag) {
        // Slides the view along Y. With true it moves from 0 down to its own height; with false it
        // is shown and moves from its height up to 0. For example, a 300-pixel view goes 0 to 300
        // when hidden. At the end, the view is hidden if isWebviewSettingShow was true, and then
        // the flag is flipped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                flag ? 0 : view.getHeight(), flag ? view.getHeight() : 0).setDuration(200);
        if (!flag) {
            view.setVisibility(View.VISIBLE);
        }
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                if (isWebviewSettingShow) {
                    view.setVisibility(View.INVISIBLE);
                }
                isWebviewSettingShow = !isWebviewSettingShow;
            }
        });
    }

    /**
     * 动画
     *
     * @param view
     * @param flag
     */
    public void createAnimation22(final View view, Boolean flag) {
        // A single alpha target animates from the view's current alpha: 0 when true, 0.5 when
        // false. The view is hidden at the end only if isWebviewSettingShow is true at that
        // moment.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                flag ? 0f : 0.5f).setDuration(200);
        if (!flag) {
            view.setVisibility(View.VISIBLE);
        }
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                if (isWebviewSettingShow) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
