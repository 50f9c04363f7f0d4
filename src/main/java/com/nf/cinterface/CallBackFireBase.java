/*
 * Delivers one list of FBCData items through a single callback.
 */
package com.nf.cinterface;

import com.nf.model.FBCData;
import com.nf.model.NFList;

public interface CallBackFireBase {
    void onCallBack(NFList<FBCData> obj);
}
