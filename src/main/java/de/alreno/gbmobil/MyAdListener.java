package de.alreno.gbmobil;

import com.google.ads.AdListener;

/**
 * Listener for GBActivity's ad banner; the app does not react to ad events.
 */
class MyAdListener implements AdListener {
}
