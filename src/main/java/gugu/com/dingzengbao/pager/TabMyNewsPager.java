/*
 * Shows one of two message tabs in a pull-to-refresh list, chosen by the position passed to the
 * constructor. initData posts to UrlUtils.MAJORURL with a faceid picked by that position and the
 * stored user id. The shared callback parses the reply with Gson, attaches a new adapter and ends
 * any running refresh. Tab 0 merges project and commission entries into one list and records in
 * the "xiaoxi" preference which group comes first; the click listener reads that preference to
 * know how to cast a row. On tab 1, a click first posts the message id, then opens that message's
 * URL in a web screen once the post succeeds.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.MsgDetail1Activity;
import gugu.com.dingzengbao.activity.NewsWebActivity;
import gugu.com.dingzengbao.adapter.MyNewsAdapter;
import gugu.com.dingzengbao.adapter.MyNewsAdapter2;
import gugu.com.dingzengbao.base.MenuDetailBasePager;
import gugu.com.dingzengbao.ben.TabMyNewsBen;
import gugu.com.dingzengbao.ben.TabMyNewsBen2;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：消息
 *
 */
public class TabMyNewsPager extends MenuDetailBasePager {

    /**
     * Pull-to-refresh list used by both tabs; each response gives it a new adapter.
     */
    private PullToRefreshListView listview;
    /**
     * Project entries from the last tab-0 response; null when the reply has none.
     */
    private List<TabMyNewsBen.ListBean.ProjectListBean> list;
    private MyNewsAdapter myProjectAdapter;
    private TabMyNewsBen myProjectBen;

    private MyNewsAdapter2 myNewsAdapter2;

    /**
     * Empty-state image, hidden in every branch where a response yields a non-null list.
     */
    private ImageView tv_meitu;
    /**
     * Rows shown on tab 0, holding ProjectListBean and CommissionListBean objects in display
     * order. The raw type lets it hold both bean kinds, and click handling indexes it with the row
     * position minus one.
     */
    private List list2 = new ArrayList();
    /**
     * Tab index, 0 or 1; any other value makes initData send nothing and makes clicks do nothing.
     */
    private int position;
    private List<TabMyNewsBen.ListBean.CommissionListBean> commission_list;
    /**
     * Tab-1 messages from the last response; the click handler reads each message's id and URL
     * from here.
     */
    private List<TabMyNewsBen2.ListBean> listBeans;

    public TabMyNewsPager(Activity activity, int position) {
        super(activity);
        this.position = position;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.tab_detail_pager, null);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(new MyOnItemClickListener());
        // A pull calls back into initData, which reuses the same callback as the first load.
        listview.setOnRefreshListener(new MyOnRefreshListener());
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The two tabs differ only in faceid, 104 or 201; the callback tells the replies apart by
        // the same position.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "104");
            map.put("user_id", Utils.getString(mActivity, "user_id"));//用户id
            OkHttpUtils.post()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        } else if (position == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "201");
            map.put("user_id", Utils.getString(mActivity, "user_id"));//用户id
            OkHttpUtils.post()
                    .url(UrlUtils.MAJORURL)
                    .params(map)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * This runs for the first load and for every pull-to-refresh. A failed request keeps the rows
     * shown, says so and ends the refresh.
     */
    Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(mActivity, "出错了~", Toast.LENGTH_SHORT).show();
            listview.onRefreshComplete();
        }

        @Override
        public void onResponse(String response, int id) {
            // Tab 0: parse both groups and build list2 from whichever of them are present.
            if (position == 0) {
                myProjectBen = new Gson().fromJson(response, TabMyNewsBen.class);
                list = myProjectBen.getList().getProject_list();//项目数据
                commission_list = myProjectBen.getList().getCommission_list();//佣金数据
                // A fresh list on each response, so a refresh never keeps rows from the previous
                // one. If both groups are null it stays empty, and neither the image nor the
                // stored order changes.
                list2 = new ArrayList();
                if (commission_list == null && list != null) {//一个为空
                    tv_meitu.setVisibility(View.GONE);
                    // Records that projects come first, so onItemClick casts rows 1 to list.size()
                    // as projects.
                    Utils.putString(mActivity, "xiaoxi", "xiangmu");
                    for (int i = 0; i < list.size(); i++) {
                        list2.add(list.get(i));
                    }
                }
                if (list == null && commission_list != null) {
                    tv_meitu.setVisibility(View.GONE);
                    // Only commissions are present here, so the stored order says commissions
                    // first.
                    Utils.putString(mActivity, "xiaoxi", "yongjin");
                    for (int i = 0; i < commission_list.size(); i++) {
                        list2.add(commission_list.get(i));
                    }
                }
                // When both groups exist, the group whose first entry has the later create time
                // goes first, and ties favour projects. For example, with a project time of 1000
                // against a commission time of 900, all projects are placed first, then all
                // commissions. An empty group goes last, so index 0 is read only from non-empty lists.
                if (commission_list != null && list != null) {
                    tv_meitu.setVisibility(View.GONE);
                    // && binds tighter than ||, so this reads: commission_list is empty, OR list
                    // is non-empty AND the project time is at least the commission time.
                    if (commission_list.isEmpty() || !list.isEmpty() && TimeData.getTime2(list.get(0).getCreate_time()) >= TimeData.getTime2(commission_list.get(0).getCreate_time())) {
                        Utils.putString(mActivity, "xiaoxi", "xiangmu");
                        for (int i = 0; i < list.size(); i++) {
                            list2.add(list.get(i));
                        }
                        for (int i = 0; i < commission_list.size(); i++) {
                            list2.add(commission_list.get(i));
                        }

                    } else {
                        // Commissions come first; the click handler then treats rows 1 to
                        // commission_list.size() as commissions.
                        Utils.putString(mActivity, "xiaoxi", "yongjin");
                        for (int i = 0; i < commission_list.size(); i++) {
                            list2.add(commission_list.get(i));
                        }
                        for (int i = 0; i < list.size(); i++) {
                            list2.add(list.get(i));
                        }
                    }
                }

                // A new adapter is attached on every response; it receives the merged rows and
                // both source lists.
                myProjectAdapter = new MyNewsAdapter(mActivity, list2, list, commission_list, listview);
                listview.setAdapter(myProjectAdapter);
                myProjectAdapter.notifyDataSetChanged();
                // Ends the refresh indicator once the rows are in place.
                listview.onRefreshComplete();
            } else if (position == 1) {
                // Tab 1: the reply holds a single message list.
                TabMyNewsBen2 tabMyNewsBen2 = new Gson().fromJson(response, TabMyNewsBen2.class);
                listBeans = tabMyNewsBen2.getList();
                // The adapter is built before the null check so the else branch has one to notify.
                // In that branch it is never attached; the old rows are removed and the empty image
                // is shown instead.
                myNewsAdapter2 = new MyNewsAdapter2(mActivity, listBeans);
                if (listBeans != null) {
                    tv_meitu.setVisibility(View.GONE);
                    listview.setAdapter(myNewsAdapter2);
                    myNewsAdapter2.notifyDataSetChanged();
                    listview.onRefreshComplete();
                } else {
                    myNewsAdapter2.notifyDataSetChanged();
                    listview.setAdapter(null);
                    listview.onRefreshComplete();
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    // 刷新监听
    private class MyOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // 更新显示最后刷新时间
            String label = DateUtils.formatDateTime(mActivity,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Stamps the header label with the moment this pull started, formatted as an
            // abbreviated date and time.
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);

            // Reloads with the same request as the first load; the callback ends the refresh on
            // success and on error.
            initData();
        }
    }

    // 点击监听
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The outer field is named explicitly because the parameter position, the clicked row,
            // hides it.
            if (TabMyNewsPager.this.position == 0) {
                // Row positions start at 1 here, so position - 1 is the index in list2. The stored
                // order decides the cast. With "xiangmu", 3 projects and then 2 commissions,
                // position 3 is the last project (3 <= 3) and position 4 is the first commission.
                final Object item = list2.get(position - 1);
                if (Utils.getString(mActivity, "xiaoxi").equals("xiangmu")) {
                    if (position <= list.size()) {
                        TabMyNewsBen.ListBean.ProjectListBean item1 = (TabMyNewsBen.ListBean.ProjectListBean) item;
                        String id1 = item1.getId();
                        String nick = item1.getNick();
                        String project_id = item1.getProject_id();
                        String attorn_price = item1.getAttorn_price();
                        String attorn_lot = item1.getAttorn_lot();
                        String isAgree = item1.getIs_agree();
                        Intent intent = new Intent(mActivity, MsgDetail1Activity.class);
                        intent.putExtra("tag", "x");
                        intent.putExtra("id", id1);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("attorn_price", attorn_price);
                        intent.putExtra("attorn_lot", attorn_lot);
                        intent.putExtra("nick", nick);
                        // Projects carry no type, so an empty string is sent under that key.
                        intent.putExtra("type", "");
                        intent.putExtra("isAgree", isAgree);
                        mActivity.startActivity(intent);
                    } else {
                        TabMyNewsBen.ListBean.CommissionListBean item2 = (TabMyNewsBen.ListBean.CommissionListBean) item;
                        String id1 = item2.getId();
                        String nick = item2.getNick();
                        String project_id = item2.getProject_id();
                        String attorn_price = item2.getAttorn_price();
                        String invest_lot = item2.getInvest_lot();
                        String type = item2.getType();
                        String isAgree = item2.getIs_agree();
                        Intent intent = new Intent(mActivity, MsgDetail1Activity.class);
                        // Commissions send tag y, their own type, and invest_lot under the
                        // attorn_lot key, so the detail screen reads both kinds from the same
                        // keys.
                        intent.putExtra("tag", "y");
                        intent.putExtra("id", id1);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("attorn_price", attorn_price);
                        intent.putExtra("attorn_lot", invest_lot);
                        intent.putExtra("nick", nick);
                        intent.putExtra("type", type);
                        intent.putExtra("isAgree", isAgree);
                        mActivity.startActivity(intent);
                    }
                } else if (Utils.getString(mActivity, "xiaoxi").equals("yongjin")) {
                    // Commissions come first here, so rows 1 to commission_list.size() are
                    // commissions and later rows are projects.
                    if (position <= commission_list.size()) {
                        TabMyNewsBen.ListBean.CommissionListBean item2 = (TabMyNewsBen.ListBean.CommissionListBean) item;
                        String id1 = item2.getId();
                        String nick = item2.getNick();
                        String project_id = item2.getProject_id();
                        String attorn_price = item2.getAttorn_price();
                        String invest_lot = item2.getInvest_lot();
                        String type = item2.getType();
                        String isAgree = item2.getIs_agree();
                        Intent intent = new Intent(mActivity, MsgDetail1Activity.class);
                        intent.putExtra("tag", "y");
                        intent.putExtra("id", id1);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("attorn_price", attorn_price);
                        intent.putExtra("attorn_lot", invest_lot);
                        intent.putExtra("nick", nick);
                        intent.putExtra("type", type);
                        intent.putExtra("isAgree", isAgree);
                        mActivity.startActivity(intent);

                    } else {
                        TabMyNewsBen.ListBean.ProjectListBean item1 = (TabMyNewsBen.ListBean.ProjectListBean) item;
                        String id1 = item1.getId();
                        String nick = item1.getNick();
                        String project_id = item1.getProject_id();
                        String attorn_price = item1.getAttorn_price();
                        String attorn_lot = item1.getAttorn_lot();
                        String isAgree = item1.getIs_agree();
                        Intent intent = new Intent(mActivity, MsgDetail1Activity.class);
                        intent.putExtra("tag", "x");
                        intent.putExtra("id", id1);
                        intent.putExtra("project_id", project_id);
                        intent.putExtra("attorn_price", attorn_price);
                        intent.putExtra("attorn_lot", attorn_lot);
                        intent.putExtra("nick", nick);
                        intent.putExtra("type", "");
                        intent.putExtra("isAgree", isAgree);
                        mActivity.startActivity(intent);
                    }
                }
            } else if (TabMyNewsPager.this.position == 1) {
                // Tab 1: posts faceid 202 with the clicked message's id. The page opens only when
                // that post succeeds; on error the user stays on the list and sees no message.
                Map<String, String> map = new HashMap<>();
                map.put("faceid", "202");
                map.put("message_id", listBeans.get(position - 1).getId());//消息id
                OkHttpUtils.post()
                        .url(UrlUtils.MAJORURL)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // position is the click parameter captured by this callback; the
                                // URL is read from listBeans as it stands when the reply arrives.
                                String url1 = listBeans.get(position - 1).getUrl();
                                Intent intent = new Intent(mActivity, NewsWebActivity.class);
                                intent.putExtra("url", url1);
                                mActivity.startActivity(intent);
                            }
                        });

            }
        }
    }
}
