/*
 * Checks AppConstant's preference helpers against their defaults and stored values, then the
 * colour lookup and PlayerService.getTimeString. Each assertion reads back what the line before it
 * wrote, so the steps must stay in this order.
 */
package com.zaldavel.universe.elliegoulding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConstantTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceHelpersReadTheirDefaultsAndStoredValues() {
        // An unset key reads true through getPref but false through getBooleanValue, so the two
        // readers differ in their default.
        assertTrue(AppConstant.getPref("unset", context));
        assertFalse(AppConstant.getBooleanValue("unset", context));
        AppConstant.putBooleanValue("flag", true, context);
        assertTrue(AppConstant.getBooleanValue("flag", context));
        AppConstant.putPref("flag", false, context);
        assertFalse(AppConstant.getPref("flag", context));

        assertEquals("yeni", AppConstant.getPrefText("text", context));
        AppConstant.putPrefText("text", "Track 2", context);
        assertEquals("Track 2", AppConstant.getPrefText("text", context));
        AppConstant.removeKeyPref("text", context);
        assertEquals("yeni", AppConstant.getPrefText("text", context));

        // An unset integer reads as 0.
        assertEquals(0, AppConstant.getIntPref("count", context));
        AppConstant.putIntPref("count", 7, context);
        assertEquals(7, AppConstant.getIntPref("count", context));
    }

    @Test
    public void colorAndTimeHelpers() {
        assertEquals(0xFF64B5F6, AppConstant.getColor(R.color.Blue, context));
        assertEquals("00:00", PlayerService.getTimeString(0));
        // 185000 ms is 185 s, which is 3 minutes and 5 seconds, so the result is 03:05.
        assertEquals("03:05", PlayerService.getTimeString(185000));
    }
}
