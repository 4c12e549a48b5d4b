/*
 * Stand-in for Google Play's billing library (billing is not rebuilt here): only the members that
 * MyBillingImpl calls. Nothing can be paid through it.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
