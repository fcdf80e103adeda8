package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponentBuilder;

/**
 * Returns a new TaskLeftMenuSubcomponentBuilderImpl on each get(), holding the component captured
 * at construction.
 */
class DaggerBusinessChatComponent$37 implements javax.inject.Provider<TaskLeftMenuFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$37(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskLeftMenuFragmentSubcomponentBuilder get() {
        return new TaskLeftMenuSubcomponentBuilderImpl(component);
    }
}
