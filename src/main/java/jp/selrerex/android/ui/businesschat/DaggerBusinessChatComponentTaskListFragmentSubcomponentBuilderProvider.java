/*
 * Supplies TaskListFragmentSubcomponentBuilder instances for the DaggerBusinessChatComponent it is
 * given, one per get() call.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentTaskListFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TaskListFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskListFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskListFragmentSubcomponentBuilder get() {
        // A fresh TaskListSubcomponentBuilder each call, so no builder state carries over between
        // injections.
        return new TaskListSubcomponentBuilder(component);
    }
}
