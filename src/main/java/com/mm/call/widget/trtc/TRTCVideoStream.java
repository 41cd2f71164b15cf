/*
 * Plain holder pairing a user id with an int stream type.
 */
package com.mm.call.widget.trtc;

/**
 * 房间里的一路视频流
 */
public class TRTCVideoStream {
    public String userId;
    public int streamType;
}
