// Stand-in for JVerification's authorisation-page style (cn.jiguang.verifysdk.api.JVerifyUIConfig):
// the stand-in shows no page, so the builder only keeps what it is given.
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public interface CustomItemClickListener {
        void onClicked(android.content.Context context, View view);
    }

    /**
     * Every setter here ignores its arguments and build returns an empty config, unlike
     * JVerification, whose builder records each setting for its authorisation page.
     */
    public static class Builder {

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            return this;
        }

        public Builder setPrivacyText(String beforeText, String afterText, String sep1, String sep2) {
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean mark) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, CustomItemClickListener listener) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
