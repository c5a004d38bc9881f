// Stand-in for the Google Play In-app Billing v3 sample class IabHelper, which the project kept in its
// util package but is missing from the tree. Written from the callers (GooglePlayBillingWrapper,
// BillingWrapper). No billing service is reached and the store answers unpaid: setup succeeds, the
// inventory is empty, and a purchase fails unless a test called succeedNextPurchaseForTest first.
// Every operation answers synchronously; one async operation at a time, as the callers expect.
package com.alvalix.royalprotectors.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
    private static boolean nextPurchaseSucceeds = false;

    private boolean asyncInProgress = false;
    private boolean disposed = false;
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;
    private Purchase pendingPurchase;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Setup succeeds at once here; the sample binds to the billing service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        flagStartAsync();
        listener.onQueryInventoryFinished(new IabResult(true), new Inventory());
        flagEndAsync();
    }

    /**
     * Fails at once (failure result, null purchase) unless succeedNextPurchaseForTest was called. Then
     * the purchase waits for handleActivityResult with the same request code, and the operation stays
     * in progress until then.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        flagStartAsync();
        if (!nextPurchaseSucceeds) {
            listener.onIabPurchaseFinished(new IabResult(false), null);
            flagEndAsync();
            return;
        }
        nextPurchaseSucceeds = false;
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        pendingPurchase = new Purchase(sku, extraData);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        listener.onIabPurchaseFinished(new IabResult(true), pendingPurchase);
        pendingPurchase = null;
        flagEndAsync();
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        flagStartAsync();
        listener.onConsumeFinished(purchase, new IabResult(true));
        flagEndAsync();
    }

    private void flagStartAsync() {
        if (asyncInProgress) {
            throw new IllegalStateException("Another async operation is in progress");
        }
        asyncInProgress = true;
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /**
     * Only a flag here; no call checks it, while the sample throws on use after dispose.
     */
    public void dispose() {
        disposed = true;
    }

    /** Test hook: the next launchPurchaseFlow succeeds (once handleActivityResult answers it). */
    public static void succeedNextPurchaseForTest() {
        nextPurchaseSucceeds = true;
    }
}
