package jp.selrerex.msteam.presentation.base;

import jp.selrerex.businesschat.network.RequestExecutor;

/**
 * Fills the spiceManager field of an MSTBaseActivity, as the generated component names it.
 */
public final class MSTBaseActivity_MembersInjector {

    private MSTBaseActivity_MembersInjector() {
    }

    public static void injectSpiceManager(MSTBaseActivity<?, ?> instance, RequestExecutor spiceManager) {
        instance.spiceManager = spiceManager;
    }
}
