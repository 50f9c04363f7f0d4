// Stand-in for the video-ad SDK's ErrorBuilder (plain, called members only).
package com.dravivan.sdk.ad.utils.error;

public class ErrorBuilder {
    public static Error build(int code) {
        return build(code, "");
    }

    public static Error build(int code, String message) {
        return new Error(code, message);
    }
}
