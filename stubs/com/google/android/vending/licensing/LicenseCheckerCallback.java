// Stand-in for the store's licence library (not shipped with this app): the answer the checker gives.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    public void allow(int reason);

    public void dontAllow(int reason);

    public void applicationError(int reason);
}
