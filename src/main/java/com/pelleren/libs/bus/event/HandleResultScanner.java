package com.pelleren.libs.bus.event;

/**
 * A scanner's result, posted on the bus to the survey screen that asked for it: the request and
 * result codes of the scan, the text read, and the index of the answer it fills.
 */
public class HandleResultScanner {

    private final int requestCode;
    private final int resultCode;
    private final String result;
    private final int index;

    public HandleResultScanner(int requestCode, int resultCode, String result, int index) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.result = result;
        this.index = index;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }

    public int getIndex() {
        return index;
    }
}
