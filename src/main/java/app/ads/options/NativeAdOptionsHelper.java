/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.ads.options;

final class NativeAdOptionsHelper {}
