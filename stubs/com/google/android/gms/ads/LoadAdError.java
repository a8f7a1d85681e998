// Stand-in for Google's mobile ads SDK (not served here): why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
