/*
 * Implements IBillingWrapper over the Amazon in-app purchasing service. init registers the
 * listener once and then requests product data and past purchases; all answers arrive later
 * through purchasingListener. Product prices are copied into the Prices singleton. Each successful
 * receipt is reported to the store as fulfilled and, the first time its id is seen, announced to
 * the game as a PURCHASE_SUCCESS message posted to the libGDX thread. receiptIds holds the ids
 * already announced, and buy and resume do nothing until init has run.
 */
package com.alvalix.royalprotectors;

import android.content.Intent;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.screens.MapMessages;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmazonBillingWrapper implements IBillingWrapper {

  private static final String TAG = "AMAZON IAP";
  /**
   * Every SKU listed in Prices; the whole set is sent with each product-data request from init and
   * resume.
   */
  final Set<String> productSkus;

  private final AndroidApplication application;
  private final String appKey = "APP_KEY_PLACEHOLDER";

  /**
   * Receipt ids already announced to the game. init clears it before its first purchase-updates
   * request, so each owned receipt is announced once after registration.
   */
  private final Array<String> receiptIds = new Array<String>();

  private boolean isListenerRegistered = false;
  /**
   * Service callbacks can arrive off the game thread, so each change that reaches the game goes
   * through Gdx.app.postRunnable.
   */
  private final PurchasingListener purchasingListener = new PurchasingListener() {
    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) {
    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse) {
      // Prices are stored only on SUCCESSFUL. FAILED and NOT_SUPPORTED leave whatever Prices
      // already held.
      switch (productDataResponse.getRequestStatus()) {
        case SUCCESSFUL:
          final Map<String, Product> products = productDataResponse.getProductData();
          for (String key : products.keySet()) {
            Product product = products.get(key);
            Prices.i().setPrice(product.getSku(), product.getPrice());
          }
          break;
        case FAILED:
        case NOT_SUPPORTED:
          break;
      }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
      PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
      Receipt receipt;
      switch (status) {
        case SUCCESSFUL:
          receipt = purchaseResponse.getReceipt();
          processReceipt(receipt);
          break;
        // Every non-success status, ALREADY_PURCHASED included, gives the player the same generic
        // billing error in the shop.
        case ALREADY_PURCHASED:
        case INVALID_SKU:
        case FAILED:
        case NOT_SUPPORTED:
          Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
              MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_BILLING_ERROR");
            }
          });
          break;
        default:
          break;
      }

    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
      switch (purchaseUpdatesResponse.getRequestStatus()) {
        case SUCCESSFUL:
          for (final Receipt r : purchaseUpdatesResponse.getReceipts()) {
            processReceipt(r);
          }

          // Asks for the next page of receipts with reset set to false, so paging goes on from
          // where it stopped instead of starting over; each page comes back through this same
          // callback.
          if (purchaseUpdatesResponse.hasMore()) {
            PurchasingService.getPurchaseUpdates(false);
          }

          break;

        case FAILED:
          break;
      }
    }
  };

  /**
   * Fulfillment is reported for every receipt, duplicates included, and only then is the dedup
   * check made. For example, a receipt that comes from a purchase response and again from a later
   * resume's updates is fulfilled twice but granted once.
   */
  private void processReceipt(Receipt receipt) {
    // Notify purchasing service that content is delivered.
    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
    final Receipt r = receipt;
    if (!purchaseIsAlreadyGranted(receipt)) {
      Gdx.app.postRunnable(new Runnable() {
        @Override
        public void run() {
          MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, r.getSku(), null);
        }
      });
      // The id is recorded at once on the callback thread, even though the game message runs later
      // on the libGDX thread.
      receiptIds.add(receipt.getReceiptId());
    }
  }

  /**
   * Linear scan comparing receipt id strings; there are few receipts, so the cost is small.
   */
  private boolean purchaseIsAlreadyGranted(Receipt receipt) {
    for (int i = 0, size = receiptIds.size; i < size; ++i) {
      if (receiptIds.get(i).equals(receipt.getReceiptId()))
        return true;
    }
    return false;
  }

  /**
   * Copies the SKU array into a set, so duplicate SKUs collapse into one entry in product
   * requests.
   */
  public AmazonBillingWrapper(AndroidApplication application) {
    this.application = application;
    productSkus = new HashSet<String>();
    for (String s : Prices.i().sku) {
      productSkus.add(s);
    }
  }

  @Override
  public void init() {
    // The flag makes a second init a no-op, so the listener is never registered twice and the
    // receipt list is not cleared again.
    if (!isListenerRegistered) {
      PurchasingService.registerListener(application.getContext(), purchasingListener);
      isListenerRegistered = true;
      Log.d(TAG, "SDK_VERSION:" + PurchasingService.SDK_VERSION);

      receiptIds.clear();
      PurchasingService.getProductData(productSkus);
      PurchasingService.getPurchaseUpdates(false);
    }
  }

  @Override
  public void buy(int skuIndex) {
    if (isListenerRegistered) {
      // skuIndex indexes Prices.i().sku, so a value out of range throws
      // ArrayIndexOutOfBoundsException. The result arrives later in onPurchaseResponse.
      final RequestId requestId = PurchasingService.purchase(Prices.i().sku[skuIndex]);
      Log.d(TAG, "requestId (" + requestId + ")");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void destroy() {

  }

  /**
   * Does nothing until init has registered the listener, so the first requests always come from
   * init.
   */
  @Override
  public void resume() {
    // Refresh product data and purchase updates when the app returns to the foreground.
    if (!isListenerRegistered)
      return;

    PurchasingService.getProductData(productSkus);
    PurchasingService.getPurchaseUpdates(false);
  }
}
