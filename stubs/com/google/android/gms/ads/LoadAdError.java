// Stand-in for the ad SDK's LoadAdError (com.google.android.gms.ads): the failure that every load
// of the stand-in reports, since it serves no ad.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
