/*
 * A bottom share sheet, as wide as the screen, in which each share button passes a ShareEnum value
 * to the listener set through addLiveListener. The cancel button passes nothing. Every click
 * handled by onClick ends by dismissing the dialog, so the sheet closes whether or not a listener
 * was set.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.data.live.ILiveBaseListener;
import com.mm.framework.data.live.ShareEnum;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;

public class LiveShareFragment extends BaseLoadingDialogFragemnt implements View.OnClickListener {

    private TextView tv_wechat;
    private TextView tv_friend_circle;
    private TextView tv_dynamic;
    private TextView tv_qq_zone;
    private TextView tv_cancel;

    /**
     * Receives the chosen share target. If it stays null, the buttons only close the sheet.
     */
    private ILiveBaseListener iLiveBaseListener;

    public LiveShareFragment() {
    }

    public static LiveShareFragment newInstance() {
        return new LiveShareFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.createDialogView(inflater, container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_share, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Only the width is overridden, to the screen width; the height comes from the base class.
     */
    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }

    private void initView(View view) {
        tv_wechat = view.findViewById(R.id.tv_wechat);
        tv_friend_circle = view.findViewById(R.id.tv_friend_circle);
        tv_dynamic = view.findViewById(R.id.tv_dynamic);
        tv_qq_zone = view.findViewById(R.id.tv_qq_zone);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }


    private void initData() {
    }

    private void initListener() {
        tv_wechat.setOnClickListener(this);
        tv_friend_circle.setOnClickListener(this);
        tv_dynamic.setOnClickListener(this);
        tv_qq_zone.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wechat) {
            if (iLiveBaseListener != null) {
                iLiveBaseListener.share(ShareEnum.WECHAT);
            }
        } else if (id == R.id.tv_friend_circle) {
            if (iLiveBaseListener != null) {

                iLiveBaseListener.share(ShareEnum.FRIEND_CIRCLE);
            }
        } else if (id == R.id.tv_dynamic) {
            if (iLiveBaseListener != null) {
                iLiveBaseListener.share(ShareEnum.QQ);
            }
        } else if (id == R.id.tv_qq_zone) {
            if (iLiveBaseListener != null) {
                iLiveBaseListener.share(ShareEnum.QQZONE);
            }
        }
        dismiss();
    }

    /**
     * Replaces any earlier listener. onClick reads the field at click time, so a listener set
     * after the sheet is shown is still used.
     */
    public void addLiveListener(ILiveBaseListener listener) {
        iLiveBaseListener = listener;
    }
}
