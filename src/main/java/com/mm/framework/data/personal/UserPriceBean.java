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

    public static class TextBean {
        private String id;
        private String price;
        private String min;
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

    public static class VoiceBean {
        private String id;
        private String price;
        private String min;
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

    public static class VideoBean {
        private String id;
        private String price;
        private String min;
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
}
