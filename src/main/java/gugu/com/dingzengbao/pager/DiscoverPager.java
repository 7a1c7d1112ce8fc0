/*
 * Builds the discover tab page used by ContentFragment. initView inflates the layout and wires six
 * rows to one shared click listener. Each row starts a different activity from the host mActivity.
 * initData sets the title bar text and then defers to BasePager. ContentFragment calls initData
 * each time this tab is selected, so the title is reapplied on every visit.
 */
package gugu.com.dingzengbao.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.activity.AddressBookActivity;
import gugu.com.dingzengbao.activity.AssignProjectActivity;
import gugu.com.dingzengbao.activity.ConnectionRankingActivity;
import gugu.com.dingzengbao.activity.InvestMessageActivity;
import gugu.com.dingzengbao.activity.OthersCommActivity;
import gugu.com.dingzengbao.activity.RokerageRankingActivity;
import gugu.com.dingzengbao.base.BasePager;
import gugu.com.dingzengbao.utlis.Utils;

/**
 * 发现
 */

public class DiscoverPager extends BasePager {

    private LinearLayout ll_topic_friend;
    private LinearLayout ll_topic_commission;
    private LinearLayout ll_topic_renmai;
    private LinearLayout ll_topic_assignment_project;
    private LinearLayout ll_topic_assignment_commission;
    private LinearLayout ll_topic_message;
    private MyOnClickListener myOnClickListener;
    /**
     * Title bar text view; it stays null until initView runs, and initData depends on it.
     */
    private TextView tv_titlebar;

    public DiscoverPager(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.activity_topic_pager, null);
        // One listener instance serves all six rows. It is created on the first initView call and
        // reused if initView runs again.
        if (myOnClickListener == null) {
            myOnClickListener = new MyOnClickListener();
        }

        ll_topic_friend = (LinearLayout) view.findViewById(R.id.ll_topic_friend);
        ll_topic_commission = (LinearLayout) view.findViewById(R.id.ll_topic_commission);
        ll_topic_renmai = (LinearLayout) view.findViewById(R.id.ll_topic_renmai);
        ll_topic_assignment_project = (LinearLayout) view.findViewById(R.id.ll_topic_assignment_project);
        ll_topic_assignment_commission = (LinearLayout) view.findViewById(R.id.ll_topic_assignment_commission);
        ll_topic_message = (LinearLayout) view.findViewById(R.id.ll_topic_message);
        tv_titlebar = (TextView) view.findViewById(R.id.tv_titlebar);


        ll_topic_message.setOnClickListener(myOnClickListener);
        ll_topic_friend.setOnClickListener(myOnClickListener);
        ll_topic_commission.setOnClickListener(myOnClickListener);
        ll_topic_renmai.setOnClickListener(myOnClickListener);
        ll_topic_assignment_project.setOnClickListener(myOnClickListener);
        ll_topic_assignment_commission.setOnClickListener(myOnClickListener);

        return view;
    }

    @Override
    public void initData() {
        tv_titlebar.setText("发现");
        // The title is set before BasePager's own initData runs.
        super.initData();
    }


    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap is dropped entirely when Utils.isFastClick() returns true, so no activity
            // starts for it.
            if (!Utils.isFastClick()) {
                // Each row id maps to exactly one activity started from mActivity; ids not listed
                // do nothing.
                switch (v.getId()) {
                    case R.id.ll_topic_friend:
                        Intent intent = new Intent(mActivity, AddressBookActivity.class);
                        mActivity.startActivity(intent);
                        break;
                    case R.id.ll_topic_commission:
                        Intent intent1 = new Intent(mActivity, RokerageRankingActivity.class);
                        mActivity.startActivity(intent1);
                        break;
                    case R.id.ll_topic_renmai:
                        Intent intent2 = new Intent(mActivity, ConnectionRankingActivity.class);
                        mActivity.startActivity(intent2);
                        break;
                    case R.id.ll_topic_assignment_project:
                        Intent intentProject = new Intent(mActivity, AssignProjectActivity.class);
                        mActivity.startActivity(intentProject);
                        break;
                    case R.id.ll_topic_assignment_commission:
                        Intent intentComm = new Intent(mActivity, OthersCommActivity.class);
                        mActivity.startActivity(intentComm);
                        break;
                    case R.id.ll_topic_message:
                        Intent intentMessage = new Intent(mActivity, InvestMessageActivity.class);
                        mActivity.startActivity(intentMessage);
                        break;


                }
            }
        }
    }
}
