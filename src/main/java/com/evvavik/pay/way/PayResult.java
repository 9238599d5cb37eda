/*
 * Outcome callbacks that PGPayManager and every pay way use to report a purchase.
 */
package com.evvavik.pay.way;

public interface PayResult {
    void onPayFinish();

    void onPayCancel(boolean state);

    void onPayFail(int completeStatus, String message, boolean isQueue);
}
