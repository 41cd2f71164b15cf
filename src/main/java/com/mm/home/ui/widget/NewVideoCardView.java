/*
 * Tapping this card asks the server for a free video card through
 * HttpServiceManager.getFreeVideoCard. On success it hides itself, clears
 * CallConfig.receiveNewVideoCard and posts a card-count change event. It then shows a dialog that
 * cannot be cancelled, so the user must pick one of its two buttons.
 */
package com.mm.home.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.home.R;

import org.greenrobot.eventbus.EventBus;

public class NewVideoCardView extends LinearLayout {

    public NewVideoCardView(Context context) {
        this(context, null);
    }

    public NewVideoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_layout_new_video_card, this);

        // Each tap sends its own request. The card hides only after a request succeeds, so until
        // then it stays tappable.
        setOnClickListener(v -> HttpServiceManager.getInstance().getFreeVideoCard(new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                setVisibility(GONE);
                CallConfig.receiveNewVideoCard = false;
                EventBus.getDefault().post(new CommonEvent("event_video_card_number_change"));
                // canceled(false) keeps the dialog open on outside taps or back, so it closes only
                // through one of the two buttons.
                new ConfirmDialog.Builder(context).canceled(false).title("恭喜你")
                        .content("获得一张免费视频卡 可免费与Ta视频聊天一分钟")
                        .left("再看看", Dialog::dismiss)
                        .right("立即使用", dialog -> {
                            // Only the right-hand button sets the guide flag and posts the
                            // home-guide event. The left one just dismisses.
                            UserSession.setGuideVideo(true);
                            EventBus.getDefault().post(new CommonEvent("event_video_card_home_guide"));
                            dialog.dismiss();
                        }).build().show();
            }

            // On failure nothing changes, so the card stays visible and can be tapped again.
            @Override
            public void onFail(int code, String msg) {

            }
        }));
    }
}
