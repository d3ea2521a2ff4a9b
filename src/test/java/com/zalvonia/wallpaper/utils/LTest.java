/*
 * Checks through Robolectric's ShadowLog that L's one-argument methods log at their matching
 * priority under the PipiWallpaper tag, in call order, while the two-argument form logs under the
 * tag it is given.
 */
package com.zalvonia.wallpaper.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LTest {
    private static List<String> logs(String tag) {
        // Each entry becomes its numeric priority and its message, for example "4 i" for Log.INFO.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.type + " " + l.msg).collect(Collectors.toList());
    }

    @Test
    public void logsUnderClassTagOrCallersTag() {
        L.i("i");
        L.d("d");
        L.w("w");
        L.v("v");
        L.e("e");
        L.i("Caller", "c");
        assertEquals(List.of(Log.INFO + " i", Log.DEBUG + " d", Log.WARN + " w", Log.VERBOSE + " v", Log.ERROR + " e"),
                logs("PipiWallpaper"));
        assertEquals(List.of(Log.INFO + " c"), logs("Caller"));
    }
}
