/*
 * Binds cached advert settings to views. Each public method reads entries keyed by an advert type
 * from a private preferences file. A type counts as configured only when its stored "key" entry
 * equals the type itself. In that case the method fills an image, title or flag, makes the view
 * visible and wires a click that opens the advert through IntentStartA.toWebViewAD; otherwise the
 * view is hidden. The image and web-banner paths also skip types marked closed, using a flag that
 * closeAD writes and isCloseAD reads from a second preferences file. The wrapper methods first
 * resolve the type through ConfigToolsAD, then delegate to setImgViewByAD or setViewByAD.
 */
package net.bralaro.goldprice.m001.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class ShowAD {

    /**
     * Reads the picture, title, web link and open mode for typeAD and hands them to the
     * eight-argument overload. If no title is stored it defaults to a single space, and the open
     * mode defaults to "0".
     */
    public static void setImgViewByAD(final Context context, final View viewAD, String typeAD, boolean border) {
        SharedPreferences sp =
                context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);

        // The match is exact: for type "A1", the entry "keyA1" must hold "A1". A missing entry
        // reads as "" and fails, so the view is hidden.
        if (typeAD.equals(sp.getString("key" + typeAD, ""))
                && !isCloseAD(context, typeAD)) {
            setImgViewByAD(context, viewAD, typeAD,
                    sp.getString("picture" + typeAD, ""),
                    sp.getString("title" + typeAD, " "),
                    sp.getString("web" + typeAD, ""),
                    sp.getString("andopen" + typeAD, "0"), border);
        } else {
            viewAD.setVisibility(View.GONE);
        }
    }

    public static void setWebViewByAD(final Context context, RelativeLayout webView, String typeAD) {
        // Prefixes "ADVERT_" for the preference lookup but passes the bare type as fistTypeAD, so
        // the "FXT3" check below sees the unprefixed name.
        setWebViewByAD(context, webView, "ADVERT_" + typeAD, typeAD);
    }

    /**
     * 展示网页广告条
     */
    public static void setWebViewByAD(final Context context, View linearLayoutAD, String typeAD, String fistTypeAD) {
        SharedPreferences sp =
                context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);

        if (typeAD.equals(sp.getString("key" + typeAD, ""))
                && !isCloseAD(context, typeAD)) {
            // For fistTypeAD "FXT3" the method returns before touching the view, so the view's
            // visibility and listener stay as they were even though the advert is configured.
            if ("FXT3".equals(fistTypeAD)) {
                return;
            }
            final String open_url = sp.getString("web" + typeAD, "");
            String picture = sp.getString("picture" + typeAD, "");
            final String ad_title = sp.getString("title" + typeAD, " ");

            // 展开视图
            linearLayoutAD.setVisibility(View.VISIBLE);
            ImageView img = linearLayoutAD.findViewById(R.id.imgage);

            // The click always opens with mode "0"; any stored andopen value for this type is not
            // read here.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStartA.toWebViewAD(context, typeAD, ad_title, open_url, "0");
                }
            });

            Glide.with(context).load(picture).into(img);

        } else {
            linearLayoutAD.setVisibility(View.GONE);
        }
    }

    /**
     * Does no preference or closed check of its own, so callers decide whether the advert is
     * shown. The view must contain R.id.imgage, while the title and night overlay views are
     * optional and null-checked.
     */
    public static void setImgViewByAD(final Context context, final View linearLayoutAD,
                                      final String typeAD, String picture, String ad_title,
                                      String open_url,final String webType, boolean border) {
        linearLayoutAD.setVisibility(View.VISIBLE);
        ImageView img = linearLayoutAD.findViewById(R.id.imgage);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStartA.toWebViewAD(context, typeAD, ad_title, open_url, webType);
            }
        });

        TextView titleAD = ViewHolder.get(linearLayoutAD, R.id.ad_image_title);
        if (titleAD != null) {
            // Only a stored empty title reaches this branch, because the one-space default read
            // earlier is not empty. The text then becomes a full-width space.
            if (TextUtils.isEmpty(ad_title)) {
                titleAD.setText("　");
            } else {
                titleAD.setText(ad_title);
            }
        }
        // The night overlay is only ever made visible here, never hidden, and only when border is
        // true and the night price theme is on.
        if (border && ColorThemeSP.isThemeNightPrice(context)) {
            View ad_night_bgview = linearLayoutAD.findViewById(R.id.night_bgview);
            if (ad_night_bgview != null) {
                ad_night_bgview.setVisibility(View.VISIBLE);
            }
        }
        Glide.with(context).load(picture).into(img);
    }

    /**
     * Resolves the type to show through ConfigToolsAD.checkTypeShow and always asks for the night
     * border.
     */
    public static void setImgViewByAD(Context context, View viewAD,
                                      String first_type) {
        setImgViewByAD(context, viewAD, ConfigToolsAD.checkTypeShow(context, first_type), true);
    }

    /**
     * Stores a closed flag under "AppAdADVERT_" plus the type. isCloseAD builds the same key, so
     * the image and web methods hide this type from then on, and nothing in this class clears the
     * flag.
     */
    public static void closeAD(Context context, String type) {
        SharedPreferences sp =
                context.getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);

        sp.edit().putBoolean("AppAd" + "ADVERT_" + type, true).apply();
    }

    public static boolean isCloseAD(Context context, String type) {
        SharedPreferences sp =
                context.getSharedPreferences("goldprice_prefs_read_news", Context.MODE_PRIVATE);

        return sp.getBoolean("AppAd" + "ADVERT_" + type, false);
    }

    /**
     * Unlike the image and web paths, this method does not consult the closed flag, so a
     * configured type still shows after closeAD. The view must contain R.id.ad_title and
     * R.id.ad_flag.
     */
    public static void setHomeViewByAD(final Context context, View view, final String typeAD) {
        if (TextUtils.isEmpty(typeAD) || view == null || context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);
        String key = sp.getString("key" + typeAD, "");
        if (!typeAD.equals(sp.getString("key" + typeAD, ""))) {
            view.setClickable(false);
            view.setVisibility(View.GONE);
            return;
        }
        final String ad_url = sp.getString("web" + typeAD, "");
        final String ad_title = sp.getString("title" + typeAD, "黄金价格头条资讯");
        String flag = sp.getString("flag" + typeAD, "广告");
        TextView mTvTitle = view.findViewById(R.id.ad_title);
        mTvTitle.setText(ad_title);
        TextView mTvFlag = view.findViewById(R.id.ad_flag);
        mTvFlag.setText(flag);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStartA.toWebViewAD(context, typeAD, ad_title, ad_url, "0");
            }
        });
    }

    /**
     * Works like setHomeViewByAD, but passes the stored andopen mode to the click. It also sets
     * the background on both branches, using the transparent colour under the night expert-comment
     * theme.
     */
    public static void setPLViewByAD(final Context context, View view, final String typeAD) {
        if (TextUtils.isEmpty(typeAD) || view == null || context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);
        if (typeAD.equals(sp.getString("key" + typeAD, ""))) {
            final String ad_url = sp.getString("web" + typeAD, "");
            final String ad_title = sp.getString("title" + typeAD, "最新公告");
            String flag = sp.getString("flag" + typeAD, "公告");
            String andopen = sp.getString("andopen" + typeAD, "0");
            TextView mTvTitle = view.findViewById(R.id.ad_title);
            mTvTitle.setText(ad_title);
            TextView mTvFlag = view.findViewById(R.id.ad_flag);
            mTvFlag.setText(flag);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStartA.toWebViewAD(context, typeAD, ad_title, ad_url, andopen);
                }
            });
        } else {
            view.setClickable(false);
            view.setVisibility(View.GONE);
        }
        if (ColorThemeSP.isThemeNightExpertComment(context)) {
            view.setBackgroundResource(R.color.news_bg_trans);
        } else {
            view.setBackgroundResource(R.color.news_bg);
        }
    }

    /**
     * Resolves the type through ConfigToolsAD.checkTypeShow and renders it as a text advert via
     * setViewByAD.
     */
    public static void setPriceAD(final Context context, View linearLayoutAD,
                                  String first_type) {
        setViewByAD(context, linearLayoutAD,
                ConfigToolsAD.checkTypeShow(context, first_type));
    }

    public static void setTextViewByAD(final Context context, View linearLayoutAD, final String typeAD) {
        if (TextUtils.isEmpty(typeAD) || linearLayoutAD == null || context == null) {
            return;
        }
        // The shown and clickable area is the R.id.bottomRight child of linearLayoutAD, not
        // linearLayoutAD itself. That child is also used when the advert is hidden.
        RelativeLayout adLayout = linearLayoutAD.findViewById(R.id.bottomRight);
        SharedPreferences sp =
                context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);

        if (typeAD.equals(sp.getString("key" + typeAD, ""))) {
            final String ad_url = sp.getString("web" + typeAD, "");
            final String ad_title = sp.getString("title" + typeAD, "广告位");

            TextView edit = linearLayoutAD.findViewById(R.id.textads);
            edit.setText(ad_title);
            // 展开视图
            adLayout.setVisibility(View.VISIBLE);

            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStartA.toWebViewAD(context, typeAD, ad_title, ad_url, "0");
                }
            });
        } else {
            adLayout.setClickable(false);
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On an empty type or a null argument the method returns early and leaves the view untouched
     * rather than hidden. A configured view needs R.id.textads for the title and R.id.textfxt for
     * the flag label, and a title with no stored value shows as empty text.
     */
    public static void setViewByAD(final Context context, View view, final String type_show) {
        if (TextUtils.isEmpty(type_show) || view == null || context == null) {
            return;
        }
        SharedPreferences sp =
                context.getSharedPreferences("com.fxwe.finance1.ad", Context.MODE_PRIVATE);

        if (type_show.equals(sp.getString("key" + type_show, ""))) {
            final String ad_url = sp.getString("web" + type_show, "");
            final String ad_title = sp.getString("title" + type_show, "");
            final String ad_flag = sp.getString("flag" + type_show, "广告");
            String andopen = sp.getString("andopen" + type_show, "0");

            TextView edit = view.findViewById(R.id.textads);
            edit.setText(ad_title);
            TextView adTop = view.findViewById(R.id.textfxt);
            adTop.setText(ad_flag);

            // 展开视图
            view.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentStartA.toWebViewAD(context, type_show, ad_title, ad_url, andopen);
                }
            });
        } else {
            view.setClickable(false);
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Same as setPriceAD, but picks the type through ConfigToolsAD.checkNumShow with its third
     * argument set to true.
     */
    public static void setcheckNumAD(Context context, View linearLayoutAD, String first_type) {
        setViewByAD(context, linearLayoutAD,
                ConfigToolsAD.checkNumShow(context, first_type, true));
    }
}
