/*
 * Renders a broker's detail screen as one RecyclerView list. Position 0 is a header that shows the
 * broker's logo, tags, spreads, regulators, facts, contact buttons and rating icons. Every later
 * position is a related news row taken from the list passed to the constructor. The view type (0
 * or 1) picks the layout and decides which views BrokerVH looks up, so header fields are null on
 * news holders and the reverse. The header stays mostly blank until setBrokerData supplies the
 * broker and its spread map and rebinds position 0.
 */
package net.bralaro.goldprice.m171.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m152.tools.SettingUtils;
import net.bralaro.goldprice.m171.data.BrokerData;

/**
 * The adapter keeps a single header plus the news rows. Positions map to news entries with an
 * offset of one: position p shows brokerDataList.get(p - 1).
 */
public class BrokerDetailAdapter extends RecyclerView.Adapter<BrokerDetailAdapter.BrokerVH> {
    private Context context;
    /**
     * Header source. It may be null until setBrokerData is called, and initViewData skips all
     * header binding while it is null.
     */
    private BrokerData brokerData;
    /**
     * News entries shown below the header. When this is null, getItemCount reports only the header
     * row.
     */
    private List<BrokerData> brokerDataList;
    /**
     * Indexed by view type. Type 0 gives the header layout and type 1 gives the news row layout,
     * so this array and getItemViewType must stay aligned.
     */
    private final int[] layouts = new int[]{R.layout.broker_detail_adapter_layout, R.layout.news_list_item};

    /**
     * Stores the references as given. The header fills once brokerData is non-null, either here or
     * later through setBrokerData.
     */
    public BrokerDetailAdapter(Context context, BrokerData brokerData, List<BrokerData> brokerDataList) {
        this.context = context;
        this.brokerData = brokerData;
        this.brokerDataList = brokerDataList;
    }

    /**
     * Here i is the view type, not a position. It picks the layout and tells BrokerVH which set of
     * views to look up.
     */
    @NonNull
    @Override
    public BrokerVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes the type on so the holder binds only the views that exist in the inflated layout.
        BrokerVH brokerVH = new BrokerVH(LayoutInflater.from(context).inflate(layouts[i], viewGroup, false), i);
        if (i == 1) {
            // Only news rows have tv_time, so the asset font is applied for type 1 alone. The font
            // is loaded again from assets each time a news holder is created.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
            brokerVH.tv_time.setTypeface(type);
        }

        return brokerVH;
    }

    /**
     * Here i is the adapter position. Position 0 binds the header and any other position binds
     * news entry i - 1.
     */
    @Override
    public void onBindViewHolder(@NonNull BrokerVH brokerVH, int i) {
        if (i == 0) {
            // Broker header
            initViewData(brokerVH);
        } else {
            // Related news items
            if (i == 1) {
                // The tv_news view appears only on the first news row (position 1), so it shows
                // once above the news block. Later rows hide it explicitly because holders are
                // recycled between positions.
                brokerVH.tv_news.setVisibility(View.VISIBLE);
            } else {
                brokerVH.tv_news.setVisibility(View.GONE);
            }

            // Offset by one for the header. For example, position 3 reads list index 2. This
            // relies on getItemCount adding exactly one row.
            BrokerData data = brokerDataList.get(i - 1);
            // Image choice falls through in order: the picture field first, then the logo, and if
            // both are empty the whole card is hidden. Each branch sets visibility explicitly so a
            // recycled holder does not keep the previous row's state.
            if (!TextUtils.isEmpty(data.picture)) {
                brokerVH.cv_card.setVisibility(View.VISIBLE);
                LoadImgUtils.loadBitmap(context, data.picture, brokerVH.logoImage, R.drawable.image_default);
            } else if (TextUtils.isEmpty(data.getLogo())) {
                brokerVH.cv_card.setVisibility(View.GONE);
            } else {
                brokerVH.cv_card.setVisibility(View.VISIBLE);
                LoadImgUtils.loadBitmap(context, data.getLogo(), brokerVH.logoImage, R.drawable.image_default);
            }

            // The badge shows only when top equals the string "1". Any other value, including
            // null, hides it.
            if (TextUtils.equals("1", data.top)) {
                brokerVH.vip_img.setVisibility(View.VISIBLE);
            } else {
                brokerVH.vip_img.setVisibility(View.GONE);
            }

            brokerVH.tv_title.setText(data.title);
            // Formats the publish value with the pattern "MM-dd HH:mm", month and day without a
            // year.
            brokerVH.tv_time.setText(TimeUtils.getTimeToString(data.publish,"MM-dd HH:mm"));

            // Sets a fresh listener on every bind so the click always uses this position's data
            // rather than whatever the recycled holder showed before.
            brokerVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a six-element array: id, title, publish value, two empty strings and
                    // the fixed tag "news_broker". The receiving method reads these by position,
                    // so the order must be kept.
                    IntentStartA.toNewsDetail(context, new String[]{data.nid, data.title, data.publish, "", "", "news_broker"});
                }
            });

        }

    }

    // Maps a score to its rating icon
    private int getDrawable(String score) {
        int drawable = R.drawable.ic_0;
        // The score string is parsed to a float and mapped to one of six icons by half-open
        // ranges. 0 gives ic_0, below 50 gives ic_1, 50 to under 70 gives ic_2, 70 to under 80
        // gives ic_3, 80 to under 90 gives ic_4, and 90 or more gives ic_5. For example, "75"
        // gives ic_3 and "90" gives ic_5.
        float fscore = FormatUtils.getFloat(score);
        // Exactly zero is checked first. Otherwise a zero score would fall into the "< 50" branch
        // and show ic_1.
        if (fscore == 0) drawable = R.drawable.ic_0;
        else if (fscore < 50) drawable = R.drawable.ic_1;
        else if (fscore < 70) drawable = R.drawable.ic_2;
        else if (fscore < 80) drawable = R.drawable.ic_3;
        else if (fscore < 90) drawable = R.drawable.ic_4;
        else drawable = R.drawable.ic_5;
        return drawable;
    }

    /**
     * Fills every header view from brokerData and the spread map and wires all header click
     * handlers. It runs on each bind of position 0, so listeners and child adapters are rebuilt
     * each time the header is rebound.
     */
    private void initViewData(@NonNull BrokerVH brokerVH) {
        // Without broker data, none of the header views are touched and the layout shows its
        // inflated defaults.
        if (brokerData != null) {
            LoadImgUtils.loadBitmap(context, brokerData.logoc, brokerVH.logoImage, R.drawable.image_default);
            // The score label is filled and tv_score1 is made visible only when a score exists.
            // This branch never hides tv_score1 again.
            if (!TextUtils.isEmpty(brokerData.getScore())) {
                brokerVH.tv_score.setText(brokerData.getScore());
                brokerVH.tv_score1.setVisibility(View.VISIBLE);
            }
            brokerVH.tv_name.setText(brokerData.getName());

            brokerVH.tv_ta.setText(brokerData.getTaga());
            brokerVH.tv_tb.setText(brokerData.getTagb());
            brokerVH.tv_tc.setText(brokerData.getTagc());

            GridLayoutManager layoutManager;
            // The spread map comes from setBrokerData, not the constructor. A null or empty map
            // hides the radSpread tab, so the spread list cannot be selected.
            if (spread != null && spread.keySet().size() > 0) {
                // Lays the spread entries out in a grid of four columns. A new adapter is built
                // from the current map on each header bind.
                layoutManager = new GridLayoutManager(context, 4);
                brokerVH.spread_list.setLayoutManager(layoutManager);
                BrokerSpreadAdapter content_adapter = new BrokerSpreadAdapter(context, spread);
                brokerVH.spread_list.setAdapter(content_adapter);

                brokerVH.radSpread.setVisibility(View.VISIBLE);
            } else {
                brokerVH.radSpread.setVisibility(View.GONE);
            }

            // The activity banner appears only when an activity picture is set. Its click handler
            // is attached only in that case.
            if (TextUtils.isEmpty(brokerData.getActpic())) {
                brokerVH.activity_content.setVisibility(View.GONE);
            } else {
                brokerVH.activity_content.setVisibility(View.VISIBLE);
                LoadImgUtils.loadBitmap(context, brokerData.getActpic(), brokerVH.img_activity, R.drawable.image_default);
                brokerVH.img_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the activity in an ad web view with an empty first argument, the
                        // activity and actweb values, and the flag "1".
                        IntentStartA.toWebViewAD(context, "", brokerData.getActivity(), brokerData.getActweb(), "1");
                    }
                });
            }
            // Regulators
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            // The regulator list is built even when the regulator data is null or empty. Only the
            // tv_jianguan label's visibility depends on whether the list has entries.
            brokerVH.recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView.Adapter img_adapter = new BrokerSuperviseAdapter(context, brokerData.getRegulator());
            brokerVH.recyclerView.setAdapter(img_adapter);
            // A freshly set adapter is already drawn from its data, so this refresh does not
            // change what the list shows.
            img_adapter.notifyDataSetChanged();
            // The label shows only when there is at least one regulator. A null list counts as
            // empty.
            if (brokerData.getRegulator() != null && brokerData.getRegulator().size() > 0) {
                brokerVH.tv_jianguan.setVisibility(View.VISIBLE);
            } else {
                brokerVH.tv_jianguan.setVisibility(View.GONE);
            }
            // Plain fields and getters are copied straight into the fact rows. No null or empty
            // checks are made here, so a missing value shows as an empty view.
            brokerVH.tv_fullName.setText(brokerData.full);
            brokerVH.tv_country.setText(brokerData.getCountry());
            brokerVH.tv_createtime.setText(brokerData.getEstd());
            brokerVH.tv_mindeposit.setText(brokerData.mindeposit);
            brokerVH.tv_deposittype.setText(brokerData.deposittype);
            brokerVH.tv_platform.setText(brokerData.platform);

            brokerVH.tv_minposition.setText(brokerData.minposition);
            brokerVH.tv_discounts.setText(brokerData.discounts);
            brokerVH.tv_tradecost.setText(brokerData.tradecost);
            brokerVH.tv_brief.setText(brokerData.brief);
            // The website, twitter, instagram, youtube and facebook buttons share one flow. An
            // empty value shows the no_info toast; otherwise a dialog shows the value and offers
            // close or copy-to-clipboard. The email button uses the same flow with the same copy
            // strings and toast.
            brokerVH.btn_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.getWebsite())) {
                        // setCancelable(false) means a tap outside or the back key does not close
                        // the dialog. Only the two buttons dismiss it.
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.官网地址))
                                .setMessage(brokerData.getWebsite())
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Copies the website text as shown in the dialog, then
                                        // confirms with a toast before dismissing.
                                        SettingUtils.clipboardCopy(context, brokerData.getWebsite());
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        // These calls must come after show(), because AlertDialog creates its
                        // buttons only when the dialog is shown; before that, getButton returns
                        // null. Turning off all caps keeps the button labels as written.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // Unlike the other contact buttons, this one builds its message text in code instead
            // of from string resources.
            brokerVH.btn_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.getTel())) {
                        // The simplified Chinese message is the default for any language value
                        // other than ZH, EN, TH or VN, including CN. The phone number is placed
                        // inside each localized sentence.
                        String content = "您要拨打客服电话" + brokerData.getTel() + "吗？";
                        if (TextUtils.equals(MyApplication.lang, "ZH")) {
                            content = "您要撥打客服電話" + brokerData.getTel() + "嗎？";
                        } else if (TextUtils.equals(MyApplication.lang, "EN")) {
                            content = "Do you want to call customer service " + brokerData.getTel() + "?";
                        } else if (TextUtils.equals(MyApplication.lang, "TH")) {
                            content = "คุณ จะ โทรหา ลูกค้า บริการลูกค้า โทรศัพท์ " + brokerData.getTel() + "?";
                        } else if (TextUtils.equals(MyApplication.lang, "VN")) {
                            content = "Bạn có muốn gọi đến tổng đài chăm sóc khách hàng " + brokerData.getTel() + " không?";
                        }
                        // This dialog has no title; the question itself is the message. Like the
                        // others, it can only be closed through its buttons.
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setMessage(content)
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.电话咨询), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // through the "tel:" URI. It does not place the call, so
                                        // no call permission is needed.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + brokerData.getTel()));
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // Follows the website flow but shows the email address. Its positive button reuses the
            // copy-URL label and the URL-copied toast.
            brokerVH.btn_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.getEmail())) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.电子邮件))
                                .setMessage(brokerData.getEmail())
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Copies the email address itself, not a URL, even though
                                        // the toast text is shared with the URL buttons.
                                        SettingUtils.clipboardCopy(context, brokerData.getEmail());
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // The dialog title is the fixed string "Twitter" instead of a resource. The instagram,
            // youtube and facebook handlers below work the same way with their own fields.
            brokerVH.btn_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.twitter)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Twitter")
                                .setMessage(brokerData.twitter)
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Copies the raw twitter field exactly as it is shown in
                                        // the dialog message.
                                        SettingUtils.clipboardCopy(context, brokerData.twitter);
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // The same copy dialog as twitter, reading the instagram field and using the fixed
            // title "Instagram".
            brokerVH.btn_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.instagram)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Instagram")
                                .setMessage(brokerData.instagram)
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingUtils.clipboardCopy(context, brokerData.instagram);
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // The same copy dialog, reading the youtube field and using the fixed title "Youtube".
            brokerVH.btn_youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.youtube)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Youtube")
                                .setMessage(brokerData.youtube)
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingUtils.clipboardCopy(context, brokerData.youtube);
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });

            // The same copy dialog, reading the facebook field and using the fixed title
            // "Facebook".
            brokerVH.btn_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(brokerData.facebook)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("Facebook")
                                .setMessage(brokerData.facebook)
                                .setNegativeButton(context.getString(R.string.关闭), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(context.getString(R.string.复制网址), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingUtils.clipboardCopy(context, brokerData.facebook);
                                        MyApplication.setToast(context.getString(R.string.网址已复制));
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    } else
                        MyApplication.setToast(context.getString(R.string.no_info));
                }
            });
            // Scores; the unit suffix is only shown for Chinese
            brokerVH.img_score.setImageResource(getDrawable(brokerData.getScore()));
            // Loads the unit text from resources. It is appended only for CN and ZH; every other
            // language gets an empty suffix.
            String bunit = context.getString(R.string.分);
            // For example, a trustscore of "85" shows "85" followed by the unit text when the
            // language is CN or ZH, and plain "85" for EN. In both cases the icon comes from
            // getDrawable("85"), which is ic_4.
            String closeBunit = !TextUtils.equals(MyApplication.lang, "CN")
                    && !TextUtils.equals(MyApplication.lang, "ZH")
                    ? "" : bunit;
            // Each of the eight score rows pairs an icon from getDrawable with the raw score text
            // plus the suffix. The text is not reformatted, so "85.0" would display as "85.0".
            brokerVH.tv_score0.setText(brokerData.getScore() + closeBunit);
            // A null score field would print as "null" in the text, because plain string
            // concatenation is used here.
            brokerVH.img_trustscore.setImageResource(getDrawable(brokerData.trustscore));
            brokerVH.tv_trustscore.setText(brokerData.trustscore + closeBunit);
            brokerVH.img_marketscore.setImageResource(getDrawable(brokerData.marketscore));
            brokerVH.tv_marketscore.setText(brokerData.marketscore + closeBunit);
            brokerVH.img_costscore.setImageResource(getDrawable(brokerData.costscore));
            brokerVH.tv_costscore.setText(brokerData.costscore + closeBunit);
            brokerVH.img_studyscore.setImageResource(getDrawable(brokerData.studyscore));
            brokerVH.tv_studyscore.setText(brokerData.studyscore + closeBunit);
            brokerVH.img_platformscore.setImageResource(getDrawable(brokerData.platformscore));
            brokerVH.tv_platformscore.setText(brokerData.platformscore + closeBunit);
            brokerVH.img_mobilescore.setImageResource(getDrawable(brokerData.mobilescore));
            brokerVH.tv_mobilescore.setText(brokerData.mobilescore + closeBunit);
            brokerVH.img_eduscore.setImageResource(getDrawable(brokerData.eduscore));
            brokerVH.tv_eduscor.setText(brokerData.eduscore + closeBunit);

            // Switch between the details and the spread list
            brokerVH.radgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than radContent is treated as the spread tab.
                    if (checkedId == R.id.radContent) {
                        brokerVH.radContent.setTypeface(null, Typeface.BOLD);
                        brokerVH.radSpread.setTypeface(null, Typeface.NORMAL);
                        brokerVH.content_layout.setVisibility(View.VISIBLE);
                        brokerVH.spread_list.setVisibility(View.GONE);
                    } else {
                        brokerVH.radSpread.setTypeface(null, Typeface.BOLD);
                        brokerVH.radContent.setTypeface(null, Typeface.NORMAL);
                        brokerVH.content_layout.setVisibility(View.GONE);
                        brokerVH.spread_list.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 5 news entries give 6 items. With a null
        // list, only the header is shown.
        if (brokerDataList != null) {
            return brokerDataList.size() + 1;
        } else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only for position 0, and every other position gets type 1. These values
        // index the layouts array and select the views in BrokerVH.
        if (position == 0) return 0;
        else return 1;
    }

    /**
     * The spread map for the header's grid tab. It stays null until setBrokerData and is read only
     * by initViewData.
     */
    private HashMap<String, String> spread;

    /**
     * Replaces the header data and spread map. It refreshes only position 0, so news rows keep
     * their current binding.
     */
    public void setBrokerData(BrokerData brokerData, HashMap<String, String> spread) {
        this.brokerData = brokerData;
        this.spread = spread;
        // Triggers onBindViewHolder for position 0, which calls initViewData with the new values.
        notifyItemChanged(0);
    }

    /**
     * Holds the view references for both layouts. Only the group matching the view type is
     * assigned, and the rest stay null.
     */
    class BrokerVH extends RecyclerView.ViewHolder {

        /**
         * logoImage is shared by both layouts. On the header it is the broker logo; on news rows
         * it is the item image inside cv_card.
         */
        ImageView logoImage;
        TextView tv_name, tv_score, tv_score1;

        TextView tv_ta, tv_tb, tv_tc;
        View btn_web, btn_phone, btn_email, btn_twitter, btn_instagram, btn_youtube, btn_facebook;

        TextView tv_jianguan;
        RecyclerView recyclerView;
        RelativeLayout activity_content;
        ImageView img_activity;

        RadioGroup radgroup;
        RadioButton radContent, radSpread;
        View content_layout;
        RecyclerView spread_list;
        TextView tv_fullName, tv_country, tv_createtime, tv_mindeposit, tv_deposittype, tv_platform, tv_minposition,
                tv_discounts, tv_tradecost, tv_brief;

        ImageView img_score, img_trustscore, img_marketscore, img_costscore, img_studyscore, img_platformscore, img_mobilescore, img_eduscore;
        TextView tv_score0, tv_trustscore, tv_marketscore, tv_costscore, tv_studyscore, tv_platformscore, tv_mobilescore, tv_eduscor;

        // News item views
        TextView tv_news, tv_title, tv_time;
        CardView cv_card;
        ImageView vip_img;

        /**
         * The type i must match the layout that was inflated for itemView. Otherwise findViewById
         * may return null for these ids.
         */
        public BrokerVH(@NonNull View itemView, int i) {
            super(itemView);
            // Header lookups. Every field used by initViewData must be found here, because
            // initViewData does not check for null views.
            if (i == 0) {
                logoImage = itemView.findViewById(R.id.logoImage);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_score = itemView.findViewById(R.id.tv_score);
                tv_score1 = itemView.findViewById(R.id.tv_score1);
                tv_ta = itemView.findViewById(R.id.tv_ta);
                tv_tb = itemView.findViewById(R.id.tv_tb);
                tv_tc = itemView.findViewById(R.id.tv_tc);
                btn_web = itemView.findViewById(R.id.btn_web);
                btn_phone = itemView.findViewById(R.id.btn_phone);
                btn_email = itemView.findViewById(R.id.btn_email);
                btn_twitter = itemView.findViewById(R.id.btn_twitter);
                btn_instagram = itemView.findViewById(R.id.btn_instagram);
                btn_youtube = itemView.findViewById(R.id.btn_youtube);
                btn_facebook = itemView.findViewById(R.id.btn_facebook);
                tv_jianguan = itemView.findViewById(R.id.tv_jianguan);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                activity_content = itemView.findViewById(R.id.activity_content);
                img_activity = itemView.findViewById(R.id.img_activity);
                radgroup = itemView.findViewById(R.id.radgroup);
                radContent = itemView.findViewById(R.id.radContent);
                radSpread = itemView.findViewById(R.id.radSpread);
                content_layout = itemView.findViewById(R.id.content_layout);
                spread_list = itemView.findViewById(R.id.spread_list);
                tv_fullName = itemView.findViewById(R.id.tv_fullName);
                tv_country = itemView.findViewById(R.id.tv_country);
                tv_createtime = itemView.findViewById(R.id.tv_createtime);
                tv_mindeposit = itemView.findViewById(R.id.tv_mindeposit);
                tv_deposittype = itemView.findViewById(R.id.tv_deposittype);
                tv_platform = itemView.findViewById(R.id.tv_platform);
                tv_minposition = itemView.findViewById(R.id.tv_minposition);
                tv_discounts = itemView.findViewById(R.id.tv_discounts);
                tv_tradecost = itemView.findViewById(R.id.tv_tradecost);
                tv_brief = itemView.findViewById(R.id.tv_brief);
                img_score = itemView.findViewById(R.id.img_score);
                tv_score0 = itemView.findViewById(R.id.tv_score0);
                img_trustscore = itemView.findViewById(R.id.img_trustscore);
                tv_trustscore = itemView.findViewById(R.id.tv_trustscore);
                img_marketscore = itemView.findViewById(R.id.img_marketscore);
                tv_marketscore = itemView.findViewById(R.id.tv_marketscore);
                img_costscore = itemView.findViewById(R.id.img_costscore);
                tv_costscore = itemView.findViewById(R.id.tv_costscore);
                img_studyscore = itemView.findViewById(R.id.img_studyscore);
                tv_studyscore = itemView.findViewById(R.id.tv_studyscore);
                img_platformscore = itemView.findViewById(R.id.img_platformscore);
                tv_platformscore = itemView.findViewById(R.id.tv_platformscore);
                img_mobilescore = itemView.findViewById(R.id.img_mobilescore);
                tv_mobilescore = itemView.findViewById(R.id.tv_mobilescore);
                img_eduscore = itemView.findViewById(R.id.img_eduscore);
                tv_eduscor = itemView.findViewById(R.id.tv_eduscor);
            } else {
                // News row lookups. The header-only fields stay null on these holders, so
                // onBindViewHolder must not send news positions to initViewData.
                tv_news = itemView.findViewById(R.id.tv_news);
                cv_card = itemView.findViewById(R.id.cv_card);
                logoImage = itemView.findViewById(R.id.logoImage);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                vip_img = itemView.findViewById(R.id.vip_img);
            }
        }
    }
}
