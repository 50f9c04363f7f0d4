package callback;

/**
 * Answer of an ad bid request: key names what object is (a response or an error).
 */
public interface AdCallback {
    void onSuccess(String key, Object object);

    void onFailure(String key, Object object);
}
