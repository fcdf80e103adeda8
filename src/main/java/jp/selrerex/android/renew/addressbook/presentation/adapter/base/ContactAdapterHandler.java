/*
 * Handler callback for ContactAdapter that passes message codes 1, 2, 3 and 8 to the library's own
 * handling, consumes 10 and 11, and reports any other code as unhandled.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.os.Message;

import eu.davidea.flexibleadapter.FlexibleAdapter;

class ContactAdapterHandler extends FlexibleAdapter.HandlerCallback {

    final ContactAdapter contactAdapter;
    ContactAdapterHandler(ContactAdapter adapter) {
        // HandlerCallback is an inner class of FlexibleAdapter, so its constructor must be called
        // through an enclosing adapter instance.
        adapter.super();
        this.contactAdapter = adapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 8:
                return super.handleMessage(message);
            // Consumed without passing them to the library's handling
            case 10:
            case 11:
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage.
                return false;

        }
    }
}
