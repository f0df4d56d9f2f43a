/*
 * Shows one news article in an embedded web view. onCreate builds a signed detail URL from the
 * fragment arguments, picking the page by the come4 source and the app language, and gives a share
 * link to the host activity. onCreateView then creates the GlobalWebView, installs its clients and
 * settings, and loads that URL. The page reports back through a JavaScript bridge named
 * jsonlistener, which passes comment counts to the host and stores image lists, while links with
 * special schemes become intents or in-app screens. The host must implement both
 * OnWebviewPageFinished and ShareUrlListener, and mWebView exists only between onCreateView and
 * onDestroyView.
 */
package net.bralaro.goldprice.m131.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import java.net.URLDecoder;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.MyLogger;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseFragment;
import net.bralaro.goldprice.m001.x5tencent.utils.GlobalWebView;
import net.bralaro.goldprice.m131.data.InfoModel;
import net.bralaro.goldprice.m131.interfaces.OnWebviewPageFinished;
import net.bralaro.goldprice.m131.interfaces.ShareUrlListener;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m152.tools.SettingSP;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailX5F extends BaseFragment {

	private ValueCallback<Uri> uploadFile;

	private OnWebviewPageFinished onWebviewPageFinished;

	private String news_id;

	private String news_title;

	private String news_time;

	private String news_image;

	private String news_column;

	private String news_from;

	private String news_url;

	private ShareUrlListener shareUrlListener;

	private String news_url2;

	private InfoModel newsModel;

	/**
	 * Created in initView, then destroyed and cleared in onDestroyView; the public methods check
	 * it for null, so they do nothing while no view exists.
	 */
	private GlobalWebView mWebView;

	private ViewGroup mViewParent;

	/**
	 * Last non-comment string the page sent through getJson; it becomes the fourth element passed
	 * to the image screen on an image: link.
	 */
	private String imgUrls;

	private String pid;

	private RelativeLayout relativeLayout;

	private Context context;

	/**
	 * Theme id from the theme argument, default 0, forwarded to the image screen.
	 */
	private int news_theme;

	public boolean isOutApp = false;

	private ProgressBar progressbar = null;

	View view;

	/**
	 * Text zoom percentages indexed by the stored font size setting, built on first use.
	 */
	private int[] sizes;

	/**
	 * Full-size layout used when a page's fullscreen video view is added to the activity decor
	 * view.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreate, so both listeners are already set when initData uses
		// shareUrlListener.
		this.context = context;
		try {
			onWebviewPageFinished = (OnWebviewPageFinished) context;
			shareUrlListener = (ShareUrlListener) context;
		} catch (ClassCastException e) {
			// A host that lacks either interface fails here, at attach time, instead of at the
			// first callback.
			throw new ClassCastException(context.toString()
					+ " must implement ShareUrlListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_news_detailx5, container, false);
		init();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Destroying and clearing the field here makes changeTextSize and refreshWebView do
		// nothing until a new view is created.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	private void initData() {
		// The fragment must be created with an arguments Bundle.
		Bundle bundle = getArguments();
		news_id = bundle.getString("news_id");
		news_title = bundle.getString("news_title");
		news_time = bundle.getString("news_time");
		news_image = bundle.getString("news_image");
		news_column = bundle.getString("news_column");
		news_from = bundle.getString("come4");
		news_theme = bundle.getInt("theme", 0);
		pid = bundle.getString("pid");
		// news_broker uses broker/newsdetail with the id as nid, FXT1 uses torchlivedetail, and
		// any other source, including a missing come4, uses torchdetail; the last two pass the id
		// as aid.
		if ("news_broker".equals(news_from)) {
			String time = TimeUtils.getUnixTime(getActivity());
			String uid = AccountTools.getUserUnionid(getContext());
			// The key is the MD5 of uid, news id, time zone offset and Unix time joined in that
			// order, and the same four values go into the query, so both must be built from the
			// same variables.
			String key = TimeUtils.getMd5Key(uid
					+ news_id
					+ TimeUtils.selectTimeZone.diff + time);
			// CN and ZH select the Chinese page; every other language selects the en variant of
			// the same page, with the language still sent as lang.
			if (TextUtils.equals(MyApplication.lang, "CN")
					|| TextUtils.equals(MyApplication.lang, "ZH")) {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/broker/newsdetail.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&nid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			} else {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/broker/newsdetailen.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&nid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			}
		} else if ("FXT1".equals(news_from)) {
			String time = TimeUtils.getUnixTime(getActivity());
			String uid = AccountTools.getUserUnionid(getContext());
			String key = TimeUtils.getMd5Key(uid
					+ news_id
					+ TimeUtils.selectTimeZone.diff + time);
			if (TextUtils.equals(MyApplication.lang, "CN")
					|| TextUtils.equals(MyApplication.lang, "ZH")) {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/news/torchlivedetail.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&aid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			} else {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/news/torchlivedetailen.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&aid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			}

		} else {
			String time = TimeUtils.getUnixTime(getActivity());
			String uid = AccountTools.getUserUnionid(getContext());
			String key = TimeUtils.getMd5Key(uid
					+ news_id
					+ TimeUtils.selectTimeZone.diff + time);
			if (TextUtils.equals(MyApplication.lang, "CN")
					|| TextUtils.equals(MyApplication.lang, "ZH")) {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/news/torchdetail.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&aid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			} else {
				news_url = ConstURL.getDataDomain(getContext())
						+ "/ag/2301/news/torchdetailen.php?av=831&vn=632"
						+ "&uid="
						+ uid
						+ "&aid="
						+ news_id
						+ "&zone="
						+ TimeUtils.selectTimeZone.diff
						+ "&time="
						+ time
						+ "&key=" + key + "&lang=" + MyApplication.lang;
			}
		}
		if (shareUrlListener != null) {
			// The share link is the same signed URL with share=android appended.
			shareUrlListener.setSharedUrl(news_url + "&share=android");
		}
		// newsModel holds only the id, title, time and image taken from the arguments.
		newsModel = new InfoModel();
		setNewsModeData();
	}

	private void init() {
		initView();
	}

	private void initView() {
		mWebView = new GlobalWebView(context, null);
		// Applied before the first loadUrl, so the first page already uses the stored zoom.
		changeTextSize(SettingSP.getWebviewTextSize(context));
		mViewParent = (ViewGroup) view
				.findViewById(R.id.content_webview_container);
		mViewParent.addView(mWebView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		progressbar = (ProgressBar) view.findViewById(R.id.link_progress_bar);
		progressbar.setMax(100);
		relativeLayout = (RelativeLayout) view
				.findViewById(R.id.refresh_empty_rl);
		// The error handlers show this layout when the device is offline; tapping it hides the
		// layout and loads the article URL again.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relativeLayout.setVisibility(View.GONE);
				mWebView.loadUrl(news_url);
			}
		});
		// Clients, download listener and settings, including the JavaScript bridge, are all
		// installed before the first loadUrl so the first page already sees them.
		setWebViewClient();
		setWebChromeClient();

		setDownloadListener();

		initWebSetting();
		mWebView.loadUrl(news_url);

		// CookieSyncManager must be created before getInstance can be called.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSetting() {

		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		WebSettings settings = mWebView.getSettings();

		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setDatabasePath(context.getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(context.getDir("geolocation", 0)
				.getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Compatibility mode lets an HTTPS page load some HTTP subresources such as images.
		settings.setMixedContentMode(
				WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		// addJs runs here before any article has loaded, and again from onPageFinished after each
		// page finishes.
		addJs();
		currSDKVersion();
	}

	/**
	 * Calls three functions that the loaded page defines; because onPageFinished repeats this,
	 * they run against each finished page.
	 */
	private void addJs() {
		mWebView.loadUrl("javascript:native_android_get_images()");
		mWebView.loadUrl("javascript:native_image_register_click()");
		mWebView.loadUrl("javascript:native_get_comment_num('1')");
	}

	@SuppressLint("JavascriptInterface")
	private void currSDKVersion() {
		// Exposes the bridge to page scripts as jsonlistener; only methods marked
		// @JavascriptInterface, here getJson, are callable from JavaScript.
		mWebView.addJavascriptInterface(new JavascriptInterface18(
				getActivity()), "jsonlistener");
	}

	/**
	 * Inner class so getJson can reach onWebviewPageFinished and imgUrls of the fragment.
	 */
	public class JavascriptInterface18 {

		private Context context;

		@JavascriptInterface
		public void getJson(String url) {
			// A string containing comment_num after its first character is parsed as JSON: for
			// {'comment_num':'12'} the match is at index 2, so setCommentNum receives 12. Any
			// other string, including one that starts with comment_num, is stored as imgUrls.
			// Called on a WebView bridge thread, not the main thread.
			if (url.indexOf("comment_num") > 0) {
				JSONObject jo;
				try {
					jo = new JSONObject(url);
					onWebviewPageFinished.setCommentNum(jo
							.getString("comment_num"));
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the comment count stays as it was.
					e.printStackTrace();
				}
			} else {
				imgUrls = url;
			}
		}

		public JavascriptInterface18(Context context) {
			this.context = context;
		}
	}

	public class JavascriptInterface16 {

		private Context context;

		public void getJson(String url) {
			if (url.indexOf("comment_num") > 0) {
				JSONObject jo;
				try {
					jo = new JSONObject(url);
					onWebviewPageFinished.setCommentNum(jo
							.getString("comment_num"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				imgUrls = url;
			}
		}

		public JavascriptInterface16(Context context) {
			this.context = context;
		}
	}

	private void setNewsModeData() {
		newsModel.setNews_id(news_id);
		newsModel.setNews_title(news_title);
		newsModel.setNews_time(news_time);
		newsModel.setNews_image(news_image);
	}

	private void setDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(final String arg0, final String arg1,
					final String arg2, final String arg3, final long arg4) {
				// Every download asks first; Yes passes the five listener arguments unchanged to
				// onDownload, while No and dismissing the dialog both only show a refusal toast.
				new AlertDialog.Builder(context)
						.setTitle("是否允许下载？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										onDownload(arg0, arg1, arg2, arg3, arg4);
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										MyApplication.setToast("拒绝下载");
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								MyApplication.setToast("拒绝下载");
							}
						}).show();
			}
		});
	}

	public void onDownload(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Hands the download URL to whatever app handles a VIEW intent; if startActivity throws,
		// for example when no app can open it, the article URL is opened externally instead,
		// unless it is empty.
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			if (!TextUtils.isEmpty(news_url)) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(news_url));
				startActivity(intent);
			}
		}
	}

	private void setWebViewClient() {
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
				return super.shouldInterceptRequest(view,url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
				return super.shouldInterceptRequest(view,request);
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
				// Failures of the page-view request, whose URL contains
				// /analyze/news_pv.php?share, never show the retry layout; other errors show it
				// only when the device has no network.
				if(!request.getUrl().toString().contains("/analyze/news_pv.php?share")){
					if (!Nettools.isNetworkConnected(getContext())) {
						relativeLayout.setVisibility(View.VISIBLE);
					}
				}
				super.onReceivedError(view,request,error);
			}

			public void onReceivedSslError(android.webkit.WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				return;
			}

			@Override
			public void onLoadResource(android.webkit.WebView view,
					String paramString) {
				super.onLoadResource(view, paramString);
				MyLogger.yLog().e("onLoadResource --> " + paramString);

			}

			@RequiresApi(api = Build.VERSION_CODES.Q)
			@Override
			public void onPageFinished(android.webkit.WebView view,
					String url) {
				super.onPageFinished(view, url);
				// Runs the page hooks again after every finished load, including reloads from
				// changeTextSize and the retry layout.
				addJs();
			}

			@Override
			public void onReceivedError(android.webkit.WebView view,
					int errorCode, String description,
					String failingUrl) {
				// Older error callback: same offline check, but with no page-view exclusion.
				if (!Nettools.isNetworkConnected(getContext())) {
					relativeLayout.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);

			}

			@SuppressWarnings("deprecation")
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				// Returning true stops the WebView from loading the URL; each handled scheme goes
				// to another app or screen instead.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("mailto:")) {
					String[] tos = { url.replaceFirst("mailto:", "").trim() };
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, tos);
					startActivity(i);
					return true;
				} else if (url.startsWith("geo:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("image:")) {
					url = url.replace("image:", "https:");
					String[] urls = { "image_zoom_detail", url,
							news_title, imgUrls };
					IntentStartA.toImageA(getActivity(), news_theme, urls);
					return true;
				} else if (url.startsWith("advert:")) {
					url = url.replace("advert", "http");
					bottomad(url);
					return true;
				} else if (url.startsWith("mqqwpa:") || url.startsWith("mqq:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					int position = url.lastIndexOf(".");
					if (position != -1) {
						String fileFormat = url.substring(url
								.lastIndexOf("."), url.length());
						if (fileFormat.equals(".png")
								|| fileFormat.equals(".jpg")
								|| fileFormat.equals(".jpeg")
								|| fileFormat.equals(".bmp")) {
							return true;
						}
					}
					return false;
				}
			}
		});
	}

	private void setWebChromeClient() {
		mWebView.setWebChromeClient(new WebChromeClient() {

			// Fullscreen video state: the view currently added to the decor view and the callback
			// that dismisses it.
			private View myVideoView;
			private CustomViewCallback callback;

			@Override
			public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
					JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onHideCustomView() {
				// A call with nothing shown is ignored; otherwise the video view is removed and
				// the activity returns to portrait without the fullscreen flag.
				if (myVideoView == null) {
					return;
				}
				((FrameLayout) getActivity().getWindow().getDecorView()).removeView(myVideoView);
				myVideoView = null;
				getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getContext().getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			@Override
			public boolean onJsAlert(android.webkit.WebView arg0, String arg1, String arg2, JsResult arg3) {
				return super.onJsAlert(null, arg1, arg2, arg3);
			}

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				// At 100 the bar hides; any lower value shows it again, so a new load after a
				// finished one brings the bar back.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE)
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}

				super.onProgressChanged(view, newProgress);
			}

			public void onShowCustomView(View paramView,
					CustomViewCallback paramCustomViewCallback) {
				// While a video is already shown, the stored callback is told its view is hidden
				// and the new view is not added.
				if (myVideoView != null) {
					callback.onCustomViewHidden();
					return;
				}

				myVideoView = paramView;
				FrameLayout decor = (FrameLayout) getActivity().getWindow()
						.getDecorView();
				paramView.setBackgroundColor(context.getResources().getColor(
						R.color.ztb_video_play_background));
				// The video covers the whole decor view, and the screen stays in landscape
				// fullscreen until onHideCustomView.
				decor.addView(paramView, COVER_SCREEN_PARAMS);
				callback = paramCustomViewCallback;
				getContext()
						.setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getContext().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});

	}

	/**
	 * Splits the ad URL on & and takes each value by cutting 8 characters, the length of both
	 * fxtitle= and fxumeid=, which assumes each key begins its token; fxtitle=Gold%20News decodes
	 * from UTF-8 to Gold News.
	 */
	private void bottomad(String url) {
		String[] num = url.split("&");
		String title = "";
		String fxuomid = "";
		for (int i = 0; i < num.length; i++) {
			if (num[i].contains("fxtitle=")) {
				title = num[i].substring(8);
				URLDecoder urlDecoder = new URLDecoder();
				try {
					// If decoding fails, the raw text is kept.
					title = URLDecoder.decode(title, "UTF-8");
				} catch (Exception e) {
				}
			}
			if (num[i].contains("fxumeid=")) {
				fxuomid = num[i].substring(8);
			}
		}
		// With a title, a found fxumeid selects the four-argument ad screen call with a trailing
		// 0; with no title, nothing opens.
		if (title != "") {
			if (fxuomid != "") {
				IntentStartA.toWebViewAD(getActivity(), fxuomid, title, url,
						"0");
			} else {
				IntentStartA.toWebViewAD(getActivity(), title, url);
			}
		}
	}

	/**
	 * 设置webview字体大小
	 * 
	 * @param fontSize
	 *            字体大小
	 */
	public void changeTextSize(int fontSize) {
		// Stored sizes 0 to 4 map to 50, 75, 100, 150 and 200 percent, so 2 gives 100; -1 or a
		// missing web view does nothing, and the page reloads after the zoom is set.
		if (fontSize > -1 && mWebView != null) {
			if (null == sizes) {
				sizes = new int[] { 50, 75, 100, 150, 200 };
			}
			mWebView.getSettings().setTextZoom(sizes[fontSize]);
			mWebView.reload();
		}
	}

	public void refreshWebView() {
		// Does nothing before onCreateView or after onDestroyView; otherwise it hides the retry
		// layout and loads the article URL again.
		if (mWebView != null && relativeLayout != null) {
			relativeLayout.setVisibility(View.GONE);
			mWebView.loadUrl(news_url);
		}
	}

}
