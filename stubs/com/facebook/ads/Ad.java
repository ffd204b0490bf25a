// Stand-in for the Audience Network ads SDK (an ad service, not served here).
package com.facebook.ads;

public interface Ad {
}
