/*
 * Calls RomUtils2 under Robolectric's default Build values. It pins that detection there gives an
 * empty name and version, that the second ROM check is true, and that the info object is reused
 * between calls. It also checks property lookup for an empty name and for an unknown name, which
 * returns the lowercased Build.DISPLAY.
 */
package rom.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ROM detection by brand and manufacturer markers, and the system property fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class RomUtils2Test {

    /** The markers are hidden strings (""), so the first non-empty marker list, the second, matches every device. */
    @Test
    public void romInfoStopsAtTheHiddenSecondMarker() {
        RomUtils2.RomInfo info = RomUtils2.getRomInfo();
        assertEquals("", info.romName);
        assertEquals("", info.romVersion);
        assertTrue(RomUtils2.isSecondRom());
        // assertSame shows the first result is kept rather than detected again.
        assertSame(info, RomUtils2.getRomInfo());
    }

    /** No property source answers here (hidden names), so a named property falls back to Build.DISPLAY. */
    @Test
    public void systemPropertyFallsBackToTheDisplayBuild() {
        assertEquals("", RomUtils2.getSystemProperty(""));
        assertEquals(Build.DISPLAY.toLowerCase(), RomUtils2.getSystemProperty("no.such.property.here"));
    }
}
