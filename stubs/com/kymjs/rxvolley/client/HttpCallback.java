// Stands in for RxVolley's HttpCallback, which no registry here serves.
package com.kymjs.rxvolley.client;

import com.kymjs.rxvolley.http.VolleyError;

public interface HttpCallback {
    void onSuccess(String t);

    void onFailure(VolleyError error);
}
