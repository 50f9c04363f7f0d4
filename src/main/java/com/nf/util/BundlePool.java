/*
 * Reuses Bundle objects. Obtain pops a pooled one or creates a new one; Recycle clears a bundle
 * and keeps it while fewer than five are pooled. All pool access is synchronized on the stack.
 */
package com.nf.util;

import android.os.Bundle;

import java.util.Stack;

public class BundlePool {
    private static Stack<Bundle> sPool = new Stack<>();

    public BundlePool() {}
    public static Bundle Obtain() {
        synchronized (sPool) {
            if (!sPool.isEmpty()) {
                return sPool.pop();
            }
        }
        return new Bundle();
    }

    public static void Recycle(Bundle bundle) {
        // Cleared before being pooled, so a reused bundle never carries old keys.
        bundle.clear();
        synchronized (sPool) {
            if (sPool.size() < 5) {
                sPool.push(bundle);
            }
        }
    }
}
