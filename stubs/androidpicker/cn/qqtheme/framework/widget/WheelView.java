// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.widget.WheelView): one scrolling column of text items,
// here an android.widget.NumberPicker showing the given strings. DividerConfig holds the divider colour.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    // shows the items, selecting index; an empty list shows one empty row
    public void setItems(List<String> items, int index) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    public static class DividerConfig {
        private int color;

        public DividerConfig() {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
