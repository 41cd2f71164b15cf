/*
 * Shows profile choice dialogs for one activity. Each picker builds parallel lists of ids and
 * display values and passes them to an AlertDialog list, and a tap hands the matching id and value
 * to InfoPickerListen. Arrays passed through addOptions get 1-based position ids, while number
 * ranges and the area and work lists use the shown text as the id. showDatePicker uses a
 * DatePickerDialog with its own callback. Every dialog is skipped when the activity is null or
 * finishing, and setPickerConfig only styles a WheelPicker.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import com.mm.framework.R;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料选择器：按资料字段弹出选项，选中后回调（id 为提交的值，value 为显示文字）
 */
public class UserInfoPickerUtil {
    /**
     * These are read only by showPicker, and their ids differ from the EDIT_ arrays: "2" means 高中
     * here but 大专 there.
     */
    private static final String[] EDU = {"初中及以下", "高中", "中专", "大专", "本科", "硕士", "博士"};
    private static final String[] INCOME = {"3000以下", "3000-5000", "5000-8000", "8000-12000", "12000-20000", "20000以上"};

    private final Activity activity;

    public UserInfoPickerUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * type 为资料字段：height（cm）、edu、income（id 从 1 起）
     */
    public void showPicker(String type, final InfoPickerListen listen) {
        // ids and values stay index-aligned, which lets the click handler use the same which for
        // both.
        final List<String> ids = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        String title;
        if ("height".equals(type)) {
            title = "身高";
            // Heights from 140 to 200 inclusive give 61 items; the id is the bare number and the
            // value adds "cm".
            for (int cm = 140; cm <= 200; cm++) {
                ids.add(String.valueOf(cm));
                values.add(cm + "cm");
            }
        } else if ("edu".equals(type)) {
            title = "学历";
            addOptions(EDU, ids, values);
        } else if ("income".equals(type)) {
            title = "月收入";
            addOptions(INCOME, ids, values);
        } else {
            // An unknown type returns before the activity check, so there is no dialog and no
            // callback.
            return;
        }
        // A closing activity gets no dialog, and the listener is never called in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(values.toArray(new String[0]), (dialog, which) -> {
                    if (listen != null) {
                        // which is the tapped row index: tapping 本科, at index 4, yields id "5" and
                        // value "本科".
                        listen.onPicker(ids.get(which), values.get(which));
                    }
                })
                .show();
    }

    /**
     * 编辑资料页的选项，id 为从 1 起的序号（与资料页的显示列表一致）
     */
    private static final String[] EDIT_EDU = {"高中", "大专", "本科", "硕士", "博士", "博士后", "其他"};
    private static final String[] EDIT_INCOME = {"5万及以下", "5～10万", "10～20万", "20～30万", "30～50万", "50～100万", "100万及以上"};
    private static final String[] MARRIED = {"单身", "已婚", "恋爱中", "离异/丧偶", "保密"};
    private static final String[] MARRIED_PLAN = {"不婚族", "闪婚", "半年内", "一年内", "随缘"};
    /**
     * 地区、职业：id 即显示文字
     */
    private static final String[] AREA = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西",
            "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"};
    private static final String[] WORK = {"学生", "IT/互联网", "金融", "教育", "医疗", "公务员", "销售", "制造业", "服务业",
            "文化传媒", "自由职业", "其他"};

    public void showEduPicker(InfoPickerListen listen) {
        List<String> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        addOptions(EDIT_EDU, ids, values);
        showItems("学历", ids, values, listen);
    }

    public void showInComePicker(InfoPickerListen listen) {
        List<String> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        addOptions(EDIT_INCOME, ids, values);
        showItems("年收入", ids, values, listen);
    }

    public void showMarriedPicker(InfoPickerListen listen) {
        List<String> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        addOptions(MARRIED, ids, values);
        showItems("婚姻状况", ids, values, listen);
    }

    public void showMarriedPlanPicker(InfoPickerListen listen) {
        List<String> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        addOptions(MARRIED_PLAN, ids, values);
        showItems("结婚计划", ids, values, listen);
    }

    /**
     * 身高（cm），id 和 value 都是数字
     */
    public void showHeightPicker(InfoPickerListen listen) {
        showNumbers("身高", 140, 200, listen);
    }

    /**
     * 体重（kg），id 和 value 都是数字
     */
    public void showWeightPicker(InfoPickerListen listen) {
        showNumbers("体重", 35, 120, listen);
    }

    public void showCityPicker(InfoPickerListen listen) {
        // The same list serves as ids and values, so the callback gets the area name twice.
        showItems("地区", java.util.Arrays.asList(AREA), java.util.Arrays.asList(AREA), listen);
    }

    public void showWorkPicker(InfoPickerListen listen) {
        showItems("职业", java.util.Arrays.asList(WORK), java.util.Arrays.asList(WORK), listen);
    }

    /**
     * 生日，回调 yyyy-MM-dd 和对应的日期，默认 18 年前的今天
     */
    public void showDatePicker(final DatePickerListen listen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The dialog opens on the date 18 years before today, and the same calendar object later
        // stores the pick.
        calendar.add(java.util.Calendar.YEAR, -18);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity, (view, year, month, day) -> {
            // calendar.set keeps the hour, minute and second from when the dialog opened, so the
            // Date is not at midnight. month is 0-based, hence month + 1 in the string.
            calendar.set(year, month, day);
            if (listen != null) {
                listen.onPicker(String.format(java.util.Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day), calendar.getTime());
            }
        }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
        // Capping at now blocks future birthdays; no minimum date is set.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void showNumbers(String title, int from, int to, InfoPickerListen listen) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Weight from 35 to 120 gives 86 entries, and the same list is passed as both ids and
            // values.
            values.add(String.valueOf(i));
        }
        showItems(title, values, values, listen);
    }

    private void showItems(String title, final List<String> ids, final List<String> values, final InfoPickerListen listen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(values.toArray(new String[0]), (dialog, which) -> {
                    if (listen != null) {
                        listen.onPicker(ids.get(which), values.get(which));
                    }
                })
                .show();
    }

    /**
     * Ids are 1-based positions as strings, so EDIT_INCOME's first entry 5万及以下 has id "1".
     */
    private static void addOptions(String[] options, List<String> ids, List<String> values) {
        for (int i = 0; i < options.length; i++) {
            ids.add(String.valueOf(i + 1));
            values.add(options[i]);
        }
    }

    /**
     * 滚轮选择器的统一样式，返回传入的 picker
     */
    public static WheelPicker setPickerConfig(Activity activity, WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        // Every colour is read from the calling activity's resources, so the activity must be
        // usable when this runs.
        config.setColor(activity.getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(activity.getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(activity.getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(activity.getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(activity.getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(activity, 8));
        picker.setSize(DimenUtil.dp2px(activity, 300), DimenUtil.dp2px(activity, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    public interface DatePickerListen {
        /**
         * birthday is the yyyy-MM-dd text, and date is the same picked day as a Date.
         */
        void onPicker(String birthday, java.util.Date date);
    }

    public interface InfoPickerListen {
        void onPicker(String id, String value);
    }
}
