// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): targeting options for an ad load; the
// callers set none.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
