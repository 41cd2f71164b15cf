package com.mm.common.widget.marquee;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * MarqueeLayout 的条目：布局 getItemLayoutId，由 initView 填充
 */
public abstract class MarqueeLayoutAdapter<T> {
    private final List<T> datas = new ArrayList<>();

    public abstract int getItemLayoutId();

    public abstract void initView(View view, int position, T item);

    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    List<T> getDatas() {
        return datas;
    }
}
