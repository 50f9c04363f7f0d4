// Stand-in for the Facebook SDK's ShareContent: what a share dialog hands to the share screen.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    public abstract Bundle getParameters();
}
