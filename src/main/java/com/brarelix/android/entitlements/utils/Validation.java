/*
 * Checks sign-up form input and reports each outcome as a small int code rather than a boolean or
 * an exception. Each method has its own code group in which 0 means valid, but 1 and 2 mean
 * different failures per group. Callers must therefore compare against the constants of the method
 * they called. Nothing is stored between calls.
 */
package com.brarelix.android.entitlements.utils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {

    public static final int VALIDATION_EMAIL_EMPTY = 1;
    public static final int VALIDATION_EMAIL_WRONG_FORMAT = 2;
    public static final int VALIDATION_EMAIL_OK = 0;
    public static final int VALIDATION_YEAR_WRONG = 2;
    public static final int VALIDATION_YEAR_UNDER = 1;
    public static final int VALIDATION_YEAR_OK = 0;
    public static final int VALIDATION_CONFIRM_PASSWORD_NOT_MATCHING = 1;
    public static final int VALIDATION_CONFIRM_PASSWORD_OK = 0;
    public static final int VALIDATION_PASSWORD_NULL = 1;
    public static final int VALIDATION_PASSWORD_WRONG_LENGTH = 2;
    public static final int VALIDATION_PASSWORD_HAS_SPECIAL_CHARACTERS = 3;
    public static final int VALIDATION_PASSWORD_OK = 0;
    public static final int VALIDATION_FIRST_NAME_EMPTY = 1;
    public static final int VALIDATION_FIRST_NAME_OK = 0;
    private static final int MINIMUM_AGE = 13;
    private static final int MINIMUM_YEAR = 1900;
    private static final String EMAIL_PATTERN =
            "^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+";

    public static int isValidEmail(final String email) {
        if (email == null || email.isEmpty()) return VALIDATION_EMAIL_EMPTY;
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            return VALIDATION_EMAIL_WRONG_FORMAT;
        }
        return VALIDATION_EMAIL_OK;

    }

    public static int isValidCreatePassword(final String password) {
        if (password == null) return VALIDATION_PASSWORD_NULL;
        // Only length is checked, in UTF-16 chars, so any password of six or more chars passes.
        if (password.length() < 6) {
            return VALIDATION_PASSWORD_WRONG_LENGTH;
        }
        return VALIDATION_PASSWORD_OK;
    }

    public static int isValidConfirmPassword(final String password, final String confirmPassword) {
        // A null password throws NullPointerException, while a null confirmPassword just counts as
        // not matching.
        if (!password.equals(confirmPassword)) {
            return VALIDATION_CONFIRM_PASSWORD_NOT_MATCHING;
        }
        return VALIDATION_CONFIRM_PASSWORD_OK;
    }

    public static int isValidYear(final int year) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // The age check runs first. With current year Y, birth year Y-12 gives UNDER and Y-13
        // gives OK, and any future year also gives UNDER. Only years old enough but before 1900
        // reach WRONG.
        if ((curYear - year) < MINIMUM_AGE) {
            return VALIDATION_YEAR_UNDER;
        }
        if (year < MINIMUM_YEAR) {
            return VALIDATION_YEAR_WRONG;
        }
        return VALIDATION_YEAR_OK;
    }

    public static int isValidFirstName(final String firstName) {
        // Only the empty string fails: whitespace-only names pass and null throws.
        if (firstName.isEmpty()) return VALIDATION_FIRST_NAME_EMPTY;
        return VALIDATION_FIRST_NAME_OK;
    }

}
