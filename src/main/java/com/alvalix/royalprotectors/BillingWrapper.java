/*
 * Connects the game to in-app billing through IabHelper. init checks for an active network,
 * creates the helper and, once setup succeeds, queries the inventory and details for every sku in
 * Prices. The inventory listener consumes a verified owned purchase, reports it and copies store
 * prices into Prices. buy routes a sku index through a Handler that launches the purchase flow
 * with a payload, and the purchase listener verifies that payload, reports the outcome through
 * MapMessages and then consumes. A null mHelper is the shared sign that billing is unavailable,
 * and the activity must forward onActivityResult.
 */
package com.alvalix.royalprotectors;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.StringBuilder;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.util.IabHelper;
import com.alvalix.royalprotectors.util.IabResult;
import com.alvalix.royalprotectors.util.Inventory;
import com.alvalix.royalprotectors.util.Purchase;
import com.alvalix.royalprotectors.util.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingWrapper implements IBillingWrapper {
    /**
     * Handed to IabHelper when init creates it.
     */
    private final String base64EncodedPublicKey;
    private final AndroidApplication application;

    public BillingWrapper(AndroidApplication application) {
        this.application = application;
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("YOUR_BASE64_ENCODED_PUBLIC_KEY");
        this.base64EncodedPublicKey = keyBuilder.toString();
    }


    /**
     * Passed to launchPurchaseFlow; the result comes back through onActivityResult with this same
     * code.
     */
    private static final int RC_REQUEST = 10001;
    /**
     * Stays null when init found no network, and is null again after destroy; every listener and
     * the handler return early on null.
     */
    IabHelper mHelper;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this wrapper, so
     * each purchase launch runs there.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // No helper means no network at init or already destroyed, so the player sees a
            // connection error on the game thread.
            if (mHelper == null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_CONNECTION_ERROR");
                    }
                });
                return;
            }
            // The payload is twenty crypt values appended in order; verifyDeveloperPayload
            // rebuilds it the same way, so the two loops must stay identical.
            StringBuilder developerPayload = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                developerPayload.append(Saver.getCryptByte(i));
            }
            try {
                // msg.what indexes the sku array, so buy(2) launches the third sku.
                mHelper.launchPurchaseFlow(application, Prices.i().sku[msg.what], RC_REQUEST,
                        mPurchaseFinishedListener, developerPayload.toString());
            } catch (IllegalStateException e2) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_BILLING_ERROR");
                    }
                });
            }
        }
    };

    /**
     * Invoked by the query that init starts after a successful setup.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null)
                return;

            mHelper.flagEndAsync();

            // On failure neither consumption nor price updates happen.
            if (result.isFailure())
                return;

            // consume the first owned, verified pack
            for (String col : Prices.i().sku) {
                Purchase purchase = inventory.getPurchase(col);
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    mHelper.consumeAsync(inventory.getPurchase(col), mConsumeFinishedListener);
                    MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, col, null);
                    // Only one purchase is handled per query; any other owned sku stays unconsumed
                    // until a later query.
                    break;
                }
            }
            // Runs even when nothing was consumed; skus without details keep their existing price.
            for (String col : Prices.i().sku) {
                SkuDetails skuDetails = inventory.getSkuDetails(col);
                if (skuDetails != null) {
                    Prices.i().setPrice(col, skuDetails.getPrice());
                }
            }
        }
    };
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
            if (mHelper == null)
                return;

            mHelper.flagEndAsync();

            // The short-circuit means the payload is checked only on a successful result.
            if (result.isFailure() || !verifyDeveloperPayload(purchase)) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_PURCHASE_ERROR");
                    }
                });
                return;
            }
            final String sku = purchase.getSku();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, sku, null);
                }
            });

            // Success is reported before consuming; if consumeAsync throws, the purchase stays
            // owned for the inventory query to consume later.
            try {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IllegalStateException e) {

            }

        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null)
                return;
            mHelper.flagEndAsync();
            // Granting already happened at PURCHASE_SUCCESS, so a finished consume only clears the
            // async flag.
            if (result.isSuccess()) {
            }
        }
    };

    /**
     * True only when the stored payload equals the rebuilt one exactly, e.g. a payload from
     * different crypt values fails and shows a purchase error.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        StringBuilder developerPayload = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            developerPayload.append(Saver.getCryptByte(i));
        }
        return payload.equals(developerPayload.toString());
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)application.getSystemService(application.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Any active network counts, whatever its connection state.
        return activeNetworkInfo != null;
    }

    @Override
    public void init() {
        if (isNetworkAvailable() == false) {
            // Clearing the helper makes buy report a connection error instead of launching.
            mHelper = null;
            return;
        }

        // An existing helper is reused, so calling init again does not repeat setup or the query.
        if (mHelper == null) {
            mHelper = new IabHelper(application, base64EncodedPublicKey);
            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess() || mHelper == null)
                        return;

                    // The capacity is only a hint; every sku is added.
                    List<String> skuList = new ArrayList<String>(4);
                    Collections.addAll(skuList, Prices.i().sku);
                    try {
                        mHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
                    } catch (IllegalStateException e) {

                    }
                }
            });
        }
    }

    @Override
    public void buy(int id) {
        handler.sendEmptyMessage(id);
    }

    @Override
    public void destroy() {
        if (mHelper != null) {
            // The helper is disposed and then nulled, so callbacks arriving later return early.
            mHelper.dispose();
            mHelper = null;
        }
    }

    public void resume() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the purchase listener is never called.
        if (mHelper != null)
            mHelper.handleActivityResult(requestCode, resultCode, data);
    }

}
