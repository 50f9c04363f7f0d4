/*
 * Checks NFNotification's name-based dispatch: Subscribe ties an object and a method name to a
 * channel, PushData on that channel calls that method with an NFEvent, other channels do not reach
 * it, and onDestroy ends delivery.
 */
package com.nf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nf.event.NFEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NFNotificationTest {
    private final List<String> received = new ArrayList<>();

    private void onShare(NFEvent event) {
        // Packs the type, the first string, the int at index 1 and the boolean at index 2 into one
        // string, so a single assertion checks every pushed argument and its position.
        received.add(event.mType + ":" + event.getString() + "," + event.getInt(1) + "," + event.getBool(2));
    }

    @Test
    public void pushDataReachesThePrivateMethodOfEachSubscriberUntilDestroy() {
        NFNotification.Subscribe("Facebook_Share", this, "onShare");
        NFNotification.PushData("Facebook_Share", "ShareImage", "title", 7, true);
        NFNotification.PushData("Facebook_Login", "Login");
        assertEquals(1, received.size());
        assertEquals("ShareImage:title,7,true", received.get(0));

        // After onDestroy the push to the same channel reaches nothing, so the count stays at 1.
        NFNotification.getInstance().onDestroy();
        NFNotification.PushData("Facebook_Share", "ShareText", "t", 1, false);
        assertEquals(1, received.size());
    }

    @Test
    public void aSubscriberWithoutTheNamedMethodGetsNothing() {
        // No method named onMissing exists; the push must neither throw nor deliver.
        NFNotification.Subscribe("Facebook_Share", this, "onMissing");
        NFNotification.PushData("Facebook_Share", "ShareImage", "title", 7, true);
        assertTrue(received.isEmpty());
    }
}
