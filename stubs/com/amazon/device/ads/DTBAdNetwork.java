// Stand-in for Amazon Publisher Services: the mediation networks.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
