/*
 * Two callbacks, one for a confirm click and one for a cancel click.
 */
package com.nf.cinterface;

public interface CallBackAlert {
    void onClickSure();

    void onClickCancel();
}
