package jp.selrerex.android.renew.presentation.widget.agendaview;

import java.util.ArrayList;

import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;

/**
 * The months of the agenda list. As adapter rows, each month is its header row followed by its
 * week rows.
 */
public class AgendaGroupList extends ArrayList<AgendaItemModel> {

    public AgendaGroupList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Header rows plus all child rows.
     */
    public int groupAndChildrenSize() {
        int size = 0;
        for (AgendaItemModel group : this) {
            size += group.itemCount() + 1;
        }
        return size;
    }

    /**
     * The month header or the week at adapter row index, or null past the end.
     */
    public AgendaItemModel getGroupOrItem(int index) {
        int position = index;
        for (AgendaItemModel group : this) {
            if (position == 0) {
                return group;
            }
            position--;
            int count = group.itemCount();
            if (position < count) {
                return group instanceof AgendaItemMonth ? ((AgendaItemMonth) group).getItem(position) : group;
            }
            position -= count;
        }
        return null;
    }

    /**
     * Drops the events shown in every week, so they are bound again when loaded.
     */
    public void invalidate() {
        for (AgendaItemModel group : this) {
            if (group instanceof AgendaItemMonth && ((AgendaItemMonth) group).listWeekOfMonth != null) {
                AgendaItemMonth month = (AgendaItemMonth) group;
                month.lastEventCount = 0;
                for (AgendaItemWeek week : month.listWeekOfMonth) {
                    if (week.listEventOfWeek != null) {
                        week.listEventOfWeek.clear();
                    }
                    week.lastEventCount = 0;
                }
            }
        }
    }
}
