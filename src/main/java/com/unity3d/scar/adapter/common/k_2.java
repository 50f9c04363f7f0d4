/*
 * Abstract base whose c looks up a stored entry in map b by placement id. On a miss it passes an
 * error from b_2.f to d.handleError. Otherwise it saves the entry in c and calls its a with the
 * activity from a Runnable given to l_2.a. The other two methods pass straight to field a, which
 * this class never assigns.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class k_2 implements f_2 {

    protected hb.c_2 a;
    protected d_2<m_2> d;
    protected gb.a_2 c;
    protected Map<String, gb.a_2> b = new ConcurrentHashMap<>();

    public k_2(d_2<m_2> listener)
    {
        this.d = listener;
    }

    @Override
    public void c(final Activity activity, String gameId, String placementID)
    {
        gb.a_2 ad = b.get(placementID);
        if(ad == null) {
            d.handleError(b_2.f(placementID,
                    gameId, "Could not find ad for placement '" + placementID + "'."));
        } else {
            c = ad;
            l_2.a(new Runnable() {
                @Override
                public void run() {
                    c.a(activity);
                }
            });
        }
    }

    @Override
    public void a(Context context, String placementId, gb.d_2 request, hb.b_2 loadListener) {
        a.a(context, placementId, request, loadListener);
    }


    @Override
    public void b(Context context, boolean consent, hb.b_2 loadListener) {
        a.b(context, consent, loadListener);
    }
}
