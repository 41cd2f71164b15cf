/*
 * Bottom-anchored, screen-width menu dialog offering a live-room viewer three actions: report,
 * share and exit. createDialogView inflates the layout, finds the three TextViews and wires their
 * clicks, and onCreateView then sets the window position. Each tap forwards to the listener set
 * through addLiveListener and then dismisses the dialog. Share does not call the listener
 * directly: it opens a LiveShareFragment that is given the same listener.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.data.live.ILiveBaseListener;
import com.mm.framework.data.live.ILiveSpectatorBaseListener;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.live.R;

public class SpectatorManagerFragment extends BaseLoadingDialogFragemnt implements View.OnClickListener {
    private TextView tv_report;
    private TextView tv_share;
    private TextView tv_exit;

    /**
     * Set by addLiveListener. Report and exit are skipped when it is null, but the dialog still
     * dismisses.
     */
    private ILiveBaseListener liveBaseListener;

    public static SpectatorManagerFragment newInstance() {
        return new SpectatorManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createDialogView(inflater, container);
        // Gravity.BOTTOM pins the dialog to the bottom edge, and getDialogWidth makes it span the
        // full width.
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_spectator_manager, container, false);
        // initListener reads the TextViews that initView looks up, so initView must run first.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }

    private void initView(View view) {
        tv_report = view.findViewById(R.id.tv_report);
        tv_share = view.findViewById(R.id.tv_share);
        tv_exit = view.findViewById(R.id.tv_exit);
    }

    private void initData() {

    }

    private void initListener() {
        tv_report.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_report){
            if (liveBaseListener != null)
                liveBaseListener.report();
            dismiss();
        }else if (id == R.id.tv_share){
            // Sharing moves to a new dialog that receives the same listener, and this menu closes
            // so only the share dialog stays on screen.
            LiveShareFragment shareFragment = LiveShareFragment.newInstance();
            shareFragment.addLiveListener(liveBaseListener);
            shareFragment.showFragmentDialog();
            dismiss();

        }else if (id == R.id.tv_exit){
            if (liveBaseListener != null)
                liveBaseListener.exitLive();
            dismiss();
        }
    }

    /**
     * Only a spectator listener is accepted, but it is kept in the broader ILiveBaseListener
     * field. A later call replaces the earlier listener.
     */
    public void addLiveListener(ILiveSpectatorBaseListener liveListener) {
        this.liveBaseListener = liveListener;
    }
}
