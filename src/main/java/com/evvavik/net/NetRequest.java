package com.evvavik.net;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetRequest {
    /**
     * There is one shared worker thread, so queued requests run one at a time in submission order.
     */
    private final static Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void send(String url, Map<String, String> param, final boolean onMainThread, final RequestCallback requestCallback) {
        // Both checks run on the caller's thread. A null url or param throws NullPointerException
        // before anything is queued.
        Objects.requireNonNull(url);

        Objects.requireNonNull(param);

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * The callback runs on whatever thread calls this, and it must not be null.
     */
    private static void notifyFinished(final RequestCallback callback, final RequestResult result) {
        callback.onFinished(result);
    }

}
