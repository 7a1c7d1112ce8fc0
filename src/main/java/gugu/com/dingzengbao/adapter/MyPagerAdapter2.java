/*
 * Turns each image entry into a full-page ImageView for a ViewPager and loads the picture from its
 * path through the shared ImageLoader.
 */
package gugu.com.dingzengbao.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gugu.com.dingzengbao.ben.ProjectDetailBen;
import gugu.com.dingzengbao.utlis.BitmapOption;

import java.util.List;

/**
 * 项目详情的图片轮播 (faceid 111).
 */
public class MyPagerAdapter2 extends PagerAdapter {

    private Activity context;
    private List<ProjectDetailBen.ListBean> list;

    public MyPagerAdapter2(Activity context, List<ProjectDetailBen.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem is never reached with it.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new ImageView, and FIT_XY stretches the picture to the page size
        // without keeping its aspect ratio.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // displayImage loads in the background and relies on MyApplication having initialised
        // ImageLoader first.
        ImageLoader.getInstance().displayImage(list.get(position).getPath(), imageView, BitmapOption.options);
        container.addView(imageView);
        return imageView;
    }
}
