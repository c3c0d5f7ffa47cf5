/*
 * Robolectric tests that start MainActivity and SettingsActivity and drive them through clicks.
 * After every action the main looper is idled, so that posted work runs before the asserts. One
 * test checks the drawer, the input buttons and the bottom-tab switching between fragments and
 * home content. The other follows the drawer's settings entry and checks that the radios and
 * spinner write, and later restore, the translator preferences.
 */
package com.cylerix.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.exam.directions.CategoryWordFragment;
import app.exam.directions.ExamFragment;

import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void idle() {
        // Runs every task that is due now on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment tabFragment(MainActivity a) {
        // Gives null on the home tab, because the home content is not a fragment; the test relies
        // on that.
        return a.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
    }

    /** The launcher shows the drawer, the four input buttons and the bottom tabs; each tab shows its page. */
    @Test
    public void mainActivityStarts() {
        // setup drives the activity through create, start, resume and visible.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(a.getWindow().getDecorView());
        for (View v : new View[]{a.binding.btnText, a.binding.btnGallery, a.binding.btnCamera, a.binding.btnVoice,
                a.binding.btnScreenTranslate, a.binding.btnObserver, a.binding.bottomNavigation}) {
            // isShown needs the view and all of its ancestors to be visible.
            assertTrue(v.isShown());
        }
        // The action bar's home button opens the start drawer.
        shadowOf(a).clickMenuItem(android.R.id.home);
        // Nothing draws here, so the drawer's slide is stepped as drawing would step it.
        for (int i = 0; i < 40 && !a.binding.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.binding.drawerLayout.computeScroll();
        }
        assertTrue(a.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(a.binding.navSettings.isShown() && a.binding.navRemoveAds.isShown() && a.binding.navWordFiles.isShown());
        // false closes the drawer without animation, so it does not cover the tab clicks that
        // follow.
        a.binding.drawerLayout.closeDrawer(GravityCompat.START, false);

        a.binding.bottomNavigation.findViewById(R.id.navigationWords).performClick();
        idle();
        assertTrue(tabFragment(a) instanceof CategoryWordFragment);
        assertEquals(View.VISIBLE, a.binding.mainFragmentContainer.getVisibility());
        // The Words tab swaps the home content for the fragment container.
        assertEquals(View.GONE, a.binding.homeContent.getVisibility());

        a.binding.bottomNavigation.findViewById(R.id.navigationExam).performClick();
        idle();
        assertTrue(tabFragment(a) instanceof ExamFragment);

        a.binding.bottomNavigation.findViewById(R.id.navigationHome).performClick();
        idle();
        // Going back home removes the tab fragment entirely.
        assertEquals(null, tabFragment(a));
        assertEquals(View.VISIBLE, a.binding.homeContent.getVisibility());
    }

    /** Drawer settings opens SettingsActivity, whose radios and spinner write the prefs the translator reads. */
    @Test
    public void settingsChangeTranslatorPrefs() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        a.binding.navSettings.performClick();
        // Robolectric records the intent instead of launching it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Starting with the same intent gives the activity the same extras.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        SharedPreferences prefs = s.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        assertTrue(s.binding.firstRadio.isChecked());
        s.binding.secondRadio.performClick();
        // The default of 1 makes this fail if the click wrote nothing; the next assert uses 0 for
        // the same reason.
        assertEquals(0, prefs.getInt("showTranslatedTextType", 1));
        s.binding.firstRadio.performClick();
        assertEquals(1, prefs.getInt("showTranslatedTextType", 0));

        assertEquals(0, s.binding.spinner.getSelectedItemPosition());
        s.binding.spinner.setSelection(1);
        // The spinner's selection callback is posted, so it needs an idle to run.
        idle();
        assertEquals(1, prefs.getInt("translateEngineType", 0));

        // Opened again, the screen shows the stored choices.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        assertTrue(again.binding.firstRadio.isChecked());
        // The spinner is restored from the stored value 1.
        assertEquals(1, again.binding.spinner.getSelectedItemPosition());
    }
}
