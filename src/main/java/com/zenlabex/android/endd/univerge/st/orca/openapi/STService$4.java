/*
 * Timer task that, when its timer fires, calls execDialCall on the enclosing STService from the
 * timer's thread.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import java.util.TimerTask;

class STService$4 extends TimerTask {
    final STService this$0;
    
    STService$4(final STService this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        this.this$0.execDialCall();
    }
}
