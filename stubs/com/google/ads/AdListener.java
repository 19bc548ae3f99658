/*
 * Stand-in for the listener type of the Google AdMob SDK (com.google.ads). The stand-in AdView
 * loads no ads, so it has no events to report.
 */
package com.google.ads;

public interface AdListener {
}
