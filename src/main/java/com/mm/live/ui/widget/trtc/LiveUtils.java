/*
 * Picks video resolution, bitrate and aspect ratio from the static resolution_mode, and builds the
 * RelativeLayout params for each video tile of a live room. resolution_mode indexes three parallel
 * arrays, so setResolution_mode must run before the getters and getLayoutParamsList, whose tile
 * heights depend on getVideoProportion. The room type comes from LiveConfig and picks between a
 * one-or-two-tile layout and a three-tile layout.
 */
package com.mm.live.ui.widget.trtc;

import android.widget.RelativeLayout;

import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveTypeBean;
import com.mm.framework.utils.CommonUtils;

import java.util.ArrayList;

public class LiveUtils {
    /**
     * Side length of the square top tile in the three-person layout, and also the top margin that
     * pushes the lower two tiles below it.
     */
    public static final int three_live_first = CommonUtils.dp2px(148);
    public static final int three_live_margin = CommonUtils.dp2px(9);

    /**
     * 当前分辨率档位，作为下列数组的下标
     */
    public static int resolution_mode = 0;

    /**
     * Any value is stored; out-of-range modes are handled by the getters, which then return 0.
     */
    public static void setResolution_mode(int mode) {
        resolution_mode = mode;
    }

    //分辨率
    private static int[] video_resolution = {114, 112};
    //屏幕比例 高 = 宽 * resolution
    private static float[] video_proportion = {1.78f, 1.33f};
    //码率
    private static int[] video_bitrate = {1200, 1000};

    public static int getVideoResolution() {
        // The bounds check makes a negative or too-large mode return 0 instead of throwing; mode
        // 1, for example, gives bitrate 1000 and proportion 1.33.
        if (resolution_mode >= 0 && video_resolution.length-1 >= resolution_mode) {
            return video_resolution[resolution_mode];
        }
        return 0;
    }

    public static int getBitrate() {
        if (resolution_mode >= 0 && video_bitrate.length-1 >= resolution_mode) {
            return video_bitrate[resolution_mode];
        }
        return 0;
    }

    public static float getVideoProportion() {
        if (resolution_mode >= 0 && video_proportion.length-1 >= resolution_mode) {
            return video_proportion[resolution_mode];
        }
        return 0;
    }


    /**
     * Only fristAdd and the room type decide the result; room types other than ONE, TWO and THREE,
     * or fristAdd above 2, give an empty list.
     */
    public static ArrayList<RelativeLayout.LayoutParams> getLayoutParamsList(int fristAdd, int firstRemove, int change) {
        ArrayList<RelativeLayout.LayoutParams> arrayParams = new ArrayList<>();
        int liveType = LiveConfig.getRoomType();
        if (liveType == LiveTypeBean.ONE.value() || liveType == LiveTypeBean.TWO.value()) {
            if (fristAdd <= 1) {
                // -1 is MATCH_PARENT, so a single tile fills the container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                arrayParams.add(params);
            } else if (fristAdd == 2) {
                int w = CommonUtils.getScreenWidth() / 2;
                // Height is width times the aspect ratio: on a 1080 px screen in mode 0, w = 540
                // and h = (int)(540 * 1.78) = 961.
                int h = (int) (w * getVideoProportion());
                RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(w, h);
                leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
                arrayParams.add(leftParams);
                RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(w, h);
                // The right tile is shifted by one tile width so the two halves sit side by side.
                rightParam.leftMargin = w;
                rightParam.addRule(RelativeLayout.CENTER_VERTICAL);
                arrayParams.add(rightParam);
            }

        } else if (liveType == LiveTypeBean.THREE.value()) {
            // -2 is WRAP_CONTENT, but width and height are overwritten just below with the fixed
            // square size.
            RelativeLayout.LayoutParams first = new RelativeLayout.LayoutParams(-2, -2);
            first.addRule(RelativeLayout.CENTER_HORIZONTAL);
            first.width = three_live_first;
            first.height = three_live_first;
            arrayParams.add(first);

            // Two margins are subtracted before halving; only the right tile's leftMargin is set,
            // so both tiles start at the left edge of that space.
            int twoW = (CommonUtils.getScreenWidth() - three_live_margin * 2) / 2;
            int twoH = (int) (twoW * getVideoProportion());
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(twoW, twoH);
            leftParams.topMargin = three_live_first;
            arrayParams.add(leftParams);
            RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(twoW, twoH);
            rightParam.topMargin = three_live_first;
            rightParam.leftMargin = twoW;
            arrayParams.add(rightParam);
        }
        return arrayParams;
    }
}
