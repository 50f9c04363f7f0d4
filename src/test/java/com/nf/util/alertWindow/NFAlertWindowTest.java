/*
 * Shows NFAlertWindow dialogs built with NFAlertBuilder on a fresh activity, then checks their
 * texts, which buttons are visible, the order of callbacks and whether a click closes the dialog.
 */
package com.nf.util.alertWindow;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.nf.cinterface.CallBackAlert;
import com.nf.common.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NFAlertWindowTest {
    private final StringBuilder clicks = new StringBuilder();
    /**
     * Appends one token per click, so the string records both which callbacks ran and their order.
     */
    private final CallBackAlert callBack = new CallBackAlert() {
        @Override
        public void onClickSure() { clicks.append("sure;"); }

        @Override
        public void onClickCancel() { clicks.append("cancel;"); }
    };

    private Dialog show(NFAlertWindow.NFAlertBuilder builder) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test shares this title, content and callback; only the builder options passed in
        // differ.
        NFAlertWindow.ShowCustomAlert(builder.context(activity).title("Quit?").content("Progress is saved").callBackAlert(callBack));
        // The dialog just shown is the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonsWithDefaultTitlesCallBackAndCloseAsTold() {
        // With cancelClose(false) a cancel click calls back but leaves the dialog open; OK then
        // calls back and closes it.
        Dialog dialog = show(new NFAlertWindow.NFAlertBuilder().cancelClose(false));
        assertEquals("Quit?", text(dialog, R.id.txtTitle));
        assertEquals("Progress is saved", text(dialog, R.id.txtContent));
        assertEquals("OK", text(dialog, R.id.btnAccept));
        assertEquals("Cancel", text(dialog, R.id.btnCancel));
        // In two-button mode the single-button view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAccept1).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAccept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("cancel;sure;", clicks.toString());
    }

    @Test
    public void oneButtonCallsSureAndCloses() {
        // onlyBtn hides both two-button views and shows btnAccept1 with the given title; clicking
        // it calls onClickSure and closes the dialog.
        Dialog dialog = show(new NFAlertWindow.NFAlertBuilder().onlyBtn(true).sureBtnTitle("Go"));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnAccept).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("Go", text(dialog, R.id.btnAccept1));
        dialog.findViewById(R.id.btnAccept1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("sure;", clicks.toString());
    }
}
