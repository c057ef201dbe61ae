/*
 * Shows a settings screen whose rows read and write Prefs: three on/off options, a password length
 * from 6 to 32, and a row that opens CodeNameActivity. Each toggle restores its checkbox from
 * Prefs, then installs a listener that stores the new value and updates the row's label. Tapping
 * the whole row flips the checkbox, so row taps and box taps go through the same listener. Changes
 * to with_character, first_capital_letter and password_length post a PasswordOptionsChangedEvent
 * on the default EventBus, while remember_password posts none. Every view lookup goes through
 * findCachedView, which keeps found views in a map.
 */
package com.zalvatra.onepassword.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvatra.onepassword.Resources;
import com.zalvatra.onepassword.R;
import com.zalvatra.onepassword.utils.Prefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.PasswordOptionsChangedEvent;

/**
 * Settings
 */

public final class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in the about screen, so night resources apply from the
        // first layout.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        // The cache in findCachedView relies on this layout being set once; replacing it later
        // would leave views from the old layout in the map.
        setContentView(R.layout.ab);
        Toolbar toolbar = (Toolbar) findCachedView(Resources.Ids.toolbar);
        toolbar.setTitle(getString(R.string.cj));
        setSupportActionBar(toolbar);
        setupRememberPassword();
        setupWithCharacter();
        setupFirstCapitalLetter();
        findCachedView(Resources.Ids.code_name_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity(new Intent(SettingsActivity.this, CodeNameActivity.class));
            }
        });
        setupPasswordLength();
    }

    @SuppressLint("SetTextI18n")
    private final void setupPasswordLength() {
        // Entry k shows length 6 + k, so the 27 labels cover 6 through 32, and the dialog maps
        // positions to lengths by adding or subtracting 6.
        final String[] lengths = new String[] {"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
        findCachedView(Resources.Ids.password_length_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // index holds the stored length, not a position; subtracting 6 turns it into the
                // checked row, so the default 16 selects row 10. This mapping assumes the stored
                // value lies in 6..32.
                int index = Prefs.getInt("password_length", 16);
                new AlertDialog.Builder(SettingsActivity.this)
                        .setTitle(R.string.bx).setSingleChoiceItems(lengths, index - 6, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Row 0 gives 6 and row 26 gives 32; the new length is stored,
                                // shown in the row label and announced, and only then is the
                                // dialog closed.
                                int length = 6 + which;
                                Prefs.putInt("password_length", length);
                                TextView textView = (TextView) SettingsActivity.this.findCachedView(Resources.Ids.password_length_tv);
                                textView.setText(String.valueOf(length));
                                EventBus.getDefault().post(new PasswordOptionsChangedEvent());
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.am, null).show();
            }
        });
        TextView textView = (TextView) findCachedView(Resources.Ids.password_length_tv);
        // Fills the label once at startup from the same key and default of 16 that the dialog
        // uses, because the dialog only updates it after a choice.
        textView.setText(String.valueOf(Prefs.getInt("password_length", 16)));
    }

    private final void setupRememberPassword() {
        CheckBox checkBox = (CheckBox) findCachedView(Resources.Ids.remember_password_cb);
        // The saved state is applied before the listener is attached, so restoring it neither
        // writes Prefs back nor runs the listener.
        checkBox.setChecked(Prefs.getBoolean("remember_password", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                // Unlike the other two toggles, this one posts no PasswordOptionsChangedEvent.
                Prefs.putBoolean("remember_password", checked);
                TextView textView = (TextView) SettingsActivity.this.findCachedView(Resources.Ids.remember_password_tv);
                int id;
                // bw is shown when checked and aq when unchecked; all three toggles use the same
                // pair.
                if (checked) id = R.string.bw;
                else id = R.string.aq;
                textView.setText(SettingsActivity.this.getString(id));
            }
        });
        findCachedView(Resources.Ids.remember_password_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Flipping the checkbox fires the listener above, so a row tap stores the value
                // and relabels exactly like a tap on the box.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        TextView textView = (TextView) findCachedView(Resources.Ids.remember_password_tv);
        int id;
        // Needed because the listener did not run for the restored state, so without this the
        // label would keep its layout text.
        if (checkBox.isChecked()) id = R.string.bw;
        else id = R.string.aq;
        textView.setText(getString(id));
    }

    private final void setupWithCharacter() {
        CheckBox checkBox = (CheckBox) findCachedView(Resources.Ids.with_character_cb);
        // Follows the same pattern as setupRememberPassword, with the key with_character and an
        // event posted on each change.
        checkBox.setChecked(Prefs.getBoolean("with_character", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                Prefs.putBoolean("with_character", checked);
                TextView textView = (TextView) SettingsActivity.this.findCachedView(Resources.Ids.with_character_tv);
                int id;
                if (checked) id = R.string.bw;
                else id = R.string.aq;
                textView.setText(SettingsActivity.this.getString(id));
                // Posted after the new value is stored, so subscribers receive the event after the
                // write.
                EventBus.getDefault().post(new PasswordOptionsChangedEvent());
            }
        });
        findCachedView(Resources.Ids.with_character_group).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        TextView textView = (TextView) findCachedView(Resources.Ids.with_character_tv);
        int id;
        if (checkBox.isChecked()) id = R.string.bw;
        else id = R.string.aq;
        textView.setText(getString(id));
    }

    private final void setupFirstCapitalLetter() {
        CheckBox checkBox = (CheckBox) findCachedView(Resources.Ids.first_capital_letter_cb);
        // Follows the same pattern again with the key first_capital_letter, and each change also
        // posts the options event.
        checkBox.setChecked(Prefs.getBoolean("first_capital_letter", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                Prefs.putBoolean("first_capital_letter", checked);
                TextView textView = (TextView) SettingsActivity.this.findCachedView(Resources.Ids.first_capital_letter_tv);
                int id;
                if (checked) id = R.string.bw;
                else id = R.string.aq;
                textView.setText(SettingsActivity.this.getString(id));
                EventBus.getDefault().post(new PasswordOptionsChangedEvent());
            }
        });
        findCachedView(Resources.Ids.first_capital_letter_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        TextView textView = (TextView) findCachedView(Resources.Ids.first_capital_letter_tv);
        int id;
        if (checkBox.isChecked()) id = R.string.bw;
        else id = R.string.aq;
        textView.setText(getString(id));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's home button finishes the activity; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else result = super.onOptionsItemSelected(item);
        return result;
    }

    /**
     * A lazily created map from view id to the view found for it, kept for the activity's
     * lifetime.
     */
    private HashMap<Integer, View> viewCache;

    public View findCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap<>();
        View cacheView = viewCache.get(viewId);
        // A null from findViewById is stored but still reads back as null, so a missing id is
        // looked up again on every call rather than cached.
        if (cacheView == null) {
            cacheView = findViewById(viewId);
            viewCache.put(viewId, cacheView);
        }
        return cacheView;
    }
}
