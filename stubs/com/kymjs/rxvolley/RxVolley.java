// Stands in for RxVolley, which no registry here serves: only the members that DownUtils calls,
// done with the platform's HttpURLConnection.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.kymjs.rxvolley.http.VolleyError;
import com.kymjs.rxvolley.toolbox.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each call here starts its own thread and opens an HttpURLConnection, unlike RxVolley, which runs
 * requests through its shared request queue. A status of 400 or more becomes an IOException, so
 * download deletes the file and posts onFailure to the main thread, while onProgress runs on the
 * worker thread.
 */
public class RxVolley {
    /** Volley's numbering: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE"};

    private static HttpURLConnection open(String url, int httpMethod) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(METHODS[httpMethod]);
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        return conn;
    }

    /**
     * Fetches url off the main thread into storeFilePath, then calls back on the main thread.
     */
    public static void download(final String storeFilePath, final String url,
                                final ProgressListener listener, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(storeFilePath);
            InputStream in = null;
            OutputStream out = null;
            try {
                HttpURLConnection conn = open(url, 0);
                long total = conn.getContentLengthLong();
                long done = 0;
                in = conn.getInputStream();
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(done, total);
                }
                out.close();
                main.post(() -> callback.onSuccess(storeFilePath));
            } catch (IOException e) {
                file.delete();
                main.post(() -> callback.onFailure(new VolleyError(e)));
            } finally {
                FileUtils.closeIO(in, out);
            }
        }).start();
    }

    public static class Builder {
        private String url;
        private int httpMethod;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /** Sends the request off the main thread; its answer is ignored. */
        public void doTask() {
            new Thread(() -> {
                try {
                    open(url, httpMethod).disconnect();
                } catch (IOException e) {
                    Log.w("RxVolley", e);
                }
            }).start();
        }
    }
}
