/*
 * Finds each view VideoPlayer3 uses in the given source and stores it in the activity's fields,
 * and sends clicks on six views to onViewClicked. The findRequired calls throw if an id is missing
 * from the layout or has the wrong type, so binding fails at once rather than leaving a null
 * field. unbind reverses this: it nulls the fields, detaches the six listeners and forgets the
 * target, so it can run only once.
 */
package com.mm.dynamic.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dueeeke.videoplayer.player.VideoView;
import com.mm.dynamic.R;

public class VideoPlayer3_ViewBinding<T extends VideoPlayer3> implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    protected T target;

    /**
     * The six click views are kept only so unbind can remove their listeners; four of them are
     * also fields on the target, while ll_send_message and ll_follow live only here.
     */
    private View ivVoiceView;
    private View llVideoView;
    private View ibTopbackView;
    private View ibTopmoreView;
    private View llSendMessageView;
    private View llFollowView;

    public VideoPlayer3_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType looks the view up and casts it in one step, with the quoted field
        // name used in the error if either step fails.
        target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.cover, "field 'mImageViewBg'", ImageView.class);
        // Views that are both a field and a click target are found once as a plain View and then
        // cast, so the field and the listener use the same instance.
        View view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
        target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
        ivVoiceView = view;
        // ButterKnife's debouncing listener ignores further clicks until it resets on the main
        // thread, so a rapid double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onViewClicked'");
        target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        llVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The seek bar, progress text, home status text and play root are bound here like the
        // others, though VideoPlayer3 never reads them.
        target.mStartPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'mStartPreview'", ImageView.class);
        target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
        target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        target.tv_label1 = finder.findRequiredViewAsType(source, R.id.tv_label1, "field 'tv_label1'", TextView.class);
        target.tv_label2 = finder.findRequiredViewAsType(source, R.id.tv_label2, "field 'tv_label2'", TextView.class);
        target.tv_label3 = finder.findRequiredViewAsType(source, R.id.tv_label3, "field 'tv_label3'", TextView.class);
        target.tv_label4 = finder.findRequiredViewAsType(source, R.id.tv_label4, "field 'tv_label4'", TextView.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_follow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_home_status = finder.findRequiredViewAsType(source, R.id.tv_home_status, "field 'tv_home_status'", TextView.class);
        target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
        target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
        ibTopbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
        target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
        ibTopmoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_send_message and ll_follow get no field; only their clicks are bound.
        view = finder.findRequiredView(source, R.id.ll_send_message, "method 'onViewClicked'");
        llSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
        llFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views.
        target.videoView = null;
        target.mImageViewBg = null;
        target.iv_voice = null;
        target.ll_video = null;
        target.mStartPreview = null;
        target.mSeekBar = null;
        target.mProgressTime = null;
        target.tv_label = null;
        target.tv_label1 = null;
        target.tv_label2 = null;
        target.tv_label3 = null;
        target.tv_label4 = null;
        target.tv_name = null;
        target.tv_follow = null;
        target.tv_home_status = null;
        target.tv_sign = null;
        target.rlPlayRoot = null;
        target.ibTopback = null;
        target.ibTopmore = null;

        // Listeners are removed because each one holds the target; leaving them would keep the
        // activity reachable through the detached views.
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        llVideoView.setOnClickListener(null);
        llVideoView = null;
        ibTopbackView.setOnClickListener(null);
        ibTopbackView = null;
        ibTopmoreView.setOnClickListener(null);
        ibTopmoreView = null;
        llSendMessageView.setOnClickListener(null);
        llSendMessageView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;

        // Clearing target is what makes a repeated unbind fail fast.
        this.target = null;
    }
}
