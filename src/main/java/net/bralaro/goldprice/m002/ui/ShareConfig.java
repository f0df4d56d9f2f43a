/*
 * Builds and shows a full-screen share popup for one piece of content: a type code, a text, a web
 * URL and an image path or marker. The constructor fixes the type, text and refresh listener, the
 * setters add the URL and image, and show() inflates the day or night layout once, binds each row
 * to an action id and shows it at the bottom of the Activity window. Each id runs through
 * onClickView(int), which checks the public per-target flags before dispatching on sharetype,
 * copies or opens the web URL, or asks the listener to refresh. The thumbnail and image-path
 * helpers choose between a saved file, the "1" img_url marker and a default logo file.
 */
package net.bralaro.goldprice.m002.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.BrowserRefreshListener;
import net.bralaro.goldprice.m000.tools.BitmapUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenShot;
import net.bralaro.goldprice.m152.tools.SettingUtils;

import static net.bralaro.goldprice.m002.data.ConstShareHT.PATH_SHARE_LOGO;

// 适配android高版本通过Uri传递文件
public class ShareConfig {
    //三方平台的应用ID
    public static final String APP_ID_TX = "YOUR_QQ_APP_ID";
    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String APP_ID_XL = "YOUR_WEIBO_APP_ID";

    //分享内容的类型
    public static final int SHARETYPE_TEXT = 10000;
    /**
     * The four content codes passed in as sharetype; showXLWB, showQQ, showQQZone and
     * showSystemShare switch on them, and the platform-specific text and image codes below reuse
     * 10000 and 10001.
     */
    public static final int SHARETYPE_IMG = 10001;
    public static final int SHARETYPE_TEXT_IMG = 10002;
    public static final int SHARETYPE_WEBVIEW = 10003;

    //微信分享类型
    public static final int SHARETYPE_WX_TEXT = 10000;
    public static final int SHARETYPE_WX_IMG = 10001;
    public static final int SHATETYPE_WX_WEBPAGE = 10002;
    public static final int SHARETYPE_WX_MUSIC = 3;
    public static final int SHARETYPE_WX_VIDEO = 4;
    public static final int SHARETYPE_WX_APPDATA = 5;
    public static final int SHARETYPE_WX_EMOJI = 6;

    public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    //朋友圈分享类型
    public static final int SHARETYPE_PYQ_TEXT = 10000;
    public static final int SHARETYPE_PYQ_IMG = 10001;
    public static final int SHARETYPE_PYQ_WEBPAGE = 10002;
    public static final int SHARETYPE_PYQ_MUSIC = 23;
    public static final int SHARETYPE_PYQ_VIDEO = 24;
    public static final int SHARETYPE_PYQ_APPDATA = 25;
    public static final int SHARETYPE_PYQ_EMOJI = 26;

    //QQ分享类型
    public static final int SHARETYPE_QQZONE_TEXT = 10000;
    public static final int SHARETYPE_QQZONE_IMG = 10001;
    public static final int SHARETYPE_QQ_TEXT = 10000;
    public static final int SHARETYPE_QQ_IMG = 10001;

    //新浪微博分享类型
    public static final int SHARETYPE_XLWB_TEXT = 10000;
    public static final int SHARETYPE_XLWB_IMG = 10001;
    public static final int SHARETYPE_XLWB_WEBPAGE = 10002;
    public static final int SHARETYPE_XLWB_MUSIC = 43;
    public static final int SHARETYPE_XLWB_VIDEO = 44;
    public static final int SHARETYPE_XLWB_VOICE = 45;

    //新浪微博授权
    private String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    private String REDIRECT_URL = "http://www.sina.com";

    //内容共有属性
    public String img_url;
    /**
     * Local image file; null or empty makes the helpers fall back to the icons or the default logo
     * path.
     */
    public String img_savepath;//分享图片存储
    public String webpageUrl;
    public String text;
    /**
     * One of the SHARETYPE_* content codes; the per-platform show methods branch on it and ignore
     * values they do not list.
     */
    public int sharetype;

    /**
     * Availability flags start false (hasSystem starts true) and are set by the caller;
     * onClickView(int) and directShare refuse a target whose flag is false with a not-installed
     * toast.
     */
    public boolean hasWX;
    public boolean hasPYQ;
    public boolean hasQQZone = false;
    public boolean hasQQ;
    public boolean hasXLWB;

    private int colorTextGrey;

    public boolean hasSystem = true;

    /**
     * GONE, unlike INVISIBLE, also gives up the view's space in the layout.
     */
    public void checkCanSee(View view, boolean val) {
        if (val)
            view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
    }

    /**
     * Starts a share by string code without the popup: "1" goes to showWX, "2" to showPYQ and "3"
     * to showXLWB, each only when its flag is set; "4" and "5" only toast that QQ sharing is
     * unsupported; any other code toasts msgUninstall. type must not be null, since equals is
     * called on it.
     */
    public void directShare(String type) {
        // The support hint needs every flag false, hasSystem included; as hasSystem starts true,
        // it shows only after a caller clears it, and the code dispatch below still runs
        // afterwards.
        if (!hasWX&&!hasPYQ&&!hasXLWB&&!hasQQ&&!hasQQZone&&!hasSystem) {
            MyApplication.setToast("目前支持微信/微博/朋友圈");
        }
        if (type.equals("1")) {
            if (!hasWX) {
                MyApplication.setToast(msgUninstall);
                return;
            }
            showWX(sharetype);
        } else if (type.equals("2")) {
            if (!hasPYQ) {
                MyApplication.setToast(msgUninstall);
                return;
            }
            showPYQ(sharetype);
        } else if (type.equals("3")) {
            if (!hasXLWB) {
                MyApplication.setToast(msgUninstall);
                return;
            }
            showXLWB(sharetype);
        } else if (type.equals("4")) {//QQ
            if (!hasQQ) {
                MyApplication.setToast(msgUninstall);
                return;
            }
            MyApplication.setToast("APP暂不支持QQ分享");
        } else if (type.equals("5")) {//QQ空间
            if (!hasQQZone) {
                MyApplication.setToast(msgUninstall);
                return;
            }
            MyApplication.setToast("APP暂不支持QQ分享");
        } else {
            MyApplication.setToast(msgUninstall);
            return;
        }
    }

    /**
     * Binds the popup rows to onClickListener, which runs the action and then dismisses the popup.
     * The copy, refresh and browser rows get handlers only when a listener is set; without one
     * their icons follow isNight and their labels take colorTextGrey, so that colour must be
     * loaded before this call.
     */
    public void onClickView(View view) {
        view.findViewById(R.id.share_ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(0);
            }
        });
        view.findViewById(R.id.share_ll_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(1);
            }
        });
        view.findViewById(R.id.share_ll_xlwb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(2);
            }
        });
        view.findViewById(R.id.share_ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(3);
            }
        });
        //分享二维码界面没有以下几项
        if (listener != null) {
            view.findViewById(R.id.share_ll_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(6);
                }
            });
            view.findViewById(R.id.share_ll_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(7);
                }
            });
            view.findViewById(R.id.share_ll_browser).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(8);
                }
            });
        } else {
            ((ImageView) view.findViewById(R.id.share_iv_copy)).setImageResource(isNight ? R.drawable.ic_copy_white_24dp : R.drawable.ic_copy_black_24dp);
            ((ImageView) view.findViewById(R.id.share_iv_refresh)).setImageResource(isNight ? R.drawable.ic_refresh_white_24dp : R.drawable.ic_refresh_black_24dp);
            ((ImageView) view.findViewById(R.id.share_iv_browser)).setImageResource(isNight ? R.drawable.ic_share_white_24dp : R.drawable.ic_share_black_24dp);
            ((TextView) view.findViewById(R.id.share_tv_copy)).setTextColor(colorTextGrey);
            ((TextView) view.findViewById(R.id.share_tv_refresh)).setTextColor(colorTextGrey);
            ((TextView) view.findViewById(R.id.share_tv_browser)).setTextColor(colorTextGrey);
        }
        // Cancel and the full-screen background both send SHARE_CLOSE, which no case of
        // onClickView(int) handles, so they only dismiss the popup.
        view.findViewById(R.id.share_ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(9);
            }
        });
        view.findViewById(R.id.view_bg_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(9);
            }
        });
    }

    /**
     * Same bindings, but calling onClickView(int) directly, so the popup stays open after a click;
     * copy, refresh and browser are bound whatever the listener, and copy then needs a non-null
     * webpageUrl.
     */
    public void onClickView2(View view) {
        view.findViewById(R.id.share_ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(0);
            }
        });
        view.findViewById(R.id.share_ll_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(1);
            }
        });
        view.findViewById(R.id.share_ll_xlwb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(2);
            }
        });
        view.findViewById(R.id.share_ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(3);
            }
        });
        view.findViewById(R.id.share_ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(6);
            }
        });
        view.findViewById(R.id.share_ll_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(7);
            }
        });
        view.findViewById(R.id.share_ll_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(8);
            }
        });
        view.findViewById(R.id.share_ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(9);
            }
        });
        view.findViewById(R.id.view_bg_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(9);
            }
        });
    }

    /**
     * Despite the name, true only from API level 30 (VERSION_CODES.R) up; getThumbBmp uses it to
     * choose reading the image through a content Uri.
     */
    public boolean checkAndroidNotBelowN() {

        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }


    /**
     * Turns an existing file into a content Uri string under this app's FileProvider authority and
     * grants read access on it to one fixed package; returns null for a null or missing file.
     * getUriForFile throws IllegalArgumentException if the file lies outside the provider's
     * configured paths.
     */
    public String getFileUri(Context context, File f){
        if (f != null && f.exists()) {
            Uri data = FileProvider.getUriForFile(context,
                    "net.bralaro.goldprice.htFileProvider", f);
            context.grantUriPermission("com.tencent.mm",
                    data,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return data.toString();
        }
        return null;
    }

    public void show() {
        show(false);
    }

    /**
     * isNight must be stored before initPopupWindow, which picks the layout and grey colour from
     * it; the window is built only on the first show, so a later call with a different isNight
     * keeps the first layout.
     */
    public void show(boolean isNight) {
        this.isNight = isNight;
        initPopupWindow();
        showPopupWindow();
    }

    /**
     * Action ids handled by onClickView(int); SHARE_QQ_ZONE has a case but no bound row, and
     * SHARE_SYSTEM and SHARE_CLOSE have no case, so they do nothing beyond the dismiss in
     * onClickListener.
     */
    public final int SHARE_WX = 0;
    public final int SHARE_PYQ = 1;
    public final int SHARE_XLWB = 2;
    public final int SHARE_QQ = 3;
    public final int SHARE_QQ_ZONE = 4;
    public final int SHARE_SYSTEM = 5;
    public final int SHARE_COPY = 6;
    public final int SHARE_REFRESH = 7;
    public final int SHARE_BROWSER = 8;
    public final int SHARE_CLOSE = 9;

    /**
     * Runs the action while the popup is still showing, then dismisses it; the null check covers
     * calls made before show().
     */
    public void onClickListener(int lastid) {
        onClickView(lastid);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dispatches an action id: share targets check their flag and then call the show method for
     * sharetype (the QQ ids only toast), copy and browser act on webpageUrl, refresh goes to the
     * listener, and other ids pass through with no effect.
     */
    public void onClickView(int lastid) {
        switch (lastid) {
            case SHARE_WX://微信
                if (!hasWX) {
                    MyApplication.setToast("应用未安装");
                    break;
                }
                showWX(sharetype);
                break;
            case SHARE_PYQ://朋友圈
                if (!hasPYQ) {
                    MyApplication.setToast("应用未安装");
                    break;
                }
                showPYQ(sharetype);
                break;
            case SHARE_XLWB://新浪微博
                if (!hasXLWB) {
                    MyApplication.setToast("应用未安装");
                    break;
                }
                showXLWB(sharetype);
                break;
            case SHARE_QQ://QQ
                if (!hasQQ) {
                    MyApplication.setToast("应用未安装");
                    break;
                }
                MyApplication.setToast("APP暂不支持QQ分享");
                break;
            case SHARE_QQ_ZONE://QQ空间
                if (!hasQQZone) {
                    MyApplication.setToast("应用未安装");
                    break;
                }
                MyApplication.setToast("APP暂不支持QQ分享");
                break;
            case SHARE_COPY://复制
                MyApplication.setToast("已复制！");
                // The toast appears before copying. A local PDF viewer URL is copied without its
                // viewer prefix, so the prefix followed by doc.pdf becomes just doc.pdf;
                // webpageUrl must not be null here.
                if (webpageUrl.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="))
                    SettingUtils.clipboardCopy(context,webpageUrl.replace("file:///android_asset/pdfjs/web/viewer.html?file=",""));
                else
                    SettingUtils.clipboardCopy(context,webpageUrl);
                break;
            case SHARE_REFRESH://刷新
                if (listener != null)
                    listener.refreshView();
                break;
            case SHARE_BROWSER://浏览器打开
                // Acts only when a listener is set, matching the popup, where this row is bound
                // only then; the same viewer prefix is stripped as for copy.
                if (listener == null) break;
                if (webpageUrl.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="))
                    IntentStartA.toBrowserView(context, webpageUrl.replace("file:///android_asset/pdfjs/web/viewer.html?file=", ""));
                else
                    IntentStartA.toBrowserView(context, webpageUrl);
                break;
        }

    }

    /**
     * Hands the content to the system chooser: web-view type sends text as the subject and
     * webpageUrl as plain text; image type sends getImg_savepath() as a JPEG stream Uri; other
     * types do nothing.
     */
    private void showSystemShare() {
        switch (sharetype) {
            case SHARETYPE_WEBVIEW:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, text);
                shareIntent.putExtra(Intent.EXTRA_TEXT, webpageUrl);
                context.startActivity(Intent.createChooser(shareIntent, "选择分享应用"));
                break;
            case SHARETYPE_IMG:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getImg_savepath())));
                    intent.setType("image/jpeg");
                    context.startActivity(Intent.createChooser(intent,"选择分享应用"));
                break;
        }
    }

    private void showWX(int sharetype) {
    }

    private void shareWeiXin(int weixinType) {
    }

    private void shareWeiXinImg(int id) {
    }

    private void shareWeiXinWebpage(int weixinType) {
    }

    private void share_wx_img() {
    }

    private void share_wx_webpage() {
    }

    private void showPYQ(int sharetype) {
    }

    private void share_pyq_img() {
    }

    private void share_pyq_webpage() {
    }

    /**
     * Text-plus-image content takes the same path as image content; any code other than the four
     * content types does nothing.
     */
    private void showXLWB(int sharetype) {
        switch (sharetype) {
            case SHARETYPE_WEBVIEW:
                share_xlwb_webpage();
                break;
            case SHARETYPE_IMG:
            case SHARETYPE_TEXT_IMG:
                share_xlwb_img();
                break;
            case SHARETYPE_TEXT:
                share_xlwb_text();
                break;
        }
    }

    private void share_xlwb_webpage() {
    }

    private void share_xlwb_img() {
    }

    private void share_xlwb_text() {
    }

    /**
     * Web-view content is shared as text and SHARETYPE_TEXT_IMG has no case; showQQZone below maps
     * the types the same way.
     */
    private void showQQ(int sharetype) {
        switch (sharetype) {
            case SHARETYPE_WEBVIEW:
            case SHARETYPE_TEXT:
                share_qq_text();
                break;
            case SHARETYPE_IMG:
                share_qq_img();
                break;
        }
    }

    private void showQQZone(int sharetype) {
        switch (sharetype) {
            case SHARETYPE_WEBVIEW:
            case SHARETYPE_TEXT:
                share_qqzone_text();
                break;
            case SHARETYPE_IMG:
                share_qqzone_img();
                break;
        }
    }

    private void doShareToQzone(Bundle params) {
    }

    private void share_qqzone_img() {
    }

    private void share_qqzone_text() {
    }


    private void share_qq_img() {
    }

    private void share_qq_text() {
    }

    public Context context;
    public BrowserRefreshListener listener;
    private PopupWindow popupWindow;
    private boolean isNight = false;
    private final String msgUninstall = "应用未安装";

    /**
     * listener may be null; that leaves the copy, refresh and browser rows unbound in the popup
     * and makes the refresh and browser actions do nothing.
     */
    public ShareConfig(Context context, int sharetype, String text, BrowserRefreshListener listener) {
        super();
        this.sharetype = sharetype;
        this.listener = listener;
        this.context = context;
        // Null or empty text becomes two spaces, so text is never null or empty afterwards.
        if (TextUtils.isEmpty(text)) {
            this.text = "  ";
        } else {
            this.text = text;
        }
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImg_savepath(String img_savepath) {
        this.img_savepath = img_savepath;
    }

    public void setListener(BrowserRefreshListener listener) {
        this.listener = listener;
    }

    public void setWebpageUrl(String webpageUrl) {
        try {
            this.webpageUrl = webpageUrl;
        } catch (Exception e) {
        }
    }

    private final int bitmapMaxWH = 300;
    private final int dstHeightWX = 160;
    private final int dstHeightx = 160;

    /**
     * Kept apart from text: the constructor never fills it, so it stays null until setShareText is
     * called.
     */
    String shareText;

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    private String getShareText() {
        return shareText;
    }

    /**
     * Creates the popup on first use and reapplies animation, focus, outside touch and background
     * on every call.
     */
    private void initPopupWindow() {
        if (popupWindow == null) {
            View popupView;
            if (isNight) {
                popupView = LayoutInflater.from(context).inflate(R.layout.popup_share_night, null);
                colorTextGrey=context.getResources().getColor(R.color.nightTextGrey);
            } else {
                popupView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
                colorTextGrey=context.getResources().getColor(R.color.dayTextGrey);
            }
            // Must follow the colour lookup above, since onClickView(View) tints labels with
            // colorTextGrey when there is no listener.
            onClickView(popupView);

            // Full-screen size lets the layout's background view catch taps outside the rows and
            // close the popup.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //设置弹窗样式
        popupWindow.setAnimationStyle(R.style.MenuAnimationFade);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent (alpha 0), so only the inflated layout is seen.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    private void showPopupWindow() {
        // context must be an Activity, or the cast throws ClassCastException; the popup is
        // anchored to its decor view at the bottom with no offset.
        if (popupWindow != null) {
            //窗体弹出位置
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Picks a thumbnail: a non-empty img_savepath wins, read through a content Uri on API 30 and
     * up or straight from the file below that, and a failed or null read falls to ic_share.
     * Without a path, img_url "1" gives ic_notification_small, else ic_share; for example an empty
     * path with img_url "1" gives the notification icon, while a set path ignores img_url.
     */
    private Bitmap getThumbBmp() {
        //整理缩略图
        if (!TextUtils.isEmpty(this.img_savepath)) {
            //有图片路径时读取该图片
            if(checkAndroidNotBelowN()) {
                Uri data = FileProvider.getUriForFile(context,
                        "net.bralaro.goldprice.htFileProvider", new File(this.img_savepath));
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data);
                    return bitmap;
                } catch (Exception e) {
                    // The exception is only printed; control falls to the default icon at the end.
                    e.printStackTrace();
                }
            }else{
                Bitmap bitmap = BitmapUtils.getBitmap4File(this.img_savepath);
                if(bitmap!=null)return bitmap;
            }
        } else if (TextUtils.equals("1", img_url))
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_small);
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
    }

    /**
     * The "1" marker yields ConstURL.URL_WEB_2011; otherwise the default logo file path from
     * ScreenShot.getPath under "newsShare".
     */
    private String getImg_url() {
        if (TextUtils.equals("1", img_url))
            return ConstURL.URL_WEB_2011;
        return ScreenShot.getPath(context, "newsShare", PATH_SHARE_LOGO);
    }

    /**
     * Priority differs from getThumbBmp: the "1" marker beats a saved path here. For example
     * img_url "1" with a saved path returns ConstURL.URL_WEB_2011, and img_url null with an empty
     * path returns the default logo path.
     */
    private String getImg_savepath() {
        if (TextUtils.equals("1", img_url))
            return ConstURL.URL_WEB_2011;
        if (!TextUtils.isEmpty(img_savepath))
            return img_savepath;
        return ScreenShot.getPath(context, "newsShare", PATH_SHARE_LOGO);
    }

    // 将bitmap转化为byte数组
    private static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // JPEG at quality 50 of 100; the source is recycled only after compress has read its
        // pixels.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scales to the bitmap's own width and height, so the size is unchanged, then compresses the
     * result through bmpToByteArray.
     */
    public byte[] getThumbData(Bitmap bmp) {
        int thumbWidth = bmp.getWidth();
        int thumbHeight = bmp.getHeight();
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
        // createScaledBitmap may return the source itself when the size is unchanged; recycling
        // only a distinct copy leaves the caller's bitmap usable.
        return bmpToByteArray(thumb, thumb != bmp);
    }

    /**
     * Tags a request with the current time in milliseconds: type "img" at 123 ms gives "img123"
     * and null gives "123"; two calls in the same millisecond give the same tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
