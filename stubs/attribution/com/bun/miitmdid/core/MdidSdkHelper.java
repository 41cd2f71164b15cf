// Stand-in for the MSA device-id (OAID) SDK entry (com.bun.miitmdid.core.MdidSdkHelper). No device-id service
// exists here: the listener is told at once that the device is not supported, with no id supplier.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /** 设备不支持 */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
