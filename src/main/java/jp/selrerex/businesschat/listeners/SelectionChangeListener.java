package jp.selrerex.businesschat.listeners;

/**
 * Told when an item of a selectable list is checked or unchecked.
 */
public interface SelectionChangeListener<T> {
    void onChange(T data, boolean isChecked);
}
