/*
 * Checks that StringUtils.getImgName returns the percent-decoded text after the last slash of a
 * full URL and an empty string for a trailing slash. It gives null for null, empty, scheme-less or
 * badly escaped input.
 */
package com.zalvonia.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void getImgNameGivesDecodedLastSegment() {
        assertEquals("a b.png", StringUtils.getImgName("http://x/img/a%20b.png"));
        assertEquals("", StringUtils.getImgName("http://x/img/"));
        assertNull(StringUtils.getImgName(null));
        assertNull(StringUtils.getImgName(""));
        assertNull(StringUtils.getImgName("a.png"));
        assertNull(StringUtils.getImgName("/a/b.png"));
        assertNull(StringUtils.getImgName("http://x/%zz"));
    }
}
