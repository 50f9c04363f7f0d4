// Stand-in for Amazon Publisher Services: the MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
