/*
 * Holds mutable drawing parameters as public fields with no behavior of their own: a paint, a
 * bounds rectangle, crop offsets, x and y scales, margins and four reference points.
 */
package app.view.overlay;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

// 绘图状态类
public class DrawState {
    public Paint paint;
    public Rect bounds;

    public float cropTop;
    public float cropLeft;
    public float scaleY;
    public float scaleX;
    public float marginTop;
    public float marginLeft;
    public Point startPoint;
    public Point endPoint;
    public Point centerPoint;
    public Point cornerPoint;
}
