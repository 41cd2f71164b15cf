/*
 * Carries a close flag and an error code. The error is 0 unless it is passed to the two-argument
 * constructor or set later with setError.
 */
package com.mm.framework.data.home.event;

public class CloseHomeEvent {
    private boolean IsClose;
    private int error = 0;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public CloseHomeEvent(boolean isClose) {
        IsClose = isClose;
    }

    public CloseHomeEvent(boolean isClose, int error) {
        IsClose = isClose;
        this.error = error;
    }

    public boolean isClose() {
        return IsClose;
    }
}
