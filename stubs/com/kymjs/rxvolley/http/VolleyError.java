// Stands in for RxVolley's VolleyError, which no registry here serves.
package com.kymjs.rxvolley.http;

public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}
