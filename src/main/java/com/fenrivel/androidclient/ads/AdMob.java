package com.fenrivel.androidclient.ads;

import android.content.Context;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.MobileAds;

/**
 * Initializes the Mobile Ads SDK when the preference flag, defaulting to the admob_enabled
 * resource, is on. isInitialized is static, so the most recently constructed AdMob decides it for
 * every AdMobBanner.
 */
public class AdMob {

    private final String TAG = AdMob.class.getSimpleName();

    /**
     * Decides if AdMob is enabled and initialized.
     */
    public Boolean enabled;
    public String unitId;
    private static Boolean isInitialized = false;
    private Context mContext;


    public AdMob(Context context) {
        enabled= UserPreferences.getBoolean(context.getResources().getString(R.string.firebase_admob_enabled),context.getResources().getBoolean(R.bool.admob_enabled));
        unitId = context.getResources().getString(R.string.admob_id);
        mContext = context;
        init();
    }

    private void init() {
        if (enabled) {
            isInitialized = true;
            MobileAds.initialize(mContext.getApplicationContext());
        } else {
            isInitialized = false;
        }
    }

    static Boolean isInitialized() {
        return isInitialized;
    }


}
