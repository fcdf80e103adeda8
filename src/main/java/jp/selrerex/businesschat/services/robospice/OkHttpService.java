package jp.selrerex.businesschat.services.robospice;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;

/**
 * Spice service of the chat requests; the replies are not cached.
 */
public class OkHttpService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        return new CacheManager();
    }
}
