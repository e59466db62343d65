/*
 * Dialog that inflates the given layout and sizes its window from dp width and height arguments,
 * centered on screen.
 */
package app.consent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.consent.ConsentManager;

public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, float width, float height, int layoutResId, int themeResId) {
        super(context, themeResId);

        setContentView(layoutResId);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //设置dialog layout 参数
        params.width = ConsentManager.dpToPx(context, width);
        // A negative height is kept unconverted as a raw layout value, such as MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2); width gets no such case.
        if (height < 0){
            params.height = (int) height;
        } else {
            params.height = ConsentManager.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER; // 居中显示

        window.setAttributes(params);
    }

}
