/*
 * A Builder sets the ring width and the two colours, then creates the drawable. setProgress stores
 * the fraction and asks for a redraw. draw fits a square ring into the bounds, strokes the whole
 * circle in outlineColor and then strokes the progress arc in ringColor over it. A single stroke
 * Paint does both, so setAlpha and setColorFilter affect both.
 */
package gugu.com.dingzengbao.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring: the full outline circle, and over it an arc from the top that covers "progress"
 * (0 to 1) of the circle. ObjectAnimator animates it through setProgress.
 */
public class CircularProgressDrawable extends Drawable {

    /**
     * Anti-aliasing smooths the curved edges of the ring.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();
    private int ringWidth;
    private int outlineColor;
    private int ringColor;
    /**
     * Fraction of the circle the arc covers: 0.25 sweeps 90 degrees and 1 sweeps the full circle.
     */
    private float progress;

    private CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor) {
        this.ringWidth = ringWidth;
        this.outlineColor = outlineColor;
        this.ringColor = ringColor;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidateSelf asks whatever displays the drawable to call draw again, which lets an
        // animator's steps show.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Using the shorter side keeps the ring round in bounds that are not square.
        float size = Math.min(b.width(), b.height());
        float half = ringWidth / 2f;
        // A stroke is centred on its path, so the oval is inset by half the stroke width. Bounds
        // of 100x100 with ringWidth 10 give an oval from 5 to 95, and the stroke's outer edge
        // meets the bounds.
        arcBounds.set(b.centerX() - size / 2 + half, b.centerY() - size / 2 + half,
                b.centerX() + size / 2 - half, b.centerY() + size / 2 - half);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(outlineColor);
        canvas.drawOval(arcBounds, paint);
        paint.setColor(ringColor);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise. useCenter
        // false draws only the arc, not a pie slice.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the corners and the middle of the ring stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int ringWidth;
        private int outlineColor;
        private int ringColor;

        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        public Builder setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        /**
         * Any value not set stays 0: a width of 0 draws a hairline stroke and a colour of 0 is
         * fully transparent.
         */
        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(ringWidth, outlineColor, ringColor);
        }
    }
}
