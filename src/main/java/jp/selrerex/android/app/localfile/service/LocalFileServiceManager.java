package jp.selrerex.android.app.localfile.service;

import android.util.SparseArray;

import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;

/**
 * Keeps one LocalFileServiceProvider per provider number for the life of the process.
 */
public class LocalFileServiceManager {
    private static LocalFileServiceManager instance;

    private final SparseArray<LocalFileServiceProvider> providers = new SparseArray<>();

    private LocalFileServiceManager() {
    }

    public static synchronized LocalFileServiceManager getInstance() {
        if (instance == null) {
            instance = new LocalFileServiceManager();
        }
        return instance;
    }

    /**
     * Creates the provider on first use of the number.
     */
    public synchronized LocalFileServiceProvider getLocalFileServiceProvider(int providerNo) {
        LocalFileServiceProvider provider = providers.get(providerNo);
        if (provider == null) {
            provider = new LocalFileServiceProvider(providerNo);
            providers.put(providerNo, provider);
        }
        return provider;
    }
}
