// Stand-in for the Google Play In-app Billing v3 sample class SkuDetails, which the project kept in its
// util package but is missing from the tree. Written from the callers (GooglePlayBillingWrapper,
// BillingWrapper), which read the store price.
package com.alvalix.royalprotectors.util;

public class SkuDetails {
    private final String price;

    /**
     * The sample parses the price from JSON.
     */
    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
