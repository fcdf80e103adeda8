package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponentBuilder;

/**
 * Creates a new TaskDetailSubcomponentBuilderImpl per get(). The provider keeps only the enclosing
 * component reference.
 */
class DaggerBusinessChatComponent$41 implements javax.inject.Provider<TaskDetailFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$41(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TaskDetailFragmentSubcomponentBuilder get() {
        return new TaskDetailSubcomponentBuilderImpl(component);
    }
}
