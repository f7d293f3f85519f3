package com.fenrivel.androidclient.ads;

/**
 * Banner load results. The error code comes from the adapter response info.
 */
public interface IAdMobBanner {

    void onAdFailedToLoad(int errorCode);
    void onAdLoaded();
}
