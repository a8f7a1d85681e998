// Stand-in for Google's mobile ads SDK (not served here): video settings of a native ad.
package com.google.android.gms.ads;

public final class VideoOptions {
}
