package jp.selrerex.android.renew.addressbook.data.model.event;

import java.util.List;

/**
 * Posted on the EventBus with the ids of the users that are online now.
 */
public class PresenceEvent {
    private final List<String> listId;

    public PresenceEvent(List<String> listId) {
        this.listId = listId;
    }

    public List<String> getListId() {
        return listId;
    }
}
