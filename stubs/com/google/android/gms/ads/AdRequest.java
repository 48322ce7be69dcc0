// Stand-in for the Mobile Ads SDK's AdRequest: an empty request, built as MainActivity builds it.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code that a load with no ad to give reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
