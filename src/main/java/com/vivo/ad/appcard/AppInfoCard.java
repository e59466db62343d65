/*
 * Builds a vertically stacked, centered app promotion card entirely in code. It holds a rounded
 * clickable icon, a single-line title and a description of up to two lines. Below those are an
 * extra bold line that starts hidden, then a horizontal row of rating, download count and size
 * with thin bars between them. The constructors create all child views once through initView, so
 * each public method afterwards only changes text, images, listeners or visibility on those
 * fields. showExtraText swaps the description for the extra line, and hideScore and
 * setLlScoreState hide or show the score row while keeping its space.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TagTextUtil;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AppInfoCard extends LinearLayout {

    private com.vivo.mobilead.unified.base.view.clickable.RoundClickImageView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout scoreLayout;
    private TextView downloadCountView;
    private TextView appSizeView;
    private RatingView ratingBar;

    /**
     * Stays GONE, taking no layout space, until showExtraText fills and shows it.
     */
    private TextView extraTextView;

    // Built during initialization but not attached to any view
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams scoreParams;


    public AppInfoCard(Context context) {
        this(context, null);
    }

    public AppInfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance and every view
     * field is set before any setter can be called.
     */
    public AppInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        //图标
        iconView = new com.vivo.mobilead.unified.base.view.clickable.RoundClickImageView(context, DensityUtils.dip2px(context, 16));
        // The icon is a fixed 60 by 60 dp square, and the RoundClickImageView also receives 16 dp
        // converted to pixels as its constructor argument.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(params);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // Caps the title at 181 dp; with the single-line and END ellipsize settings below, longer
        // titles are cut with a trailing ellipsis.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 33 + 148));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecryptor.decrypt2(new byte[]{}, 18), Typeface.NORMAL));
        // Sized in sp, so the title follows the system font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 41)));

        //描述
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is given in pixels converted from 15 dp, so unlike the title's 22 sp it does
        // not grow with the system font scale; the score row texts use the same approach.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        // Alpha applies to the whole view, so the description text is drawn at 70 percent opacity
        // on top of its parsed color.
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 220)));



        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingBar = new RatingView(context);


        View bar1 = new View(context);
        View bar2 = new View(context);

        // Both separators share this one params object: 1 dp wide, 8 dp tall, with 8 dp on each
        // side, so each bar takes 17 dp of row width, and changing it affects both bars.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        barParams.leftMargin = DensityUtils.dip2px(context, 8);
        barParams.rightMargin = DensityUtils.dip2px(context, 8);

        bar1.setLayoutParams(barParams);
        bar1.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 64)));
        bar2.setLayoutParams(barParams);
        bar2.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 221)));

        //下载量
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 167)));

        Drawable drawable = BitmapUtil.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 111));
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // first from its minimum width and intrinsic height, each passed through dip2px;
            // without bounds the icon would have zero size.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }


        //大小
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 91)));

        // Insertion order fixes the left-to-right order: rating, bar, download count, bar, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(bar1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(bar2);
        scoreLayout.addView(appSizeView);



        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);
        addView(iconView);
        addView(titleView);
        addView(descView);
        // Called between the description and the score row so the extra line sits between them in
        // the vertical stack.
        initExtraText();
        addView(scoreLayout);
    }

    private void initExtraText() {
        extraTextView = new TextView(getContext());
        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLP.gravity = Gravity.CENTER;
        buttonLP.topMargin = DensityUtils.dip2px(getContext(), 10);
        extraTextView.setLayoutParams(buttonLP);
        extraTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        extraTextView.setLines(1);
        extraTextView.setEllipsize(TextUtils.TruncateAt.END);
        extraTextView.setTypeface(Typeface.DEFAULT_BOLD);
        extraTextView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        extraTextView.setVisibility(View.GONE);
        // Passing the params again to addView makes them the child's layout params, so the
        // centered gravity and 10 dp top margin apply.
        addView(extraTextView, buttonLP);
    }

    /**
     * Replaces the description with tagged text built by TagTextUtil.buildTagText from four
     * decoded strings; the last comes from the same decode call used for the description's text
     * color.
     */
    public void setDefaultDesc() {
        descView.setText(TagTextUtil.buildTagText(StringDecryptor.decrypt2(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 220)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    /**
     * Integer division drops the remainder, so 1,500,000 becomes 1464 before the decoded suffix is
     * appended, and any size under 1024 shows 0. Any exception is swallowed and the previous text
     * remains.
     */
    public void setAppSize(long appSize) {
        try {
            appSizeView.setText((appSize / 1024) + StringDecryptor.decrypt2(new byte[]{}, 42));
        } catch (Exception e) {

        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void loadIcon(byte[] data, File file) {
        iconView.setImageData(data, file);
    }

    /**
     * Registers only when both the listener and the icon exist, so a null listener leaves any
     * earlier one in place; the wrapper passes each click's view and AdClickInfo through
     * unchanged.
     */
    public void setIconClick(final AdWidgetClickListener clickListener) {
        if (clickListener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdClickInfo info) {
                    clickListener.onWidgetClick(view, info);
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so the views above it do not shift.
     */
    public void hideScore() {
        scoreLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hiding here also uses INVISIBLE, matching hideScore, so the row never collapses through this
     * method.
     */
    public void setLlScoreState(boolean score) {
        if (score) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The description becomes GONE so its space collapses and the extra line takes its place. None
     * of the setters here makes the description visible again, though getDescView hands it to
     * callers.
     */
    public void showExtraText(SpannableStringBuilder sb) {
        extraTextView.setText(sb);
        extraTextView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }


}
