/*
 * Holds the stroke settings of a Paint element, plus a screen-sized ARGB bitmap and a canvas for
 * drawing a touch stroke. The calls run in order: parse, setTarget, then prepare to allocate the
 * surface, then drawing through getCanvas and getPaint, then endStroke to mark completion and
 * redraw the target, and finally release. getCanvas and getBitmap return null before prepare and
 * after release.
 */
package app.view.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import app.view.core.ScreenContext;

/** A Paint child: a screen-sized surface that a touch stroke is drawn onto, with the stroke's colour and width. */
public class PaintSurface {

    public final ScreenContext context;
    public final Paint paint = new Paint();
    public ImageWidget target;
    public Bitmap bitmap;
    public Canvas canvas;
    public boolean finished;

    public PaintSurface(ScreenContext context) {
        this.context = context;
    }

    /** Reads "color" (default black) and "weight" (stroke width, default 1); false when one is not valid. */
    public boolean parse(XmlPullParser parser) {
        try {
            String color = parser.getAttributeValue(null, "color");
            String weight = parser.getAttributeValue(null, "weight");
            // Color.parseColor throws IllegalArgumentException on an unknown colour;
            // NumberFormatException from a bad weight is a subclass, so the same clause catches
            // both.
            paint.setColor(color == null ? Color.BLACK : Color.parseColor(color));
            // Weight is given in dp: weight 2 at density 3 gives a 6 px stroke.
            paint.setStrokeWidth(weight == null ? 1f : Float.parseFloat(weight) * context.density);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // These style settings are applied only when both attributes parse.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return true;
    }

    public void setTarget(ImageWidget target) {
        this.target = target;
    }

    public void prepare() {
        // Sized from ScreenContext's static display size but at least 1x1, so createBitmap never
        // gets zero; each call allocates a new bitmap.
        bitmap = Bitmap.createBitmap(Math.max(ScreenContext.screenWidth, 1), Math.max(ScreenContext.screenHeight, 1), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        finished = false;
    }

    public void endStroke() {
        // invalidate asks the target view to redraw once the stroke is finished.
        finished = true;
        if (target != null) {
            target.invalidate();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        if (bitmap != null) {
            // recycle frees the pixel memory, and the fields are nulled so later getters return
            // null rather than a recycled bitmap.
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
    }
}
