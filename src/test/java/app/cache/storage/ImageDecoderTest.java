/*
 * Robolectric tests for ImageDecoder: recognising GIF and AVIF files from their leading bytes, the
 * plain decode of a small PNG, the AVIF failure counter kept in ConfigLoader, and the target and
 * sample sizes worked out from an ImageView's layout. The helpers below write the test files into
 * the app's cache folder.
 */
package app.cache.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Image decoding: file type detection, AVIF through the decoder stand-in, the scaled decode's target size. */
@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {

    private static File file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Overwrites any earlier file with the same name, so a reused name starts fresh.
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] ascii(String text) {
        // ISO-8859-1 maps each character to one byte, so octal escapes such as "\0" give exactly
        // one byte each.
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void gifIsKnownByItsSixByteHeader() throws Exception {
        assertTrue(ImageDecoder.isGifFile(file("a.gif", ascii("GIF89a----"))));
        // Exactly six bytes are enough; GIF88a is not accepted, and four bytes, a missing file or
        // null are all refused.
        assertTrue(ImageDecoder.isGifFile(file("b.gif", ascii("GIF87a"))));
        assertFalse(ImageDecoder.isGifFile(file("c.gif", ascii("GIF88a----"))));
        assertFalse(ImageDecoder.isGifFile(file("d.gif", ascii("GIF8"))));
        assertFalse(ImageDecoder.isGifFile(new File("/no/such.gif")));
        assertFalse(ImageDecoder.isGifFile(null));
    }

    @Test
    public void avifIsKnownByFtypAndTheWholeAvifBrand() throws Exception {
        // After four leading bytes comes "ftyp" and then the brand, which must read "avif" in
        // full.
        assertTrue(ImageDecoder.isAvifFile(file("a.avif", ascii("\0\0\0\034ftypavif----"))));
        assertFalse(ImageDecoder.isAvifFile(file("b.avif", ascii("\0\0\0\034ftypxvif----"))));
        assertFalse(ImageDecoder.isAvifFile(file("c.avif", ascii("\0\0\0\034ftypmif1----"))));
        // A file cut off one byte before the end of the brand is refused.
        assertFalse(ImageDecoder.isAvifFile(file("d.avif", ascii("\0\0\0\034ftypavi"))));
        // The AVIF-shaped file is not taken for a GIF.
        assertFalse(ImageDecoder.isGifFile(file("e.avif", ascii("\0\0\0\034ftypavif----"))));
    }

    @Test
    public void plainImageTakesTheSampledDecode() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(ImageDecoder.isAvifFile(png));
        // With no view and false, the 8 x 4 picture comes back at its own size.
        Bitmap decoded = ImageDecoder.decodeImage(png, null, false);
        assertEquals(8, decoded.getWidth());
        assertEquals(4, decoded.getHeight());
    }

    @Test
    public void avifDecodeFailsInTheStandInAndStopsAfterThreeFailures() throws Exception {
        File avif = file("f.avif", ascii("\0\0\0\034ftypavif----"));
        ConfigLoader loader = ConfigLoader.getInstance();
        // Resets the counter first, so failures from earlier tests do not count.
        loader.onDecodeSuccess();
        for (int i = 0; i < ConfigLoader.MAX_FAILED_ATTEMPTS; i++) {
            assertFalse(loader.isAttemptLimitReached());
            assertNull(ImageDecoder.decodeAvif(avif, null));
        }
        assertTrue(loader.isAttemptLimitReached());
        assertNull(ImageDecoder.decodeAvif(avif, null));
        assertNull(ImageDecoder.decodeImage(avif, null, false));
        // Resets again, so later tests can still decode AVIF.
        loader.onDecodeSuccess();
    }

    @Test
    public void targetSizeKeepsTheAspectOfTheFixedSide() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageDecoder.TargetSize byWidth = ImageDecoder.computeTargetSize(view, 1200, 800);
        assertEquals(400, byWidth.width);
        // With the width fixed at 400, the height is 800 x 400 / 1200 = 266.7, rounded to 267.
        assertEquals(267, byWidth.height);
        assertTrue(byWidth.needsResize);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 300));
        ImageDecoder.TargetSize byHeight = ImageDecoder.computeTargetSize(view, 1200, 800);
        // With the height fixed at 300, the width is 1200 x 300 / 800 = 450.
        assertEquals(450, byHeight.width);
        assertEquals(300, byHeight.height);

        ImageDecoder.TargetSize screen = ImageDecoder.computeTargetSize(null, 1200, 800);
        // With no view, the screen width becomes the target and no resize is asked for.
        assertEquals(DisplayUtil.getScreenWidth(RuntimeEnvironment.getApplication()), screen.width);
        assertFalse(screen.needsResize);
        // Going from 1200 x 800 down to 400 x 267 samples by 3; a source already smaller than the
        // target keeps a sample size of 1.
        assertEquals(3, ImageDecoder.computeSampleSize(1200, 800, 400, 267));
        assertEquals(1, ImageDecoder.computeSampleSize(300, 200, 400, 267));
    }
}
