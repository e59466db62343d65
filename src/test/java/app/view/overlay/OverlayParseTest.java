/*
 * Parses overlay XML into ImageWidget objects against a ScreenContext rooted at a files directory
 * holding three 30 by 10 PNGs. The parse helper builds a widget, runs parseAttributes with the tag
 * name Image and checks the boolean it returns. The tests cover place and size attributes, src,
 * srcid, @ references and srcExp, Mask and nested Image children, and Paint children that add the
 * widget to the touch layers. The last test draws while a child's bitmap is not loaded.
 */
package app.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Xfermode;
import android.util.Xml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import app.view.core.ScreenContext;

/** The overlay image widget: attribute parsing, its Mask and Paint children, the mask's own parsing. */
@RunWith(RobolectricTestRunner.class)
public class OverlayParseTest {

    private ScreenContext screen;

    @Before
    public void images() throws Exception {
        // All three files have the same 30 by 10 size, so sizes taken from a source or mask can be
        // told apart from sizes given as attributes.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "overlay");
        dir.mkdirs();
        for (String name : new String[]{"bg.png", "bg_2.png", "mask.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        screen = new ScreenContext(RuntimeEnvironment.getApplication(), dir.getPath() + File.separator);
    }

    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // nextTag moves onto the root element, so parseAttributes starts at the Image start tag.
        parser.nextTag();
        return parser;
    }

    private static int mode(Xfermode xfermode) {
        // Reads the Xfermode's porterDuffMode field by reflection, as an int to compare with a
        // PorterDuff.Mode ordinal.
        return ReflectionHelpers.<Integer>getField(xfermode, "porterDuffMode");
    }

    private ImageWidget parse(String xml, boolean expected) throws Exception {
        ImageWidget image = new ImageWidget(screen);
        assertEquals(expected, image.parseAttributes(parser(xml), "Image"));
        return image;
    }

    @Test
    public void imageReadsPlaceSizeSourceAndItsMask() throws Exception {
        // The explicit 40 by 20 size wins over the 30 by 10 source, and x sets translationX.
        ImageWidget image = parse("<Image name='bg' x='10' y='5' width='40' height='20' src='bg.png' xfermode='src_in'"
                + " forceLoad='0'><Mask src='mask.png' align='absolute' xfermode='dst_in'/></Image>", true);
        assertEquals("bg", image.name);
        assertEquals(10f, image.getTranslationX(), 0f);
        assertEquals(40, image.bounds.width());
        assertEquals(20, image.bounds.height());
        assertEquals("bg.png", image.srcPath);
        assertNotNull(image.source.getBitmap());
        assertNotNull(image.paint);
        assertEquals(0, image.forceLoad);
        // align='absolute' gives 1; the mask bounds keep the file's width of 30, while the mask
        // drawable reports 40, the image's width.
        assertEquals(1, image.maskLayer.getAlign());
        assertEquals(30, image.maskLayer.bounds.width());
        assertEquals(40, image.maskLayer.maskDrawable.getWidth());
        assertEquals(PorterDuff.Mode.DST_IN.ordinal(), mode(image.maskLayer.maskPaint.getXfermode()));
        // A Mask child alone does not make hasMask true; a nested Image child does, as a later
        // test shows.
        assertFalse(image.hasMask());
    }

    @Test
    public void sizeComesFromTheSourceWhenNotGivenAndSrcidPicksAnotherFile() throws Exception {
        // With no size attributes the bounds take the source's 30 by 10; srcid '2.7' selects
        // bg_2.png, so the suffix comes from the 2 before the dot.
        ImageWidget image = parse("<Image src='bg.png' srcid='2.7'/>", true);
        assertEquals("bg_2.png", image.srcPath);
        assertEquals(30, image.bounds.width());
        assertEquals(10, image.bounds.height());

        // An @ name is looked up in the resolver's values, so '@pic' resolves to bg.png.
        screen.resolver.values.put("pic", "bg.png");
        assertEquals("bg.png", parse("<Image src='@pic'/>", true).srcPath);
        assertEquals("bg.png", parse("<Image srcExp='bg.png'/>", true).srcPath);
        // With no source attribute the parse still answers true but leaves source null.
        assertNull(parse("<Image/>", true).source);
    }

    @Test
    public void missingSourceOrMaskFailsTheParse() throws Exception {
        // A source file that does not exist fails the parse; a missing mask file fails it too and
        // leaves the mask paint null and align 0.
        parse("<Image src='none.png'/>", false);
        ImageWidget image = parse("<Image src='bg.png'><Mask src='none.png'/></Image>", false);
        assertNull(image.maskLayer.maskPaint);
        assertEquals(0, image.maskLayer.getAlign());
    }

    @Test
    public void nestedImagesMakeTheMaskGroupAndPaintJoinsTheTouchLayers() throws Exception {
        ImageWidget masked = parse("<Image src='bg.png' xfermode='src_out'><Image src='mask.png'/></Image>", true);
        assertEquals(1, masked.childGroup.getImages().size());
        assertTrue(masked.hasMask());
        // Once the widget is masked, setTranslationX has no effect and the translation stays 0.
        masked.setTranslationX(12f);
        assertEquals(0f, masked.getTranslationX(), 0f);

        ImageWidget painted = parse("<Image src='bg.png'><Paint color='#ff0000' weight='4'/></Image>", true);
        // A Paint child puts the widget first in screen.layers and gives it a path bitmap; a color
        // that cannot be parsed, such as 'reddish', fails the parse.
        assertSame(painted, screen.layers.get(0));
        assertNotNull(painted.pathSource.getBitmap());
        parse("<Image src='bg.png'><Paint color='reddish'/></Image>", false);
    }

    @Test
    public void maskedDrawGoesOnPastAChildWhoseSourceIsNotLoadedYet() throws Exception {
        // srcExp '#name' leaves the child's bitmap null, and drawContent must get past that child
        // without throwing.
        ImageWidget masked = parse("<Image src='bg.png' xfermode='src_in'><Image srcExp='#name'/></Image>", true);
        assertNull(masked.childGroup.getImages().get(0).getBitmap());
        masked.drawContent(new Canvas(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888)));
    }
}
