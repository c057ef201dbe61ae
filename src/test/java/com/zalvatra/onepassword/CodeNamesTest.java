/*
 * Drives the code-name list screen under Robolectric. It opens the screen from settings and checks
 * the empty-state text. It then saves two code names straight into DbManager, opens a fresh screen
 * and reads each row's text. Finally it edits a remark and deletes a row through the long-press
 * bottom sheet, checking both the list and the database after each step. The helpers idle,
 * latestDialog, press and shows come from PasswordJobsTest; the main looper is drained after UI
 * steps because dialog clicks and list updates arrive there as posted work.
 */
package com.zalvatra.onepassword;

import static com.zalvatra.onepassword.PasswordJobsTest.idle;
import static com.zalvatra.onepassword.PasswordJobsTest.latestDialog;
import static com.zalvatra.onepassword.PasswordJobsTest.press;
import static com.zalvatra.onepassword.PasswordJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvatra.onepassword.Resources.Ids;
import com.zalvatra.onepassword.activity.CodeNameActivity;
import com.zalvatra.onepassword.activity.SettingsActivity;
import com.zalvatra.onepassword.db.CodeName;
import com.zalvatra.onepassword.db.DbManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CodeNamesTest extends AppTest {

    /**
     * Rows are addressed by child index of the RecyclerView, so the index matches the data
     * position only while every row is laid out.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        TextView view = list.getChildAt(row).findViewById(id);
        // Null means the view is not shown, which is different from shown but empty text; an empty
        // remark is expected to give null.
        return view.isShown() ? view.getText().toString() : null;
    }

    /** Long-presses a row and picks an item of the bottom sheet (0 delete, 1 edit remark). */
    private static void sheetItem(RecyclerView list, int row, int item) {
        list.getChildAt(row).performLongClick();
        // The first idle lets the bottom sheet show before its grid is looked up; the second lets
        // the picked item's handler run.
        idle();
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        grid.performItemClick(null, item, 0);
        idle();
    }

    @Test
    public void codeNamesFromSettingsAreListedDeletedAndRemarked() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(Ids.code_name_group).performClick();
        // The intent is captured rather than started, and is reused below for both list screens.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("extra_quick_code", false));
        // This first screen is built before any row exists, only to check the empty-state string.
        CodeNameActivity empty = Robolectric.buildActivity(CodeNameActivity.class, intent).setup().get();
        assertTrue(shows(empty, R.string.empty_code_names));

        // The two rows differ on purpose: "mail" has remark "work", while "bank" has an empty
        // remark, so row 1's remark view is expected hidden.
        DbManager.getInstance().saveCodeName(new CodeName(null, "mail", true, false, 20, 0, "work"));
        DbManager.getInstance().saveCodeName(new CodeName(null, "bank", false, true, 8, 0, ""));
        // A new activity is needed because the rows were saved after the first screen had loaded
        // its list.
        CodeNameActivity activity = Robolectric.buildActivity(CodeNameActivity.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(Ids.recycler_view);
        assertFalse(shows(activity, R.string.empty_code_names));
        assertEquals(2, list.getChildCount());
        assertEquals(activity.getString(R.string.at, "mail"), rowText(list, 0, R.id.b5));
        // The options line is string ar filled with bw for the first flag, aq for the second and
        // the length 20, matching the saved "mail" row's true, false, 20.
        assertEquals(activity.getString(R.string.ar, activity.getString(R.string.bw), activity.getString(R.string.aq), 20), rowText(list, 0, R.id.ab));
        assertEquals(activity.getString(R.string.ca, "work"), rowText(list, 0, R.id.ee));
        assertEquals(null, rowText(list, 1, R.id.ee));

        // Edit remark: saved and shown in the row
        sheetItem(list, 1, 1);
        ((EditText) latestDialog().findViewById(R.id.c7)).setText("savings");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Index 1 in getAllCodeNames is expected to be the same "bank" row as list row 1, so list
        // order and database order must agree.
        assertEquals("savings", DbManager.getInstance().getAllCodeNames().get(1).getRemark());
        assertEquals(activity.getString(R.string.ca, "savings"), rowText(list, 1, R.id.ee));

        // Delete asks, then removes the row from the list and the database
        sheetItem(list, 0, 0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Once the delete is confirmed, "bank" moves up to row 0 and is the only row left in the
        // database.
        assertEquals(1, list.getChildCount());
        assertEquals(activity.getString(R.string.at, "bank"), rowText(list, 0, R.id.b5));
        assertEquals(1, DbManager.getInstance().getAllCodeNames().size());
        assertEquals("bank", DbManager.getInstance().getAllCodeNames().get(0).getCode());

        // tapUpArrow comes from AppTest; the toolbar's up arrow must finish the activity.
        tapUpArrow(activity.findViewById(Ids.toolbar));
        assertTrue(activity.isFinishing());
    }
}
