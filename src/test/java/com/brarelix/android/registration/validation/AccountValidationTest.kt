/*
 * Checks the account-form rules. LoginDataValidator's email and password checks run on sample
 * strings. Then each result type's isValid must be true only when every flag it holds is true.
 * Last comes the first-name rule of Validation.
 */
package com.brarelix.android.registration.validation

import com.brarelix.android.entitlements.utils.Validation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountValidationTest {

    @Test
    fun emailsMustBeWellFormedAndPasswordsSixCharactersLong() {
        // Six characters pass and five fail, so these asserts pin six as the lower bound. The
        // empty email fails just as the one without a domain does.
        val validator = LoginDataValidator()
        assertTrue(validator.validateEmail("reader@historyvault.example"))
        assertFalse(validator.validateEmail("reader@"))
        assertFalse(validator.validateEmail(""))
        assertTrue(validator.validatePassword("123456"))
        assertFalse(validator.validatePassword("12345"))
    }

    @Test
    fun formsAreValidOnlyWhenEveryRulePasses() {
        val freeEmail = AccountEmailValidationResult(isEmailValid = true, isEmailAvailable = true)
        // Each construction after this one flips one flag of an otherwise valid form, so a failure
        // names the flag that isValid ignores.
        assertTrue(AccountDataValidationResult(freeEmail, isPasswordValid = true, privacyChecked = true).isValid)
        assertFalse(AccountDataValidationResult(freeEmail, isPasswordValid = true, privacyChecked = false).isValid)
        assertFalse(AccountDataValidationResult(freeEmail, isPasswordValid = false, privacyChecked = true).isValid)
        // a well-formed email that is taken fails like a malformed one
        assertFalse(AccountEmailValidationResult(isEmailValid = true, isEmailAvailable = false).isValid)
        assertFalse(AccountEmailValidationResult(isEmailValid = false, isEmailAvailable = true).isValid)
        assertTrue(LoginDataValidationResult(isEmailValid = true, isPasswordValid = true).isValid)
        assertFalse(LoginDataValidationResult(isEmailValid = true, isPasswordValid = false).isValid)
        // a first name may be anything but empty (0 = valid, 1 = empty)
        assertEquals(listOf(0, 0, 1), listOf("Ada", " ", "").map { Validation.isValidFirstName(it) })
    }
}
