package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.util.SystemUtil;

import java.io.File;

/** A round-cornered image (an ad's icon) that reports its clicks with their position. */
public class RoundClickImageView extends StyledClickView {
    public RoundClickImageView(Context context, int radius) {
        super(context, radius);
    }

    /** Shows the image from its bytes, or else from its file. */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false, RequestConfig.Config.DEFAULT)
                    .setView(view);
            SystemUtil.attachViewInfo(view, clickInfo);
            clickListener.onWidgetClick(view, clickInfo);
        }
    }
}
