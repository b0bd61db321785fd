/*
 * Puts an Amazon Publisher Services bid in front of the banner request that AdMobActivity makes.
 * The loadAdMob override asks APS for a slot that matches the banner size. On success it loads the
 * returned rendering bundle into the AdMob view through the APS custom event, and on failure it
 * falls back to the plain AdMob request. adLoader holds the live request with its auto-refresh.
 * stopAutoRefresh ends it on stop, destroy and stopAdMob, which lets the next loadAdMob start a
 * new one.
 */
package unbalance;

import android.os.Bundle;

import com.amazon.admob_adapter.APSAdMobCustomBannerEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AmazonAdActivity extends AdMobActivity {
    public static final String APS_APP_ID = "YOUR_APS_APP_ID";
    public static final String APS_SLOT_320x50 = "YOUR_APS_SLOT_320x50";
    public static final String APS_SLOT_728x90 = "YOUR_APS_SLOT_728x90";

    private DTBAdRequest adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初期化
        AdRegistration.getInstance(APS_APP_ID, this.getApplicationContext());
        // MRAIDの対応バージョン
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        // Mraid Compatible ads
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        // Geo機能の使用を拒否
        AdRegistration.useGeoLocation(false);
        // ログの設定
        AdRegistration.enableLogging(false);
        // テストモードの設定
        AdRegistration.enableTesting(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Does nothing until startAdMob has created the banner view. After a stop, this restarts
        // the APS request that onStop ended.
        loadAdMob();
    }

    @Override
    protected void onStop() {
        stopAutoRefresh();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        stopAutoRefresh();
        super.onDestroy();
    }

    @Override
    void loadAdMob()
    {
        final AdView adView = getAdView();
        if (adView == null) {
            return;
        }
        // Only one APS request at a time; the base class's retry and startAdMob calls land here
        // and return while one is live.
        if (adLoader != null) {
            // 既にリクエスト済み
            return;
        }
        final AdSize adSize = adView.getAdSize();
        String slotUUID = APS_SLOT_320x50;
        // Example: a LEADERBOARD view (728 wide) uses the 728x90 slot, and any other width uses
        // the 320x50 slot.
        if (adSize.getWidth() == AdSize.LEADERBOARD.getWidth()) {
            slotUUID = APS_SLOT_728x90;
        }
        TRACE("loadAdMob: adSize=%s slotUUID='%s'", adSize.toString(), slotUUID);
        adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize(adSize.getWidth(), adSize.getHeight(), slotUUID));
        // Turns on the loader's own auto-refresh every 45 seconds, so it keeps bidding until
        // stop() is called.
        adLoader.setAutoRefresh(45);
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                TRACE("[ERROR] DTBAdCallback.onFailure: Failed to load the ad error=" + adError.getMessage());
                // Amazon広告の取得に失敗した場合はAdMob広告のロードを行う
                AmazonAdActivity.super.loadAdMob();
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                TRACE("DTBAdCallback.onSuccess: dtbAdResponse=" + dtbAdResponse.toString());
                Bundle dtbAdBundle = dtbAdResponse.getRenderingBundle();
                AdRequest adRequest = new AdRequest.Builder()
                        .addCustomEventExtrasBundle(APSAdMobCustomBannerEvent.class, dtbAdBundle)
                        .build();
                // Loads into the view captured when the request started, using the APS bundle as
                // custom event extras.
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    void stopAdMob() {
        // The APS request is stopped before the base class clears the listener and destroys the
        // view.
        stopAutoRefresh();
        super.stopAdMob();
    }

    void stopAutoRefresh() {
        if (adLoader == null) {
            return;
        }
        TRACE("stopAutoRefresh");
        adLoader.stop();
        // Cleared so that a later loadAdMob can start a new request.
        adLoader = null;
    }
}
