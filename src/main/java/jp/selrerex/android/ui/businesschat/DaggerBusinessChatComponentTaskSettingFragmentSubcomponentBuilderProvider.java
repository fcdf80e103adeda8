/*
 * Supplies TaskSettingFragmentSubcomponentBuilder instances for the DaggerBusinessChatComponent it
 * is given, one per get() call.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentTaskSettingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TaskSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskSettingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskSettingFragmentSubcomponentBuilder get() {
        // A fresh TaskSettingSubcomponentBuilderImpl each call, so no builder state carries over
        // between injections.
        return new TaskSettingSubcomponentBuilderImpl(component);
    }
}
