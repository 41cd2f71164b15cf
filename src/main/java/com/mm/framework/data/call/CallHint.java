/*
 * Four hint strings carried as a Parcelable. Only the two answer-side hints have setters, so
 * callReady and callCalling come from the parcel constructor or from code that writes the fields
 * directly. The protected constructor and writeToParcel must keep the same field order.
 */
package com.mm.framework.data.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话界面提示语：主叫/被叫，接通前/通话中
 */
public class CallHint implements Parcelable {
    private String callReady;
    private String callCalling;
    private String answerReady;
    private String answerCalling;

    public CallHint() {
    }

    /**
     * Reads callReady, callCalling, answerReady, answerCalling in the order writeToParcel writes
     * them; a null that was written comes back as null.
     */
    protected CallHint(Parcel in) {
        callReady = in.readString();
        callCalling = in.readString();
        answerReady = in.readString();
        answerCalling = in.readString();
    }

    public String getCallReady() {
        return callReady;
    }

    public String getCallCalling() {
        return callCalling;
    }

    public String getAnswerReady() {
        return answerReady;
    }

    /**
     * The answer-side hints are the only ones that can be replaced after the object is created.
     */
    public void setAnswerReady(String answerReady) {
        this.answerReady = answerReady;
    }

    public String getAnswerCalling() {
        return answerCalling;
    }

    public void setAnswerCalling(String answerCalling) {
        this.answerCalling = answerCalling;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callReady);
        dest.writeString(callCalling);
        dest.writeString(answerReady);
        dest.writeString(answerCalling);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator required by the Parcelable contract; it rebuilds instances through the protected
     * constructor.
     */
    public static final Creator<CallHint> CREATOR = new Creator<CallHint>() {
        @Override
        public CallHint createFromParcel(Parcel in) {
            return new CallHint(in);
        }

        @Override
        public CallHint[] newArray(int size) {
            return new CallHint[size];
        }
    };
}
