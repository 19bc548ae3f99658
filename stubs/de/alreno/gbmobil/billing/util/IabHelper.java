/*
 * Stand-in for the in-app billing helper, which talks to the Google Play billing service. There is
 * no billing service here: this helper grants no purchase and only takes the calls GBActivity
 * makes.
 */
package de.alreno.gbmobil.billing.util;

import android.content.Context;

public class IabHelper {

    /** Connects to nothing: there is no billing service to set up. */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** There is no connection to release. */
    public void dispose() {
    }
}
