// Stand-in for the NetEase YiDun one-click login page styling (com.netease.nis.quicklogin.helper.UnifyUiConfig).
// There is no SDK page here, so the builder keeps nothing.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {

    public static class Builder {

        public Builder setStatusBarColor(int color) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean dark) {
            return this;
        }

        public Builder setNavigationIcon(String drawableName) {
            return this;
        }

        public Builder setNavigationBackIconWidth(int width) {
            return this;
        }

        public Builder setNavigationBackIconHeight(int height) {
            return this;
        }

        public Builder setNavigationBackgroundColor(int color) {
            return this;
        }

        public Builder setNavigationTitle(String title) {
            return this;
        }

        public Builder setNavigationTitleColor(int color) {
            return this;
        }

        public Builder setLogoIconName(String drawableName) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String drawableName) {
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            return this;
        }

        public Builder setLoginBtnHeight(int height) {
            return this;
        }

        public Builder setLoginBtnText(String text) {
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            return this;
        }

        public Builder setLoginBtnBottomYOffset(int offset) {
            return this;
        }

        public Builder setPrivacyTextColor(int color) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int color) {
            return this;
        }

        public Builder setPrivacyTextStart(String text) {
            return this;
        }

        public Builder setPrivacyTextEnd(String text) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        /**
         * The Context goes unused and the returned config is empty, so passing it to
         * QuickLogin.setUnifyUiConfig styles nothing. The SDK's builder keeps each value for its
         * login page.
         */
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
