/*
 * Receives controller notifications over Binder and passes two kinds on to the enclosing
 * STService. An error becomes an ErrorStatus event that goes to every matching session. A
 * telephone state change goes to mainControllerCallback while the isCallback flag is raised. Every
 * other notification is accepted and ignored.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

import java.util.Iterator;
import java.util.List;

class STService$2 extends IMainControllerCallback.Stub {
    final STService this$0;
    
    STService$2(final STService this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * This empty handler and the others that follow accept notifications that this listener does
     * not act on.
     */
    public void notifyOnBluetoothDeviceDiscoveryFinish(final List<String> list, final int n) {
    }
    
    public void notifyOnCheckSync() {
    }
    
    public void notifyOnCstaDoNotDisturb(final CstaDoNotDisturb cstaDoNotDisturb) {
    }
    
    public void notifyOnCstaForwarding(final CstaForwarding cstaForwarding) {
    }
    
    public void notifyOnCstaRecordAndStop(final CstaRecordAndStop cstaRecordAndStop) {
    }
    
    public void notifyOnPresence(final Presence presence) {
    }
    
    /**
     * The error code is wrapped in an event whose mError is fixed at -1, and the event goes to
     * each session whose event-type list matches -1 under isRequestEventType.
     */
    public void onError(final int mErrorCode) {
        OpenApiLog.getInstance().error("MainController.onError Start. -> [" + mErrorCode + "]");
        final ErrorStatus mErrorStatus = new ErrorStatus();
        mErrorStatus.mErrorCode = mErrorCode;
        final Event it = new Event();
        it.mEventType = EventType.ErrorStatus;
        it.mErrorStatus = mErrorStatus;
        it.mError = -1;
        // Walks the shared Session map by key. Each matching session's own callback list receives
        // the same Event instance.
        final Iterator<String> iterator = this.this$0.Session.keySet().iterator();
        while (iterator.hasNext()) {
            final SessionInfo sessionInfo = (SessionInfo) this.this$0.Session.get(iterator.next());
            if (this.this$0.isRequestEventType(-1, sessionInfo.EventTypeList)) {
                this.this$0.execUpdate(it, sessionInfo.callbackList);
            }
        }
    }
    
    /**
     * The one-argument variant is ignored; only onTelStateChange2 is handled.
     */
    public void onTelStateChange(final TelephoneState telephoneState) {
    }
    
    public void onTelStateChange2(final TelephoneState telephoneState, final OrcaTelState[] array) {
        // isCallback stays true for the whole of mainControllerCallback and is lowered in finally,
        // so it returns to false even if the callback throws.
        this.this$0.isCallback = true;
        try {
            OpenApiLog.getInstance().log("MainController.onTelStateChange Start.");
            this.this$0.mainControllerCallback(telephoneState, array);
        } finally {
            this.this$0.isCallback = false;
        }
    }
}
