/*
 * Holds a fixed set of native ad request options, filled in through a mutable Builder and then
 * copied into final fields by the private constructor. Callers set any subset of values on the
 * Builder in any order, chaining the setters, then call build. Values that were never set keep the
 * Builder's field defaults.
 */
package app.ads.options;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private final int adChoicesPlacement;
    private final int imageOrientation;
    private final VideoOptions videoOptions;
    private final boolean requestMultipleImages, startMuted, returnUrlsForImageAssets;

    /**
     * Reads each builder field once, so later changes to the same builder do not alter an instance
     * already built, though the VideoOptions reference is shared rather than copied.
     */
    private NativeAdOptions(Builder builder) {
        requestMultipleImages = builder.requestMultipleImages;
        imageOrientation = builder.imageOrientation;
        returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        adChoicesPlacement = builder.adChoicesPlacement;
        videoOptions = builder.videoOptions;
        startMuted = builder.startMuted;
    }

    public final int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public final int getImageOrientation() {
        return imageOrientation;
    }

    public final VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public final boolean getReturnUrlsForImageAssets() {
        return returnUrlsForImageAssets;
    }

    public final boolean getRequestMultipleImages() {
        return requestMultipleImages;
    }

    public final boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        /**
         * Defaults are placement 1, orientation 0 and all flags false; videoOptions stays null
         * unless set, so getVideoOptions can return null.
         */
        private int adChoicesPlacement = 1;
        private int imageOrientation = 0;
        private boolean requestMultipleImages = false;
        private boolean returnUrlsForImageAssets = false;
        private boolean startMuted = false;
        private VideoOptions videoOptions;

        /**
         * Stores the value as given with no range check.
         */
        public final Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        /**
         * Like setAdChoicesPlacement, this stores any int without checking it.
         */
        public final Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public final Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public final Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public final Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * Accepts null, which leaves the built options with no video settings.
         */
        public final Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance that reflects the
         * builder's current values.
         */
        public final NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
