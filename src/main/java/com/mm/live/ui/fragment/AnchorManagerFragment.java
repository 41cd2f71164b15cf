/*
 * Bottom sheet of host controls that forwards camera-switch and beauty taps to a live listener and
 * opens a share sheet that uses the same listener. The listener has to be set through
 * addLiveListener before the user taps; otherwise camera and beauty taps do nothing and the share
 * sheet receives null. A tap on any of the three options closes this sheet afterwards.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.data.live.ILiveAnchorListener;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;

/**
 * 主播端更多：翻转镜头、美颜、分享，点击后关闭
 */
public class AnchorManagerFragment extends BaseLoadingDialogFragemnt implements View.OnClickListener {
    private TextView tv_camera;
    private TextView tv_beauty;
    private TextView tv_share;

    private ILiveAnchorListener liveAnchorListener;

    public static AnchorManagerFragment newInstance() {
        return new AnchorManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createDialogView(inflater, container);
        // Placement is applied after the view is built, anchoring the sheet to the bottom; its
        // width comes from getDialogWidth.
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_anchor_manager, container, false);
        tv_camera = view.findViewById(R.id.tv_camera);
        tv_beauty = view.findViewById(R.id.tv_beauty);
        tv_share = view.findViewById(R.id.tv_share);
        tv_camera.setOnClickListener(this);
        tv_beauty.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            if (liveAnchorListener != null)
                liveAnchorListener.cameraChange();
        } else if (id == R.id.tv_beauty) {
            if (liveAnchorListener != null)
                liveAnchorListener.beauty();
        } else if (id == R.id.tv_share) {
            // 分享弹窗使用同一个监听
            LiveShareFragment shareFragment = LiveShareFragment.newInstance();
            // Passed on unchanged, so it is null if addLiveListener was never called.
            shareFragment.addLiveListener(liveAnchorListener);
            shareFragment.showFragmentDialog();
        }
        // Runs after the share sheet is shown, so the share sheet appears as this one closes.
        dismiss();
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addLiveListener(ILiveAnchorListener liveAnchorListener) {
        this.liveAnchorListener = liveAnchorListener;
    }
}
