// Stand-in for the UnionPay (云闪付) payment plugin (com.unionpay.UPPayAssistEx). No UnionPay app runs here:
// startPay opens nothing and no payment is made.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
    }
}
