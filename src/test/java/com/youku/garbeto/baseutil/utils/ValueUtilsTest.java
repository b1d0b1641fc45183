/*
 * Checks that ValueUtils.safeValueOf returns the given Boolean default for null or non-boolean
 * text such as "yes", while "False" is read as false despite its capital letter.
 */
package com.youku.garbeto.baseutil.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueUtilsTest {

    @Test
    public void booleanTextThatIsMissingOrNoBooleanGivesTheDefault() {
        assertEquals(Boolean.TRUE, ValueUtils.safeValueOf((String) null, Boolean.TRUE));
        assertEquals(Boolean.TRUE, ValueUtils.safeValueOf("yes", Boolean.TRUE));
        assertEquals(Boolean.FALSE, ValueUtils.safeValueOf("False", Boolean.TRUE));
    }
}
