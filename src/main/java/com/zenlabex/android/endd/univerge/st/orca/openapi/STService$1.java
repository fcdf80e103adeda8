/*
 * Connection listener for the main controller service. On connect it wraps the binder in an
 * IMainController proxy, stores it on the enclosing STService and then registers callbacks. On
 * disconnect it clears that field.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;

class STService$1 implements ServiceConnection {
    final STService this$0;
    
    STService$1(final STService this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        OpenApiLog.getInstance().log("MainController Connected.");
        // The proxy is stored before addCallback runs, so it is already in place when callback
        // registration happens.
        this.this$0.mMainController = IMainController.Stub.asInterface(binder);
        this.this$0.addCallback();
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        OpenApiLog.getInstance().log("MainController Disconnected.");
        // Cleared so that later code finds null rather than a proxy to a service that has gone
        // away.
        this.this$0.mMainController = null;
    }
}
