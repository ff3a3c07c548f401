// Stand-in for the store's licence checker. The real one needs the store and the app's public key,
// neither of which is here, so this one always refuses: no copy run from this source is licensed.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    private static final int NOT_LICENSED = 1;

    /**
     * The real constructor also takes a Policy and a public key.
     */
    public LicenseChecker(Context context) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }
}
