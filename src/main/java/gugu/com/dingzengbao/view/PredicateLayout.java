/*
 * Places visible children in rows, left to right. onMeasure and onLayout run the same wrapping
 * walk: the first sizes the layout and the second places each child at its measured size. A child
 * that would run past the content width starts a new row unless it is already first in its row.
 * The gap between children and between rows is the same 5 dp spacing.
 */
package gugu.com.dingzengbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the project labels) out left to right and wraps them onto a new line when
 * the width runs out.
 */
public class PredicateLayout extends ViewGroup {

    private int spacing;

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp converted to pixels and rounded to nearest, as in DensityUtil.
        spacing = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every child stays on the first row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may be at most the content width wide and any height it needs.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // x > 0 means a child wider than the content width still gets a row of its own, so no
            // empty row is made before it.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // Example: content width 100, spacing 5, children 40, 40, 30. x reaches 45 and then
            // 90. The third child gives 90 + 30 > 100, so it wraps and x becomes 35; the widest
            // row stays at 85.
            x += w + spacing;
            // Subtracting the spacing leaves out the gap after the last child, so a row of 40 and
            // 40 measures 85, not 90.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The loop only adds a row's height when the next row starts, so the last row's height is
        // added here. With no visible children the height stays 0.
        height += lineHeight;
        // resolveSize keeps the wanted size within the parent's spec, and an EXACTLY spec wins
        // over it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout uses the width actually given, so the rows break the same way as in onMeasure
        // whenever that width matches the measured one.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // Padding shifts every child. x and y are offsets inside the content area.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
