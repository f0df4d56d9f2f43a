package net.bralaro.goldprice.m000.tools;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * 网络图片加载（Glide）
 */
public class LoadImgUtils {

    /**
     * Loads url into imageView; placeholder (a drawable id, 0 for none) shows while loading and
     * when the load fails.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView, int placeholder) {
        // Glide.with(context) ties the load to that context's lifecycle.
        load(Glide.with(context).load(url), placeholder).into(imageView);
    }

    /**
     * As loadBitmap, cropped to a circle.
     */
    public static void loadBitmapRound(Context context, String url, ImageView imageView, int placeholder) {
        load(Glide.with(context).load(url), placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * The user's avatar from uri, cropped to a circle when isCircle.
     */
    public static void loadUserAvator(Context context, ImageView imageView, Uri uri, int placeholder, boolean isCircle) {
        RequestBuilder<Drawable> request = load(Glide.with(context).load(uri), placeholder);
        if (isCircle) {
            // The builder that apply returns is the one to go on with, so it is reassigned.
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(imageView);
    }

    /**
     * Shared by the three loaders. 0 is never a valid resource id, so it means no placeholder. The
     * same drawable also serves as the error image.
     */
    private static RequestBuilder<Drawable> load(RequestBuilder<Drawable> request, int placeholder) {
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }
}
