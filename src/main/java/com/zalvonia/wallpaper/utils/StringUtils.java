/*
 * Turns a URL into a file name by decoding it as UTF-8 and keeping the text after the last slash.
 */
package com.zalvonia.wallpaper.utils;

import android.text.TextUtils;

import java.net.URLDecoder;

public class StringUtils {
    public static String getImgName(String path) {
        String imgName = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                path = URLDecoder.decode(path, "utf-8");
                if (path.indexOf("/") > 0) {
                    imgName = path.substring(path.lastIndexOf("/") + 1);
                }
            } catch (Exception e) {
                // undecodable url: no name
            }
        }
        // Null for empty input, no slash, or a decode failure.
        return imgName;
    }
}
