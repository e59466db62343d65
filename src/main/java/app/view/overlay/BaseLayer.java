/*
 * Base view for overlay layers. It reads the common geometry attributes from an XML pull parser,
 * stores each in a ValueSource and mirrors x and y into the view's translation. parseContent walks
 * the element's children, collects nested Image elements into a lazily made LayerGroup, and stops
 * at the first Mask or Paint start tag so a subclass can handle it. Width and height go through
 * setSize, which also fixes the bounds that onMeasure reports, so setting them before measurement
 * decides the view's size.
 */
package app.view.overlay;

import android.graphics.Rect;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.view.core.ScreenContext;

/** A view of the overlay placed by its attributes: x, y, width, height, angle and pivot, each a live value. */
public class BaseLayer extends View {

    /** One numeric attribute of a layer. */
    public static class ValueSource {
        public float value;

        public float getValue() {
            return value;
        }
    }

    /** The Image layers nested in a layer. */
    public static class LayerGroup {
        public final List<ImageWidget> images = new ArrayList<>();

        public List<ImageWidget> getImages() {
            return images;
        }
    }

    /**
     * The shared ScreenContext; nested ImageWidgets are built with it too.
     */
    public final ScreenContext clickBridge;
    public String name;
    public final Rect bounds = new Rect();
    public final ValueSource xSource = new ValueSource();
    public final ValueSource ySource = new ValueSource();
    public final ValueSource widthSource = new ValueSource();
    public final ValueSource heightSource = new ValueSource();
    public final ValueSource angleSource = new ValueSource();
    public final ValueSource pivotXSource = new ValueSource();
    public final ValueSource pivotYSource = new ValueSource();
    /**
     * Stays null until the first nested Image is parsed.
     */
    public LayerGroup childGroup;

    public BaseLayer(ScreenContext context) {
        super(context.context);
        this.clickBridge = context;
    }

    /** Reads name, x, y, width, height, angle, pivotX and pivotY; a missing or bad number is 0. */
    public void parseCommonAttributes(XmlPullParser parser) {
        // A missing name attribute leaves name null.
        name = parser.getAttributeValue(null, "name");
        String[] keys = {"x", "y", "width", "height", "angle", "pivotX", "pivotY"};
        for (String key : keys) {
            // Each key goes through setAttribute, so x and y also move the view. Width is applied
            // before height, each keeping the other's stored value: width 100 then height 40 gives
            // bounds 100x40.
            setAttribute(key, parseFloat(parser.getAttributeValue(null, key)));
        }
    }

    /**
     * Moves to the layer's first Mask or Paint child, or to its end tag; nested Image layers met on the way are
     * parsed into {@link #childGroup}. False on a parse error or a bad child.
     */
    public boolean parseContent(XmlPullParser parser, String tagName) {
        try {
            // Expects the parser to sit on the layer's start tag; an empty element such as
            // <Layer/> has no children, so next() steps past it and the parse succeeds.
            if (parser.isEmptyElementTag()) {
                parser.next();
                return true;
            }
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only an end tag with this layer's own name ends the scan; end tags with other
                // names are passed over.
                if (event == XmlPullParser.END_TAG && tagName.equals(parser.getName())) {
                    return true;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String child = parser.getName();
                // Returns with the parser still on the Mask or Paint start tag, leaving that child
                // to the caller.
                if (child.equals("Mask") || child.equals("Paint")) {
                    return true;
                }
                if (child.equals("Image")) {
                    ImageWidget image = new ImageWidget(clickBridge);
                    // One failing nested Image aborts the whole parse.
                    if (!image.parseAttributes(parser, "Image")) {
                        return false;
                    }
                    if (childGroup == null) {
                        childGroup = new LayerGroup();
                    }
                    childGroup.images.add(image);
                }
            }
            // Reached only when the document ends before the layer's end tag, which still counts
            // as success.
            return true;
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }

    /**
     * Stores a known attribute and requests a redraw.
     */
    public void setAttribute(String key, float value) {
        switch (key) {
            case "x":
                xSource.value = value;
                setTranslationX(value);
                break;
            case "y":
                ySource.value = value;
                setTranslationY(value);
                break;
            case "width":
                // Width and height both pass through setSize, which keeps the other stored
                // dimension; the float is truncated, so 99.9 becomes 99.
                setSize((int) value, (int) heightSource.value);
                break;
            case "height":
                setSize((int) widthSource.value, (int) value);
                break;
            case "angle":
                angleSource.value = value;
                break;
            case "pivotX":
                pivotXSource.value = value;
                break;
            case "pivotY":
                pivotYSource.value = value;
                break;
            // Unknown keys return without invalidating.
            default:
                return;
        }
        invalidate();
    }

    public void setSize(int width, int height) {
        widthSource.value = width;
        heightSource.value = height;
        // onMeasure reports exactly these bounds and ignores the parent's measure specs.
        bounds.set(0, 0, width, height);
    }

    public boolean hasMask() {
        return false;
    }

    public boolean isClipped() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bounds.width(), bounds.height());
    }

    private static float parseFloat(String value) {
        try {
            // Null gives 0, text is trimmed, and an unparsable number also gives 0.
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
