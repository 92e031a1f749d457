/*
 * Unit tests of PasswordValidator that run on the plain JVM with no Android runner, covering
 * isValidPassword at its boundaries and the per-rule map returned by getPasswordError.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivavik.arcprint.enumannote.PasswordErrorKey;
import com.mivavik.arcprint.utils.PasswordValidator;

import org.junit.Test;

import java.util.Map;

/** The sign-up password rules: upper and lower case, a digit or a special character, 8 to 15 characters. */
public class PasswordRulesTest {

    private final PasswordValidator validator = new PasswordValidator();

    @Test
    public void aPasswordNeedsBothCasesADigitOrSymbolAndEightToFifteenCharacters() {
        assertTrue(validator.isValidPassword("Abcdefg1"));
        assertTrue(validator.isValidPassword("Abcdefg!"));
        // "Abcdefghijklm#1" is 15 characters and passes, one more character fails, seven
        // characters fail, and eight letters with no digit or symbol fail.
        assertTrue(validator.isValidPassword("Abcdefghijklm#1"));
        assertFalse(validator.isValidPassword("Abcdefghijklm#12"));
        assertFalse(validator.isValidPassword("Abcde1!"));
        assertFalse(validator.isValidPassword("abcdefg1"));
        assertFalse(validator.isValidPassword("ABCDEFG1"));
        assertFalse(validator.isValidPassword("Abcdefgh"));
    }

    @Test
    public void theErrorMapTellsWhichRulesAreMet() {
        // In the map, true means the rule is met. "abc1" is four characters long and has no
        // capital, so CHAR_CNT and UPPER_CASE are false, while the digit alone satisfies
        // SPECIAL_CASE.
        Map<PasswordErrorKey, Boolean> errors = validator.getPasswordError("abc1");
        assertEquals(false, errors.get(PasswordErrorKey.CHAR_CNT));
        assertEquals(false, errors.get(PasswordErrorKey.UPPER_CASE));
        assertEquals(true, errors.get(PasswordErrorKey.LOWER_CASE));
        assertEquals(true, errors.get(PasswordErrorKey.SPECIAL_CASE));
    }
}
