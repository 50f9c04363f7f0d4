/*
 * One-method callback that receives an Android Message.
 */
package listener;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message msg);
}
