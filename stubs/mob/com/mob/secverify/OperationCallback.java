// Stand-in for the MobTech SecVerify (one-click login) result callback (com.mob.secverify.OperationCallback).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
