package com.evvavik.net;

/**
 * Receives the outcome of a NetRequest.send call.
 */
public interface RequestCallback {
    /**
     * @param result 结果
     */
    void onFinished(RequestResult result);
}
