/*
 * Both phone validators accept 11-digit numbers starting with 13 or 19. Each rejects another
 * prefix, 10 or 12 digits, a letter, a leading space, the empty string and null.
 */
package com.drasato.llxue.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasato.llxue.common.utils.PhoneUtils;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void acceptsMainlandMobileNumbersOnly() {
        assertTrue(PhoneUtils.isValidPhone("13812345678"));
        assertTrue(PhoneUtils.isPhoneNumber("19912345678"));
        // Each bad input is passed as the assertion message, so a failure names the input. Null is
        // included, so both methods must return false for it.
        for (String bad : new String[] { "12812345678", "1381234567", "138123456789", "1381234567a",
                " 13812345678", "", null }) {
            assertFalse(bad, PhoneUtils.isValidPhone(bad));
            assertFalse(bad, PhoneUtils.isPhoneNumber(bad));
        }
    }
}
