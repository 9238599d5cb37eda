/*
 * Sends form-encoded POST requests. request blocks its caller and turns every outcome into a
 * RequestResult instead of throwing. send runs request on one shared background thread and hands
 * the result to a RequestCallback, either on that thread or posted to the main looper. Because the
 * executor has a single thread, requests passed to send run one at a time in the order they were
 * submitted, and a slow one delays those queued behind it. Other classes call request directly
 * from their own threads.
 */
package com.evvavik.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetRequest {
    /**
     * One worker thread, so requests passed to send run one after another and never at the same
     * time.
     */
    private final static Executor EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Used once as the connect timeout and once as the read timeout on each connection.
     */
    private final static int TIMEOUT_MS = 15000;

    public static void send(String url, Map<String, String> param, final boolean onMainThread, final RequestCallback requestCallback) {
        // Both null checks run on the caller's thread, so a null url or param fails at once
        // instead of inside the executor.
        Objects.requireNonNull(url);

        Objects.requireNonNull(param);

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = request(url, param);
                // When true, the callback runs on the main thread, posted after the request ends;
                // when false, it runs on the executor thread.
                if (onMainThread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFinished(requestCallback, result);
                        }
                    });
                } else {
                    notifyFinished(requestCallback, result);
                }
            }
        });
    }

    /**
     * Posts the params as a form and waits for the reply: SUCCESS_RESPONSE with its body for HTTP
     * 200, FAILED with the status for any other, EXCEPTION with the cause when the server cannot
     * be reached.
     */
    public static RequestResult request(String url, Map<String, String> param) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Builds the body as key=value pairs joined by '&'. For example, {a: "x y", b: null}
            // becomes "a=x+y&b=", in map iteration order. A null value is sent as empty.
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body sends the request; the stream is closed before the response is
            // read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the response headers. Only 200 counts as success, so 404
            // gives FAILED with "HTTP 404", and 201 or 204 also give FAILED.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new RequestResult(RequestResult.FAILED, "HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the body in chunks of up to 4096 bytes until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8, whatever charset the response declares.
            return new RequestResult(RequestResult.SUCCESS_RESPONSE, body.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            return new RequestResult(RequestResult.EXCEPTION, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path, including the early FAILED return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Calls the callback on whatever thread it is invoked from; send chooses that thread.
     */
    private static void notifyFinished(final RequestCallback callback, final RequestResult result) {
        callback.onFinished(result);
    }

}
