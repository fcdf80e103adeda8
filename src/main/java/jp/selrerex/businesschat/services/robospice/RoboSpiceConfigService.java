/*
 * Request executor whose construction lowers Ln logging to Log.ERROR, so only error-level messages
 * are kept.
 */
package jp.selrerex.businesschat.services.robospice;

import android.util.Log;

import com.octo.android.robospice.SpiceService;

import jp.selrerex.businesschat.network.RequestExecutor;

import roboguice.util.temp.Ln;

/**
 * configurations for RoboSpice library
 */
public class RoboSpiceConfigService extends RequestExecutor {

    public RoboSpiceConfigService(Class<? extends SpiceService> service) {
        Ln.getConfig().setLoggingLevel(Log.ERROR);
    }

}
