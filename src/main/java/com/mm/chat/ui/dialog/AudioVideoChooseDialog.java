/*
 * Shows a bottom sheet with three choices: video, audio and cancel. Tapping video or audio
 * dismisses the sheet first and then calls the matching method on the listener given to
 * setListener. Cancel only dismisses. dismissAllowingStateLoss lets the dismissal go through even
 * after the host has saved its state. The listener is optional and is held only in a plain field.
 * When no listener is set, either choice simply closes the sheet.
 */
package com.mm.chat.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mm.chat.R;

public class AudioVideoChooseDialog extends BottomSheetDialogFragment {
    private Listener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_dialog_audio_video_choose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.video_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onVideoClick();
                }
            }
        });
        view.findViewById(R.id.audio_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onAudioClick();
                }
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Call this before the user can tap. A null listener is allowed and turns both choices into
     * plain dismissals.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onVideoClick();

        void onAudioClick();
    }
}
