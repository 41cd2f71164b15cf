/*
 * Plain JSON holder for the level-up popup: an image, a target url, button text with a start and
 * end gradient colour, a button animation duration and whether to close once the gif finishes.
 */
package com.mm.framework.data.personal;

/**
 * 等级提升弹窗（gif 和按钮）
 */
public class UpgradeInfo {
    private String image_url;
    private String url;
    private String btnText;
    private String btnStartColor;
    private String btnEndColor;
    // 按钮动画时长（毫秒）
    private long btnAnimalDurtion;
    // gif 播完后是否关闭
    private boolean dismiss;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnStartColor() {
        return btnStartColor;
    }

    public String getBtnEndColor() {
        return btnEndColor;
    }

    /**
     * Gson leaves this at 0 when the key is absent, because the field is a primitive long.
     */
    public long getBtnAnimalDurtion() {
        return btnAnimalDurtion;
    }

    public boolean isDismiss() {
        return dismiss;
    }
}
