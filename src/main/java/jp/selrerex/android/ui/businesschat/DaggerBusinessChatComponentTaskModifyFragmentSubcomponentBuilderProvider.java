/*
 * Supplies TaskModifyFragmentSubcomponentBuilder instances for the DaggerBusinessChatComponent it
 * is given, one per get() call.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentTaskModifyFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TaskModifyFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskModifyFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskModifyFragmentSubcomponentBuilder get() {
        // A fresh TaskModifySubcomponentBuilder each call, so no builder state carries over
        // between injections.
        return new TaskModifySubcomponentBuilder(component);
    }
}
