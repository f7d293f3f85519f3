package com.fenrivel.androidclient.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Replaces the layout's R.id.adView view with a fresh AdView on each load. It shows ads only when
 * AdMob was initialized before this banner was built and the banner flag is on.
 */
public class AdMobBanner  {

    private final String TAG = AdMobBanner.class.getSimpleName();


    public String unitId;
    private Activity mActivity;
    private Context mContext;

    private Boolean isInitialized;
    private AdView mAdView;
    private IAdMobBanner mIAdMobBanner;

    public Boolean enabled;

    /**
     * Initialize AdMobBanner. If AdMob sdk is not initialized banner will not run
     */
    public AdMobBanner(Activity activity, Context context, IAdMobBanner iAdMobBanner) {
        mActivity = activity;
        mContext = context;
        enabled = UserPreferences.getBoolean(activity.getResources().getString(R.string.firebase_admob_banner_enabled),context.getResources().getBoolean(R.bool.admob_banner_enabled));
        unitId = context.getResources().getString(R.string.admob_banner_id);

        // Checked once here, so a later AdMob initialization does not enable this banner. The
        // listener is stored only in this branch, and load() uses it only under the same
        // condition.
        if (AdMob.isInitialized()) {
            mIAdMobBanner = iAdMobBanner;
            isInitialized = true;
        } else {
            Log.d(TAG,"Can't create banner. AdMob is not initialized");
            isInitialized = false;
        }

    }

    /**
     * Try to fetch an ad from AdMob server.
     */
    public void load() {
        try {
            // The existing view is removed before the enable check, so a disabled banner leaves no
            // ad view behind. A parent that is not a RelativeLayout makes the cast throw, which
            // the catch below logs.
            AdView oldAdView = mActivity.findViewById(R.id.adView);
            RelativeLayout parentLayout = (RelativeLayout) oldAdView.getParent();
            parentLayout.removeView(oldAdView);

            Log.d("INITIALIZE", String.valueOf(isInitialized));
            Log.d("ENABLED", String.valueOf(enabled));
            if (isInitialized && enabled) {
                if (mAdView != null) {
                    mAdView.destroy();
                }
                mAdView = new AdView(mContext);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(unitId);
                // Reusing R.id.adView lets the next load() find and remove this view.
                mAdView.setId(R.id.adView);

                Log.d("mAdView ", mAdView.getAdSize() + " size");
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The listener hears about the failure only when adapter response info
                        // with an error is present.
                        if(loadAdError.getResponseInfo()!=null && loadAdError.getResponseInfo().getLoadedAdapterResponseInfo() != null && loadAdError.getResponseInfo().getLoadedAdapterResponseInfo().getAdError() != null) {
                            mIAdMobBanner.onAdFailedToLoad(loadAdError.getResponseInfo().getLoadedAdapterResponseInfo().getAdError().getCode());
                        }
                        mAdView.setVisibility(View.GONE);
                        // Reuses the old view's LayoutParams, which keep its RelativeLayout rules,
                        // with height 0 so the hidden banner takes no space.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oldAdView.getLayoutParams();
                        params.height =0;
                        mAdView.setLayoutParams(params);
                        Log.d(TAG, "Ad is not loaded");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mIAdMobBanner.onAdLoaded();
                        mAdView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oldAdView.getLayoutParams();
                        // Restores the height that a failed load set to 0.
                        params.height = AdSize.SMART_BANNER.getHeight();
                        mAdView.setLayoutParams(params);
                        Log.d(TAG, " Ad Loaded");

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdSwipeGestureClicked() {
                        super.onAdSwipeGestureClicked();
                    }
                });
                parentLayout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }


        } catch (Exception e) {
            Log.d("AdResize", Log.getStackTraceString(e));
        }

    }


}
