// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the controller view set on a
// VideoView. It attaches its control components to the player and passes them each play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    // component -> isPrivate
    private final Map<IControlComponent, Boolean> controlComponents = new LinkedHashMap<>();
    private ControlWrapper controlWrapper;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isPrivate a private component lives elsewhere in the layout and is not added to this view
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        controlComponents.put(component, isPrivate);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    public void setMediaPlayer(VideoView<?> player) {
        controlWrapper = new ControlWrapper(player);
        for (IControlComponent component : controlComponents.keySet()) {
            component.attach(controlWrapper);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : controlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
    }
}
