/*
 * Lists the user's first-level teammates through two rounds of POST requests to UrlUtils.MAJORURL.
 * The first request sends the stored user_id and fills `list` with team entries. Then one detail
 * request per entry's belong_to id goes out, and all of them share the `callback` field. Each
 * detail response is appended to list2, and the adapter is built only when list2's size equals
 * list's size, so `list` serves as the expected count. The adapter takes its row count from list
 * and its row contents from list2.
 */
package gugu.com.dingzengbao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.base.BaseActivity;
import gugu.com.dingzengbao.ben.HomePagerBen2;
import gugu.com.dingzengbao.ben.TeamBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StairTeamActivity extends BaseActivity {
    private ListView listview;
    private ImageView tv_meitu;
    /**
     * Team entries from the first response; its size is the number of detail results the screen
     * waits for.
     */
    private List<TeamBen.ListBean> list;
    /**
     * Member details in the order their responses arrive, which need not match the order of
     * `list`.
     */
    private List<HomePagerBen2> list2;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stair_team);
        changeTitleText("一级队友");
        initViews();
        initData();
    }

    private void initViews() {
        // list2 must exist before initData runs, because the detail callbacks append to it.
        list2 = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
    }

    private void initData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("faceid", "026");
        map.put("user_id", Utils.getString(this, "user_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StairTeamActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TeamBen teamBen = gson.fromJson(response, TeamBen.class);
                list = teamBen.getList();
                // A missing list sends no detail requests, so no adapter is ever set. An empty
                // list gives zero loop passes with the same result.
                if (list != null) {
                    // Request the details of every team member
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("faceid", "021");
                        map.put("user_id", list.get(i).getBelong_to());
                        // Every request uses the same callback, and the id argument is not used to
                        // tell the responses apart.
                        OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(callback);
                    }
                }
            }
        });
    }

    /**
     * Shared handler for all detail requests. It relies on `list` already being assigned, which
     * holds because these requests are sent only after that assignment.
     */
    com.zhy.http.okhttp.callback.Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(StairTeamActivity.this, "出错了~", Toast.LENGTH_SHORT).show();
            // The member whose details failed is counted out, so the others still show.
            list.remove(list.size() - 1);
            // Example: with 3 members, 2 details received and the third failing, list shrinks to
            // 2, matches list2's 2, and the adapter is created.
            if (list2.size() == list.size()) {
                adapter = new MyAdapter();
                listview.setAdapter(adapter);
                tv_meitu.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            HomePagerBen2 homePagerBen2 = gson.fromJson(response, HomePagerBen2.class);
            // The parsed detail is appended whichever member it belongs to.
            list2.add(homePagerBen2);
            // Show the list once all member details have arrived
            if (list2.size() == list.size()) {
                if (list2 != null) {
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                    tv_meitu.setVisibility(View.GONE);
                } else {
                    tv_meitu.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Count comes from list and rows from list2; the two sizes are equal at the moment the adapter
     * is created.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so rows can't be looked up or told
            // apart through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHould viewHould = null;
            // New rows are inflated and their child views cached in a ViewHould tag; recycled rows
            // reuse the tag and skip findViewById.
            if (convertView == null) {
                viewHould = new ViewHould();
                convertView = View.inflate(StairTeamActivity.this, R.layout.activity_stair_team_item, null);
                viewHould.iv_mine_head = (ImageView) convertView.findViewById(R.id.iv_mine_head);
                viewHould.tv_mine_name = (TextView) convertView.findViewById(R.id.tv_mine_name);
                viewHould.tv_mine_tab = (TextView) convertView.findViewById(R.id.tv_mine_tab);
                viewHould.tv_mine_id = (TextView) convertView.findViewById(R.id.tv_mine_id);
                viewHould.tv_jibie = (TextView) convertView.findViewById(R.id.tv_jibie);

                convertView.setTag(viewHould);
            } else {
                viewHould = (ViewHould) convertView.getTag();
            }
            // Only the first detail entry of each member is shown; the head image loads through
            // ImageLoader with BitmapOption.options.
            ImageLoader.getInstance().displayImage(list2.get(position).getDetail().get(0).getImg(), viewHould.iv_mine_head, BitmapOption.options);
            viewHould.tv_mine_name.setText(list2.get(position).getDetail().get(0).getPhone());
            // Fixed commission text, the same on every row.
            viewHould.tv_jibie.setText("佣金比例:7%");
            // user_type "0" or "1" picks a label. Any other value, or null, leaves tv_mine_tab
            // untouched, so a recycled row keeps its previous text.
            if (list2.get(position).getDetail().get(0).getUser_type() != null) {
                if (list2.get(position).getDetail().get(0).getUser_type().equals("0")) {
                    viewHould.tv_mine_tab.setText("个人");
                } else if (list2.get(position).getDetail().get(0).getUser_type().equals("1")) {
                    viewHould.tv_mine_tab.setText("机构");
                }
            }
            viewHould.tv_mine_id.setText("ID: " + list2.get(position).getDetail().get(0).getUnique());
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView looks them up once per inflated row.
     */
    class ViewHould {
        TextView tv_mine_name;
        ImageView iv_mine_head;
        TextView tv_mine_tab;
        TextView tv_mine_id;
        TextView tv_jibie;
    }

}
