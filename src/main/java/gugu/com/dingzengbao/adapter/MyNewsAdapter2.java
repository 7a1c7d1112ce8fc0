/*
 * Shows TabMyNewsBen2 message records as my_news_item2 rows, each with headline, subtitle,
 * formatted time and image. Records with type "0" get a tappable "新" badge. Tapping it posts the
 * message id to the server and, once a response arrives, greys the badge and relabels it as read.
 * Records with type "1" hide the badge.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gugu.com.dingzengbao.R;
import gugu.com.dingzengbao.ben.TabMyNewsBen2;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.TimeData;
import gugu.com.dingzengbao.utlis.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyNewsAdapter2 extends BaseAdapter {
    Activity mActivity;
    List<TabMyNewsBen2.ListBean> list;

    public MyNewsAdapter2(Activity mActivity, List<TabMyNewsBen2.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the holder of the row being bound; every getView call overwrites it, so it is only
     * meaningful within that call.
     */
    ViewHoulder viewHoulder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views cached in the tag; recycled rows take the cached
        // holder back.
        if (convertView == null) {
            viewHoulder = new ViewHoulder();
            convertView = View.inflate(mActivity, R.layout.my_news_item2, null);
            viewHoulder.iv_news_tu = (ImageView) convertView.findViewById(R.id.iv_news_tu);
            viewHoulder.tv_news_headline = (TextView) convertView.findViewById(R.id.tv_news_headline);
            viewHoulder.tv_news_content = (TextView) convertView.findViewById(R.id.tv_news_content);
            viewHoulder.tv_news_type = (TextView) convertView.findViewById(R.id.tv_news_type);
            viewHoulder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
            convertView.setTag(viewHoulder);
        } else {
            viewHoulder = (ViewHoulder) convertView.getTag();
        }

        viewHoulder.tv_news_headline.setText(list.get(position).getTotal());
        viewHoulder.tv_news_content.setText(list.get(position).getSubtitle());
        viewHoulder.tv_news_time.setText(TimeData.getTimeString(list.get(position).getCreate_time()));
        String type = list.get(position).getType();

        // The badge is made visible again here because a recycled row may come from a type "1"
        // record that hid it. Any type other than "0" or "1" leaves the badge as the recycled row
        // had it.
        if (type.equals("0")) {
            viewHoulder.tv_news_type.setVisibility(View.VISIBLE);
            viewHoulder.tv_news_type.setText("新");

            // A fresh listener captures this row's position and replaces any listener left from
            // the row's previous binding.
            viewHoulder.tv_news_type.setOnClickListener(new MynClickListener(position));
        } else if (type.equals("1")) {
            viewHoulder.tv_news_type.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(list.get(position).getImg(), viewHoulder.iv_news_tu, BitmapOption.options);
        return convertView;
    }

    /**
     * Marks one message read on the server when its badge is tapped; the position is fixed at the
     * moment the row is bound.
     */
    private class MynClickListener implements View.OnClickListener {
        int position;

        public MynClickListener(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // the badge of the row that was tapped, not the last bound row
            final TextView clicked = (TextView) v;
            // The request form carries faceid 202 and the tapped record's id as message_id, and is
            // posted to UrlUtils.MAJORURL.
            Map<String, String> map = new HashMap<>();
            map.put("faceid", "202");
            map.put("message_id", list.get(position).getId());
            OkHttpUtils.post().params(map).url(UrlUtils.MAJORURL).build().execute(new StringCallback() {
                // On failure the badge stays as it was, so it can be tapped again.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The badge changes only after the server answers; the record's type in list
                    // is not updated here.
                    clicked.setBackgroundResource(R.drawable.shape_gray);
                    clicked.setText("消息已读");
                }
            });
        }
    }

    class ViewHoulder {
        ImageView iv_news_tu;
        TextView tv_news_headline, tv_news_content, tv_news_type, tv_news_time;
    }
}
