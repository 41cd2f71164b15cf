// Stand-in for com.faceunity.nama.FURenderer of the FaceUnity beauty SDK, which needs its native library and a
// licence key (the project's com.faceunity.nama.Authpack). The licence check stays in force: this stand-in
// accepts no key, so setup leaves the renderer unauthorised, prepareRenderer prepares nothing and frames pass
// through unchanged (beauty stays off).
package com.faceunity.nama;

import android.content.Context;
import android.util.Log;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.listener.FURendererListener;

public class FURenderer {
    private static final String TAG = "FURenderer";
    private static final FURenderer INSTANCE = new FURenderer();

    private FURenderer() {
    }

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Licence registration: no key is accepted here.
     */
    public void setup(Context context) {
        Log.w(TAG, "setup: licence not accepted, beauty is off");
    }

    /**
     * Prepares nothing while unauthorised; the listener is not called.
     */
    public void prepareRenderer(FURendererListener listener) {
    }

    /**
     * Returns the input texture unchanged (no beauty applied).
     */
    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
    }

    public void release() {
    }
}
