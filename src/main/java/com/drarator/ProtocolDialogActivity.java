/*
 * Presents a consent screen for agreements and, where configured, an age-rating badge, and records
 * whether the user agrees or refuses. onCreate builds the screen. It shows category lines and the
 * badge, then shows the negative button only for some agreement modes. Every button routes through
 * onClick by its view tag. The mode comes from getAgreementFlag. It decides whether closing or
 * declining refuses at once or first opens a second-chance dialog via showCancelDialog. Agreeing,
 * from either place, stores consent, notifies the ConsentManager callback, may post the age dialog
 * 1500 ms later, and finishes the activity. Refusing goes through closeDialog.
 */
package com.drarator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zm.wtxns.vivo.R;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import app.consent.ConsentManager;
import app.consent.dialog.CenteredDialog;
import app.net.AppUpdater;
import app.config.model2.AppSettings;
import app.sdk.AdSession;
import app.sdk.EventTracker;
import ad.report.jni.DeviceInfo;
import ad.report.jni.HandlerBridge;
import ad.report.jni.NativeLogger;

/**
 * Each path that ends the screen reports to the ConsentManager callback first, onAgree or
 * onRefuse, and then calls finish().
 */
public class ProtocolDialogActivity extends FragmentActivity implements OnClickListener {

    /**
     * Delay in milliseconds before the age dialog is shown after consent is given.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    /**
     * Kept as a field so the anonymous click listener inside showAgeDialog can cancel the dialog
     * it belongs to.
     */
    private Dialog mLimitDialog;
    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Set in onCreate. While the second-chance dialog is up it is made INVISIBLE, and back-to-main
     * choices make it VISIBLE again.
     */
    private View rootView = null;
    /**
     * Created in showCancelDialog and stored here so its own button listeners can cancel it.
     */
    private Dialog cancelDialog;
    /**
     * Agreement type from AppSettings. Values 1 to 3 pick the badge drawable, and onClick passes
     * it to resolveUrl when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate, default 0. The link spans read it at click time
     * and pass it to AppUpdater.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecryptor.decrypt2(new byte[]{}, 119);

    /**
     * Refusal path: consent is reset before onRefuse runs, so the callback sees the cleared state.
     * The activity then finishes whether or not a callback is registered.
     */
    private void closeDialog() {
        ConsentManager.getInstance(this).resetConsent();
        if (ConsentManager.getInstance(this).callback != null) {
            ConsentManager.getInstance(this).callback.onRefuse();
        }
        this.finish();
    }

    /**
     * Builds the second-chance dialog, whose message is the type-1 span text, so it carries the
     * same agreement links as the main screen. The button found as btn_positive gets the positive
     * label and listener, and btn_negative gets the negative ones. A null listener leaves that
     * view without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positive, String negative,
                                  View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        Dialog dialog = new CenteredDialog(context, 330.0F, -2.0F, R.layout.u82, R.style.qac);
        dialog.setContentView(R.layout.u82);
        TextView tip = dialog.findViewById(R.id.es);
        Button cancel = dialog.findViewById(R.id.btn_positive);
        Button ok = dialog.findViewById(R.id.btn_negative);
        ImageView close = (AppCompatImageView) dialog.findViewById(R.id.kt5);
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        cancel.setText(positive);
        ok.setText(negative);
        if (positiveListener != null) {
            cancel.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            ok.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            close.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with colored, clickable link ranges at fixed offsets. The offsets
     * must match where the link words sit in the chosen string resource. Type 0 (main screen) uses
     * ranges [7,13), [14,20) and [21,29). Type 1 (second-chance dialog) uses [2,6), [7,11) and
     * [12,18). The string must reach the last offset used, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String userId = AppSettings.getInstance().getUserId();
        // An empty or null user id selects the two-link text; otherwise a text with a third link
        // is used.
        String content = TextUtils.isEmpty(userId) ?
                getResources().getString(R.string.ndz) :
                getResources().getString(R.string.wx1);
        int firstIndex = 7;
        int secondIndex = 14;
        int thirdIndex = 21;
        int firstLength = 6;
        int thirdLength = 8;
        // Note that the second range reuses firstLength, so the first two links must be the same
        // length in every string.
        if (type == 1) {
            content = TextUtils.isEmpty(userId) ?
                    getResources().getString(R.string.gs3) :
                    getResources().getString(R.string.uz2);
            firstIndex = 2;
            secondIndex = 7;
            thirdIndex = 12;
            firstLength = 4;
            thirdLength = 6;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);
        // Without a user id only two ranges are colored. With one, a third range of thirdLength
        // characters is colored as well.
        if (TextUtils.isEmpty(userId)) {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 244))), firstIndex, firstIndex + firstLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 73))), secondIndex, secondIndex + firstLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 199))), firstIndex, firstIndex + firstLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 75))), secondIndex, secondIndex + firstLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 0))), thirdIndex, thirdIndex + thirdLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The link handlers log an event and open the matching AppUpdater screen for the current
        // companyIndex.
        ClickableSpan privacyClickable1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 225));
                AppUpdater.getInstance4().showDialog(ProtocolDialogActivity.this,
                        ProtocolDialogActivity.this.companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link color from super is replaced with a fixed color, and the underline is
                // turned off so links look like plain colored text.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 61)));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacyClickable2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppUpdater.getInstance4().showPrompt(ProtocolDialogActivity.this, ProtocolDialogActivity.this.companyIndex);
                EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 96));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 141)));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacyClickable3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppUpdater.getInstance4().showRemindDialog(ProtocolDialogActivity.this, ProtocolDialogActivity.this.companyIndex);
                EventTracker.logEvent(StringDecoder.decode(new byte[]{}, 82));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 88)));
                ds.setUnderlineText(false);
            }
        };

        stringBuilder.setSpan(privacyClickable1, firstIndex, firstIndex + firstLength, 0);
        stringBuilder.setSpan(privacyClickable2, secondIndex, secondIndex + firstLength, 0);
        // The third link is made clickable only when a user id exists, matching the third colored
        // range above.
        if (!TextUtils.isEmpty(userId)) {
            stringBuilder.setSpan(privacyClickable3, thirdIndex, thirdIndex + thirdLength, 0);
        }

        return stringBuilder;
    }

    /**
     * Returns true only when the setting is present and, after lowercasing, equals the expected
     * value. A missing or empty setting means no age dialog.
     */
    private boolean enableEighteenAgeLimit() {
        String ageLimit = AppSettings.getInstance().getSetting(StringDecoder.decode(new byte[]{}, 223));
        if (TextUtils.isEmpty(ageLimit)) {
            return false;
        }
        return ageLimit.toLowerCase().equals(StringDecryptor.decrypt2(new byte[]{}, 118));
    }

    /**
     * The agreement mode comes from the updater's retry count, and -1 is treated as mode 6.
     * Callers test it as follows. Modes 4 to 6 show the negative button. Close on 2, 3, 5 or 6 and
     * decline on 5 or 6 open the second-chance dialog. Declining inside that dialog on 3 or 6
     * refuses for good.
     */
    private int getAgreementFlag() {
        int agreementFlag = AppUpdater.getInstance4().getRetryCount();
        if (agreementFlag == -1) {
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    /**
     * It can run after this activity has finished, so it takes any context. A null context, for
     * example when no current activity is known, simply shows nothing.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }

        mLimitDialog = new Dialog(context, R.style.idd);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.a35, null);
        TextView textView = view.findViewById(R.id.d4o);
        // The dialog cannot be dismissed by back or outside touch, so tapping this text view is
        // its only way out.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mLimitDialog.cancel();
            }
        });

        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);

        // 控制dialog宽度
        Window dialogWindow = mLimitDialog.getWindow();
        // Fixes the width at 300 dp converted to pixels and lets the height wrap its content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ConsentManager.dpToPx(context, 300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        mLimitDialog.show();
    }

    /**
     * Second chance before refusing. Agreeing here does the same as the main positive button.
     * Declining refuses only for modes 3 and 6. For other modes, such as 2 or 5, it returns to the
     * main screen. The close icon always returns to the main screen.
     */
    private void showCancelDialog(final int agreementFlag) {
        EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 223));
        cancelDialog = createMyDialog(this, "", getString(R.string.gum),
                getString(R.string.noi), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.logEvent(StringDecoder.decode(new byte[]{}, 183));
                        cancelDialog.cancel();
                        ConsentManager.getInstance(ProtocolDialogActivity.this).setConsentGiven();
                        if (ConsentManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                            ConsentManager.getInstance(ProtocolDialogActivity.this).callback.onAgree();
                        }
                        if (enableEighteenAgeLimit()) {
                            // Posted to the main handler because the activity finishes right
                            // after. The runnable then shows the age dialog on the current
                            // AdSession activity instead of this one.
                            HandlerBridge.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(AdSession.getInstance().getActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        ProtocolDialogActivity.this.finish();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 24));
                        // Example: if the close button opened this dialog in mode 2, declining
                        // here cancels it and shows the main screen again. In mode 6 it calls
                        // closeDialog and the activity ends.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 217));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });

        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden only after the dialog is shown, so the user sees one prompt
        // at a time.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Dispatch uses the tags set in onCreate: 1 is close, 2 is agree and 3 is decline. The tag is
     * unboxed as an Integer, so a tag of any other type would throw ClassCastException. A view
     * without a tag is checked by id, and only the age badge reacts.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            switch ((int) v.getTag()) {
                case 1:
                    // close button
                    EventTracker.logEvent(StringDecoder.decode(new byte[]{}, 246));
                    // Example: mode 4 has no second chance for close, so closing refuses at once.
                    // Mode 5 opens the second-chance dialog.
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 ||
                            agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    // positive button: consent is given
                    EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 55));
                    // Consent is stored before the callback runs, so onAgree sees it as given.
                    ConsentManager.getInstance(this).setConsentGiven();
                    if (ConsentManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                        ConsentManager.getInstance(ProtocolDialogActivity.this).callback.onAgree();
                    }
                    if (enableEighteenAgeLimit()) {
                        HandlerBridge.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(AdSession.getInstance().getActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    // negative button
                    EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 85));
                    agreementFlag = getAgreementFlag();
                    // Declining gets a second chance only in modes 5 and 6. In mode 4 the button
                    // is visible but refuses at once.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (v.getId() == R.id.b_g) {
                // The URL depends on the agreement type set in onCreate. An empty result leaves
                // the tap without effect.
                String url = AppSettings.getInstance().resolveUrl(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AppSettings.getInstance().openUrl(this, url);
                }
            }
        }
    }

    /**
     * Orientation is set and AppSettings is initialized before super.onCreate. The screen is then
     * laid out as a full-width, centered window of wrapped height.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // no orientation is requested on API 26-27 when targeting API 28 or higher
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            NativeLogger.log(StringDecryptor.decrypt2(new byte[]{}, 4),
                    StringDecryptor.decrypt2(new byte[]{}, 83));
        } else {
            setRequestedOrientation(AppSettings.getInstance().getOrientation());
        }
        AppSettings.getInstance().initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);

        rootView = this.findViewById(R.id.g8j);
        // Done after setContentView so the window shrinks to the content height at full width.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);

        TextView tv_person_info = findViewById(R.id.bma);
        TextView tv_persion_app = findViewById(R.id.mzh);
        TextView tv_upgrade = findViewById(R.id.tc5);
        // All three category lines start hidden, and only categories that match reveal them.
        // Several categories may reveal the same line, which then just gets the same text again.
        tv_person_info.setVisibility(View.GONE);
        tv_persion_app.setVisibility(View.GONE);
        tv_upgrade.setVisibility(View.GONE);
        String[] categories = AppSettings.getInstance().getCategories();
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < AppSettings.getInstance().getCategories().length; i++) {
                String category = AppSettings.getInstance().getCategories()[i];
                if (category.contains(StringDecoder.decode(new byte[]{}, 92))) {
                    tv_persion_app.setVisibility(View.VISIBLE);
                    tv_persion_app.setText(getResources().getString(R.string.vym) + getResources().getString(R.string.abx));
                }

                if (category.contains(StringDecryptor.decrypt2(new byte[]{}, 84))) {
                    tv_person_info.setVisibility(View.VISIBLE);
                    tv_person_info.setText(getResources().getString(R.string.xwd) + getResources().getString(R.string.njw));
                }

                if (category.contains(StringDecoder.decode(new byte[]{}, 89))) {
                    tv_upgrade.setVisibility(View.VISIBLE);
                    tv_upgrade.setText(getResources().getString(R.string.lco) + getResources().getString(R.string.kh_));
                }
            }
        } else {
            // With no categories configured, the person-app line is shown by default.
            tv_persion_app.setVisibility(View.VISIBLE);
            tv_persion_app.setText(getResources().getString(R.string.vym) + getResources().getString(R.string.abx));
        }

        Intent intent = getIntent();
        // The extra defaults to 0 when the intent does not carry it.
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 24), 0);

        TextView content = this.findViewById(R.id.s03);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = this.findViewById(R.id.fq4);
        // These tags are the keys that onClick switches on. The badge gets no tag, so it is
        // handled by id instead.
        closeBtn.setTag(1);
        nagativeBtn = this.findViewById(R.id.gvn);
        nagativeBtn.setTag(3);
        positiveBtn = this.findViewById(R.id.f2n);
        positiveBtn.setTag(2);
        ageAppropriateTips = this.findViewById(R.id.b_g);

        NativeLogger.log(StringDecryptor.decrypt2(new byte[]{}, 79),
                StringDecoder.decode(new byte[]{}, 235) +
                        AppSettings.getInstance().getAgreementType());

        flag = AppSettings.getInstance().getAgreementType();
        // Only agreement types 1 to 3 show the badge, each with its own drawable. Any other value
        // hides it, and then it cannot be tapped.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.gwc));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.ej5));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.p5b));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        // One listener, this activity, handles all four views, and tags or ids tell them apart.
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The negative button appears only in modes 4 to 6. In other modes the close button is the
        // only way to refuse.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        DeviceInfo.lockOrientation(this);
        EventTracker.logEvent(StringDecryptor.decrypt2(new byte[]{}, 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user must choose through the on-screen buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles are not consumed here, so tapping the background does
        // nothing.
        return false;
    }

}
