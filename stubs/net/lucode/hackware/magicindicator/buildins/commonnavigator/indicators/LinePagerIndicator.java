// Stand-in for the unserved MagicIndicator library: a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final RectF rect = new RectF();
    private List<View> titles = new ArrayList<>();
    /**
     * Only modes 0 and 2 are told apart: the library's MODE_WRAP_CONTENT (1) is drawn here like
     * MODE_MATCH_EDGE.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private final float lineHeight;
    private int[] colors = {0xff000000};
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty() || position < 0 || position >= titles.size()) return;
        View cur = titles.get(position);
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        float left = lerp(left(cur), left(next)), right = lerp(right(cur), right(next));
        int color = colors[position % colors.length];
        if (colors.length > 1) color = (Integer) evaluator.evaluate(offset, color, colors[(position + 1) % colors.length]);
        paint.setColor(color);
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        // Ends are rounded by half the line height here; the library's round radius defaults to 0,
        // giving square ends.
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }

    private float left(View v) {
        return mode == MODE_EXACTLY ? (v.getLeft() + v.getRight() - lineWidth) / 2 : v.getLeft();
    }

    private float right(View v) {
        return mode == MODE_EXACTLY ? (v.getLeft() + v.getRight() + lineWidth) / 2 : v.getRight();
    }

    private float lerp(float from, float to) {
        return from + (to - from) * offset;
    }
}
