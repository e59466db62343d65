/*
 * Page that shows a notice dialog as soon as it is created, and the dialog's only action ends the
 * current process. The message comes from the page's parameter map, and a built-in text replaces
 * it when it is null or empty. The page's back handler only logs and returns true without calling
 * super, and the dialog's back handler does nothing, so neither path closes the notice.
 */
package com.vivo.sdkplugin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class NoticeUi extends BasePage {
    public NoticeUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 160));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when the key is absent; initViews substitutes the default text in that case.
        String str = this.params.get(StringDecryptor.decrypt2(new byte[]{}, 99));
        new KillProcessDialog(this.activity, str).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 142), StringDecryptor.decrypt2(new byte[]{}, 196));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    public static class KillProcessDialog extends BaseDialog {
        public String message;

        public KillProcessDialog(Context context, String str) {
            super(context);
            this.message = str;
            // This runs after the super constructor has bound the views from the NOTICE layout,
            // and after message is set.
            initViews();
        }


        // Called from the BaseDialog constructor, before message is set.
        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The NOTICE style replaces the default layout; bindViews reads its views as soon as
            // this returns.
            DialogLayout layout = new DialogLayout(this.context, DialogLayout.Style.NOTICE);
            setContentView(layout, layout.getDefaultLayoutParams());
            this.contentLayout = layout;
        }

        public void initViews() {
            setTitleText(StringDecryptor.decrypt2(new byte[]{}, 252));
            // TextUtils.isEmpty treats both null and the empty string as empty.
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecryptor.decrypt2(new byte[]{}, 75);
            }
            setContentText(this.message);
            // The content view is null if the layout supplied none; the instanceof check also
            // skips padding in that case.
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Unit 1 is dip, so 16 dp becomes 16 times the screen density in pixels, e.g. 32
                // px at density 2.0. It is applied as left padding only.
                contentView.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(StringDecryptor.decrypt2(new byte[]{}, 184)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is reported or dismissed first; the tap ends the process directly.
                    Helpers.killCurrentProcess();
                }
            });
        }

        // The back key is ignored; only the button closes this dialog.
        @Override
        public void onBackPressed() {
        }
    }
}
