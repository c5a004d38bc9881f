/*
 * Billing lifecycle contract: setup, teardown, resume, activity-result forwarding and buying by
 * SKU index.
 */
package com.alvalix.royalprotectors;

import android.content.Intent;

public interface IBillingWrapper {
    void init();
    void destroy();
    void resume();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void buy(int n);
}
