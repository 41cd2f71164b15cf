/*
 * Bottom sheet for the host's fan group that only inflates a static layout, with no data loading
 * or click handling. When its view is created it is placed at the bottom at full screen width.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;

/**
 * 主播端粉丝团（守护），功能暂未开启
 */
public class LiveFansFragment extends BaseLoadingDialogFragemnt {

    /**
     * Takes no arguments; each call yields a fresh sheet.
     */
    public static LiveFansFragment newInstance() {
        return new LiveFansFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createDialogView(inflater, container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.live_fragment_fans, container, false);
    }

    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }
}
