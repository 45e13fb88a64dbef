package com.galsaza.utils.collator;

import java.text.Collator;

/**
 * Compares display strings by the rules of the default locale; a null sorts before any string.
 */
public class StringCollator {

    public static int compare(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return lhs == null ? (rhs == null ? 0 : -1) : 1;
        }
        return Collator.getInstance().compare(lhs, rhs);
    }
}
