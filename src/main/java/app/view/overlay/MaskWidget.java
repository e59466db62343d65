/*
 * Builds a mask image for an owning ImageWidget, which calls redraw before drawing the result
 * through drawContent. parseMask reads src, xfermode and align, loads the mask source, creates an
 * xfermode paint and an offscreen source sized to the parent. redraw clears the offscreen bitmap,
 * paints the parent's image into it, then composites the mask on top. The mask is moved by this
 * layer's position and rotated by its angle.
 */
package app.view.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import app.view.core.ScreenContext;
import app.view.source.BitmapSource;
import app.view.util.XfermodeUtils;

// 蒙版组件
public class MaskWidget extends BaseLayer {
    public String maskSrc;

    public Paint maskPaint;
    public BitmapSource maskSourceDrawable;
    public BitmapSource maskDrawable;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /**
     * 1 when the align attribute is "absolute", otherwise 0.
     */
    public int align;

    public ImageWidget parent;

    public MaskWidget(ScreenContext parent, ImageWidget parent2) {
        super(parent);
        this.parent = parent2;
    }

    @Override
    public void setAttribute(String key, float value) {
        super.setAttribute(key, value);
        // An absolute mask repaints the parent on every attribute change; otherwise only width or
        // height changes repaint it.
        if (align == 1 || key.equals("width") || key.equals("height")) {
            parent.invalidate();
        }
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void redraw() {
        Bitmap drawResult = maskDrawable.getBitmap();
        if (drawResult == null) {
            return;
        }
        // The canvas is rebuilt only when the source hands back a different bitmap instance.
        if (drawResult != maskBitmap) {
            maskBitmap = drawResult;
            maskCanvas = new Canvas(maskBitmap);
        }
        maskBitmap.eraseColor(0);

        Bitmap parentBitmap = parent.getBitmap();
        if (parentBitmap != null) {
            maskCanvas.drawBitmap(parentBitmap, null, parent.bounds, null);
        }
        // save and restore keep the translate and rotate from piling up on the reused canvas
        // across redraws.
        maskCanvas.save();
        if (align == 1) {
            // Absolute alignment cancels the parent's translation. Example: x 50 with parent
            // translationX 20 translates by 30.
            maskCanvas.translate(xSource.getValue() - parent.getTranslationX(), ySource.getValue() - parent.getTranslationY());
        } else {
            maskCanvas.translate(xSource.getValue(), ySource.getValue());
        }
        maskCanvas.rotate(angleSource.getValue(), pivotXSource.getValue(), pivotYSource.getValue());
        Bitmap maskResult = maskSourceDrawable.getBitmap();
        if (maskResult != null) {
            maskCanvas.drawBitmap(maskResult, null, bounds, maskPaint);
        }
        maskCanvas.restore();
    }

    public boolean parseMask(XmlPullParser parser, String tagName) {
        parseCommonAttributes(parser);
        maskSrc = parser.getAttributeValue(null, "src");
        String xferMode = parser.getAttributeValue(null, "xfermode");
        String alignStr = parser.getAttributeValue(null, "align");
        if (alignStr != null && alignStr.equals("absolute")) {
            this.align = 1;
        } else {
            this.align = 0;
        }
        if (!loadMask()) {
            return false;
        }
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(XfermodeUtils.fromName(xferMode));
        // Sized from the parent's width and height at parse time, truncated to int, and not
        // resized later.
        maskDrawable = clickBridge.listener.createBitmapSource((int) parent.widthSource.getValue(), (int) parent.heightSource.getValue(), Bitmap.Config.ARGB_8888);
        return true;
    }

    public final boolean loadMask() {
        try {
            // Uses a fixed load mode of 3 and the parent as target; an Exception means the mask
            // fails to parse.
            maskSourceDrawable = clickBridge.createSource(maskSrc, parent, 3);
            if (widthSource.getValue() == 0 || heightSource.getValue() == 0) {
                setSize(maskSourceDrawable.getWidth(), maskSourceDrawable.getHeight());
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public int getAlign() {
        return this.align;
    }

}
