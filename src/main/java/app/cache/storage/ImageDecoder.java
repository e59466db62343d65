/*
 * Decodes local image files into Bitmaps or GIF Movies, sized for a given ImageView or for the
 * screen. Type detection reads a fixed-size header. The GIF check compares six bytes, and the AVIF
 * check compares bytes at offsets 4 to 11. decodeImage sends AVIF files, or any file when
 * detection is skipped, to decodeAvif, and sends everything else to decodeSampledFile. Both decode
 * paths use computeTargetSize to pick a target size and computeSampleSize to pick a reduction
 * factor, then call scaleBitmap for an exact resize when needsResize is set. decodeAvif reports
 * each outcome to ConfigLoader and decodes nothing while that loader is unconfigured or has
 * reached its attempt limit.
 */
package app.cache.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.util.crypto.strings.StringCodec;
import app.crypto.StringDecoder;
import app.sdk.core.file.disk.entry.DiskEntry;
import app.sdk.core.file.disk.entry.check.EntryValidator;
import app.cache.context.AppContextProvider;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** 图片解码引擎：文件类型检测、按屏幕分辨率下采样解码，支持 GIF（Movie）与 AVIF（libavif）。 */
public class ImageDecoder {

    /**
     * Six bytes cover the whole signature checked in isGifFile, so a shorter file is rejected
     * before it is opened.
     */
    private static final int GIF_HEADER_LEN = 6;
    /**
     * Twelve bytes reach offset 11, the last byte compared in isAvifFile; bytes 0 to 3 are read
     * but never compared.
     */
    private static final int AVIF_HEADER_LEN = 12;
    /** GIF 文件头前 4 字节 "GIF8" */
    private static final byte[] GIF_SIG_BASE = new byte[]{0x47, 0x49, 0x46, 0x38};
    /**
     * Compared against header offsets 4 to 7.
     */
    private static final byte[] AVIF_FTYP = new byte[]{0x66, 0x74, 0x79, 0x70}; // "ftyp"
    /**
     * Compared against header offsets 8 to 11.
     */
    private static final byte[] AVIF_AVIF = new byte[]{0x61, 0x76, 0x69, 0x66}; // "avif"

    /**
     * 根据 ImageView 布局参数计算目标解码尺寸；布局宽高有效时按比例推算另一维。
     *
     * @param imageView 目标视图，可为 null（使用屏幕尺寸）
     * @param srcWidth  原图宽度
     * @param srcHeight 原图高度
     * @return 目标宽高与是否需要缩放
     */
    public static TargetSize computeTargetSize(ImageView imageView, int srcWidth, int srcHeight) {
        // needsResize stays false unless branch A or B runs, so callers only rescale when one
        // layout dimension is fixed and the other is WRAP_CONTENT.
        TargetSize targetSize = new TargetSize();
        int reqWidth = 0;
        int reqHeight = 0;

        if (null != imageView) {
            // A view that has not been laid out yet reports 0 here, so the layout params and then
            // the screen size are tried instead.
            reqWidth = imageView.getWidth();
            reqHeight = imageView.getHeight();
            
            // 如果 ImageView 的宽高为 0，尝试从 LayoutParams 获取
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (null != params) {
                // 如果布局参数指定了具体宽高，使用布局参数
                if (reqWidth <= 0 && params.width > 0) {
                    reqWidth = params.width;
                }
                if (reqHeight <= 0 && params.height > 0) {
                    reqHeight = params.height;
                }

                // Without a positive source size the aspect ratio cannot be applied, so the sizes
                // found so far are kept as they are.
                if (srcWidth > 0 && srcHeight > 0) {
                    // === 分支A：布局宽度有效且高度为 WRAP_CONTENT ===
                    // 按布局宽度缩放，保持原图宽高比计算目标高度
                    // 例：srcWidth=1200, srcHeight=800, reqWidth=400
                    //      targetHeight = round(800*400/1200)=round(266.67)=267
                    if (reqWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // This overwrites any height taken from the view itself, so the derived
                        // height always wins in this branch.
                        reqHeight = Math.round((float) (srcHeight * reqWidth) / srcWidth);
                        // A source no wider than the target is kept at its decoded size; for
                        // example, 300 wide into 400 gives false.
                        targetSize.needsResize = srcWidth > reqWidth;
                    } else if (reqHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // === 分支B：布局高度有效且宽度为 WRAP_CONTENT ===
                        // 按布局高度缩放，保持原图宽高比计算目标宽度
                        // 例：srcWidth=1200, srcHeight=800, reqHeight=300
                        //      targetWidth = round(1200*300/800)=450
                        reqWidth = Math.round((float) (srcWidth * reqHeight) / srcHeight);
                        // With srcHeight 800 and reqHeight 300 this is true, so the decoded bitmap
                        // is later stretched to exactly 450 by 300.
                        targetSize.needsResize = srcHeight > reqHeight;
                    }
                }
            }
        }

        // 宽高仍无效时使用屏幕尺寸
        Context context = AppContextProvider.getInstance().getContext();
        // Each dimension falls back on its own, so a fixed width with an unknown height yields
        // that width paired with the full screen height.
        if (reqWidth <= 0) {
            reqWidth = DisplayUtil.getScreenWidth(context);
        }
        if (reqHeight <= 0) {
            reqHeight = DisplayUtil.getScreenHeight(context);
        }
        targetSize.width = reqWidth;
        targetSize.height = reqHeight;
        return targetSize;
    }

    /**
     * 文件存在且通过校验时创建对应的磁盘缓存条目。
     *
     * @param file 本地缓存文件
     * @param key  缓存条目的标识
     * @return 缓存条目，文件不存在或校验失败返回 null
     */
    public static DiskEntry loadIfExists(File file, String key) {
        // Short-circuiting means the validator only sees an existing file; the key is passed on
        // unchanged.
        if (null == file || !file.exists() || !EntryValidator.isValid(file)) {
            return null;
        }
        return DiskEntry.create(file, key);
    }

    /**
     * 根据原始图片尺寸与目标尺寸计算降采样倍率。
     *
     * @param options   已通过 inJustDecodeBounds 填好 outWidth/outHeight 的解码参数
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 采样率，1 表示不采样
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Depends on an earlier bounds-only decode; non-positive out sizes fail the comparison in
        // computeSampleSize and yield 1 when the targets are positive.
        return computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * 获取图片采样率：原图不超过目标尺寸时为 1，否则取宽、高缩放比例（四舍五入）中的较大值。
     *
     * @param width     原图宽度
     * @param height    原图高度
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    public static int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // Ratios are rounded, not floored, and not forced to a power of two. Example: 4000x3000
        // into 1080x1920 gives widthRatio round(3.70)=4 and heightRatio round(1.56)=2, so the
        // result is 4.
        if (width > reqWidth || height > reqHeight) {
            // Rounding can shrink less than needed: 1500 into 1080 gives round(1.39)=1, so the
            // image decodes at full size and any further shrink is left to scaleBitmap.
            final int widthRatio = Math.round((float) width * 1.0f / reqWidth);
            final int heightRatio = Math.round((float) height * 1.0f / reqHeight);
            // The larger ratio is chosen so that the dimension needing the most reduction decides
            // the factor.
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 通过解析 GIF 头部的前 6 个字节判断文件类型。
     * 头部以字节 0x47、0x49、0x46 开头，即 "GIF" 的 ASCII 表示。
     *
     * @param file 待判断文件
     * @return 文件头匹配 GIF87a/GIF89a 返回 true
     */
    public static boolean isGifFile(File file) {
        // Every failure path logs a message and returns false instead of throwing, so a missing or
        // unreadable file is simply reported as not GIF.
        if (null == file) {
            Logger.warn(StringCodec.decode(new byte[]{}, 16));
            return false;
        }
        if (!file.exists()) {
            Logger.warn(file.getAbsolutePath() + StringCodec.decode(new byte[]{}, 177));
            return false;
        }
        if (file.length() < GIF_HEADER_LEN) {
            Logger.warn(file.getAbsolutePath() + StringCodec.decode(new byte[]{}, 20) + file.length());
            return false;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] header = new byte[GIF_HEADER_LEN];
            // A single read may return fewer bytes than asked for; that case is treated as not GIF
            // and not retried.
            int read = is.read(header);
            if (read < GIF_HEADER_LEN) {
                Logger.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 46) + read + StringCodec.decode(new byte[]{}, 71));
                return false;
            }
            // Byte 4 must be 7 or 9 and byte 5 must be a; any other version yields false.
            return header[0] == GIF_SIG_BASE[0]
                    && header[1] == GIF_SIG_BASE[1]
                    && header[2] == GIF_SIG_BASE[2]
                    && header[3] == GIF_SIG_BASE[3]
                    && (header[4] == 0x37 || header[4] == 0x39)
                    && header[5] == 0x61;
        } catch (Exception e) {
            // An open or read exception lands here and the method falls through to return false
            // after the finally block.
            Logger.error(e.getMessage(), e);
        } finally {
            // Runs on every path, including the early returns inside the try, so the stream is
            // always closed once opened.
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * 通过解析AVIF头部的前几个字节鉴别文件类型。
     *
     * @param file 待判断文件
     * @return 文件头匹配 AVIF 返回 true
     */
    public static boolean isAvifFile(File file) {
        // Follows the same checks as isGifFile: null, missing, too-short or partly read files log
        // a warning and yield false.
        if (null == file) {
            Logger.warn(StringCodec.decode(new byte[]{}, 110));
            return false;
        }
        if (!file.exists()) {
            Logger.warn(file.getAbsolutePath() + StringCodec.decode(new byte[]{}, 137));
            return false;
        }
        if (file.length() < AVIF_HEADER_LEN) {
            Logger.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 63) + file.length());
            return false;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] header = new byte[AVIF_HEADER_LEN];
            int read = is.read(header);
            if (read < AVIF_HEADER_LEN) {
                Logger.warn(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 177) + read + StringDecoder.decode(new byte[]{}, 241));
                return false;
            }
            // The first four bytes are ignored; a match needs ftyp at offsets 4 to 7 and avif at
            // offsets 8 to 11, so any other brand returns false.
            return header[4] == AVIF_FTYP[0] && header[5] == AVIF_FTYP[1] && header[6] == AVIF_FTYP[2] && header[7] == AVIF_FTYP[3] && header[8] == AVIF_AVIF[0] && header[9] == AVIF_AVIF[1] && header[10] == AVIF_AVIF[2] && header[11] == AVIF_AVIF[3];
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * 目标尺寸与是否需要缩放的数据类，供 computeTargetSize 返回多值使用.
     */
    public static class TargetSize {
        public int width;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }

        public int height;
        /**
         * Set only by branches A and B of computeTargetSize; decodeSampledFile and decodeAvif read
         * it to decide whether scaleBitmap runs.
         */
        public boolean needsResize;
    }

    /**
     * 使用 BitmapFactory 按计算后的 inSampleSize 解码文件为 Bitmap，控制内存与分辨率；
     * 流程：获取原始尺寸 -> 计算目标尺寸与采样率 -> 解码 -> 需要时按目标尺寸再缩放。
     *
     * @param path      本地文件的绝对路径
     * @param imageView 可选，用于确定目标宽高；null 时用屏幕尺寸
     * @return 解码失败时返回 null
     */
    public static Bitmap decodeSampledFile(String path, ImageView imageView) {
        // step 1. 获取原图尺寸（仅解析头信息，不解码像素）
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeFile fills only outWidth and outHeight and returns null, so no
        // pixel memory is allocated yet.
        options.inJustDecodeBounds = true;
        // The same options object is reused for the real decode, so RGB_565 applies there too: 2
        // bytes per pixel and no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // If the file cannot be read, the out sizes are not valid dimensions and the real decode
        // below returns null.
        BitmapFactory.decodeFile(path, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        // step 2. 计算目标宽高（屏幕/视图约束），并判断是否需要二次缩放
        TargetSize targetSize = computeTargetSize(imageView, srcWidth, srcHeight);
        // step 3. 计算降采样率
        options.inSampleSize = calculateInSampleSize(options, targetSize.width, targetSize.height);

        // step 4. Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The sampled size rarely matches the target. Example: a 1200x800 file in a view 400 wide
        // with WRAP_CONTENT height gives a 400x267 target and inSampleSize 3, which BitmapFactory
        // rounds down to 2, giving 600x400. Step 5 then scales that to 400x267.
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        // step 5. 需要时按目标尺寸再缩放
        if (targetSize.needsResize) {
            // scaleBitmap returns null input unchanged, so a failed decode stays null.
            bm = scaleBitmap(bm, targetSize.width, targetSize.height);
        }
        if (null != bm) {
            ConfigLoader.getInstance().verifyIntegrity();
        }
        return bm;
    }

    /**
     * 将图片缩放到指定尺寸
     *
     * @param bitmap 原始 Bitmap，可为 null
     * @param width  目标宽度（像素）
     * @param height 目标高度（像素）
     * @return 缩放后的 Bitmap，或原图（bitmap 无效、目标尺寸为 0 或尺寸已一致时）
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A zero width or height would give a zero scale factor, so such targets return the input
        // untouched.
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }

        // 获取这个图片的宽和高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 尺寸已一致时不进行缩放
        if (bitmapWidth == width && height == bitmapHeight) {
            return bitmap;
        }
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放率
        float scaleWidth = ((float) width / bitmapWidth);
        // The two axes scale independently, so the aspect ratio is not kept exactly: 600x400 into
        // 400x267 uses 0.6667 and 0.6675.
        float scaleHeight = ((float) height / bitmapHeight);
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The input bitmap is not recycled here, so both bitmaps exist until the caller releases
        // the original.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return bitmap;
    }

    /**
     * 使用 Movie.decodeByteArray 解码 GIF 为 Movie 对象；
     * 先判断是否为 GIF，再读流并解码，解码后检查宽高。
     *
     * @param file 本地 GIF 文件
     * @return 解码成功的 Movie，否则 null
     */
    public static Movie decodeGif(File file) {
        // Used only for the elapsed time written to the debug log.
        long start = System.currentTimeMillis();
        boolean valid = isGifFile(file);
        if (!valid) {
            return null;
        }
        Movie movie = null;
        FileInputStream is = null;
        ByteArrayOutputStream buf = null;
        try {
            // Decode Movie locally from byte[].
            is = new FileInputStream(file);
            buf = new ByteArrayOutputStream(1024);
            byte[] temp = new byte[1024];
            int size;
            // Buffers the whole file, because Movie.decodeByteArray needs the complete byte array;
            // the loop ends when read returns -1.
            while ((size = is.read(temp)) > 0) {
                buf.write(temp, 0, size);
            }
            buf.flush();
            byte[] data = buf.toByteArray();
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            Logger.error(StringCodec.decode(new byte[]{}, 218) + e.getMessage(), e);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
            if (null != buf) {
                try {
                    buf.close();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        if (null != movie) {
            long end = System.currentTimeMillis();
            // Logged in KiB; for example, 51200 bytes logs 50.0.
            float fileSize = file.length() / 1024.0f;
            int validWidth = movie.width();
            int validHeight = movie.height();
            String logContent = String.format(StringDecoder.decode(new byte[]{}, 29),
                    fileSize, validWidth, validHeight, movie.duration(), (end - start),
                    file.getAbsoluteFile());
            Logger.debug(logContent);
            // 宽高为 0 时视为损坏的 GIF
            if (0 == validWidth || 0 == validHeight) {
                Logger.warn(StringCodec.decode(new byte[]{}, 64) + validWidth + StringCodec.decode(new byte[]{}, 46) + validHeight);
                return null;
            }
        }
        return movie;
    }

    /**
     * 根据文件类型选择解码：AVIF 用 decodeAvif，其余用 decodeSampledFile。
     *
     * @param file              本地文件
     * @param imageView         可选，用于计算目标尺寸
     * @param skipTypeDetection true 时跳过文件头类型检测，直接按 AVIF 解码
     * @return 解码后的 Bitmap
     */
    public static Bitmap decodeImage(final File file, ImageView imageView, boolean skipTypeDetection) {
        // With detection on, a file that is not AVIF goes straight to BitmapFactory. With
        // detection off, AVIF decoding is always attempted, and a failed AVIF decode returns null
        // without trying BitmapFactory.
        if (!skipTypeDetection && !isAvifFile(file)) {
            Bitmap imageBitmap = decodeSampledFile(file.getAbsolutePath(), imageView);
            return imageBitmap;
        }

        Logger.info(StringCodec.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 12));
        Bitmap bitmapFromLoad = decodeAvif(file, imageView);
        if (bitmapFromLoad != null) {
            return bitmapFromLoad;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppContextProvider.getInstance().getPreferenceStore()
                    .getPreferences(StringCodec.decode(new byte[]{}, 48), 0);
        }

        return null;
    }

    /**
     * 使用 libavif 解码 AVIF 为静态 Bitmap，需要时按目标尺寸缩放。
     *
     * @param file      本地文件
     * @param imageView 可选，用于计算目标尺寸
     * @return 未启用、超过尝试次数或解码失败时返回 null
     */
    public static Bitmap decodeAvif(final File file, ImageView imageView) {
        // Checked before the file is read, so while disabled or limited no bytes are read and no
        // outcome is reported to ConfigLoader.
        if (!ConfigLoader.getInstance().isConfigured() || ConfigLoader.getInstance().isAttemptLimitReached()) {
            return null;
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 202), StringCodec.decode(new byte[]{}, 105));

        AvifDecoder avifDecoder = null;
        AvifImage image = null;
        // 解码成功时不释放 decoder 与 image
        boolean succeeded = false;
        try {
            // An IOException from readFileBytes goes to the catch below and is counted as a decode
            // error.
            avifDecoder = AvifDecoder.fromByteArray(ImageDecoder.readFileBytes(file));
            // A non-zero result means no frame was decoded; the decoder's diagnostic text is
            // logged and the failure is counted.
            if (avifDecoder.nextImage() != 0) {
                Logger.info(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 18) + avifDecoder.getDiag());
                ConfigLoader.getInstance().onDecodeError();
                return null;
            }
            int width = avifDecoder.getWidth();
            int height = avifDecoder.getHeight();

            TargetSize target = computeTargetSize(imageView, width, height);
            int sampleSize;
            sampleSize = computeSampleSize(width, height, target.width, target.height);
            // Keeps the divisions below from dividing by zero or enlarging the image if the
            // computed factor is below 1.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            // Unlike BitmapFactory, any integer factor is applied directly: 1200x800 with factor 3
            // requests 400x266.
            image = avifDecoder.getScaledImage(width / sampleSize, height / sampleSize);

            Bitmap staticBitmap = image.getBitmap(true);

            // 需要时按目标尺寸缩放
            if (target.needsResize) {
                staticBitmap = scaleBitmap(staticBitmap, target.width, target.height);
            }
            if (null == staticBitmap) {
                Logger.info(StringCodec.decode(new byte[]{}, 74), StringCodec.decode(new byte[]{}, 20));
                ConfigLoader.getInstance().onDecodeEmpty();
                return null;
            }
            // Only this path counts as a success; an empty bitmap and an exception are each
            // reported through their own callbacks.
            ConfigLoader.getInstance().onDecodeSuccess();
            succeeded = true;
            return staticBitmap;
        } catch (Exception e) {
            Logger.info(StringDecoder.decode(new byte[]{}, 151), StringCodec.decode(new byte[]{}, 37) + e);
            ConfigLoader.getInstance().onDecodeError();
            return null;
        } finally {
            // Every early return and exception reaches here with succeeded still false, so the
            // decoder is reset and destroyed and any scaled image is freed.
            if (!succeeded) {
                if (null != avifDecoder) {
                    avifDecoder.reset();
                    avifDecoder.destroy();
                }

                if (null != image) {
                    image.destroy();
                }
            }
        }
    }

    /**
     * 读取文件字节数组
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // The stream is opened before the try, so a missing file throws from the constructor while
        // there is still nothing to close.
        BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Reads in 16 KiB chunks until read returns -1.
            int bufferSize = 1024 * 16;
            byte[] data = new byte[bufferSize];
            int len;
            while ((len = inStream.read(data)) != -1) {
                buffer.write(data, 0, len);
            }
        } finally {
            inStream.close();
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every byte
        // written.
        buffer.close();
        return buffer.toByteArray();
    }

}
