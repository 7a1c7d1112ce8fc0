/*
 * Lists the user's second-level teammates in two rounds of POST requests to UrlUtils.MAJORURL. The
 * first request, keyed by the stored user_id, fills `list` with team entries. One detail request
 * per entry's belong_to id follows, all handled by the shared `callback` field, which appends each
 * parsed result to list2. The adapter is set only once list2's size reaches list's size. Rows draw
 * their contents from list2 and their count from list.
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

public class StairTeamActivity2 extends BaseActivity {

    private ListView listview;
    private ImageView tv_meitu;
    /**
     * Team entries from the first response; their count is how many detail results the screen
     * waits for.
     */
    private List<TeamBen.ListBean> list;
    /**
     * Member details in arrival order, so row order follows response order.
     */
    private List<HomePagerBen2> list2;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stair_team);
        changeTitleText("二级队友");
        initViews();
        initData();
    }

    private void initViews() {
        // Created before initData so the detail callbacks have a list to append to.
        list2 = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        tv_meitu = (ImageView) findViewById(R.id.tv_meitu);
    }

    private void initData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("faceid", "027");
        map.put("user_id", Utils.getString(this, "user_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StairTeamActivity2.this, "出错了~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TeamBen teamBen = gson.fromJson(response, TeamBen.class);
                list = teamBen.getList();
                // With no list, or an empty one, no detail request is sent and the adapter is
                // never set.
                if (list != null) {
                    // Request the details of every team member
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("faceid", "021");
                        map.put("user_id", list.get(i).getBelong_to());
                        // All detail requests share one callback that does not use the id
                        // argument, so responses are matched to nothing but the running count.
                        OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(callback);
                    }
                }
            }
        });
    }

    /**
     * Handles every detail request and depends on `list` being assigned, which holds because these
     * requests are sent only after that.
     */
    com.zhy.http.okhttp.callback.Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Toast.makeText(StairTeamActivity2.this, "出错了~", Toast.LENGTH_SHORT).show();
            // The member whose details failed is counted out, so the others still show.
            list.remove(list.size() - 1);
            // Example: with 4 members, 3 details received and one failing, list drops to 3 and
            // equals list2's 3, so the adapter appears.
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
            // Appended in whatever order the responses arrive.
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
     * getCount uses list while getView reads list2; the two sizes match when the adapter is
     * created.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so rows are not identified through
            // these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHould viewHould = null;
            // A new row is inflated and its child views stored in a ViewHould tag; a recycled row
            // takes them from the tag.
            if (convertView == null) {
                viewHould = new ViewHould();
                convertView = View.inflate(StairTeamActivity2.this, R.layout.activity_stair_team_item, null);

                viewHould.iv_mine_head = (ImageView) convertView.findViewById(R.id.iv_mine_head);
                viewHould.tv_mine_name = (TextView) convertView.findViewById(R.id.tv_mine_name);
                viewHould.tv_mine_tab = (TextView) convertView.findViewById(R.id.tv_mine_tab);
                viewHould.tv_mine_id = (TextView) convertView.findViewById(R.id.tv_mine_id);

                convertView.setTag(viewHould);
            } else {
                viewHould = (ViewHould) convertView.getTag();
            }
            // Only the first detail entry is read; ImageLoader loads the head image with
            // BitmapOption.options.
            ImageLoader.getInstance().displayImage(list2.get(position).getDetail().get(0).getImg(), viewHould.iv_mine_head, BitmapOption.options);
            viewHould.tv_mine_name.setText(list2.get(position).getDetail().get(0).getPhone());
            // user_type "0" or "1" chooses a label; null or other values leave tv_mine_tab as it
            // was, which on a recycled row is the earlier row's text.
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
     * Child views of one row, looked up once per inflated row.
     */
    class ViewHould {
        TextView tv_mine_name;
        ImageView iv_mine_head;
        TextView tv_mine_tab;
        TextView tv_mine_id;
    }

}
