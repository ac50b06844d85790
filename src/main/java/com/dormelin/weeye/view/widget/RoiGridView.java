/*
 * Keeps the alarm area as a rows-by-columns grid of booleans, read from and written to a RoiInfo
 * whose area array holds one int per row, with bit c set for column c. setRoiInfo rebuilds the
 * grid and getRoiInfo packs it back in the same layout. onDraw tints the set cells under the grid
 * lines. onTouchEvent sets each touched cell to the mode chosen by setFill.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrofen.sdk.bean.RoiInfo;

/**
 * A grid laid over the live picture: the cells of the alarm area are tinted; dragging a finger fills cells
 * into the area, or erases them from it in erase mode.
 */
public class RoiGridView extends View {

    private static final int DEFAULT_ROWS = 18;
    private static final int DEFAULT_COLUMNS = 22;

    private final Paint linePaint = new Paint();
    private final Paint cellPaint = new Paint();
    private int rows = DEFAULT_ROWS;
    private int columns = DEFAULT_COLUMNS;
    /**
     * Always sized rows x columns; setRoiInfo replaces it together with both sizes so onDraw and
     * onTouchEvent never index past it.
     */
    private boolean[][] cells = new boolean[rows][columns];
    private boolean fill = true;

    public RoiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.argb(160, 255, 255, 255));
        linePaint.setStrokeWidth(1);
        cellPaint.setColor(Color.argb(90, 255, 60, 60));
    }

    /** Shows the area of {@code roiInfo}; without one the whole picture is the area. */
    public void setRoiInfo(RoiInfo roiInfo) {
        // An info with zero rows or columns, or with no area array, falls back to the 18x22
        // default with every cell set.
        boolean known = roiInfo != null && roiInfo.getRows() > 0 && roiInfo.getColumns() > 0 && roiInfo.getArea() != null;
        rows = known ? roiInfo.getRows() : DEFAULT_ROWS;
        columns = known ? roiInfo.getColumns() : DEFAULT_COLUMNS;
        cells = new boolean[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Rows past the end of the area array stay cleared; e.g. area[2] = 5 (binary 101)
                // sets columns 0 and 2 of row 2.
                cells[r][c] = !known || (r < roiInfo.getArea().length && (roiInfo.getArea()[r] & (1 << c)) != 0);
            }
        }
        invalidate();
    }

    public RoiInfo getRoiInfo() {
        RoiInfo info = new RoiInfo();
        info.setRows(rows);
        info.setColumns(columns);
        // Each row packs into one int, bit c for column c, the same layout setRoiInfo reads.
        int[] area = new int[rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (cells[r][c]) {
                    area[r] |= 1 << c;
                }
            }
        }
        info.setArea(area);
        return info;
    }

    /** true: touched cells join the area; false: they leave it. */
    public void setFill(boolean fill) {
        this.fill = fill;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float cell sizes make the grid span the whole view; e.g. a 440 px width over 22 columns
        // gives 20 px cells.
        float cw = (float) getWidth() / columns;
        float ch = (float) getHeight() / rows;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (cells[r][c]) {
                    canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, cellPaint);
                }
            }
        }
        // The <= draws rows + 1 lines, so both outer borders appear.
        for (int r = 0; r <= rows; r++) {
            canvas.drawLine(0, r * ch, getWidth(), r * ch, linePaint);
        }
        for (int c = 0; c <= columns; c++) {
            canvas.drawLine(c * cw, 0, c * cw, getHeight(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // UP is consumed so the gesture ends here; other actions such as CANCEL go to the
            // default View handling.
            return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
        }
        // Math.max(1, ...) avoids dividing by zero before layout; e.g. x = 105 on a 440 px wide
        // view gives column 105 * 22 / 440 = 5.
        int c = (int) (event.getX() * columns / Math.max(1, getWidth()));
        int r = (int) (event.getY() * rows / Math.max(1, getHeight()));
        // Only an actual change repaints, so moving within one cell does not invalidate on every
        // event; indices outside the grid are ignored.
        if (r >= 0 && r < rows && c >= 0 && c < columns && cells[r][c] != fill) {
            cells[r][c] = fill;
            invalidate();
        }
        return true;
    }
}
