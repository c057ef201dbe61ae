/*
 * Runs the main screen of a password generator: a memory password and a code name typed into two
 * fields are turned into a password by PasswordCipher.generate inside generateCodeFor. Every text
 * change, EventBus event and the options dialog feed into generateCodeFor. It keeps the shared
 * generatedCode and codeName fields, and copyPasswordToClipboard reads both to copy the result,
 * store the memory password encrypted in Prefs and save the CodeName through DbManager. A
 * Guillotine side drawer holds the donate, help, feedback, about and settings entries and disables
 * the inputs while it is open. Views come through findCachedView, so setContentView must run
 * first, and onDestroy disposes the update-check subscription and unregisters from EventBus.
 */
package com.zalvatra.onepassword.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.ralsania.dialog.Starter;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zalvatra.onepassword.Resources;
import com.zalvatra.onepassword.R;
import com.zalvatra.onepassword.db.CodeName;
import com.zalvatra.onepassword.db.DbManager;
import com.zalvatra.onepassword.entity.Version;
import com.zalvatra.onepassword.utils.AppInfo;
import com.zalvatra.onepassword.utils.AppNavigator;
import com.zalvatra.onepassword.utils.DonateImageSaver;
import com.zalvatra.onepassword.utils.EncryptionException;
import com.zalvatra.onepassword.utils.IntervalChecker;
import com.zalvatra.onepassword.utils.NetworkUtil;
import com.zalvatra.onepassword.utils.PasswordCipher;
import com.zalvatra.onepassword.utils.Prefs;
import com.zalvatra.onepassword.utils.SchedulerUtils;
import com.zalvatra.onepassword.utils.WechatQrCode;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.AlipayLauncher;
import unnamed.CodeNameSelectedEvent;
import unnamed.Guillotine;
import unnamed.GuillotineListener;
import unnamed.LogUtil;
import unnamed.PasswordOptionsChangedEvent;
import unnamed.RxPermissions;

public final class MainActivity extends AppCompatActivity {
    /**
     * True between the Guillotine opened and closed callbacks; onBackPressed reads it to close the
     * drawer instead of leaving the screen.
     */
    private boolean drawerOpen;
    /**
     * Passed to the Guillotine builder's setStartDelay.
     */
    private final long animationDuration = 250;
    /**
     * Last successfully generated password. generateCodeFor resets it to an empty string on an
     * EncryptionException, and the code area click copies nothing while it is empty.
     */
    private String generatedCode = "";

    /**
     * Toggled by the eye icon and passed to applyPasswordVisibility; it starts false.
     */
    private boolean passwordVisible;
    /**
     * Created lazily by addDisposable and disposed in onDestroy; it stays null if nothing was
     * subscribed, which onDestroy checks.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Options for the code currently shown. generateCodeFor overwrites it on every call, so typing
     * in either field sets it to null; copyPasswordToClipboard then builds one from the Prefs
     * defaults before saving.
     */
    private CodeName codeName;
    /**
     * Id-to-view map filled on demand by findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Creates the container on first use; every Disposable added here is released together in
     * onDestroy.
     */
    protected final void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Starter.start(this);
        // findCachedView needs this layout in place before any lookup, so the content view is set
        // before the toolbar and listeners are touched.
        setContentView(R.layout.aa);
        this.setSupportActionBar((Toolbar) this.findCachedView(Resources.Ids.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // A null title keeps the toolbar from showing the default activity title.
            actionBar.setTitle(null);
        }

        // Listeners are wired before EventBus registration, so no event can arrive before the
        // fields and their watchers are ready.
        this.setupListeners();
        EventBus.getDefault().register(this);
        // Only logs the stored code names; nothing here is loaded into the UI.
        for (CodeName storedCodeName : DbManager.getInstance().getAllCodeNames()) {
            LogUtil.debug("", "loadCodeName: " + storedCodeName);
        }
    }

    @Subscribe
    public final void onEvent(PasswordOptionsChangedEvent event) {
        // Regenerates only when both fields hold text, passing null so generateCodeFor clears
        // this.codeName.
        if (!TextUtils.isEmpty(((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).getText())) {
            if (!TextUtils.isEmpty(((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).getText())) {
                String password = ((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).getText().toString();
                String code = ((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                this.generateCodeFor(password, code, null);
            }
        }
    }

    @Subscribe
    public final void onEvent(CodeNameSelectedEvent event) {
        MaterialEditText codeNameField = (MaterialEditText) this.findCachedView(Resources.Ids.code_name_et);
        // setText fires the code-name TextWatcher, which calls generateCodeFor with null first.
        // The explicit call below then replaces that result and sets this.codeName to the selected
        // entry, so the two calls must stay in this order.
        codeNameField.setText(event.getCodeName().getCode());
        if (!TextUtils.isEmpty(((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).getText())) {
            if (!TextUtils.isEmpty(((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).getText())) {
                String password = ((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).getText().toString();
                String code = ((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                this.generateCodeFor(password, code, event.getCodeName());
                // The hint shows while the stored count is 0 through 5, so at most six times; the
                // count rises only when the hint is shown.
                int promptTimes = Prefs.getInt("quick_code_prompt_times", 0);
                if (promptTimes <= 5) {
                    Snackbar.make(this.findCachedView(Resources.Ids.memory_password_et), this.getString(R.string.c7), Snackbar.LENGTH_SHORT).show();
                    promptTimes++;
                    Prefs.putInt("quick_code_prompt_times", promptTimes);
                }
            }
        }
    }

    private final void setupListeners() {
        this.setupDrawer();
        this.setupPasswordField();
        this.setupCodeNameField();
        // The update check runs only when NetworkUtil reports a connection; checkForUpdate applies
        // its own interval check on top.
        if (NetworkUtil.isNetworkAvailable()) {
            this.checkForUpdate();
        }

        this.findCachedView(Resources.Ids.code_generate_area_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Copies only when both fields and generatedCode are non-empty, so a tap after a
                // failed generation does nothing.
                if (!TextUtils.isEmpty(((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).getText())) {
                    if (!TextUtils.isEmpty(((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).getText()) && !TextUtils.isEmpty(MainActivity.this.generatedCode)) {
                        // If a memory password is already stored and the typed one differs, the
                        // copy waits for confirmation in showResetDialog; with nothing stored it
                        // copies straight away.
                        String storedPassword = Prefs.getEncryptedString("memory_password", "");
                        if (!TextUtils.isEmpty(storedPassword)) {
                            MaterialEditText passwordField = (MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et);
                            // A changed memory password has to be confirmed before copying
                            if (!storedPassword.equals(passwordField.getText().toString())) {
                                MainActivity.this.showResetDialog();
                                return;
                            }
                        }
                        // The code area itself is the view the copy result's snackbar attaches to.
                        TextView codeArea = (TextView) MainActivity.this.findCachedView(Resources.Ids.code_generate_area_tv);
                        MainActivity.this.copyPasswordToClipboard(codeArea);
                    }
                }
            }
        });
        this.findCachedView(Resources.Ids.alter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The options dialog is inflated fresh on every click. Its controls are seeded
                // from Prefs below, but its choices only become a CodeName and are never written
                // back to Prefs in this class.
                final View view = MainActivity.this.getLayoutInflater().inflate(R.layout.ay, null);
                new AlertDialog.Builder(MainActivity.this).setTitle(MainActivity.this.getString(R.string.a9)).setView(view).setPositiveButton(R.string.ct, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        String code = ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                        boolean withCharacter = ((CheckBox) view.findViewById(Resources.Ids.dialog_with_character_cb)).isChecked();
                        boolean firstCapitalLetter = ((CheckBox) view.findViewById(Resources.Ids.dialog_first_capital_letter_cb)).isChecked();
                        // The seek bar starts at the minimum password length of 6
                        int passwordLength = ((SeekBar) view.findViewById(Resources.Ids.dialog_password_length_sb)).getProgress() + 6;
                        long createTime = System.currentTimeMillis();
                        // The CodeName gets a null first argument and an empty last argument.
                        // generateCodeFor stores it in this.codeName, so a later copy saves these
                        // options through DbManager.
                        MainActivity.this.codeName = new CodeName(null, code, withCharacter, firstCapitalLetter, passwordLength, createTime, "");
                        String password = ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).getText().toString();
                        String currentCode = ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                        MainActivity.this.generateCodeFor(password, currentCode, MainActivity.this.codeName);
                    }
                }).setNegativeButton(R.string.am, null).show();
                // Tapping anywhere on a row toggles its checkbox, not only the box itself.
                view.findViewById(Resources.Ids.dialog_with_character_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CheckBox checkBox = (CheckBox) view.findViewById(Resources.Ids.dialog_with_character_cb);
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                view.findViewById(Resources.Ids.dialog_first_capital_letter_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CheckBox checkBox = (CheckBox) view.findViewById(Resources.Ids.dialog_first_capital_letter_cb);
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                CheckBox withCharacterBox = (CheckBox) view.findViewById(Resources.Ids.dialog_with_character_cb);
                withCharacterBox.setChecked(Prefs.getBoolean("with_character", false));
                CheckBox firstCapitalLetterBox = (CheckBox) view.findViewById(Resources.Ids.dialog_first_capital_letter_cb);
                firstCapitalLetterBox.setChecked(Prefs.getBoolean("first_capital_letter", false));
                // The default length 16 maps to seek bar progress 10; progress 0 means the minimum
                // of 6.
                int passwordLength = Prefs.getInt("password_length", 16);
                SeekBar lengthBar = (SeekBar) view.findViewById(Resources.Ids.dialog_password_length_sb);
                lengthBar.setProgress(passwordLength - 6);
                TextView lengthText = (TextView) view.findViewById(Resources.Ids.dialog_password_length_tv);
                // The label is set by hand because the listener below is attached after
                // setProgress and so never fires for the initial value.
                lengthText.setText(MainActivity.this.getString(R.string.by, passwordLength));
                ((SeekBar) view.findViewById(Resources.Ids.dialog_password_length_sb)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seeker) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seeker) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seeker, int progress, boolean fromUser) {
                        TextView lengthText = (TextView) view.findViewById(Resources.Ids.dialog_password_length_tv);
                        // Shows progress plus 6, the same offset the positive button uses; for
                        // example, progress 4 reads as 10.
                        lengthText.setText(MainActivity.this.getString(R.string.by, progress + 6));
                    }
                });
            }
        });
    }

    /**
     * Lays the inflated drawer layout over the whole root CoordinatorLayout and hands it to
     * Guillotine together with the hamburger view and the toolbar to animate;
     * setClosedOnStart(true) makes it start closed.
     */
    @SuppressLint({"InflateParams"})
    private final void setupDrawer() {
        View guillotineMenu = LayoutInflater.from(this).inflate(R.layout.b1, null);
        ((CoordinatorLayout) this.findCachedView(Resources.Ids.root)).addView(guillotineMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Guillotine.Builder(guillotineMenu, guillotineMenu.findViewById(R.id.cq), this.findCachedView(Resources.Ids.content_hamburger)).setStartDelay(this.animationDuration).setActionBarViewForAnimation(this.findCachedView(Resources.Ids.toolbar)).setClosedOnStart(true).setGuillotineListener(new GuillotineListener() {
            @Override
            public void onGuillotineOpened() {
                // While the drawer is open, both fields and both buttons are disabled so the
                // screen behind it cannot be edited.
                MainActivity.this.drawerOpen = true;
                ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).setEnabled(false);
                ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).setEnabled(false);
                MainActivity.this.findCachedView(Resources.Ids.alter_btn).setEnabled(false);
                MainActivity.this.findCachedView(Resources.Ids.update_btn).setEnabled(false);
            }

            @Override
            public void onGuillotineClosed() {
                MainActivity.this.drawerOpen = false;
                ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).setEnabled(true);
                ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).setEnabled(true);
                MainActivity.this.findCachedView(Resources.Ids.update_btn).setEnabled(true);
                // alter_btn comes back only when both fields hold text, the same condition under
                // which generateCodeFor enables it.
                if (!TextUtils.isEmpty(((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).getText())) {
                    if (!TextUtils.isEmpty(((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).getText())) {
                        MainActivity.this.findCachedView(Resources.Ids.alter_btn).setEnabled(true);
                    }
                }
            }
        }).build();
        this.findCachedView(Resources.Ids.donate_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A new Handler opens the dialog 100 ms after the tap, on the thread that handled
                // the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MainActivity.this.showDonateDialog();
                    }
                }, 100L);
            }
        });
        this.findCachedView(Resources.Ids.about_us_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
        this.findCachedView(Resources.Ids.how_to_use_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The help text is a plain dialog with one button, built from string
                        // resources.
                        new AlertDialog.Builder(MainActivity.this).setTitle(R.string.ba).setMessage(R.string.bb).setPositiveButton(MainActivity.this.getString(R.string.cf), null).show();
                    }
                }, 100L);
            }
        });
        this.findCachedView(Resources.Ids.feedback_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Feedback is handled by AppNavigator, which is given the toolbar view.
                AppNavigator.sendFeedback(MainActivity.this, MainActivity.this.findCachedView(Resources.Ids.toolbar));
            }
        });
        this.findCachedView(Resources.Ids.settings_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
    }

    private final void setupPasswordField() {
        ((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.debug("", "memory_password changed");
                // Each keystroke regenerates with the new password and the current code name, and
                // the null argument resets this.codeName.
                String password = String.valueOf(s);
                String code = ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                MainActivity.this.generateCodeFor(password, code, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is already attached, so restoring the saved password also runs
        // generateCodeFor once. The value comes from Prefs.getEncryptedString with an empty
        // default.
        if (Prefs.getBoolean("remember_password", false)) {
            ((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).setText(Prefs.getEncryptedString("memory_password", ""));
        }

        this.findCachedView(Resources.Ids.show_password_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The flag flips before it is applied, so each tap alternates between shown and
                // masked.
                MainActivity.this.passwordVisible = !MainActivity.this.passwordVisible;
                MaterialEditText passwordField = (MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et);
                ImageView eyeIcon = (ImageView) MainActivity.this.findCachedView(Resources.Ids.show_password_iv);
                MainActivity.this.applyPasswordVisibility(passwordField, eyeIcon, MainActivity.this.passwordVisible);
            }
        });
    }

    private final void setupCodeNameField() {
        ((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.debug("", "code: " + s);
                // Mirrors the password watcher: it uses the new code text with the current
                // password and also clears this.codeName.
                String code = String.valueOf(s);
                String password = ((MaterialEditText) MainActivity.this.findCachedView(Resources.Ids.memory_password_et)).getText().toString();
                MainActivity.this.generateCodeFor(password, code, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs the copy in steps inside one try. It stores the typed memory password through
     * Prefs.putEncryptedString when none is stored or it differs, copies generatedCode, fills in a
     * CodeName from Prefs when this.codeName is null, saves it through DbManager and counts the
     * copy. Any exception skips the remaining steps, shows its text in a snackbar on the given
     * view and reports it to Answers. Only a run without an exception shows the success snackbar.
     */
    private final void copyPasswordToClipboard(View view) {
        try {
            MaterialEditText passwordField;
            String passwordTmp = Prefs.getEncryptedString("memory_password", "");
            if (!TextUtils.isEmpty(passwordTmp)) {
                passwordField = (MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et);
                if (!passwordTmp.equals(passwordField.getText().toString())) {
                    passwordField = (MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et);
                    Prefs.putEncryptedString("memory_password", passwordField.getText().toString());
                }
            } else {
                passwordField = (MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et);
                Prefs.putEncryptedString("memory_password", passwordField.getText().toString());
            }

            AppNavigator.copyToClipboard(this.generatedCode);
            // this.codeName is null after any typing or options event, so the copy falls back to
            // the defaults: with_character and first_capital_letter false and length 16, unless
            // Prefs holds other values.
            if (this.codeName == null) {
                String code = ((MaterialEditText) this.findCachedView(Resources.Ids.code_name_et)).getText().toString();
                boolean withCharacter = Prefs.getBoolean("with_character", false);
                boolean firstCapitalLetter = Prefs.getBoolean("first_capital_letter", false);
                int passwordLength = Prefs.getInt("password_length", 16);
                long createTime = System.currentTimeMillis();
                this.codeName = new CodeName(null, code, withCharacter, firstCapitalLetter, passwordLength, createTime, "");
            }

            DbManager.getInstance().saveCodeName(this.codeName);
            // The count starts at 0, so the first copy stores 1 and the check below fires on the
            // 6th, 30th and 100th copies; the new count is stored before the check.
            int copyPasswordTimes = Prefs.getInt("copy_password_times", 0) + 1;
            Prefs.putInt("copy_password_times", copyPasswordTimes);
            // Ask for a rating after a few copies unless the user already gave one
            if ((copyPasswordTimes == 6 || copyPasswordTimes == 30 || copyPasswordTimes == 100) && !Prefs.getBoolean("gave_reputation", false)) {
                // setCancelable(false) forces a choice of button, and only the positive one calls
                // AppNavigator.rateApp.
                new AlertDialog.Builder(this).setTitle(R.string.b8).setMessage(this.getString(R.string.b9)).setPositiveButton(this.getString(R.string.bt), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        AppNavigator.rateApp(MainActivity.this, MainActivity.this.findCachedView(Resources.Ids.toolbar), false);
                    }
                }).setNegativeButton(this.getString(R.string.c9), null).setCancelable(false).show();
            }
        } catch (Exception exception) {
            Snackbar.make(view, this.getString(R.string.aw, exception.toString()), Snackbar.LENGTH_LONG).show();

            // Reporting has its own try, so an analytics failure cannot escape the catch block.
            // The event carries the exception text, the device model, the Android release and the
            // app version.
            try {
                Answers.getInstance().logCustom(new CustomEvent("copy text")
                        .putCustomAttribute("exception", exception.toString())
                        .putCustomAttribute("Device", "" + DeviceUtils.getModel())
                        .putCustomAttribute("Android version", "" + Build.VERSION.RELEASE)
                        .putCustomAttribute("versionCode", String.valueOf(AppInfo.getVersionCode()))
                        .putCustomAttribute("versionName", AppInfo.getVersionName()));
            } catch (Exception reportException) {
                reportException.printStackTrace();
            }

            // Returning here skips the success snackbar.
            return;
        }

        Snackbar.make(view, this.getString(R.string.a8), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Confirming runs copyPasswordToClipboard, which overwrites the stored password with the typed
     * one; its snackbar attaches to alter_btn. The dialog is not cancelable, so only its two
     * buttons close it.
     */
    private final void showResetDialog() {
        new AlertDialog.Builder(this).setTitle(this.getString(R.string.cw)).setMessage(this.getString(R.string.az)).setPositiveButton(this.getString(R.string.cp), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                Button alterButton = (Button) MainActivity.this.findCachedView(Resources.Ids.alter_btn);
                MainActivity.this.copyPasswordToClipboard(alterButton);
            }
        }).setNegativeButton(this.getString(R.string.ao), null).setCancelable(false).show();
    }

    /**
     * Icon and transformation change together: HideReturnsTransformationMethod shows the text,
     * PasswordTransformationMethod masks it, and the tint is applied only while the text is
     * visible.
     */
    private final void applyPasswordVisibility(MaterialEditText passwordField, ImageView eyeIcon, boolean passwordVisible) {
        eyeIcon.setImageResource(passwordVisible ? R.mipmap.y : R.mipmap.i);
        if (passwordVisible) {
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setColorFilter(this.getResources().getColor(R.color.bq));
        } else {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.clearColorFilter();
        }

        // Puts the cursor back at the end of the text after the transformation change.
        passwordField.setSelection(passwordField.getText().length());
    }

    private final void checkForUpdate() {
        // Skips the request only when IntervalChecker reports that the interval under
        // last_check_update_time has not passed and no newer version was seen earlier. Nothing in
        // this class sets found_new_version back to false, so once it is true every call checks.
        if (!IntervalChecker.shouldProcess("last_check_update_time", 3.0F) && !Prefs.getBoolean("found_new_version", false)) {
            return;
        }

        // VersionFetcher emits one Version and completes, and SchedulerUtils.ioToMainTransformer
        // sets the threads. The Disposable given to onSubscribe goes into compositeDisposable, so
        // onDestroy stops delivery.
        Observable.create(VersionFetcher.INSTANCE).compose(SchedulerUtils.<Version>ioToMainTransformer()).subscribe(new Observer<Version>() {
            @Override
            public void onSubscribe(Disposable d) {
                MainActivity.this.addDisposable(d);
            }

            @Override
            public void onNext(Version version) {
                // Only a strictly higher versionCode counts; an equal or lower one shows nothing
                // and leaves the flag unchanged.
                if (version.getVersionCode() > AppInfo.getVersionCode()) {
                    Prefs.putBoolean("found_new_version", true);
                    MainActivity.this.showUpdateBanner(version);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Fetch errors are only logged, and the banner stays hidden.
                LogUtil.error(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Puts the version name into the banner text, shows the group and makes update_btn open the
     * store page. This class gives that button a click handler only here, after a newer version is
     * found.
     */
    private final void showUpdateBanner(Version version) {
        TextView versionText = (TextView) this.findCachedView(Resources.Ids.found_new_version_tv);
        versionText.setText(this.getString(R.string.b6, version.getVersionName()));
        LinearLayout versionGroup = (LinearLayout) this.findCachedView(Resources.Ids.found_new_version_group);
        versionGroup.setVisibility(View.VISIBLE);
        this.findCachedView(Resources.Ids.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppNavigator.openStorePage(MainActivity.this, MainActivity.this.findCachedView(Resources.Ids.toolbar));
            }
        });
    }

    private final void showDonateDialog() {
        // The dialog has three buttons: the positive one goes to AlipayLauncher, the negative one
        // to a package check and showWechatDonateDialog, and the neutral one just closes. It
        // cannot be dismissed any other way.
        new AlertDialog.Builder(this).setTitle(R.string.b0).setMessage(this.getString(R.string.b1)).setPositiveButton(R.string.a7, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface di, int which) {
                // When AlipayLauncher reports the app missing, a toast shows and a web page opens
                // through ACTION_VIEW. If nothing handles that intent the exception is logged, and
                // this path always returns without launching the transfer.
                if (!AlipayLauncher.isAlipayInstalled(MainActivity.this)) {
                    ToastUtils.showShortToast(MainActivity.this, MainActivity.this.getString(R.string.bo));

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://www.alipay.com"));
                        MainActivity.this.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        LogUtil.error("no market，and no browser，can not download app...: " + e.toString());
                        return;
                    }
                }

                // Launches the transfer, then logs an analytics event whose failure is swallowed.
                AlipayLauncher.launchTransfer(MainActivity.this, "ALIPAY_PAYEE_CODE");

                try {
                    Answers.getInstance().logCustom(new CustomEvent("Donate Alipay"));
                } catch (Exception e) {
                    // Analytics failures are ignored
                }
            }
        }).setNegativeButton(R.string.cz, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Without the checked package only a toast is shown; with it, the next dialog
                // leads to the image save.
                if (!AppInfo.isPackageInstalled("com.tencent.mm")) {
                    ToastUtils.showShortToast(MainActivity.this, MainActivity.this.getString(R.string.bq));
                    return;
                }
                MainActivity.this.showWechatDonateDialog();
            }
        }).setNeutralButton(R.string.am, null).setCancelable(false).show();
    }

    private final void showWechatDonateDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.cn).setMessage(R.string.co).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // On OK, requests WRITE_EXTERNAL_STORAGE through RxPermissions and reacts to the
                // Boolean grant result.
                new RxPermissions(MainActivity.this).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) {
                        if (granted) {
                            try {
                                // Saves the image at WechatQrCode.getQrCodePath() through
                                // DonateImageSaver; on failure the error is logged and the
                                // analytics event below is skipped.
                                DonateImageSaver.saveImage(MainActivity.this, WechatQrCode.getQrCodePath());
                            } catch (Exception e) {
                                LogUtil.error(e.toString());
                                return;
                            }

                            try {
                                Answers.getInstance().logCustom(new CustomEvent("Donate Wechat"));
                            } catch (Exception e) {
                                // Analytics failures are ignored
                            }
                        } else {
                            LogUtil.warn("", "WRITE_EXTERNAL_STORAGE denied");
                            // On denial, a dialog offers to open this app's details page in system
                            // settings, addressed by a package: URI built from getPackageName().
                            new AlertDialog.Builder(MainActivity.this).setTitle(MainActivity.this.getString(R.string.cd)).setMessage(MainActivity.this.getString(R.string.bm)).setPositiveButton(MainActivity.this.getString(R.string.b_), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    try {
                                        Uri uri = Uri.parse("package:" + MainActivity.this.getPackageName());
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                        MainActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton(R.string.am, null).show();
                        }
                    }
                });
            }
        }).setNegativeButton(R.string.am, null).show();
    }

    /**
     * Updates the code area and has three outcomes. With either input empty, it shows a
     * placeholder and disables alter_btn at alpha 0.5. On success, it stores and shows the result
     * in white and enables alter_btn at full alpha. On EncryptionException, it clears
     * generatedCode, shows the message in a snackbar and an error string in red, and disables
     * alter_btn.
     */
    private final void generateCodeFor(String password, String key, CodeName codeName) {
        // Assigned before the emptiness check, so even a call with an empty input replaces the
        // stored options.
        this.codeName = codeName;
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(key)) {
            try {
                this.generatedCode = PasswordCipher.generate(password, key, codeName);
                LogUtil.debug("", "code generated for key: " + key);
            } catch (EncryptionException e) {
                // Clearing the result keeps the code area click from copying a stale password.
                this.generatedCode = "";
                LogUtil.error("", e.getMessage());
                Snackbar.make(this.findCachedView(Resources.Ids.alter_btn), String.valueOf(e.getMessage()), Snackbar.LENGTH_LONG).show();
                TextView codeArea = (TextView) this.findCachedView(Resources.Ids.code_generate_area_tv);
                codeArea.setText(this.getString(R.string.b2));
                ((TextView) this.findCachedView(Resources.Ids.code_generate_area_tv)).setTextColor(Color.RED);
                this.findCachedView(Resources.Ids.alter_btn).setEnabled(false);
                this.findCachedView(Resources.Ids.alter_btn).setAlpha(0.5F);
                return;
            }

            TextView codeArea = (TextView) this.findCachedView(Resources.Ids.code_generate_area_tv);
            codeArea.setText(this.generatedCode);
            ((TextView) this.findCachedView(Resources.Ids.code_generate_area_tv)).setTextColor(Color.WHITE);
            this.findCachedView(Resources.Ids.alter_btn).setEnabled(true);
            this.findCachedView(Resources.Ids.alter_btn).setAlpha(1.0F);
        } else {
            TextView codeArea = (TextView) this.findCachedView(Resources.Ids.code_generate_area_tv);
            codeArea.setText(this.getString(R.string.as));
            ((TextView) this.findCachedView(Resources.Ids.code_generate_area_tv)).setTextColor(Color.WHITE);
            this.findCachedView(Resources.Ids.alter_btn).setEnabled(false);
            this.findCachedView(Resources.Ids.alter_btn).setAlpha(0.5F);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the ea item, and only with a memory password present; otherwise a snackbar
        // explains. With a password it opens CodeNameActivity with extra_quick_code true. It
        // returns true for that item either way and passes other items to the superclass.
        if (item.getItemId() != R.id.ea) {
            return super.onOptionsItemSelected(item);
        } else {
            if (TextUtils.isEmpty(((MaterialEditText) this.findCachedView(Resources.Ids.memory_password_et)).getText())) {
                Snackbar.make(this.findCachedView(Resources.Ids.memory_password_et), this.getString(R.string.bd), Snackbar.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, CodeNameActivity.class);
                intent.putExtra("extra_quick_code", true);
                this.startActivity(intent);
            }

            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back performs a click on guillotine_hamburger instead of
        // finishing the activity.
        if (this.drawerOpen) {
            this.findCachedView(Resources.Ids.guillotine_hamburger).performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the update-check subscription if one was made and unregisters from EventBus,
        // pairing the register call in onCreate.
        super.onDestroy();
        if (this.compositeDisposable != null) {
            this.compositeDisposable.dispose();
        }

        EventBus.getDefault().unregister(this);
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // A null result is stored too, but get then returns null again, so the next call repeats
        // findViewById. The cache is never cleared, so it relies on the content view staying the
        // same.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /** Reads the latest version from the server for the update check. */
    static final class VersionFetcher implements ObservableOnSubscribe<Version> {
        /**
         * The class holds no state, so one shared instance serves every Observable.create call.
         */
        public static final VersionFetcher INSTANCE = new VersionFetcher();

        @Override
        public final void subscribe(ObservableEmitter<Version> emitter) {
            // If fetchLatestVersion throws, Observable.create passes the exception to the
            // observer's onError, where checkForUpdate only logs it.
            emitter.onNext(AppNavigator.fetchLatestVersion());
            emitter.onComplete();
        }
    }
}
