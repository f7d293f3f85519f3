/* Stand-in for Google Mobile Ads (an ad service that needs Google Play services and Google's servers):
 * only the members this app calls. A load answers with an ad; showing one reports it shown. */
package com.google.android.gms.ads;

public class AdSize {

    /** As wide as the screen, as high as the ad: the layout's MATCH_PARENT and WRAP_CONTENT. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
