/*
 * Checks that NativeAdOptions.Builder takes a snapshot on each build. An instance built before any
 * setter keeps the defaults, and one built after the setters carries their values. Resetting the
 * builder afterwards changes neither instance.
 */
package app.ads.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.VideoOptions;

import org.junit.Test;

public class NativeAdOptionsTest {

    @Test
    public void builderDefaultsAndSettersReachOnlyTheInstancesBuiltAfterThem() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        NativeAdOptions defaults = builder.build();
        VideoOptions video = new VideoOptions();
        NativeAdOptions set = builder.setAdChoicesPlacement(3).setImageOrientation(2).setStartMuted(true)
                .setReturnUrlsForImageAssets(true).setRequestMultipleImages(true).setVideoOptions(video).build();
        // These later calls are what make the test about snapshots: if build shared the builder's
        // state, the assertions on set would see these reset values.
        builder.setAdChoicesPlacement(0).setImageOrientation(1).setStartMuted(false)
                .setReturnUrlsForImageAssets(false).setRequestMultipleImages(false).setVideoOptions(null);

        assertEquals(1, defaults.getAdChoicesPlacement());
        assertEquals(0, defaults.getImageOrientation());
        assertFalse(defaults.getStartMuted() || defaults.getReturnUrlsForImageAssets() || defaults.getRequestMultipleImages());
        assertNull(defaults.getVideoOptions());

        assertEquals(3, set.getAdChoicesPlacement());
        assertEquals(2, set.getImageOrientation());
        assertTrue(set.getStartMuted());
        assertTrue(set.getReturnUrlsForImageAssets());
        assertTrue(set.getRequestMultipleImages());
        // Checks that the stored VideoOptions is the same object, not just an equal one.
        assertSame(video, set.getVideoOptions());
    }
}
