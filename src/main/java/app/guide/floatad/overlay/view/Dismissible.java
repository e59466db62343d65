/*
 * Single-method contract, implemented natively by FloatAdContainer and, through FloatAdViewHost,
 * by FloatAdView.
 */
package app.guide.floatad.overlay.view;

public interface Dismissible {
     void o0o0oO();
}
