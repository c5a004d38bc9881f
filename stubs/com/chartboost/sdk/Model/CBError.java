// Stand-in for the Chartboost SDK's com.chartboost.sdk.Model.CBError, which no package registry serves.
// Written from the project's callers: ChartBoostFullpageAds only receives a CBError.CBImpressionError
// in its delegate's load-failure callbacks and prints it with toString().
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        /**
         * The SDK's enum has many more values.
         */
        NO_AD_FOUND
    }
}
