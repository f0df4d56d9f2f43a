/*
 * Opens a full-screen image viewer from the extras read in onCreate. initImages turns the optional
 * JSON list into images and sets currentPosition, and initView then themes the screen and builds
 * the pager at that position. images and currentPosition are shared by the pager adapter, the page
 * listener and setIndexText, so initImages must run before initView. Each page is a ZoomImageView
 * that keeps a base matrix fitting the drawable and a zoom matrix built by gestures. applyMatrix
 * combines the two and clamps the result.
 */
package net.bralaro.goldprice.m131.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.data.Zoomimage;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

/**
 * 图片浏览界面
 * <p>
 * Shows the image that was tapped, and, when the news page reported its image list
 * ("image_zoom_url_array", a JSON array of Zoomimage), every image of the page in a pager that
 * starts at the tapped one. Pinch or double tap zooms, a drag moves the zoomed image, a single tap
 * closes the screen.
 * <p>
 * Started by IntentStartA.toImageA with "come4" (Const131.IMAGE_ZOOM_DETAIL from a news page,
 * Const131.IMAGE_ZOOM_LIVE from the 7x24 flash), "image_zoom_url", "image_zoom_title",
 * "image_zoom_url_array" and "theme" (1 is night).
 */
public class ImageDetailZoomA extends BaseACA {

    private Context context;
    private String come4;
    private String imageUrl;
    private String imageTitle;
    private String imageUrlArray;
    private int theme;

    /**
     * 图片列表
     */
    private List<Zoomimage> images = new ArrayList<>();
    private int currentPosition;

    private ViewPager viewPager;
    private TextView tv_title;
    private TextView tv_index;
    private TextView tv_alt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set; here it is requested
        // even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_zoom);
        context = this;

        //初始化接收到的传值
        come4 = getIntent().getStringExtra("come4");
        imageUrl = getIntent().getStringExtra(Const131.IMAGE_ZOOM_URL);
        imageTitle = getIntent().getStringExtra(Const131.IMAGE_ZOOM_TITLE);
        imageUrlArray = getIntent().getStringExtra(Const131.IMAGE_ZOOM_URL_ARRAY);
        // Defaults to 0 and is read only through ColorThemeSP.checkThemeModeNight.
        theme = getIntent().getIntExtra("theme", 0);

        initImages();
        initView();
    }

    /**
     * 解析图片列表，找到点击的图片
     */
    private void initImages() {
        images.clear();
        // Only a news page reports its image list; the flash opens its one image.
        if (!Const131.IMAGE_ZOOM_LIVE.equals(come4) && !TextUtils.isEmpty(imageUrlArray)) {
            try {
                // The TypeToken keeps the List<Zoomimage> element type, so Gson builds Zoomimage
                // objects rather than maps.
                List<Zoomimage> list = new Gson().fromJson(imageUrlArray, new TypeToken<List<Zoomimage>>() {
                }.getType());
                if (list != null) {
                    for (Zoomimage zoomimage : list) {
                        // Null entries and entries without img_url are dropped, so every page ends
                        // up with a URL to load.
                        if (zoomimage != null && !TextUtils.isEmpty(zoomimage.getImg_url())) {
                            images.add(zoomimage);
                        }
                    }
                }
            } catch (Exception e) {
                // A list the page sent in another shape is ignored; the tapped image still shows.
                images.clear();
            }
        }
        // -1 means the tapped URL has not yet been found in the list.
        currentPosition = -1;
        for (int i = 0; i < images.size(); i++) {
            // The first match wins, and later duplicates stay in the list as separate pages.
            if (isSameImage(images.get(i).getImg_url(), imageUrl)) {
                currentPosition = i;
                break;
            }
        }
        // The tapped image is shown even when the list does not hold it.
        if (currentPosition < 0 && !TextUtils.isEmpty(imageUrl)) {
            Zoomimage zoomimage = new Zoomimage();
            zoomimage.setImg_url(imageUrl);
            // Inserting at 0 makes the tapped image the first page and keeps the list order after
            // it. For example, a list of 3 images without it becomes 4 pages, with the counter
            // reading 1/4.
            images.add(0, zoomimage);
            currentPosition = 0;
        }
        // Reached when nothing matched and no tapped URL was given. With a list, the first image
        // shows; without one, the pager has no pages.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
    }

    /**
     * The page link was rewritten from "image:" to "https:", so URLs are compared without their
     * scheme.
     */
    private boolean isSameImage(String url1, String url2) {
        // An empty value on either side never matches, so an empty tapped URL cannot select a list
        // entry.
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        return TextUtils.equals(stripScheme(url1), stripScheme(url2));
    }

    private String stripScheme(String url) {
        // Drops everything up to and including the first "//", so the https and image forms of one
        // address reduce to the same host-and-path part. A URL without "//" is compared whole.
        int index = url.indexOf("//");
        return index >= 0 ? url.substring(index + 2) : url;
    }

    private void initView() {
        // Night mode chooses both the background and the text colour, which swap black and white.
        // The status bar is recoloured only at night.
        boolean isNight = ColorThemeSP.checkThemeModeNight(context, theme);
        int bgColor = getResources().getColor(isNight ? R.color.color_black : R.color.white);
        int textColor = getResources().getColor(isNight ? R.color.white : R.color.color_black);
        findViewById(R.id.image_zoom_layout).setBackgroundColor(bgColor);
        if (isNight) {
            setNotifyWindowColor(R.color.color_black);
        }

        tv_title = (TextView) findViewById(R.id.image_zoom_title);
        tv_index = (TextView) findViewById(R.id.image_zoom_index);
        tv_alt = (TextView) findViewById(R.id.image_zoom_alt);
        tv_title.setTextColor(textColor);
        tv_index.setTextColor(textColor);
        tv_alt.setTextColor(textColor);
        if (TextUtils.isEmpty(imageTitle)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(imageTitle);
        }
        findViewById(R.id.image_zoom_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.image_zoom_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // The page listener keeps currentPosition in step with swipes, so the counter and the
        // caption follow the visible image.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setIndexText();
            }
        });
        viewPager.setCurrentItem(currentPosition, false);
        // Called directly because moving to page 0, which is already current, raises no
        // onPageSelected.
        setIndexText();
    }

    /**
     * 显示 当前/总数 和图片说明
     */
    private void setIndexText() {
        // The counter is one-based: the third image of five reads 3/5. A single image hides it.
        if (images.size() > 1) {
            tv_index.setVisibility(View.VISIBLE);
            tv_index.setText((currentPosition + 1) + "/" + images.size());
        } else {
            tv_index.setVisibility(View.GONE);
        }
        // The bound check covers an empty list, where currentPosition 0 is out of range.
        String alt = currentPosition < images.size() ? images.get(currentPosition).getImg_alt() : null;
        if (TextUtils.isEmpty(alt)) {
            tv_alt.setVisibility(View.GONE);
        } else {
            tv_alt.setVisibility(View.VISIBLE);
            tv_alt.setText(alt);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is built for each page, and destroyed pages are not reused.
            ZoomImageView imageView = new ZoomImageView(context);
            // The click arrives through onSingleTapConfirmed and performClick, so a double tap
            // zooms instead of closing the screen.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Whenever a drawable is set on the view, the setImageDrawable override resets the
            // zoom and refits the image.
            LoadImgUtils.loadBitmap(context, images.get(position).getImg_url(), imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 可缩放的图片
     * <p>
     * The image is fitted to the view, then scaled between 1x and 4x by a pinch or toggled
     * between 1x and 2.5x by a double tap; while zoomed a drag moves it within its bounds and the
     * pager does not take the touch. A single tap is passed on as a click.
     */
    static class ZoomImageView extends AppCompatImageView {
        private static final float SCALE_MAX = 4f;
        private static final float SCALE_DOUBLE_TAP = 2.5f;

        /**
         * baseMatrix fits the drawable to the view, and zoomMatrix holds the gestures in view
         * coordinates. drawMatrix is base followed by zoom and is the only matrix handed to the
         * view.
         */
        private final Matrix baseMatrix = new Matrix();
        private final Matrix zoomMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        /**
         * Scratch buffer for reading the zoom scale, reused on each call.
         */
        private final float[] values = new float[9];
        private final RectF rect = new RectF();
        private ScaleGestureDetector scaleDetector;
        private GestureDetector gestureDetector;

        ZoomImageView(Context context) {
            super(context);
            // MATRIX makes the view place the drawable by setImageMatrix; the other scale types
            // ignore that matrix.
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The scale is read from zoomMatrix alone, so 1 means fitted and the limits
                    // are relative to the fit.
                    float scale = getScale();
                    float factor = detector.getScaleFactor();
                    // The factor is limited so the result stays within 1x..SCALE_MAX.
                    if (scale * factor > SCALE_MAX) {
                        // Example: at 3.5x, a factor of 1.5 would give 5.25x, so the factor
                        // becomes 4 / 3.5 ≈ 1.14 and the result is exactly 4x.
                        factor = SCALE_MAX / scale;
                    } else if (scale * factor < 1f) {
                        factor = 1f / scale;
                    }
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // 1.01 rather than 1 allows for float rounding after pinching back down to the
                    // fit.
                    if (getScale() > 1.01f) {
                        // Reset returns to the fitted image in one step from any zoom level.
                        zoomMatrix.reset();
                    } else {
                        // Scales about the tapped point, which stays under the finger unless
                        // applyMatrix then shifts the image to close a gap.
                        zoomMatrix.postScale(SCALE_DOUBLE_TAP, SCALE_DOUBLE_TAP, e.getX(), e.getY());
                    }
                    applyMatrix();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Returning false here does not make the view drop the touch, because
                    // onTouchEvent always returns true. At fit size, the pager takes the swipe
                    // only because interception stays allowed.
                    if (getScale() <= 1.01f) {
                        return false;
                    }
                    // Scroll distances are the old position minus the new one, so they are negated
                    // to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // A new image starts unzoomed. If the view has no size yet, fitBaseMatrix returns
            // early and onSizeChanged fits the image later.
            zoomMatrix.reset();
            fitBaseMatrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitBaseMatrix();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors receive every event, whatever the other one did with it.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // While zoomed the drag belongs to the image, not to the pager.
            ViewParent parent = getParent();
            if (parent != null) {
                // Two fingers also block the pager, so a pinch that starts at fit size is not
                // taken as a swipe.
                parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
            }
            // Consuming every event keeps the rest of the gesture coming to this view.
            return true;
        }

        /**
         * 居中适配
         */
        private void fitBaseMatrix() {
            Drawable drawable = getDrawable();
            int width = getWidth();
            int height = getHeight();
            // Without a drawable, a laid-out size or a positive intrinsic size, there is nothing
            // to fit; a colour drawable, for example, reports -1.
            if (drawable == null || width == 0 || height == 0
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return;
            }
            // CENTER keeps the aspect ratio. A 2000x1000 image in a 1000x1600 view scales by 0.5
            // to 1000x500 and sits 550 pixels from the top.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            applyMatrix();
        }

        private float getScale() {
            zoomMatrix.getValues(values);
            // Scaling is always uniform, so MSCALE_X stands for both axes, and translation does
            // not change it.
            return values[Matrix.MSCALE_X];
        }

        /**
         * Keeps the zoomed image over the view: an image wider than the view cannot leave a gap at
         * its sides, a narrower one stays centred; the same for the height.
         */
        private void applyMatrix() {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(zoomMatrix);
                rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawMatrix.mapRect(rect);
                float dx = 0;
                float dy = 0;
                if (rect.width() <= getWidth()) {
                    // Example: in a view 1000 wide, an image 800 wide with its left edge at 50
                    // gets dx = 100 - 50 = 50, which centres it at left 100.
                    dx = (getWidth() - rect.width()) / 2 - rect.left;
                } else if (rect.left > 0) {
                    // A positive left edge would show a gap on the left of a wide image, so the
                    // image is pulled back to 0.
                    dx = -rect.left;
                } else if (rect.right < getWidth()) {
                    dx = getWidth() - rect.right;
                }
                if (rect.height() <= getHeight()) {
                    dy = (getHeight() - rect.height()) / 2 - rect.top;
                } else if (rect.top > 0) {
                    dy = -rect.top;
                } else if (rect.bottom < getHeight()) {
                    dy = getHeight() - rect.bottom;
                }
                // The correction goes into zoomMatrix so later gestures start from the clamped
                // position, and drawMatrix is then rebuilt with it.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(zoomMatrix);
            } else {
                drawMatrix.set(zoomMatrix);
            }
            setImageMatrix(drawMatrix);
        }
    }
}
