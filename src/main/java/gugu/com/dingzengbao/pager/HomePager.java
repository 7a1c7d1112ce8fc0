/*
 * Builds the home tab. It inflates the header and project list, then in initData sends separate
 * POST requests to UrlUtils.MAJORURL for the commission header, the asset total, the
 * unread-message flag and the project list. Each Gson-parsed answer lands in its own field and
 * updates views from its callback, so the header fills in in whatever order the answers arrive.
 * The assets and commission strings are shared between those callbacks and the eye toggle, which
 * either shows both or masks both with asterisks depending on ISOPEN. The click listeners then
 * open other activities with whatever the responses have stored, or the defaults before they
 * arrive.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.ApproveMessageActivity;
import gugu.com.dingzengbao.activity.AproveActivity;
import gugu.com.dingzengbao.activity.InvitationCodeActivity;
import gugu.com.dingzengbao.activity.MyNewsActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity;
import gugu.com.dingzengbao.activity.MyProjectActivity2;
import gugu.com.dingzengbao.activity.SalesCentreActivity;
import gugu.com.dingzengbao.activity.TotalAssetsActivity;
import gugu.com.dingzengbao.activity.WithdrawActivity;
import gugu.com.dingzengbao.adapter.MyListViewAdapter;
import gugu.com.dingzengbao.base.BasePager;
import gugu.com.dingzengbao.ben.HomePagerBen;
import gugu.com.dingzengbao.ben.HomeYongjinBen;
import gugu.com.dingzengbao.ben.NotifyBen;
import gugu.com.dingzengbao.ben.ShoppingBen;
import gugu.com.dingzengbao.ben.TotalBeans;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.Decide;
import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.com.dingzengbao.view.CircleImageView;
import gugu.com.dingzengbao.view.DragScrollDetailsLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 主页面
 */
public class HomePager extends BasePager {

    private String TAG = "HomePager";
    private ListView listview;
    private TextView tv_titlebar;
    private ImageView iv_title_news;
    private ImageView iv_home_eyes;//眼睛
    private TextView tv_home_ID;
    private TextView tv_home_assets;//总资产；
    private TextView tv_home_commission;//总佣金
    private CircleImageView civ_home_minehead;
    private HomePagerBen homePagerBen;
    private MyListViewAdapter myListViewAdapter;
    private ImageView tv_meitu;
    private LinearLayout ll_more;
    private ImageView iv_home_realname;
    private TotalBeans totalBeans;
    private LinearLayout ll_home_assets;//累计收益
    private LinearLayout ll_home_project;//我的项目
    private LinearLayout ll_home_commission;//应收佣金
    private LinearLayout ll_home_yingxiao;//营销中心
    private LinearLayout ll_home_yaoqingma;//邀请码
    private LinearLayout ll_home_yongjin;
    private HomeYongjinBen homeYongjinBen;
    private RelativeLayout rl_home_mine;
    private ShoppingBen shoppingBen;
    private NotifyBen notifyBen;
    private ScrollView refreshableView;
    private DragScrollDetailsLayout ll_home_allmine;
    /**
     * Touch bookkeeping for rl_home_mine: DownX/DownY hold the last point seen, moveX/moveY the
     * path length summed along each axis, and currentMS the time of the press.
     */
    private float DownX;
    private float moveX;
    private float DownY;
    private float moveY;
    private long currentMS;
    /**
     * True means the figures are masked, so at start both amounts show as asterisks with the
     * closed-eye icon; each tap on the eye flips this flag.
     */
    private boolean ISOPEN = true;//眼睛开关
    /**
     * Kept as strings so they can be shown and handed to the next screen as they are; both stay at
     * "0" until the asset and commission answers arrive.
     */
    private String assets = "0";//总资产
    private String commission = "0";//总佣金


    public HomePager(Activity mActivity) {
        super(mActivity);
    }

    /**
     * 初始化视图
     */
    @Override
    public View initView() {
        // Only finds and keeps the views; listeners and network requests are all set up in
        // initData.
        View view = View.inflate(mActivity, R.layout.activity_home_pager, null);
        tv_titlebar = (TextView) view.findViewById(R.id.tv_titlebar);
        tv_titlebar.setText("定增宝");
        iv_title_news = (ImageView) view.findViewById(R.id.iv_title_news);
        iv_title_news.setVisibility(View.VISIBLE);
        listview = (ListView) view.findViewById(R.id.listview);
        ll_home_allmine = (DragScrollDetailsLayout) view.findViewById(R.id.ll_home_allmine);
        ll_home_allmine.setListVIew(listview);
        tv_meitu = (ImageView) view.findViewById(R.id.tv_meitu);
        iv_home_eyes = (ImageView) view.findViewById(R.id.iv_home_eyes);
        iv_home_realname = (ImageView) view.findViewById(R.id.iv_home_realname);
        tv_home_ID = (TextView) view.findViewById(R.id.tv_home_ID);
        tv_home_assets = (TextView) view.findViewById(R.id.tv_home_assets);
        tv_home_commission = (TextView) view.findViewById(R.id.tv_home_commission);
        civ_home_minehead = (CircleImageView) view.findViewById(R.id.civ_home_minehead);
        ll_home_assets = (LinearLayout) view.findViewById(R.id.ll_home_assets);
        ll_home_project = (LinearLayout) view.findViewById(R.id.ll_home_project);
        ll_home_commission = (LinearLayout) view.findViewById(R.id.ll_home_commission);
        ll_home_yingxiao = (LinearLayout) view.findViewById(R.id.ll_home_yingxiao);
        ll_home_yaoqingma = (LinearLayout) view.findViewById(R.id.ll_home_yaoqingma);
        ll_home_yongjin = (LinearLayout) view.findViewById(R.id.ll_home_yongjin);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        rl_home_mine = (RelativeLayout) view.findViewById(R.id.rl_home_mine);
        return view;

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        ll_home_allmine.setHead();
        // The header requests and the list request are sent without waiting for each other; the
        // shared ISOPEN flag and the assets/commission fields keep the header consistent whichever
        // answer comes back first.
        getYongjin();
        getAsset();
        // The unread-message request is only sent when a phone number has been stored under the
        // key phone.
        if (!Utils.getString(mActivity, "phone").equals("")) {
            getMessage();

        }
        gainData();
        listview.setOnItemClickListener(new MyOnItemClickListener());
        // One stateless listener class serves all these views and dispatches on the view id, so a
        // separate instance for each view behaves the same as a shared one.
        civ_home_minehead.setOnClickListener(new MyOnclicListener());
        iv_home_eyes.setOnClickListener(new MyOnclicListener());
        ll_home_assets.setOnClickListener(new MyOnclicListener());
        ll_home_project.setOnClickListener(new MyOnclicListener());
        ll_home_commission.setOnClickListener(new MyOnclicListener());
        ll_home_yingxiao.setOnClickListener(new MyOnclicListener());
        ll_home_yaoqingma.setOnClickListener(new MyOnclicListener());
        ll_home_yongjin.setOnClickListener(new MyOnclicListener());
        iv_title_news.setOnClickListener(new MyOnclicListener());

        // Decides whether a gesture over the header block is a tap or a drag. Each move adds the
        // absolute step since the previous event and then moves the reference point, so the totals
        // are path lengths rather than net displacement: a press at x=100 moving to 110 and then
        // 125 gives moveX = 10 + 15 = 25.
        rl_home_mine.setOnTouchListener(new View.OnTouchListener() {//滑动控制
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        DownY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX += Math.abs((event.getX() - DownX));//X轴距离
                        moveY += Math.abs((event.getY() - DownY));//y轴距离
                        DownX = event.getX();
                        DownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentMS1 = System.currentTimeMillis();
                        // Only a release more than 200 ms after the press with more than 20 pixels
                        // of movement on either axis returns false. Quick presses, and slow
                        // presses that barely move (say 300 ms with 5 px), fall through and return
                        // true.
                        if (currentMS1 - currentMS > 200) {
                            if (moveX > 20 || moveY > 20) {
                                return false;
                            }

                        }
                        break;

                }
                // Down and move events always end here with true; a release ends here unless the
                // long-drag test above has already returned false.
                return true;
            }

            //  true消费事件，false不消费，会让包含在里面的控件onclick无效
        });
        ll_more.setOnClickListener(new View.OnClickListener() {//加载更多
            @Override
            public void onClick(View v) {
                ll_home_allmine.setChild();
            }
        });
    }

    /**
     * Sends the project-list request with the list callback and then the shopping-cart check; the
     * two run independently and neither waits for the other.
     */
    private void gainData() {
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "101");
        OkHttpUtils.post().url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(callback);
        whether();
    }

    /**
     * Builds a new adapter from every answer it can parse, so a repeated call replaces the list
     * rather than adding to it. When Gson gives null, as for an empty body, the placeholder image
     * tv_meitu is shown instead. A network error leaves the list and the placeholder as they were.
     */
    private Callback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            homePagerBen = gson.fromJson(response, HomePagerBen.class);
            if (homePagerBen != null) {
                myListViewAdapter = new MyListViewAdapter(mActivity, homePagerBen);
                listview.setAdapter(myListViewAdapter);

                myListViewAdapter.notifyDataSetChanged();
                tv_meitu.setVisibility(View.GONE);
            } else {
                tv_meitu.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 查看项目是否在购物车内
     */
    private void whether() {
        // Sends the user_id and project_id last stored in preferences. The parsed answer is only
        // kept in shoppingBen and changes nothing on screen.
        Map<String, String> map = new HashMap<>();
        map.put("faceid", "117");
        map.put("user_id", Utils.getString(mActivity, "user_id"));
        map.put("project_id", Utils.getString(mActivity, "project_id"));
        OkHttpUtils.post().url(UrlUtils.MAJORURL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        shoppingBen = gson.fromJson(response, ShoppingBen.class);

                    }
                });
    }

    /**
     * 获取总资产
     */
    private void getAsset() {
        OkHttpUtils
                .post()
                .addParams("faceid", "050")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        totalBeans = new Gson().fromJson(response, TotalBeans.class);
                        // Gson yields null for an empty body; the figures then stay as they are.
                        if (totalBeans == null) {
                            return;
                        }
                        // The asset total is saved even while masked, so the eye toggle and the
                        // asset screen can use it later. The whole header is then redrawn from the
                        // current ISOPEN state with whatever commission value is stored at that
                        // moment, for example "0" if the commission answer has not arrived yet.
                        assets = "" + totalBeans.getOwn_asset();
                        if (ISOPEN) {
                            iv_home_eyes.setImageResource(R.mipmap.eyes_close);
                            tv_home_assets.setText("****");
                            tv_home_commission.setText("****");

                        } else {
                            iv_home_eyes.setImageResource(R.mipmap.eyes_open);
                            tv_home_assets.setText(assets);
                            tv_home_commission.setText(commission);
                        }

                    }
                });
    }

    /**
     * 获取我的佣金
     */
    private void getYongjin() {

        OkHttpUtils
                .post()
                .addParams("faceid", "036")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        homeYongjinBen = new Gson().fromJson(response, HomeYongjinBen.class);
                        // Only the first detail entry is read, for commission, avatar, ID and
                        // certification status; without one the header stays as it is and the avatar
                        // tap acts as before any answer.
                        if (homeYongjinBen == null || homeYongjinBen.getDetail() == null || homeYongjinBen.getDetail().isEmpty()) {
                            // Resetting the field to null means homeYongjinBen is either null or
                            // has at least one detail entry, which the avatar click relies on when
                            // it reads get(0).
                            homeYongjinBen = null;
                            return;
                        }
                        commission = homeYongjinBen.getDetail().get(0).getZong();
                        // The commission text is only written while unmasked; while masked, the
                        // new value waits in commission until the eye is tapped.
                        if (!ISOPEN) {
                            tv_home_commission.setText(commission);
                        }
                        ImageLoader.getInstance().displayImage(homeYongjinBen.getDetail().get(0).getImg(), civ_home_minehead, BitmapOption.options);
                        tv_home_ID.setText("ID: " + homeYongjinBen.getDetail().get(0).getUnique());
                        // Statuses "0" and "1" both show the not-certified badge and "2" shows the
                        // certified one; any other value leaves the badge as it was.
                        switch (homeYongjinBen.getDetail().get(0).getId_status()) {
                            case "0"://未认证
                                iv_home_realname.setImageResource(R.mipmap.img_certification_no);
                                break;
                            case "1"://认证中
                                iv_home_realname.setImageResource(R.mipmap.img_certification_no);
                                break;
                            case "2"://认证过
                                iv_home_realname.setImageResource(R.mipmap.img_home_certification);
                                break;
                        }
                    }
                });
    }

    /**
     * 获取个人消息
     */
    private void getMessage() {
        OkHttpUtils
                .post()
                .addParams("faceid", "205")
                .addParams("user_id", Utils.getString(mActivity, "user_id"))
                .url(UrlUtils.MAJORURL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        notifyBen = new Gson().fromJson(response, NotifyBen.class);
                        // A count of zero shows the plain news icon, and any other value shows the
                        // alternate one.
                        int message = notifyBen.getMessage();
                        if (message == 0) {
                            iv_title_news.setImageResource(R.drawable.news);
                        } else {
                            iv_title_news.setImageResource(R.drawable.news2);
                        }

                    }
                });
    }


    /**
     * listview的点击事件
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!Utils.isFastClick()) {
                //不可以连点
                new Decide(mActivity, homePagerBen, position, 1).decides();
            }
        }
    }

    /**
     * 相关点击事件
     */
    private class MyOnclicListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.civ_home_minehead:
                    // Opens a certification screen only when the commission answer has arrived and
                    // the status is not "1". Status "0" goes to AproveActivity, and any other
                    // status, such as "2", goes to ApproveMessageActivity with the status passed
                    // as id_status. Status "1", or no answer yet, shows the toast instead.
                    if (homeYongjinBen != null && !homeYongjinBen.getDetail().get(0).getId_status().equals("1")) {
                        if (homeYongjinBen.getDetail().get(0).getId_status().equals("0")) {
                            Intent a = new Intent(mActivity, AproveActivity.class);
                            mActivity.startActivity(a);
                        } else {
                            Intent a = new Intent(mActivity, ApproveMessageActivity.class);
                            a.putExtra("id_status", homeYongjinBen.getDetail().get(0).getId_status());
                            mActivity.startActivity(a);
                        }

                    } else {
                        Toast.makeText(mActivity, "正在认证中,请稍后", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.iv_home_eyes://眼睛点击事件

                    // Flips ISOPEN and redraws both amounts from the stored strings, so the toggle
                    // also works before any answer arrives and then shows the initial "0" values.
                    if (ISOPEN) {
                        ISOPEN = false;
                        iv_home_eyes.setImageResource(R.mipmap.eyes_open);
                        tv_home_assets.setText(assets);
                        tv_home_commission.setText(commission);


                    } else {
                        ISOPEN = true;
                        iv_home_eyes.setImageResource(R.mipmap.eyes_close);
                        tv_home_assets.setText("****");
                        tv_home_commission.setText("****");
                    }
                    break;
                case R.id.ll_home_assets://累计收益
                    // Passes the stored asset string under asset; it is still "0" if the asset
                    // answer has not arrived.
                    Intent intentAssets = new Intent(mActivity, TotalAssetsActivity.class);
                    intentAssets.putExtra("asset",assets);
                    mActivity.startActivity(intentAssets);

                    break;
                case R.id.ll_home_yongjin://累计佣金
                    // Passes the stored commission string under comm; it is still "0" before the
                    // commission answer arrives.
                    Intent gold = new Intent(mActivity, WithdrawActivity.class);
                    gold.putExtra("comm",commission);
                    mActivity.startActivity(gold);

                    break;
                case R.id.ll_home_project://我的项目
                    Intent intentProject = new Intent(mActivity, MyProjectActivity.class);
                    mActivity.startActivity(intentProject);

                    break;
                case R.id.ll_home_commission://应收佣金
                    Intent intentComm = new Intent(mActivity, MyProjectActivity2.class);
                    mActivity.startActivity(intentComm);
                    break;
                case R.id.ll_home_yingxiao://营销中心
                    Intent intentSales = new Intent(mActivity, SalesCentreActivity.class);
                    mActivity.startActivity(intentSales);
                    break;
                case R.id.ll_home_yaoqingma://邀请码
                    Intent invit = new Intent(mActivity, InvitationCodeActivity.class);
                    mActivity.startActivity(invit);
                    break;
                case R.id.iv_title_news://消息
                    Intent news = new Intent(mActivity, MyNewsActivity.class);
                    mActivity.startActivity(news);
                    break;
            }
        }
    }
}
