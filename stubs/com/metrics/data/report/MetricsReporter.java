/* Stand-in for an outside metrics service: each report is written to the log under the tag MetricsReporter. */
package com.metrics.data.report;

import android.util.Log;

public class MetricsReporter {
    private static final MetricsReporter INSTANCE = new MetricsReporter();

    public static MetricsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, String code, long durationMs, String errorCode) {
        Log.i("MetricsReporter", event + " code=" + code + " durationMs=" + durationMs + " errorCode=" + errorCode);
    }
}
