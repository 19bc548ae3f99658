/*
 * Stand-in for the in-app billing helper, which talks to the Google Play billing service. There is
 * no billing service here: this helper grants no purchase and only takes the calls GBActivity
 * makes.
 */
package de.alreno.gbmobil.billing.util;

import android.content.Context;

public class IabHelper {
    private Context mContext;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    /** Releases the context; the helper is unusable afterwards. */
    public void dispose() {
        mContext = null;
    }
}
