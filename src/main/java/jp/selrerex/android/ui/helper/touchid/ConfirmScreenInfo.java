/*
 * Immutable record pairing a ConfirmType with its flattened component name and whether that screen
 * may be launched directly.
 */
package jp.selrerex.android.ui.helper.touchid;

class ConfirmScreenInfo {
    final ConfirmType type;
    final boolean canStartDirectly;
    final String componentName;

    ConfirmScreenInfo(ConfirmType type, boolean canStartDirectly, String componentName) {
        this.type = type;
        this.canStartDirectly = canStartDirectly;
        this.componentName = componentName;

    }
}
