/*
 * Two int modes for an address viewer, Normal and Search, kept only in source and not checked by
 * an @IntDef.
 */
package jp.selrerex.android.renew.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AddressConstant {
    @Retention(RetentionPolicy.SOURCE)
    @interface AddressViewerMode {
        int Normal = 0;
        int Search = 1;
    }
}
