/*
 * Share callbacks; each throws NullPointerException unless overridden.
 */
package com.nf.facebook;

public class ShareListener {
	
	public void onShareSuccess() {
		throw null;
	}

	public void onShareFail() {
		throw null;
	}
}
