// Stand-in for the MobTech SecVerify (one-click login) page styling (com.mob.secverify.datatype.UiSettings).
// There is no SDK page here, so the builder keeps nothing.
package com.mob.secverify.datatype;

public class UiSettings {

    public static class Builder {

        public Builder setLoginBtnTextId(String text) {
            return this;
        }

        public Builder setLoginBtnOffsetY(int dimenId) {
            return this;
        }

        public Builder setSwitchAccOffsetY(int dimenId) {
            return this;
        }

        public Builder setNumberOffsetY(int dimenId) {
            return this;
        }

        public Builder setLogoOffsetY(int dimenId) {
            return this;
        }

        public Builder setLoginBtnTextSize(int dimenId) {
            return this;
        }

        public Builder setNumberSizeId(int dimenId) {
            return this;
        }

        public Builder setSwitchAccColorId(int colorId) {
            return this;
        }

        public Builder setSwitchAccTextSize(int dimenId) {
            return this;
        }

        public Builder setSwitchAccText(String text) {
            return this;
        }

        public Builder setCheckboxImgId(int drawableId) {
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setCheckboxDefaultState(boolean checked) {
            return this;
        }

        public Builder setAgreementColorId(int colorId) {
            return this;
        }

        public Builder setCusAgreementNameId1(int stringId) {
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            return this;
        }

        public Builder setCusAgreementColor1(int colorId) {
            return this;
        }

        public Builder setCusAgreementNameId2(int stringId) {
            return this;
        }

        public Builder setCusAgreementUrl2(String url) {
            return this;
        }

        public Builder setCusAgreementColor2(int colorId) {
            return this;
        }

        public Builder setAgreementGravityLeft(boolean left) {
            return this;
        }

        public Builder setAgreementOffsetBottomY(int dimenId) {
            return this;
        }

        public Builder setAgreementTextStart(int stringId) {
            return this;
        }

        public Builder setAgreementTextAnd1(int stringId) {
            return this;
        }

        public Builder setLoginBtnImgId(int drawableId) {
            return this;
        }

        /**
         * build gives a new UiSettings with no fields, whatever the setters were handed, unlike
         * the SecVerify SDK, whose builder carries these values to style its login page.
         */
        public UiSettings build() {
            return new UiSettings();
        }
    }
}
