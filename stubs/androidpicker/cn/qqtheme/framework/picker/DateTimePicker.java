// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.DateTimePicker): the date modes.
package cn.qqtheme.framework.picker;

public class DateTimePicker {
    // year and month wheels
    public static final int YEAR_MONTH = 1;
}
