/*
 * Displays one bitmap layer, which is configured from XML attributes and drawn in one of several
 * modes. parseAttributes reads the attributes and loads the image at once, or leaves loading to a
 * srcid or srcExp binding. It then attaches a MaskWidget or a PaintSurface when the parser stops
 * on a Mask or Paint tag. draw picks one mode in a fixed priority: a bitmap decoded on a
 * background HandlerThread, then live freehand strokes drawn into a PaintSurface, then
 * drawContent. drawContent in turn prefers the mask layer, then xfermode compositing with child
 * images, then the plain bitmap. The touch callbacks only act after attachTo has created the
 * stroke path.
 */
package app.view.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import app.view.binding.ExpressionBinding;
import app.view.binding.VariableBinding;
import app.view.core.ScreenContext;
import app.view.core.TouchManager;
import app.view.source.BitmapSource;
import app.view.util.XfermodeUtils;

// 图片组件
public class ImageWidget extends BaseLayer implements ExpressionBinding.Listener, TouchManager.Target {
    /**
     * Stays null until an xfermode attribute or onSetAlpha creates it; the plain draw calls accept
     * null and use default paint settings.
     */
    public Paint paint = null;
    /**
     * The last non-null bitmap drawn by drawContent. It is redrawn when getBitmap later returns
     * null, unless it has been recycled.
     */
    public Bitmap lastBitmap = null;
    public String xferMode;
    /**
     * Passed to createSource on each reload. It is replaced by the forceLoad attribute only when
     * that attribute parses as an int.
     */
    public int forceLoad = 3;
    public MaskWidget maskLayer;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * When set, getBitmap returns it instead of the source's bitmap.
     */
    public Bitmap overrideBitmap;
    /**
     * srcName is the src attribute, resolved when it starts with '@'. srcPath is the path actually
     * loaded, possibly srcName with an "_<n>" suffix.
     */
    public String srcPath, srcName;
    public BitmapSource source;

    /**
     * Non-null only while freehand drawing is active. attachTo sets it, and draw clears it once
     * the surface reports finished.
     */
    public PaintSurface pathSource;

    public Path path;
    public float lastX;
    public float lastY;
    /**
     * Snapshot of the x and y source values taken in attachTo; each touch point is shifted by them
     * before it is added to the path.
     */
    public float offsetX;
    public float offsetY;

    public ImageWidget(ScreenContext context) {
        super(context);
    }

    /**
     * Replaces the source from srcPath. If either size value is still 0, it adopts the source's
     * own size. Exceptions are swallowed silently and other Throwables are printed; both return
     * false.
     */
    public boolean reload() {
        try {
            source = clickBridge.createSource(srcPath, this, this.forceLoad);
            if (widthSource.getValue() == 0 || heightSource.getValue() == 0) {
                setSize(source.getWidth(), source.getHeight());
            }
            invalidate();
            return true;
        } catch (Exception ignored) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false, attaching nothing, if the Paint element fails to parse. Otherwise it binds
     * this widget as the target, prepares the surface and enters drawing mode through attachTo.
     */
    public final boolean parsePaint(XmlPullParser parser) {
        PaintSurface source = new PaintSurface(clickBridge);
        if (!source.parse(parser)) return false;
        source.setTarget(this);
        source.prepare();
        attachTo(source);
        return true;
    }

    public Bitmap getBitmap() {
        if (overrideBitmap != null) {
            return overrideBitmap;
        }
        return source == null ? null : source.getBitmap();
    }

    @Override
    public boolean acceptsTouch(float x, float y) {
        return true;
    }

    public String getXferMode() {
        return xferMode;
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    /**
     * The parser argument is unused; loading depends only on srcName being set beforehand.
     */
    public final boolean parseSource(XmlPullParser parser) {
        srcPath = srcName;
        if (!reload()) {
            return false;
        }
        return true;
    }

    @Override
    public void onTouchStart(float x, float y) {
        if (pathSource == null || getVisibility() != View.VISIBLE) return;
        lastX = x;
        lastY = y;
        path.moveTo(x - offsetX, y - offsetY);
    }

    @Override
    public void onDrawStart() {

    }

    @Override
    public void onTouchUp(float x, float y) {
        if (pathSource == null || getVisibility() != View.VISIBLE) return;
        pathSource.endStroke();
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onDrawMove(float x, float y) {
        // A segment is added only when the pointer moves more than 3 px on an axis, compared with
        // the previous event rather than the last added point. Example: moving from (10,10) to
        // (12,11) and then to (14,12) adds no segment, because each step is under 3.
        if (pathSource == null || getVisibility() != View.VISIBLE) return;
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx > 3 || dy > 3) {
            path.lineTo(x - offsetX, y - offsetY);
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    @Override
    public void onDrawEnd() {
    }

    @Override
    public void setSourcePath(String path) {
        srcPath = path;
        reload();
    }

    @Override
    public void setTranslationX(float translationX) {
        // While hasMask holds, the view's translation is forced to 0. An absolute-aligned mask is
        // repainted because MaskWidget.redraw subtracts this translation.
        super.setTranslationX(hasMask() ? 0f : translationX);
        if (maskLayer != null && maskLayer.getAlign() == 1) {
            invalidate();
        }
    }

    @Override
    public void setTranslationY(final float translationY) {
        super.setTranslationY(hasMask() ? 0f : translationY);
        if (maskLayer != null && maskLayer.getAlign() == 1) {
            invalidate();
        }
    }

    @Override
    public boolean hasMask() {
        return (this.childGroup != null && !TextUtils.isEmpty(this.xferMode));
    }

    /**
     * decodedBitmap is written on the decode thread and read in draw, both while holding this
     * widget's lock.
     */
    public Bitmap decodedBitmap;
    public Bitmap reusableBitmap;
    public BitmapFactory.Options decodeOptions;
    public boolean isLoading;
    public Handler decodeHandler;
    public HandlerThread decodeThread;

    /**
     * All Throwables are swallowed. When a size value is 0, bounds are read without decoding and
     * the size is set to pixels times density, rounded. Example: a 100x50 file at density 2.0
     * gives 200x100. The reusable bitmap keeps the raw pixel size so later decodes can write into
     * it through inBitmap.
     */
    public void loadBitmap(String filePath) {
        try {
            synchronized (this) {
                if (isLoading) {
                    return;
                }
                if (widthSource.getValue() == 0 || heightSource.getValue() == 0) {
                    BitmapFactory.Options tmpOpts = new BitmapFactory.Options();
                    tmpOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(clickBridge.basePath + filePath, tmpOpts);
                    float bounds = tmpOpts.outWidth * clickBridge.density;
                    float bounds2 = tmpOpts.outHeight * clickBridge.density;
                    setSize((int) (bounds + 0.5f), (int) (bounds2 + 0.5f));
                    requestLayout();
                    if (reusableBitmap == null) {
                        reusableBitmap = Bitmap.createBitmap(tmpOpts.outWidth, tmpOpts.outHeight, Bitmap.Config.ARGB_8888);
                        decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inDensity = 0;
                        // inDensity 0 with inScaled false keeps the decode at the file's pixel
                        // size, matching the reusable bitmap that inBitmap writes into.
                        decodeOptions.inScaled = false;
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = reusableBitmap;
                    }
                } else if (reusableBitmap == null) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(clickBridge.basePath + filePath, o);
                    // In this branch the size is already set, so only the reuse buffer is
                    // prepared, and only for a readable file with positive dimensions.
                    if (o.outWidth > 0 && o.outHeight > 0) {
                        reusableBitmap = Bitmap.createBitmap(o.outWidth, o.outHeight, Bitmap.Config.ARGB_8888);
                        decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = reusableBitmap;
                    }
                }
                // The decode thread and its handler are created once and then reused for every
                // later request.
                if (decodeThread == null) {
                    decodeThread = new HandlerThread("");
                    decodeThread.start();
                    decodeHandler = new Handler(decodeThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                synchronized (ImageWidget.this) {
                                    decodedBitmap = BitmapFactory.decodeFile(clickBridge.basePath + msg.obj, decodeOptions);
                                }
                                // The handler runs on the background looper, so postInvalidate is
                                // used to request a redraw from the UI side.
                                postInvalidate();
                            } catch (Throwable e) {
                            }
                        }
                    };
                }
                Message msg = Message.obtain();
                msg.what = 0;
                // The relative path travels in msg.obj and is prefixed with basePath on the decode
                // thread.
                msg.obj = filePath;
                decodeHandler.sendMessage(msg);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            synchronized (this) {
                if (decodedBitmap != null) {
                    canvas.drawBitmap(decodedBitmap, null, bounds, paint);
                    return;
                }
            }
            if (source == null && overrideBitmap == null) {
                return;
            }
            if (source != null && pathSource != null) {
                // Each frame draws the whole accumulated path onto the surface's canvas and blits
                // the surface unscaled at 0,0. Once the surface reports finished, it is released
                // and the widget is hidden with GONE.
                if (!pathSource.isFinished()) {
                    Canvas pathCanvas = pathSource.getCanvas();
                    pathCanvas.drawPath(path, pathSource.getPaint());
                    canvas.drawBitmap(pathSource.getBitmap(), 0, 0, null);
                } else {
                    pathSource.release();
                    pathSource = null;
                    setVisibility(View.GONE);
                }
                return;
            }
            drawContent(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAttribute(String key, float value) {
        if (key == null) {
            return;
        }
        // Inserts "_" and the truncated value before the last dot of srcName. Example: "btn.png"
        // with 2.7 becomes "btn_2.png". srcName must be non-null and contain a dot.
        if (key.equals("srcid")) {
            String path = srcName;
            int dotIndex = path.lastIndexOf('.');
            srcPath = path.substring(0, dotIndex) + "_" + ((int) value) + path.substring(dotIndex);
            reload();
        } else {
            super.setAttribute(key, value);
        }
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        if (Build.VERSION.SDK_INT <= 19) {
            return false;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        return true;
    }

    /**
     * Because overrideBitmap takes precedence in getBitmap, source stays loaded but is no longer
     * shown. The new key also becomes the base for later srcid paths.
     */
    public void setSourceBitmap(String key, Bitmap bitmap) {
        this.srcName = key;
        this.overrideBitmap = bitmap;
        invalidate();
    }

    /**
     * The mask layer's bitmap already contains this widget's image (redraw paints it in), so that
     * bitmap is drawn alone with no paint.
     */
    public final void drawContent(Canvas canvas) {
        if (maskLayer != null) {
            maskLayer.redraw();
            canvas.drawBitmap(maskLayer.getMaskBitmap(), null, bounds, null);
            return;
        }

        Bitmap bitmap = getBitmap();
        if (hasMask()) {
            drawMasked(canvas, bitmap);
            return;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
            lastBitmap = bitmap;
        } else if (lastBitmap != null && !lastBitmap.isRecycled()) {
            canvas.drawBitmap(lastBitmap, null, bounds, paint);
        }
    }

    public final void drawMasked(Canvas canvas, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // The layer covers the full screen and carries the paint, so the widget's alpha is applied
        // once when the layer is restored.
        int saveCount = canvas.saveLayer(0f, 0f, ScreenContext.screenWidth, ScreenContext.screenHeight, paint, Canvas.ALL_SAVE_FLAG);
        if (childGroup != null && childGroup.getImages().size() > 0) {
            // Child images are drawn first as the destination, each at its own offset bounds.
            for (ImageWidget image : childGroup.getImages()) {
                Bitmap childBitmap = image.getBitmap();
                Rect offsetBounds = image.getOffsetBounds();
                if (childBitmap != null) {
                    canvas.drawBitmap(childBitmap, null, offsetBounds, null);
                }
            }
        }
        if (!TextUtils.isEmpty(xferMode)) {
            paint.setXfermode(XfermodeUtils.fromName(xferMode));
        }
        // This widget's bitmap is drawn at alpha 255 inside the layer because the layer paint
        // already holds the alpha. Xfermode and alpha are then reset so later plain draws with
        // this paint are not composited.
        int layerAlpha = paint.getAlpha();
        paint.setAlpha(255);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getOffsetBounds(), paint);
        }
        paint.setXfermode(null);
        paint.setAlpha(layerAlpha);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Returns a copy of bounds shifted by the current x and y values. Each edge is truncated after
     * adding, so left 10 plus 4.7 gives 14.
     */
    public final Rect getOffsetBounds() {
        Rect rect = new Rect(bounds);
        float offsetX = xSource.getValue();
        float offsetY = ySource.getValue();
        rect.left = (int) (rect.left + offsetX);
        rect.top = (int) (rect.top + offsetY);
        rect.right = (int) (rect.right + offsetX);
        rect.bottom = (int) (rect.bottom + offsetY);
        return rect;
    }

    /**
     * Attribute order matters. A set xfermode creates the paint, and src is loaded at once through
     * parseSource unless a srcid binding is used. forceLoad is read after that load, so the
     * immediate load uses the default 3. Any Exception returns false.
     */
    public boolean parseAttributes(XmlPullParser parser, String tagName) {
        parseCommonAttributes(parser);
        try {
            srcName = parser.getAttributeValue(null, "src");
            registerLayoutListener(parser.getAttributeValue(null, "viewlistener"));

            if (!TextUtils.isEmpty(xferMode = parser.getAttributeValue(null, "xfermode"))) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            if (srcName != null) {
                if (srcName.charAt(0) == '@') {
                    srcName = clickBridge.resolver.resolve(srcName.substring(1));
                }
                String srcid = parser.getAttributeValue(null, "srcid");
                if (srcid != null) {
                    // With srcid present, parseSource is not called here; the path is built later
                    // by the srcid branch of setAttribute.
                    new VariableBinding(clickBridge, "srcid", srcid, 0f, this, false);
                } else if (!parseSource(parser)) {
                    return false;
                }
            } else {
                // srcExp is considered only when src is absent.
                String srcExp = parser.getAttributeValue(null, "srcExp");
                if (srcExp != null) {
                    new ExpressionBinding(clickBridge, srcExp, this);
                }
            }

            String forceLoadStr = parser.getAttributeValue(null, "forceLoad");
            if (!TextUtils.isEmpty(forceLoadStr)) {
                try {
                    this.forceLoad = Integer.parseInt(forceLoadStr);
                } catch (Throwable e) {
                }
            }

            if (!parseContent(parser, tagName)) return false;

            // parseContent leaves the parser on a tag, and that tag's name chooses between
            // attaching a mask and attaching a paint surface.
            if (parser.getName().equals("Mask")) {
                maskLayer = new MaskWidget(clickBridge, this);
                if (!maskLayer.parseMask(parser, "Mask")) return false;
            } else {
                if (parser.getName().equals("Paint")) {
                    if (!parsePaint(parser)) return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Registers only when the value is exactly "1". The listener fires once: it sends the name, if
     * any, and type "onGlobalLayout" to the listener and then removes itself. If the bridge or its
     * listener is null, it stays registered and tries again on the next layout.
     */
    public final void registerLayoutListener(String viewlistener) {
        try {
            if (TextUtils.isEmpty(viewlistener) || !"1".equals(viewlistener)) {
                return;
            }
            // 布局变化listener
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (clickBridge != null && clickBridge.listener != null) {
                            Map<String, String> data = new HashMap<String, String>();
                            if (!TextUtils.isEmpty(name)) {
                                data.put("name", name);
                            }
                            data.put("type", "onGlobalLayout");
                            clickBridge.listener.onEvent(ImageWidget.this, data);
                            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                            layoutListener = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any touch handling, since it creates the path those handlers extend. Later
     * changes to x or y do not update the offsets.
     */
    public void attachTo(PaintSurface painter) {
        this.pathSource = painter;
        path = new Path();
        offsetX = xSource.getValue();
        offsetY = ySource.getValue();

        clickBridge.layers.add(this);
    }
}
