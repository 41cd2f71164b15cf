// Stand-in for the MobTech SecVerify (one-click login) verify callback (com.mob.secverify.VerifyCallback).
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback extends OperationCallback<VerifyResult> {

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
