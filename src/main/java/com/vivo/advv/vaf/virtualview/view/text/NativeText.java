/*
 * Shows template text in a platform TextView, set through the text, textSize and textColor
 * attributes after the base keys are tried. The inner builder gives every line one fixed height by
 * adjusting the font metrics line by line.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template text: text, textSize (dp) and textColor. */
public class NativeText extends NativeViewBase {
    /** Text whose lines all take the given height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, final float lineHeight) {
            // Old text and spans are cleared first, so repeated calls do not stack line-height
            // spans.
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightPx,
                                         Paint.FontMetricsInt fm) {
                    // Spreads the gap evenly around the glyphs: a line height of 40 with a font
                    // height of 30 gives an extra 10, so the descent gains 5 and the ascent moves
                    // up 5. With an odd extra of 7, the descent gains 3 and the ascent 4. A
                    // negative extra shrinks the line the same way.
                    int extra = Math.round(lineHeight) - (fm.descent - fm.ascent);
                    fm.descent += extra / 2;
                    fm.ascent -= extra - extra / 2;
                    // Top and bottom follow ascent and descent, so the line takes exactly the
                    // given height.
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    private static final int KEY_TEXT = "text".hashCode();
    private static final int KEY_TEXT_SIZE = "textSize".hashCode();
    private static final int KEY_TEXT_COLOR = "textColor".hashCode();

    protected final TextView mNative;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getText() {
        return mNative.getText().toString();
    }

    public void setText(String text) {
        mNative.setText(text);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_TEXT) {
            setText(value);
            return true;
        }
        return false;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_TEXT_SIZE) {
            // The value is in dp and is scaled by the platform like any dip size.
            mNative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
            return true;
        } else if (key == KEY_TEXT_COLOR) {
            mNative.setTextColor(value);
            return true;
        }
        return false;
    }

    /** Its native text view takes clicks of its own. */
    public boolean isClick2() {
        // Reads the native view's own clickable flag, not the template's action.
        return __mNative != null && __mNative.isClickable();
    }
}
