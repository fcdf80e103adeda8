package jp.selrerex.android.renew.core.custom.menu_tree;

import jp.selrerex.android.renew.core.base.CompiledErrorDump;

/**
 * Sets the injected field that TreeBaseFragment declares itself; the fragments' members injectors
 * call it after the base fragment's fields.
 */
public final class MenuTreeFragmentInjector {
    private MenuTreeFragmentInjector() {
    }

    public static void injectDumpToIgnoreCompiledError(TreeBaseFragment<?, ?> instance, CompiledErrorDump dumpToIgnoreCompiledError) {
        instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
    }
}
