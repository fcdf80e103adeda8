/*
 * Supplies TaskDetailFragmentSubcomponentBuilder instances for the DaggerBusinessChatComponent it
 * is given, one per get() call.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentTaskDetailFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TaskDetailFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskDetailFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskDetailFragmentSubcomponentBuilder get() {
        // A fresh TaskDetailSubcomponentBuilderImpl each call, so no builder state carries over
        // between injections.
        return new TaskDetailSubcomponentBuilderImpl(component);
    }
}
