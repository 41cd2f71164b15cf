// Stand-in for the AdaPay SDK's payment result (com.chinapnr.android.adapay).
package com.chinapnr.android.adapay;

public class PayResult {
    private final String resultCode;

    public PayResult(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
