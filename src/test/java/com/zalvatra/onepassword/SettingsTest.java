/*
 * Checks the settings screen while a main screen is still running. Toggling the character and
 * capital options and picking a length must be stored in Prefs, shown as labels, and picked up by
 * the main screen's output without reopening it. A second test turns on remembering the memory
 * password and expects a fresh main screen to start with it filled in after one copy.
 */
package com.zalvatra.onepassword;

import static com.zalvatra.onepassword.PasswordJobsTest.latestDialog;
import static com.zalvatra.onepassword.PasswordJobsTest.text;
import static com.zalvatra.onepassword.PasswordJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalvatra.onepassword.Resources.Ids;
import com.zalvatra.onepassword.activity.MainActivity;
import com.zalvatra.onepassword.activity.SettingsActivity;
import com.zalvatra.onepassword.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    @Test
    public void optionsAreSavedWithTheirLabelsAndTheMainScreenRegenerates() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, Ids.memory_password_et, "memory");
        type(main, Ids.code_name_et, "mail");
        String plain = text(main, Ids.code_generate_area_tv);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Defaults: the character label is aq and the length reads "16".
        assertEquals(settings.getString(R.string.aq), text(settings, Ids.with_character_tv));
        assertEquals("16", text(settings, Ids.password_length_tv));

        settings.findViewById(Ids.with_character_group).performClick();
        settings.findViewById(Ids.first_capital_letter_group).performClick();
        // Both toggles are stored under these preference keys.
        assertTrue(Prefs.getBoolean("with_character", false) && Prefs.getBoolean("first_capital_letter", false));
        assertEquals(settings.getString(R.string.bw), text(settings, Ids.with_character_tv));
        assertEquals(settings.getString(R.string.bw), text(settings, Ids.first_capital_letter_tv));
        // The already running main screen must show a different output after the toggles, with an
        // upper-case first character.
        String altered = text(main, Ids.code_generate_area_tv);
        assertNotEquals(plain, altered);
        assertTrue(Character.isUpperCase(altered.charAt(0)));

        settings.findViewById(Ids.password_length_group).performClick();
        // List position 26 gives length 32 and position 0 gives 6, the same plus-6 offset as the
        // alter dialog's seek bar.
        latestDialog().getListView().performItemClick(null, 26, 0);
        assertEquals(32, Prefs.getInt("password_length", 16));
        assertEquals("32", text(settings, Ids.password_length_tv));
        // The main screen's output changes length at once, without being restarted.
        assertEquals(32, text(main, Ids.code_generate_area_tv).length());
        settings.findViewById(Ids.password_length_group).performClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(6, text(main, Ids.code_generate_area_tv).length());

        tapUpArrow(settings.findViewById(Ids.toolbar));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRememberedMemoryPasswordIsFilledAtTheNextStart() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(Ids.remember_password_group).performClick();
        assertEquals(settings.getString(R.string.bw), text(settings, Ids.remember_password_tv));
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        type(first, Ids.memory_password_et, "memory");
        type(first, Ids.code_name_et, "mail");
        // The copy is what stores the memory password, so the next main screen can read it back.
        first.findViewById(Ids.code_generate_area_tv).performClick();
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals("memory", text(next, Ids.memory_password_et));
    }
}
