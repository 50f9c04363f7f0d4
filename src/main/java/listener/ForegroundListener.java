/*
 * One-method callback that is handed a single untyped Object.
 */
package listener;

public interface ForegroundListener {
    void onForeground(Object object);
}
