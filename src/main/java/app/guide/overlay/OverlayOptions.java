package app.guide.overlay;

/** Options of a floating overlay window, handed to its drag handler. */
public class OverlayOptions {
}
