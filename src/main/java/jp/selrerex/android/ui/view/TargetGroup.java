/*
 * Pairs a recipient key ("to", "cc" or "bcc") with its localized group heading.
 */
package jp.selrerex.android.ui.view;

class TargetGroup {

    String mTarget;

    String mDisplay;

    TargetGroup(String target, String display) {
        this.mTarget = target;
        this.mDisplay = display;
    }

    String getDisplay() {
        return mDisplay;
    }

    String getTarget() {
        return mTarget;
    }
}
