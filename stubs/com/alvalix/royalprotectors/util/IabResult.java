// Stand-in for the Google Play In-app Billing v3 sample class IabResult, which the project kept in its
// util package but is missing from the tree. Written from the callers (GooglePlayBillingWrapper,
// BillingWrapper), which only ask whether an operation succeeded.
package com.alvalix.royalprotectors.util;

public class IabResult {
    private final boolean success;

    /**
     * The sample builds it from a response code and message.
     */
    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
