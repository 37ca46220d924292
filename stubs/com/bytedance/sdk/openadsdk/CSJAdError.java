// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an ad error.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    /**
     * Readable only through toString here; the SDK also offers getCode and getMsg.
     */
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
