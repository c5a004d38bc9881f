// Stand-in for the Google Play In-app Billing v3 sample class Inventory, which the project kept in its
// util package but is missing from the tree. Written from the callers (GooglePlayBillingWrapper,
// BillingWrapper). The stand-in store answers unpaid: the inventory holds no purchase and no price.
package com.alvalix.royalprotectors.util;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
