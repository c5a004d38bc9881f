// Stand-in for the Google Play In-app Billing v3 sample class Purchase, which the project kept in its
// util package but is missing from the tree. Written from the callers (GooglePlayBillingWrapper,
// BillingWrapper), which read the bought sku and the developer payload.
package com.alvalix.royalprotectors.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    /**
     * The sample parses these from the purchase JSON and signature.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
