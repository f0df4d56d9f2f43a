/*
 * Backs a ViewPager slideshow of headline images built from a list of InfoItem. setListView turns
 * each item into a clickable, stretched ImageView kept in viewlist, and the pager adds and removes
 * those same views as pages. Tapping an image calls clickNewItem, which opens either an ad or the
 * news detail tagged with news_column. setViewlist replaces the data, rebuilds every view and asks
 * the pager to redraw.
 */
package net.bralaro.goldprice.m111.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.R;

public class SlideNewsImgPA extends PagerAdapter {
    private List<View> viewlist;
    private Context context;
    /**
     * Overwritten with the list size on every rebuild, so the initial 3 lasts only until the
     * constructor runs setListView.
     */
    private int headImgCount = 3;
    private List<InfoItem> listData;
    private String news_column;

    public SlideNewsImgPA(Context context, String news_column, List<InfoItem> listData) {
        this.context = context;
        this.news_column = news_column;
        this.listData = listData;
        setListView();
    }

    private void setListView() {
        if (viewlist == null) {
            viewlist = new ArrayList<>();
        }
        // Clearing first stops old images from staying on as extra pages after the data changes.
        viewlist.clear();
        headImgCount = listData.size();
        for (int i = 0; i < headImgCount; i++) {
            String img = "";
            if (listData != null && listData.size() > i) {
                img = listData.get(i).picture;
            }
            // finalI copies the loop index so each click listener keeps its own position; the
            // image for item 2 calls clickNewItem(2).
            final int finalI = i;
            ImageView headImg = new ImageView(context);
            headImg.setScaleType(ImageView.ScaleType.FIT_XY);
            headImg.setClickable(true);
            LoadImgUtils.loadBitmap(context, img, headImg, R.drawable.goldprice_default_big);
            viewlist.add(headImg);
            headImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickNewItem(finalI);
                }
            });
        }
    }

    public void clickNewItem(int i) {
        if (listData == null || listData.size() == 0) {
            return;
        }
        // An out-of-range index, such as a stale position after a shorter list was set, is
        // ignored.
        if (i < 0 || i >= listData.size()) {
            return;
        }
        InfoItem infoItem = listData.get(i);
        // nid "0" with a web link marks an ad entry rather than a news article
        if (infoItem.nid.equals("0") && !TextUtils.isEmpty(infoItem.web)) {
            ShowAD2ViewUtils.onClickItemAD(context, infoItem.key, infoItem.title, infoItem.web, infoItem.andopen);
        } else {
            IntentStartA.toNewsDetail(context, infoItem.nid, infoItem.title, infoItem.publish, infoItem.picture, news_column, news_column);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return viewlist == null ? 0 : viewlist.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The modulo wraps positions past the end of viewlist; with 3 views, position 4 returns
        // view 1.
        View view = viewlist.get(position % viewlist.size());
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and re-create its pages on
        // notifyDataSetChanged, so the rebuilt views replace the old ones.
        return POSITION_NONE;
    }

    public void setViewlist(List<InfoItem> infoItems) {
        this.listData = infoItems;
        setListView();
        this.notifyDataSetChanged();
    }
}
