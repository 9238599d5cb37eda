/*
 * Holds a request outcome: resultCode is one of the three constants below, and resultMsg holds the
 * body, the HTTP status text or the error message.
 */
package com.evvavik.net;

public class RequestResult {
    public int resultCode;
    public String resultMsg;

    public final static int SUCCESS_RESPONSE = 1001;
    public final static int FAILED = 1002;
    public final static int EXCEPTION = 1003;


    public RequestResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }


    public RequestResult() {
    }


}
