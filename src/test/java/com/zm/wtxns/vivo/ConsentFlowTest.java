/*
 * Checks how LauncherActivity and ProtocolDialogActivity pass consent between them. With no stored
 * consent the launcher starts the dialog, and the dialog's clicks, told apart by View tag 1, 2 or
 * 3, close, agree or refuse. ConsentManager is a static singleton and AppSettings keeps its values
 * in a private Properties field. Each test therefore changes the agreement flag by reflection, and
 * @After resets both so tests do not see each other's state. Outcomes are read from the activities
 * Robolectric recorded as started and from isFinishing.
 */
package com.zm.wtxns.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.config.model2.AppSettings;
import app.consent.ConsentManager;
import com.drarator.ProtocolDialogActivity;
import com.sdk.ui.HostActivity;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    @After
    public void forgetConsentManager() throws Exception {
        // Clearing the static instance makes the next getInstance build a new manager instead of
        // reusing this test's one. The flag goes back to -1, the default the other tests expect.
        ConsentManager.instance = null;
        setting("agreement_flag", "-1");
    }

    /**
     * Writes straight into AppSettings' private settings Properties, so later reads see the value
     * with no file involved. This throws NoSuchFieldException if the field is renamed.
     */
    private static void setting(String key, String value) throws Exception {
        Field field = AppSettings.class.getDeclaredField("settings");
        field.setAccessible(true);
        ((Properties) field.get(AppSettings.getInstance())).setProperty(key, value);
    }

    /**
     * A bare View whose only meaning is its Integer tag. onClick tells the buttons apart by tag,
     * so the view needs no layout.
     */
    private static View tagged(ProtocolDialogActivity activity, int tag) {
        View button = new View(activity);
        button.setTag(tag);
        return button;
    }

    /** From the launcher: no consent yet, so the consent screen is asked for; agreeing there keeps it and opens the game. */
    @Test
    public void launcherAsksForConsentThenAgreeOpensGame() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent consent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(ConsentManager.getInstance(launcher).isConsentGiven());

        // Built with the launcher's intent but never created, so onCreate does not run. Creating
        // it would throw, as the next test shows.
        ProtocolDialogActivity dialog = Robolectric.buildActivity(ProtocolDialogActivity.class, consent).get();
        // Tag 2 agrees.
        dialog.onClick(tagged(dialog, 2));

        assertTrue(ConsentManager.getInstance(launcher).isConsentGiven());
        assertTrue(dialog.isFinishing());
        // The launcher, not the dialog, starts the game, so the started intent is read from the
        // launcher's shadow.
        assertEquals(HostActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** The consent screen builds its views, then stops at its link colour: hidden strings are "" at run time, and Color.parseColor("") throws. */
    @Test
    public void consentScreenStopsAtHiddenLinkColour() {
        ActivityController<ProtocolDialogActivity> controller = Robolectric.buildActivity(ProtocolDialogActivity.class);
        // Only create is run. The stack check below ties the exception to parseColor rather than
        // to some other string code.
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, controller::create);
        assertTrue(java.util.Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("parseColor")));
    }

    @Test
    public void consentGivenBeforeOpensGameAtOnce() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class);
        // Consent is stored before the launcher is created, so its first onCreate already sees it
        // and skips the dialog.
        ConsentManager.getInstance(controller.get()).setConsentGiven();
        LauncherActivity launcher = controller.setup().get();
        assertEquals(HostActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /** Agreement flag 1: closing refuses at once, the consent is reset and the launcher finishes. */
    @Test
    public void closeRefusesWhenFlagAllowsNoSecondChance() throws Exception {
        // Set before anything is built, so every later read of the flag sees 1.
        setting("agreement_flag", "1");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ProtocolDialogActivity dialog = Robolectric.buildActivity(ProtocolDialogActivity.class,
                shadowOf(launcher).getNextStartedActivity()).get();
        // Tag 1 closes.
        dialog.onClick(tagged(dialog, 1));
        assertFalse(ConsentManager.getInstance(launcher).isConsentGiven());
        assertTrue(dialog.isFinishing());
        assertTrue(launcher.isFinishing());
        // Nothing else is started, neither the game nor another dialog.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    /** Default flag (-1, read as 6): refusing offers the second-chance dialog, whose text stops at the same hidden colour. */
    @Test
    public void refuseWithDefaultFlagOpensSecondChanceDialog() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ProtocolDialogActivity dialog = Robolectric.buildActivity(ProtocolDialogActivity.class,
                shadowOf(launcher).getNextStartedActivity()).get();
        // Tag 3 refuses. The throw escapes onClick, so the launcher is left open, not finishing.
        assertThrows(StringIndexOutOfBoundsException.class, () -> dialog.onClick(tagged(dialog, 3)));
        assertFalse(launcher.isFinishing());
    }
}
