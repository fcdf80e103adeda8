/*
 * Holds one process-wide flag in a single instance created when the class loads; the flag reads
 * false until setGalaho is called.
 */
package jp.selrerex.android.renew.presentation.utils;

/**
 * Device settings shared by the calendar screens.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private boolean isGalaho;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGalaho() {
        return isGalaho;
    }

    public void setGalaho(boolean galaho) {
        isGalaho = galaho;
    }
}
