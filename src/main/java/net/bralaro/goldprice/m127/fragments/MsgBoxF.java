/*
 * Lists alert messages in an expandable list, one group per exchange and product pair. onRefresh
 * fetches the messages, and showList rebuilds two structures the adapter reads together: groups,
 * an ordered list of keys, and children, a map from each key to its messages. The first load comes
 * from onCreateView; pull-to-refresh triggers later ones. removeAll asks the server to clear
 * everything, and on a success code showList(null) empties the screen.
 */
package net.bralaro.goldprice.m127.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m127.data.AlertMsg;

import rx.Subscriber;

/**
 * Alert messages (warnnotice) grouped by product, newest group first; ll_remove clears them all
 * (warnremove).
 */
public class MsgBoxF extends AlertListF {
    LinearLayout ll_remove;
    ExpandableListView newslistview;
    private MsgAdapter adapter;
    /**
     * groups and children always hold the same keys. Each key maps to a list with at least one
     * message, which getGroupView relies on.
     */
    private List<String> groups = new ArrayList<>();
    private Map<String, List<AlertMsg>> children = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fragment_msg_box);
        ll_remove = view.findViewById(R.id.ll_remove);
        newslistview = view.findViewById(R.id.newslistview);
        adapter = new MsgAdapter();
        newslistview.setAdapter(adapter);
        ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAll();
            }
        });
        // This list loads once on creation, while AlertBoxF reloads on every resume.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        if (context == null) {
            return;
        }
        sign();
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context)
                        .listAlertNotice("831", "632", uid, token, "0", time, key),
                new Subscriber<RestModel.WarnNotice>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                        // A network error clears the list and shows the empty text.
                        showList(null);
                    }

                    @Override
                    public void onNext(RestModel.WarnNotice notice) {
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                        // On any code other than "0", the spinner stops but the current groups
                        // stay.
                        if (context != null && notice != null && "0".equals(notice.code)) {
                            showList(notice.data);
                        }
                    }
                });
    }

    private void showList(List<AlertMsg> list) {
        groups.clear();
        children.clear();
        if (list != null) {
            for (AlertMsg msg : list) {
                // Messages with the same exchange and code share one group wherever they appear in
                // the server list. For example, "ex1" and "c1" give the key "ex1|c1".
                String group = msg.getExcode() + "|" + msg.getCode();
                // A key is added to groups on its first appearance, so group order follows the
                // order in which each pair first shows up in the server list.
                if (!children.containsKey(group)) {
                    groups.add(group);
                    children.put(group, new ArrayList<AlertMsg>());
                }
                children.get(group).add(msg);
            }
        }
        adapter.notifyDataSetChanged();
        // The newest group opens by itself.
        if (groups.size() > 0) {
            // The first group is expanded after every rebuild.
            newslistview.expandGroup(0);
        }
        tv_nodata.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
        // The remove-all bar shows only when there is something to remove.
        ll_remove.setVisibility(groups.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void removeAll() {
        // Uses the same signing as the list request, so the fields are refreshed just before this
        // call.
        sign();
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context)
                        .removeAlertNotice("831", "632", uid, token, time, key),
                onDeleted(new Runnable() {
                    @Override
                    public void run() {
                        // On a success code the local lists are emptied without fetching again.
                        showList(null);
                    }
                }));
    }

    class MsgAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The lookup goes through groups, so the position indexes the same order the group
            // rows use.
            return children.get(groups.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_box_group, parent, false);
            }
            List<AlertMsg> list = children.get(groups.get(groupPosition));
            // Never an empty list, because a group is only created together with its first
            // message. The product names come from that first message.
            AlertMsg first = list.get(0);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(first.getCode_name());
            ((TextView) convertView.findViewById(R.id.tv_ex_name)).setText(first.getExcode_name());
            ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(list.size()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_box_child, parent, false);
            }
            AlertMsg msg = (AlertMsg) getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(msg.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.getTimeToString(msg.getRecord(), "MM-dd HH:mm"));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Message rows cannot be selected; only the groups expand and collapse.
            return false;
        }
    }
}
