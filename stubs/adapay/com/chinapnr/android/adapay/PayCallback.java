// Stand-in for the AdaPay SDK's result callback (com.chinapnr.android.adapay).
package com.chinapnr.android.adapay;

public interface PayCallback {
    void onPayResult(PayResult result);
}
