/*
 * Shows a custom confirmation dialog configured by NFAlertBuilder, whose chained setters collect
 * the text, context, callback and close flags. ShowCustomAlert inflates nf_alert_dialog and shows
 * either Cancel plus Accept or a single accept button. Empty button titles fall back to string
 * resources. Each click calls the matching CallBackAlert method and closes the dialog only when
 * that button's close flag is set.
 */
package com.nf.util.alertWindow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nf.cinterface.CallBackAlert;
import com.nf.common.lib.R;

public class NFAlertWindow {
    //选择窗口
    public static void ShowCustomAlert(NFAlertBuilder builder) {
        // builder.context must be non-null, and callBackAlert must be set before any button is
        // clicked.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(builder.context);
        // Back presses do not dismiss the dialog; only the buttons can close it.
        alertBuilder.setCancelable(false);
        final View dialogView = LayoutInflater.from(builder.context).inflate(R.layout.nf_alert_dialog, null);
        final Dialog dialog = alertBuilder.create();
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtContent = dialogView.findViewById(R.id.txtContent);
        Button btnAccept = dialogView.findViewById(R.id.btnAccept);
        Button btnAcceptOnly = dialogView.findViewById(R.id.btnAccept1);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        txtTitle.setText(builder.title);
        txtContent.setText(builder.content);
        // onlyBtn swaps in the btnAccept1 button and hides both normal buttons.
        if(builder.onlyBtn){
            btnCancel.setVisibility(View.GONE);
            btnAccept.setVisibility(View.GONE);
            btnAcceptOnly.setVisibility(View.VISIBLE);
        } else{
            btnCancel.setVisibility(View.VISIBLE);
            btnAccept.setVisibility(View.VISIBLE);
            btnAcceptOnly.setVisibility(View.GONE);
        }
        // A null or empty title falls back to the library's default cancel or sure label.
        if(TextUtils.isEmpty(builder.cancelBtnTitle)){
            btnCancel.setText(R.string.lib_alert_cancel_title);
        }else{
            btnCancel.setText(builder.cancelBtnTitle);
        }
        if(TextUtils.isEmpty(builder.sureBtnTitle)){
            btnAccept.setText(R.string.lib_alert_sure_title);
            btnAcceptOnly.setText(R.string.lib_alert_sure_title);
        }else{
            btnAccept.setText(builder.sureBtnTitle);
            btnAcceptOnly.setText(builder.sureBtnTitle);
        }
        // AlertDialog installs its own layout when first shown, so the custom view is set
        // afterwards to replace it.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        btnAccept.setOnClickListener(v -> {
            builder.callBackAlert.onClickSure();
           // With sureClose false the sure callback runs and the dialog stays open.
           if(builder.sureClose) dialog.dismiss();
        });
        // The single button delegates to the hidden btnAccept, so it shares the same sure callback
        // and sureClose handling.
        btnAcceptOnly.setOnClickListener(v -> btnAccept.performClick());
        btnCancel.setOnClickListener(v -> {
            builder.callBackAlert.onClickCancel();
            if(builder.cancelClose) dialog.dismiss();
        });
    }

    public static class NFAlertBuilder {
        public String title;
        public String content;
        public Context context;
        public CallBackAlert callBackAlert;
        public String cancelBtnTitle;
        public String sureBtnTitle;
        /**
         * By default the dialog shows two buttons, and both of them close it.
         */
        public boolean onlyBtn = false;
        public boolean sureClose = true;
        public boolean cancelClose = true;
        public NFAlertBuilder title(String title) {
            this.title = title;
            return this;
        }

        public NFAlertBuilder content(String content) {
            this.content = content;
            return this;
        }

        public NFAlertBuilder cancelBtnTitle(String cancelBtnTitle) {
            this.cancelBtnTitle = cancelBtnTitle;
            return this;
        }

        public NFAlertBuilder sureBtnTitle(String sureBtnTitle) {
            this.sureBtnTitle = sureBtnTitle;
            return this;
        }

        public NFAlertBuilder context(Context context){
            this.context = context;
            return this;
        }

        /**
         * The Boolean parameters are unboxed on assignment, so passing null throws.
         */
        public NFAlertBuilder onlyBtn(Boolean onlyBtn){
            this.onlyBtn = onlyBtn;
            return this;
        }

        public NFAlertBuilder cancelClose(Boolean isClose){
            this.cancelClose = isClose;
            return this;
        }

        public NFAlertBuilder sureClose(Boolean isClose){
            this.sureClose = isClose;
            return this;
        }

        public NFAlertBuilder callBackAlert(CallBackAlert callBackAlert){
            this.callBackAlert = callBackAlert;
            return this;
        }
    }

}
