/* Stand-in for Google Mobile Ads (an ad service that needs Google Play services and Google's servers):
 * only the members this app calls. A load answers with an ad; showing one reports it shown. */
package com.google.android.gms.ads;

public class AdapterResponseInfo {

    private final AdError adError;

    public AdapterResponseInfo(AdError adError) {
        this.adError = adError;
    }

    public AdError getAdError() {
        return adError;
    }
}
