// Stand-in for com.faceunity.nama.ui.FaceUnityView of the FaceUnity beauty SDK (the beauty control panel).
// Here it is an empty LinearLayout: with no licence accepted there are no beauty controls.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnityView extends LinearLayout {
    public FaceUnityView(Context context) {
        super(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataFactory(FaceUnityDataFactory dataFactory) {
    }
}
