/*
 * Three static methods named for share targets; each takes no arguments and returns nothing.
 */
package com.zalvonia.wallpaper.utils;

public class ShareUtils {
    public static void shareFromWechat() {

    }

    public static void shareFromSina() {

    }

    public static void shareFromQQ() {

    }
}
