/*
 * Connects the game's shop to in-app billing through an IabHelper held in mHelper, which is null
 * when billing is unavailable, so every callback and the handler check it first. init() needs a
 * network; it then creates the helper, and a successful setup queries the inventory for the four
 * pack SKUs. The inventory listener consumes one owned purchase whose payload checks out, and it
 * stores the store prices in Prices. buy(n) passes index n through the handler, which starts the
 * purchase flow with a payload built from Saver.getCryptByte. The purchase listener reports the
 * outcome through MapMessages and then consumes the item, so onActivityResult must be forwarded
 * for a purchase flow to finish.
 */
package com.alvalix.royalprotectors;

import android.content.Context;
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

public class GooglePlayBillingWrapper implements IBillingWrapper {
    /**
     * Null before init, when no network was found at init, and after destroy.
     */
    IabHelper mHelper;
    /**
     * Request code handed to launchPurchaseFlow with each purchase.
     */
    private static final int RC_REQUEST = 10001;
    private final AndroidApplication application;
    private final String base64EncodedPublicKey;

    public GooglePlayBillingWrapper(AndroidApplication application) {
        this.application = application;

        // The key is assembled from pieces into one string here, and init passes it to IabHelper.
        StringBuilder sb = new StringBuilder("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxepCBJsCtENfA0BD");
        sb.append("Q3nCBuApbj42jJh3xzqPrDKW+cf6PTWNVbk5AqvB7rqtWpJKPsJYWjyzXwPwUFf1f5rdiGWM");
        sb.append("f1/0W7fJ6vOtB6CggKL2vu9BW5H11a8A4THBsNeAl9BeyVCV6YkPX1KVF4Tt3N5/h1a9lSh8");
        sb.append("YBhyFN9/LAIVIONlBO4iwUTUNWM+RstLhRUc5St9f3KjbVkJo2E8y0OTDjerh3Onh6WbaSeC");
        sb.append("FaWM7hd8I2PMbiagPUdzUzmHZRw2LvIXcsCgES1fH50Y7taeSpp5Gg8IUSdsZPWXhfhegddp");
        sb.append("cU30JINEYbqwzcEz56ui6q5B1pJfdSM3Q/W9PQIDAQAB");
        base64EncodedPublicKey = sb.toString();

    }

    /**
     * True whenever Android reports an active network at all; the network's connected state is not
     * checked.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Without a network the helper is cleared, so a later buy reports a connection error; if a
     * helper already exists, calling init again does not restart setup.
     */
    public void init() {
        if (!isNetworkAvailable()) {
            mHelper = null;
            return;
        }

        if (mHelper == null) {
            mHelper = new IabHelper(application, base64EncodedPublicKey);

            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        return;
                    }
                    // The helper may have been destroyed while setup was running.
                    if (mHelper == null) return;
                    // Capacity 4 matches the four SKUs in Prices.
                    List<String> list = new ArrayList<String>(4);
                    Collections.addAll(list, Prices.i().sku);
                    try {
                        mHelper.queryInventoryAsync(true, list, mGotInventoryListener); //after sync check skus
                    } catch (IllegalStateException exp) {
                        return;
                    }
                }
            });
        }
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (mHelper == null) return;
            // Called before the failure check, so it runs for every result, failed ones included.
            mHelper.flagEndAsync();

            if (result.isFailure()) {
                return;
            }

            //we have here successfully checked skus
            for (String aSku : Prices.i().sku) {
                // The loop breaks at the first match, so one query consumes only one purchase; if
                // pack_2 and pack_4 are both owned, only pack_2 is handled now.
                Purchase p = inventory.getPurchase(aSku);
                if (p != null && verifyDeveloperPayload(p)) {
                    mHelper.consumeAsync(inventory.getPurchase(aSku), mConsumeFinishedListener);
                    // Sent straight from this callback rather than through Gdx.app.postRunnable,
                    // unlike the purchase listener.
                    MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, aSku, null);
                    break;
                }
            }

            // Only SKUs with details get a new price; the others keep their previous string.
            for (String sku : Prices.i().sku) {
                SkuDetails skuDetails = inventory.getSkuDetails(sku);
                if (skuDetails !=null) {
                    String price = skuDetails.getPrice();
                    Prices.i().setPrice(sku, price);
                }
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;
            mHelper.flagEndAsync();

            // The failure test comes first, so a failed result never calls verifyDeveloperPayload
            // with its purchase.
            if (result.isFailure() || !verifyDeveloperPayload(purchase)) {
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_PURCHASE_ERROR");
                    }
                });
                return;
            }

            // Captured as final so the runnable below can use it.
            final String sku = purchase.getSku();

            // Success is reported before consuming starts, and a consume failure does not undo it.
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, sku, null);
                }
            });

            // If consuming cannot start, the purchase stays owned and the next inventory query
            // will find, consume and report it.
            try {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IllegalStateException exp) {
            }

        }
    };

    /**
     * Receives the SKU index from buy in msg.what; an index outside 0..3 throws at the array
     * access below, outside the try.
     */
    protected Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (mHelper == null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_CONNECTION_ERROR");
                    }
                });

            } else {
                // Must build exactly the same string as verifyDeveloperPayload, or no purchase
                // will ever verify.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 20; i++) {
                    sb.append(Saver.getCryptByte(i));
                }

                try {
                    mHelper.launchPurchaseFlow(application, Prices.i().sku[msg.what], RC_REQUEST, mPurchaseFinishedListener, sb.toString());
                } catch (IllegalStateException exp) {
                    Gdx.app.postRunnable(new Runnable() {
                        public void run() {
                            MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_BILLING_ERROR");
                        }
                    });
                }
            }
        }
    };

    /**
     * Rebuilds the expected payload from getCryptByte(0..19) and compares it with the purchase's
     * payload; a null purchase or payload throws.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            sb.append(Saver.getCryptByte(i));
        }
        return  payload.equals(sb.toString());
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;
            mHelper.flagEndAsync();

            if (result.isSuccess()) {
            }
        }
    };

    /**
     * After this, every callback returns early and buy reports a connection error until init runs
     * again.
     */
    public void destroy() {
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    public void resume() {

    }

    /**
     * Passes every activity result on, whatever its request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper == null) return;
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void buy(int n) {
        // The index travels as the message's what field to the handler above.
        handler.sendEmptyMessage(n);
    }
}
