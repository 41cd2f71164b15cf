/*
 * Lays out child views at random spots. The first child is centred, and each later child is
 * redrawn until it keeps a margin from every spot already used. Used spots are stored in a list
 * that persists across layout passes. Once the list holds one spot per child, setXY stops, so
 * later passes leave the children where they were until cleanList empties it. onMeasure records
 * the size that onLayout and setXY read.
 */
package com.mm.call.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChildPointRandomViewLayout extends LinearLayout {
    private List<Point> list = new ArrayList<>();
    private View childAt;
    private int measuredWidth, sizeWidth;
    private int measuredHeight, sizeHeight;
    private Point childPoint;
    /**
     * Extra gap in pixels that the overlap test adds to each child's size.
     */
    private int deviationCount = 60;

    public ChildPointRandomViewLayout(Context context) {
        super(context);
    }

    public ChildPointRandomViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPointRandomViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cleanList() {
        list.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stored size is the size given by the parent's spec, not this view's measured size.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // childAt and the two measured sizes are kept in fields because setXY and
            // isOverlapping read them.
            childAt = getChildAt(i);
            measuredWidth = childAt.getMeasuredWidth();
            measuredHeight = childAt.getMeasuredHeight();
            setXY(i);
        }
    }

    // The first child is centred; the others get random positions that keep clear of earlier ones.
    private void setXY(int i) {
        Random random = new Random();
        // For n = sizeWidth - measuredWidth, nextInt(n) gives 0..n-1, the modulo by n leaves it
        // unchanged, and +1 shifts it to 1..n. For example, a width of 500 and a child of 100 give
        // n = 400 and x in 1..400, so the right edge stays inside. n must be positive, because
        // nextInt throws for a bound of zero or less.
        int k = random.nextInt(sizeWidth - measuredWidth) % (sizeWidth - measuredWidth - 1 + 1) + 1;
        int j = random.nextInt(sizeHeight - measuredHeight) % (sizeHeight - measuredHeight - 1 + 1) + 1;
        if (i == 0) {
            j = sizeHeight / 2 - measuredHeight / 2;
            k = sizeWidth / 2 - measuredWidth / 2;
        }
        childPoint = new Point(k, j);
        // Only later children are redrawn, and only while some children are still unplaced.
        if (i > 0 && list.size() < getChildCount()) {
            while (isOverlapping(childPoint)) {
                k = random.nextInt(sizeWidth - measuredWidth) % (sizeWidth - measuredWidth - 1 + 1) + 1;
                j = random.nextInt(sizeHeight - measuredHeight) % (sizeHeight - measuredHeight - 1 + 1) + 1;
                childPoint = new Point(k, j);
            }
        }
        // With every child placed, no spot is recorded and layout is skipped, so each child keeps
        // its bounds from an earlier pass.
        if (list.size() == getChildCount()) {
            return;
        }
        list.add(childPoint);
        childAt.layout(childPoint.x, childPoint.y, childPoint.x + measuredWidth, childPoint.y + measuredHeight);
    }

    /**
     * Two spots clash when the distance is at most the size plus the margin on both axes. For a
     * 100-wide child, x values 50 and 200 differ by 150, which is within 160, so they clash on x
     * if y clashes too. Every stored spot is tested against the current child's size.
     */
    private boolean isOverlapping(Point point) {
        for (int i = 0; i < list.size(); i++) {
            int candidateOneX = list.get(i).x;
            int candidateOneY = list.get(i).y;
            int candidateTwoX = point.x;
            int candidateTwoY = point.y;
            if (Math.abs(candidateTwoX - candidateOneX) <= measuredWidth + deviationCount && Math.abs(candidateTwoY - candidateOneY) <= measuredHeight + deviationCount) {
                return true;
            }
        }
        return false;
    }

}
