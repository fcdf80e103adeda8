package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskActivitySubcomponentBuilder;

/**
 * Backs the TaskActivity entry of the activity injector map. Every call builds a new
 * TaskActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponentTaskActivitySubcomponentBuilderProvider implements javax.inject.Provider<TaskActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskActivitySubcomponentBuilder get() {
        return new jp.selrerex.android.ui.businesschat.TaskActivitySubcomponentBuilder(component);
    }
}
