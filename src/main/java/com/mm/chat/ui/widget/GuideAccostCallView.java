/*
 * Shows a prompt bar that stays hidden until setData supplies a bean. Tapping close or call hides
 * the bar again. The call button then asks the call provider to call the bean's target user.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mm.chat.R;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.chat.GuideAccostCallBean;
import com.mm.framework.router.RouterUtil;

/**
 * 引导搭讪通话：收到服务端 GUIDE_ACCOST_CALL 后在私聊页提示，点击向对方发起视频通话
 */
public class GuideAccostCallView extends FrameLayout {
    private GuideAccostCallBean data;

    public GuideAccostCallView(Context context) {
        this(context, null);
    }

    public GuideAccostCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_view_guide_accost_call, this);
        // Starts hidden so the bar appears only after setData runs.
        setVisibility(GONE);
        findViewById(R.id.iv_close).setOnClickListener(v -> setVisibility(GONE));
        findViewById(R.id.tv_call).setOnClickListener(v -> {
            setVisibility(GONE);
            if (data != null) {
                // Hides first, then places the call only if setData has run. It passes 1000, the
                // bean's target user id, the default in-mode type and false to the provider.
                RouterUtil.Call.getProvider().callAudioOrVideo(getContext(), 1000, data.getTouserid(), CallInmodeEnum.DEF.getType(), false);
            }
        });
    }

    public void setData(GuideAccostCallBean data) {
        this.data = data;
        setVisibility(VISIBLE);
    }
}
