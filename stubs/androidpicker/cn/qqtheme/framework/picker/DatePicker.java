// Stand-in for AndroidPicker 1.x (cn.qqtheme.framework.picker.DatePicker) in DateTimePicker.YEAR_MONTH mode: a year
// wheel and a month wheel limited to the range; submit reports year ("2021") and month ("03") as text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {
    private final int mode;
    private int startYear = 2010;
    private int startMonth = 1;
    private int endYear = 2030;
    private int endMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private OnYearMonthPickListener onYearMonthPickListener;
    private WheelView yearView;
    private WheelView monthView;
    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();

    public DatePicker(Activity activity, int mode) {
        super(activity);
        // The mode is kept but never read, so this stub always builds a year wheel and a month
        // wheel, whereas AndroidPicker uses the mode to choose which wheels to show, such as year,
        // month and day.
        this.mode = mode;
    }

    public void setRangeStart(int year, int month) {
        this.startYear = year;
        this.startMonth = month;
    }

    public void setRangeEnd(int year, int month) {
        this.endYear = year;
        this.endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.onYearMonthPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        years.clear();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        yearView = createWheelView();
        yearView.setItems(years, Math.max(0, selectedYear - startYear));
        monthView = createWheelView();
        fillMonths(selectedYear);
        yearView.setOnValueChangedListener((picker, oldVal, newVal) -> fillMonths(startYear + newVal));
        layout.addView(yearView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(monthView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return layout;
    }

    // months of the year inside the range, keeping the selected month when it is still there
    private void fillMonths(int year) {
        String current = months.isEmpty() ? format(selectedMonth) : months.get(monthView.getValue());
        months.clear();
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        for (int m = from; m <= to; m++) {
            months.add(format(m));
        }
        monthView.setItems(months, Math.max(0, months.indexOf(current)));
    }

    private static String format(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    @Override
    protected void onSubmit() {
        if (onYearMonthPickListener != null && !months.isEmpty()) {
            onYearMonthPickListener.onDatePicked(years.get(yearView.getValue()), months.get(monthView.getValue()));
        }
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
