/*
 * Checks e-mail and mobile number fields against fixed patterns that must match the whole string.
 */
package com.torvato.tv.validation;

import android.util.Patterns;

public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A mobile number without its country code: 7 to 15 digits.
     */
    public static boolean isValidMobile(String mobile) {
        // Matches ASCII digits only: "74111001" passes, and "+4474111001" fails on the plus sign.
        return mobile.matches("\\d{7,15}");
    }
}
