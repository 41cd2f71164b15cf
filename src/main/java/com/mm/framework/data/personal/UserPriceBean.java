/*
 * JSON holder for the selectable prices of text, voice and video chat, one list each. The three
 * element types only subclass PriceOption, so every entry in every list carries the same id,
 * price, min and optional fields.
 */
package com.mm.framework.data.personal;

import java.util.List;

/**
 * 可选的私信、语音、视频价格。optional 为 false 时魅力等级未达到 min，不能选
 */
public class UserPriceBean {
    private List<TextBean> text;
    private List<VoiceBean> voice;
    private List<VideoBean> video;

    public List<TextBean> getText() {
        return text;
    }

    public List<VoiceBean> getVoice() {
        return voice;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /** 一档价格：price 价格，min 所需魅力等级，optional 是否可选 */
    public static class PriceOption {
        private String id;
        /**
         * Price and level arrive as strings, so parse them before comparing them as numbers.
         */
        private String price;
        private String min;
        /**
         * Gson leaves this false when the key is missing, so an absent flag reads as not
         * selectable.
         */
        private boolean optional;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getMin() {
            return min;
        }

        public boolean isOptional() {
            return optional;
        }
    }

    public static class TextBean extends PriceOption {
    }

    public static class VoiceBean extends PriceOption {
    }

    public static class VideoBean extends PriceOption {
    }
}
