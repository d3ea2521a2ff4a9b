// Stands in for RxVolley's ProgressListener, which no registry here serves.
package com.kymjs.rxvolley.client;

public interface ProgressListener {
    void onProgress(long transferredBytes, long totalSize);
}
