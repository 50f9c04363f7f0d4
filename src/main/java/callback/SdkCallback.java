/*
 * Receives one result as a numeric code together with a text message.
 */
package callback;

public interface SdkCallback {
    void onCallBack(int code, String msg);
}
