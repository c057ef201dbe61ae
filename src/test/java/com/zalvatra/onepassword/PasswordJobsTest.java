/*
 * Covers the main screen's work around the derived password. Typing a memory password and a code
 * name fills the output text. Clicking the output copies it and stores both inputs. The alter
 * dialog changes the options for one code, the eye toggles masking, and the quick-code menu item
 * fills in a code name picked on the list screen. The static helpers here are shared with the
 * other tests; those that read dialogs or the window first drain the main looper, because
 * snackbars and dialog clicks arrive there as posted work.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvatra.onepassword.Resources.Ids;
import com.zalvatra.onepassword.activity.CodeNameActivity;
import com.zalvatra.onepassword.activity.MainActivity;
import com.zalvatra.onepassword.db.CodeName;
import com.zalvatra.onepassword.db.DbManager;
import com.zalvatra.onepassword.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PasswordJobsTest extends AppTest {

    static void idle() {
        // Runs the tasks that are due now on the main looper; tasks posted with a delay are left
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // The cast requires the id to name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tests read the output straight after this call without idling, so they expect the screen to
     * react to setText at once.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Whether a shown view of the activity's window (e.g. a snackbar) holds the string. */
    static boolean shows(Activity activity, int stringId) {
        idle();
        // Searches the whole decor view, so a snackbar or any other view in the window counts, not
        // only the content layout.
        return shows(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    static boolean shows(View view, String text) {
        // A match needs the full text to be equal and the view to be shown, which is false when
        // the view or any ancestor is not visible.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search that stops at the first hit; a group with no children yields
                // false.
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static AlertDialog latestDialog() {
        idle();
        // Returns null when no dialog has been shown; the cast fails if the latest dialog is not
        // an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons hand the click to the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void generateShowsTheDerivedPasswordAndThePromptForAnEmptyField() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        type(activity, Ids.memory_password_et, "memory");
        // With only the memory password filled in, the output shows the prompt string as and the
        // alter button stays disabled.
        assertEquals(activity.getString(R.string.as), text(activity, Ids.code_generate_area_tv));
        assertFalse(activity.findViewById(Ids.alter_btn).isEnabled());
        type(activity, Ids.code_name_et, "mail");
        String mail = text(activity, Ids.code_generate_area_tv);
        // Sixteen characters is the length used when no options have been stored.
        assertEquals(16, mail.length());
        assertTrue(activity.findViewById(Ids.alter_btn).isEnabled());
        type(activity, Ids.code_name_et, "bank");
        assertNotEquals(mail, text(activity, Ids.code_generate_area_tv));
        type(activity, Ids.code_name_et, "mail");
        // Returning to "mail" restores the earlier output, so the result depends only on the
        // inputs and not on what was typed before.
        assertEquals(mail, text(activity, Ids.code_generate_area_tv));
        type(activity, Ids.memory_password_et, "");
        assertEquals(activity.getString(R.string.as), text(activity, Ids.code_generate_area_tv));
        assertFalse(activity.findViewById(Ids.alter_btn).isEnabled());
    }

    @Test
    public void copyPutsThePasswordOnTheClipboardAndKeepsMemoryPasswordAndCodeName() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        type(activity, Ids.memory_password_et, "memory");
        type(activity, Ids.code_name_et, "mail");
        String first = text(activity, Ids.code_generate_area_tv);
        // Five copies of the same output must leave one stored code name, so repeated copies add
        // no duplicate rows.
        for (int i = 0; i < 5; i++) activity.findViewById(Ids.code_generate_area_tv).performClick();
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("memory", Prefs.getEncryptedString("memory_password", ""));
        List<CodeName> saved = DbManager.getInstance().getAllCodeNames();
        assertEquals(1, saved.size());
        assertEquals("mail", saved.get(0).getCode());
        assertTrue(shows(activity, R.string.a8));
        // No dialog has appeared during the first five copies.
        assertNull(ShadowDialog.getLatestDialog());
        // A changed memory password asks first; confirming copies and keeps the new one
        type(activity, Ids.memory_password_et, "changed");
        activity.findViewById(Ids.code_generate_area_tv).performClick();
        // With a changed memory password the clipboard still holds the old text, so copying waits
        // for the question to be answered.
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(activity, Ids.code_generate_area_tv), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("changed", Prefs.getEncryptedString("memory_password", ""));
        // That was the 6th copy: the rating prompt; once rated, the 30th copy asks no more
        AlertDialog rating = latestDialog();
        assertTrue(shows(rating.getWindow().getDecorView(), activity.getString(R.string.b9)));
        press(rating, DialogInterface.BUTTON_POSITIVE);
        // The rating dialog's positive button opens the market details page for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        for (int i = 0; i < 24; i++) activity.findViewById(Ids.code_generate_area_tv).performClick();
        // The same dialog is still the latest after 24 more copies, so no new prompt was shown.
        assertSame(rating, latestDialog());
    }

    @Test
    public void alterMakesACodeNameWithTheDialogOptions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        type(activity, Ids.memory_password_et, "memory");
        type(activity, Ids.code_name_et, "mail");
        activity.findViewById(Ids.alter_btn).performClick();
        AlertDialog dialog = latestDialog();
        dialog.findViewById(Ids.dialog_with_character_group).performClick();
        dialog.findViewById(Ids.dialog_first_capital_letter_group).performClick();
        ((SeekBar) dialog.findViewById(Ids.dialog_password_length_sb)).setProgress(26);
        assertEquals(activity.getString(R.string.by, 32), ((TextView) dialog.findViewById(Ids.dialog_password_length_tv)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        String altered = text(activity, Ids.code_generate_area_tv);
        assertEquals(32, altered.length());
        // The capital option must make the first character upper case.
        assertTrue(Character.isUpperCase(altered.charAt(0)));
        // Copying keeps the altered options with the code name
        activity.findViewById(Ids.code_generate_area_tv).performClick();
        CodeName saved = DbManager.getInstance().getAllCodeNames().get(0);
        // The copy saves the code with the options changed in the dialog, not with the defaults.
        assertTrue(saved.isWithCharacter() && saved.isFirstCapitalLetter() && saved.getPasswordLength() == 32);
    }

    @Test
    public void theEyeShowsAndHidesTheMemoryPassword() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText password = activity.findViewById(Ids.memory_password_et);
        ImageView eye = activity.findViewById(Ids.show_password_iv);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The eye's drawable is mipmap y while the password is shown and mipmap i while it is
        // masked.
        assertEquals(R.mipmap.y, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.i, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void quickCodeFillsThePickedCodeNameAndRegeneratesWithItsOptions() {
        // The row is saved before setup so that the list screen has something to pick.
        DbManager.getInstance().saveCodeName(new CodeName(null, "bank", false, false, 8, 0, ""));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.ea);
        assertTrue(shows(activity, R.string.bd));
        // Without a memory password, menu item ea shows bd and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, Ids.memory_password_et, "memory");
        shadowOf(activity).clickMenuItem(R.id.ea);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("extra_quick_code", false));
        CodeNameActivity list = Robolectric.buildActivity(CodeNameActivity.class, intent).setup().get();
        idle();
        ((RecyclerView) list.findViewById(Ids.recycler_view)).getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals("bank", text(activity, Ids.code_name_et));
        // The length is 8 from the picked row's options, not the default 16.
        assertEquals(8, text(activity, Ids.code_generate_area_tv).length());
    }
}
