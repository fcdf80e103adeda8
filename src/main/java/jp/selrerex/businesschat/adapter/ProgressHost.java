package jp.selrerex.businesschat.adapter;

import android.widget.Chronometer;
import android.widget.SeekBar;

/**
 * Holds the chronometer and seek bar of the voice message being played; ProgressTicker moves the
 * seek bar along the chronometer.
 */
public class ProgressHost {
    public Chronometer activeChronometer;
    public SeekBar activeSeekbar;
}
