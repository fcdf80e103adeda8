/*
 * Hands the enclosing component out as a javax.inject Provider for task left menu builders, so no
 * builder is created until get() is called.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder;

/**
 * Returns a new TaskLeftMenuSubcomponentBuilderImpl on each get(), holding the component captured
 * at construction.
 */
class DaggerBusinessChatComponentTaskLeftMenuFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TaskLeftMenuFragmentSubcomponentBuilder> {
    /**
     * Fixed at construction and passed to each new builder, so all of them work against the same
     * component.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentTaskLeftMenuFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskLeftMenuFragmentSubcomponentBuilder get() {
        return new TaskLeftMenuSubcomponentBuilderImpl(component);
    }
}
