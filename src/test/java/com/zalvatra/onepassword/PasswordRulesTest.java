/*
 * Tests the rules behind derivation and storage without any screen. PasswordCipher.generate is run
 * over forty codes to check length, character classes and the first letter. The test also checks
 * which rows DbManager.saveCodeName treats as duplicates, that Prefs hides both keys and values,
 * and how IntervalChecker counts days between runs.
 */
package com.zalvatra.onepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvatra.onepassword.db.CodeName;
import com.zalvatra.onepassword.db.DbManager;
import com.zalvatra.onepassword.utils.IntervalChecker;
import com.zalvatra.onepassword.utils.PasswordCipher;
import com.zalvatra.onepassword.utils.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PasswordRulesTest extends AppTest {

    private static String generate(String code, boolean withCharacter, boolean capital, int length) throws Exception {
        // The memory password is always "memory", and the code goes both as the plain argument and
        // inside the CodeName.
        return PasswordCipher.generate("memory", code, new CodeName(null, code, withCharacter, capital, length, 0, ""));
    }

    @Test
    public void lengthCharacterAndCapitalRulesHoldForEveryCode() throws Exception {
        // An empty memory password gives an empty result even with a null CodeName.
        assertEquals("", PasswordCipher.generate("", "mail", null));
        int digitFirst = 0;
        for (int i = 0; i < 40; i++) {
            String code = "code" + i;
            String plain = generate(code, false, false, 32);
            assertTrue(plain, plain.matches("[A-Za-z0-9]{32}"));
            // A shorter length is a prefix of a longer one: the length-6 result equals the first
            // six characters of the length-32 one.
            assertEquals(plain.substring(0, 6), generate(code, false, false, 6));
            String leet = generate(code, true, false, 32);
            assertEquals(plain.charAt(0), leet.charAt(0));
            // After the first character, no lower-case a, e, i, m, q, u, y or z and no upper-case
            // A, E, I, M, Q, U or Y may appear, and only the eight listed symbols may join letters
            // and digits.
            assertTrue(leet, leet.substring(1).matches("[b-df-hj-lnoprstv-xB-DF-HJ-LNOPRSTV-XZ0-9!@#$%^&*]{31}"));
            String capital = generate(code, false, true, 32);
            assertTrue(Character.isUpperCase(capital.charAt(0)));
            // The capital option changes only the first character.
            assertEquals(plain.substring(1), capital.substring(1));
            if (Character.isDigit(plain.charAt(0))) {
                digitFirst++;
                assertEquals('M', capital.charAt(0));
            }
        }
        // Makes sure that at least one of the forty codes starts with a digit, so the 'M' case was
        // really exercised.
        assertTrue(digitFirst > 0);
    }

    @Test
    public void aCodeNameIsSavedUnlessOneWithTheSameCodeAndOptionsExists() {
        DbManager db = DbManager.getInstance();
        db.saveCodeName(new CodeName(null, "mail", false, false, 16, 1, ""));
        db.saveCodeName(new CodeName(null, "mail", true, false, 16, 2, ""));
        db.saveCodeName(new CodeName(null, "mail", false, true, 16, 3, ""));
        db.saveCodeName(new CodeName(null, "mail", false, false, 20, 4, ""));
        db.saveCodeName(new CodeName(null, "mail", false, false, 16, 5, "other remark"));
        db.saveCodeName(new CodeName(null, "bank", false, false, 16, 6, ""));
        // Six saves keep five rows: the fifth "mail" row differs from the first only in remark and
        // in the value 5 versus 1, so those fields are not part of the duplicate match.
        assertEquals(5, db.getAllCodeNames().size());
    }

    @Test
    public void prefsStoreKeysAndValuesEncrypted() {
        Prefs.putEncryptedString("memory_password", "secret");
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("share_one_password", Context.MODE_PRIVATE).getAll().toString();
        // Neither the value nor the key may show up in the raw stored map.
        assertFalse(stored, stored.contains("secret") || stored.contains("memory_password"));
        assertEquals("secret", Prefs.getEncryptedString("memory_password", ""));
        // A key that was never stored returns the given default.
        assertEquals("", Prefs.getEncryptedString("other", ""));
    }

    @Test
    public void intervalCheckerRunsOncePerIntervalAndResetsAClockSetBack() {
        // With no stored time the first call is true; the second, made at once, is false within
        // the 3-day interval.
        assertTrue(IntervalChecker.shouldProcess("last_check", 3f));
        assertFalse(IntervalChecker.shouldProcess("last_check", 3f));
        long now = System.currentTimeMillis();
        Prefs.putLong("last_check", now - 4 * 86400000L);
        // 86400000 ms is one day, so a time stored 4 days ago exceeds the 3-day interval.
        assertTrue(IntervalChecker.shouldProcess("last_check", 3f));
        Prefs.putLong("last_check", now + 86400000L);
        assertFalse(IntervalChecker.shouldProcess("last_check", 3f));
        // A time in the future gives false and is replaced by one that is not after now.
        assertTrue(Prefs.getLong("last_check", 0) <= System.currentTimeMillis());
    }
}
