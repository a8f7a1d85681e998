// Stand-in for Google's mobile ads SDK (not served here): why an ad failed.
package com.google.android.gms.ads;

public class AdError {
}
