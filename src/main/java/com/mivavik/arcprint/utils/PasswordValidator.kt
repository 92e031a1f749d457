/*
 * Checks a password against four rules: an ASCII uppercase letter, an ASCII lowercase letter, a
 * digit or a listed special character, and a length of 8 to 15. isValidPassword ANDs the rules
 * into one answer, while getPasswordError reports each rule on its own.
 */
package com.mivavik.arcprint.utils

import com.mivavik.arcprint.enumannote.PasswordErrorKey
import java.util.regex.Pattern

class PasswordValidator {

    fun isValidPassword(password: String?): Boolean {
        return validateCapitalLetter(password) && validateSmallLetter(
            password
        ) && (validateDigit(password) || validateCharacter(password)) && (password?.length in 8..15)
    }

    fun getPasswordError(password:String?): HashMap<PasswordErrorKey, Boolean> {
        val errorMap = HashMap<PasswordErrorKey, Boolean>()
        // Each entry is true when its rule is met, not when it fails.
        errorMap[PasswordErrorKey.CHAR_CNT] = password?.length in 8..15
        errorMap[PasswordErrorKey.UPPER_CASE] = validateCapitalLetter(password)
        errorMap[PasswordErrorKey.LOWER_CASE] = validateSmallLetter(
            password
        )
        // A digit alone satisfies this key because it ORs the digit and special-character checks,
        // as isValidPassword does.
        errorMap[PasswordErrorKey.SPECIAL_CASE] =
            validateDigit(password) || validateCharacter(password)
        return errorMap
    }

    /** 1. Password should contain at least one upper case alphabet  */
    private fun validateCapitalLetter(password: String?): Boolean {
        // matches() must cover the whole string, so the surrounding .* make this true when any A-Z
        // occurs anywhere.
        val capitalLetterMatcher = Pattern.compile(".*[A-Z]+.*").matcher(password)
        return capitalLetterMatcher.matches()
    }

    /** 2. Password should contain at least one lower case alphabet  */
    private fun validateSmallLetter(password: String?): Boolean {
        val smallLetterMatcher = Pattern.compile(".*[a-z]+.*").matcher(password)
        return smallLetterMatcher.matches()
    }

    /** 3. Password should contain at least one digit  */
    private fun validateDigit(password: String?): Boolean {
        val digitMatcher = Pattern.compile(".*[0-9]+.*").matcher(password)
        return digitMatcher.matches()
    }


    /**4. Password should contain at least one special character*/
    private fun validateCharacter(password: String?): Boolean {
        // The lookahead needs at least one character from the class somewhere, then .{1,} consumes
        // the whole non-empty string.
        val characterMatcher = Pattern.compile("^(?=.*[!@#$%^&*–[{}]:;',?/*~$^+=<>]).{1,}$")
            .matcher(password)
        return characterMatcher.matches()
    }
}
