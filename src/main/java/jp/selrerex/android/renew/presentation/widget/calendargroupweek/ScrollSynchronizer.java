/*
 * Process-wide singleton that keeps every registered scroll receiver at the same vertical
 * position. When one source reports a new position, the value is stored and pushed to every other
 * registered receiver.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import java.util.ArrayList;
import java.util.List;

public class ScrollSynchronizer {

    /**
     * Last position broadcast; it starts at 0, so a first update to 0 notifies no one.
     */
    public int currentPosition;
    private List<ScrollSynchronizable> synchronizableList;
    private static ScrollSynchronizer instance;

    private ScrollSynchronizer() {

    }

    public static ScrollSynchronizer getInstance() {
        if (ScrollSynchronizer.instance == null) {
            ScrollSynchronizer.instance = new ScrollSynchronizer();
        }
        return ScrollSynchronizer.instance;
    }

    public void registerSynchronizable(ScrollSynchronizable synchronizable) {
        if (synchronizableList == null) {
            synchronizableList = new ArrayList<ScrollSynchronizable>();
        }
        synchronizableList.add(synchronizable);
    }

    public void update(ScrollSynchronizable synchronizer, int position) {
        // Negative positions are clamped, so an update with -5 is stored and broadcast as 0.
        if (position < 0) {
            position = 0;
        }

        // This early return breaks the echo: a receiver that applies the position reports it back
        // with the same value and stops here.
        if (position == currentPosition) {
            return;
        }

        currentPosition = position;
        for (ScrollSynchronizable target : synchronizableList) {
            // The source is skipped because it already sits at this position.
            if (target != synchronizer) {
                target.onUpdate(currentPosition);
            }
        }
    }
}
