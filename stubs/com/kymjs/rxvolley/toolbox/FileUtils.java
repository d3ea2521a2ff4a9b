// Stands in for RxVolley's FileUtils, which no registry here serves.
package com.kymjs.rxvolley.toolbox;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {
    /** Closes each one quietly, skipping null. */
    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
