package com.mm.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料选择器：按资料字段弹出选项，选中后回调（id 为提交的值，value 为显示文字）
 */
public class UserInfoPickerUtil {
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
        final List<String> ids = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        String title;
        if ("height".equals(type)) {
            title = "身高";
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
            return;
        }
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

    private static void addOptions(String[] options, List<String> ids, List<String> values) {
        for (int i = 0; i < options.length; i++) {
            ids.add(String.valueOf(i + 1));
            values.add(options[i]);
        }
    }

    public interface InfoPickerListen {
        void onPicker(String id, String value);
    }
}
