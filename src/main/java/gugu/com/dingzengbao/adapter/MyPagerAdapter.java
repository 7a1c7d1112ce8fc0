/*
 * Pages through home banner records, one stretched ImageView per record, each loaded from the
 * record's path. Every page view is also its own key object, which isViewFromObject and
 * destroyItem rely on. Tapping a type "0" banner stores its url as "project_id" and passes the
 * list and position to Decide4, unless Utils.isFastClick reports a rapid repeat. Other types open
 * ProjectWebActivity with the url, and banners with an empty url ignore taps.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.activity.ProjectWebActivity;
import gugu.com.dingzengbao.ben.HomeViewPagerBen;
import gugu.com.dingzengbao.utlis.BitmapOption;
import gugu.com.dingzengbao.utlis.Decide4;
import gugu.com.dingzengbao.utlis.Utils;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private Activity context;
    private List<HomeViewPagerBen.ListBean> list;//适配器多了一个图集的集合。

    public MyPagerAdapter(Activity context, List<HomeViewPagerBen.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * This leaves list null, so the pager shows no pages.
     */
    public MyPagerAdapter(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the click
        // handler calls startActivity on it.
        this.context = (Activity) context;

    }

    @Override
    public int getCount() {
        // One page per banner; a null list gives none.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    //注销图片
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page's ImageView, so it is removed directly.
        container.removeView((View) object);
    }

    //设置图片数据
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //初始化imagview
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); //拉伸填充
        // Without a list the page is added blank.
        if (list != null) {
            //获取图片地址
            ImageLoader.getInstance().displayImage(list.get(position).getPath(), imageView, BitmapOption.options);
        }
        container.addView(imageView);

        //设置监听
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0 是项目  轮播跳转
                if (list.get(position).getType().equals("0")) {
                    if (!TextUtils.isEmpty(list.get(position).getUrl())) {
                        Utils.putString(context,"project_id",list.get(position).getUrl());
                        if (!Utils.isFastClick()) {
                            // Decide4 receives the position minus one; tapping the third banner
                            // (position 2) passes 1.
                            new Decide4(context, list,position-1,1).decides();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(list.get(position).getUrl())) {
                        Intent intent = new Intent(context, ProjectWebActivity.class);
                        intent.putExtra("url", list.get(position).getUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });
        return imageView;
    }
}
