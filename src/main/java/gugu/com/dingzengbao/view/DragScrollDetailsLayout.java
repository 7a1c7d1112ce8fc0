package gugu.com.dingzengbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Two pages, one shown at a time: the first child is the head page, the second the detail page
 * that holds the list. Pulling up on the head page (once it cannot scroll further) shows the
 * detail page; pulling down on the detail page while its list is at the top shows the head again.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    private ListView listView;
    private boolean showChild;
    private float downY;
    private int touchSlop;

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setListVIew(ListView listView) {
        this.listView = listView;
    }

    /**
     * 显示上面的页面
     */
    public void setHead() {
        showChild = false;
        getChildAt(0).setVisibility(View.VISIBLE);
        getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * 显示下面的详情页面
     */
    public void setChild() {
        showChild = true;
        getChildAt(0).setVisibility(View.GONE);
        getChildAt(1).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!showChild && dy < -touchSlop && !getChildAt(0).canScrollVertically(1)) {
                    setChild();
                    return true;
                }
                if (showChild && dy > touchSlop && (listView == null || !listView.canScrollVertically(-1))) {
                    setHead();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the rest of a drag that the pages left unhandled, so the move above is seen.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        onInterceptTouchEvent(event);
        return true;
    }
}
