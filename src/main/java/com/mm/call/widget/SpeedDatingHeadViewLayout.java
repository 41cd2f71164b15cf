/*
 * Lays out up to seven head views in a fixed pattern. The first is centred and the rest sit on a
 * circle of radius maxRadius around the centre. onMeasure stores the size from the parent's spec,
 * and onLayout walks the children in order. It stores each child's measured size in fields that
 * setXY and the two coordinate methods read. Positions are recorded in a list, and once it holds
 * one per child, later layout passes leave the children in place until cleanList empties it.
 */
package com.mm.call.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.framework.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingHeadViewLayout extends LinearLayout {
    private List<Point> list = new ArrayList<>();
    private View childAt;
    private int measuredWidth, sizeWidth;
    private int measuredHeight, sizeHeight;
    private Point childPoint;
    /**
     * Set here but never read in the shown code.
     */
    private int minRadius = CommonUtils.dp2px(60);
    private int maxRadius = CommonUtils.dp2px(120);
    /**
     * Set only when the second child is placed. The later children read it, which works because
     * the loop places children in index order.
     */
    private int startAngle;

    public SpeedDatingHeadViewLayout(Context context) {
        super(context);
    }

    public SpeedDatingHeadViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedDatingHeadViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cleanList() {
        list.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            measuredWidth = childAt.getMeasuredWidth();
            measuredHeight = childAt.getMeasuredHeight();
            setXY(i);
        }
    }

    /**
     * Converts polar to screen coordinates around the centre, then subtracts half the child width
     * so the child is centred on that point. With a width of 1000, a 300 px radius and 215°, cos
     * gives about -0.819, so 500 - 245.7 truncates to 254. A 100-wide child then gives 204.
     */
    public int getHeadX(int angle, int maxRadius) {
        return (int) (sizeWidth / 2 + maxRadius * Math.cos(angle * Math.PI / 180)) - measuredWidth / 2;
    }

    /**
     * Screen y grows downward, so a negative sin, as at 215° (about -0.574), puts the head above
     * the centre.
     */
    public int getHeadY(int angle, int maxRadius) {
        return (int) (sizeHeight / 2 + maxRadius * Math.sin(angle * Math.PI / 180)) - measuredHeight / 2;
    }

    // The first head is centred; the others sit on a circle at angles offset from the second head's angle.
    private void setXY(int i) {
        // All children placed already, so nothing is moved.
        if (list.size() == getChildCount()) {
            return;
        }
        int x = 0;
        int y = 0;
        switch (i) {
            case 0:
                x = sizeWidth / 2 - measuredWidth / 2;
                y = sizeHeight / 2 - measuredHeight / 2;
                break;
            case 1:
                startAngle = 215;
                x = getHeadX(startAngle, maxRadius);
                y = getHeadY(startAngle, maxRadius);
                break;
            case 2: {
                // Starting from 215°, children 2 to 6 land at 455° (the same as 95°), 290°, 155°,
                // 395° (the same as 35°) and 340°, since sin and cos repeat every 360°.
                int angle = startAngle + 240;
                x = getHeadX(angle, maxRadius);
                y = getHeadY(angle, maxRadius);
                break;
            }
            case 3: {
                int angle = startAngle + 75;
                x = getHeadX(angle, maxRadius);
                y = getHeadY(angle, maxRadius);
                break;
            }
            case 4: {
                int angle = startAngle - 60;
                x = getHeadX(angle, maxRadius);
                y = getHeadY(angle, maxRadius);
                break;
            }
            case 5: {
                int angle = startAngle + 180;
                x = getHeadX(angle, maxRadius);
                y = getHeadY(angle, maxRadius);
                break;
            }
            case 6: {
                int angle = startAngle + 125;
                x = getHeadX(angle, maxRadius);
                y = getHeadY(angle, maxRadius);
                break;
            }
        }
        // A child beyond index 6 matches no case and is placed at (0, 0).
        childPoint = new Point(x, y);
        list.add(childPoint);
        childAt.layout(childPoint.x, childPoint.y, childPoint.x + measuredWidth, childPoint.y + measuredHeight);
    }

}
