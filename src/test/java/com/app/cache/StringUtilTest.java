/*
 * StringUtil.replaceAll must end within the timeout when the replacement holds the pattern or the
 * pattern is empty.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test(timeout = 5000)
    public void replacementHoldingThePatternEnds() {
        assertEquals("aab", StringUtil.replaceAll("ab", "a", "aa"));
        assertEquals("ab", StringUtil.replaceAll("ab", "", "x"));
    }
}
