/*
 * Runs the ad layer of an activity: a banner kept at the bottom centre and a preloaded
 * interstitial. startAdMob builds the banner view once, sized from the short side of the screen,
 * and requests an ad. The listener adds the view to a full-screen overlay layout only while
 * m_isBannerVisible is set, and after a failed load it tries again a minute later through
 * m_adHandler. hideAdMob, stopAdMob and releaseAdMob detach or destroy the view, and onPause and
 * onResume pause and resume it. The interstitial is created in onCreate, loaded again after each
 * close, retried 30 seconds after a failure, and shown only once it has loaded.
 */
package unbalance;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendExtrasBundleBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import jp.co.unbalance.android.solitaire.R;

public class AdMobActivity extends Activity
{
	static final boolean USE_ANIMATION = false;

    /**
     * When true, stopAdMob does nothing, so the banner stays up.
     */
    static final boolean USE_BANNER_DEBUG = false;

	// 広告ロード失敗時の再試行間隔
    private final long	REPEAT_INTERVAL		= (1 * 60 * 1000);
    private Handler		m_adHandler			= new Handler();
	/**
	 * Posted only from the banner's onAdFailedToLoad. It goes through loadAdMob, so a subclass
	 * override of that method also handles the retries.
	 */
	private Runnable	m_adRunnable		= new Runnable() {
		@Override
		public void run() {
			loadAdMob();
		}
	};

    /**
     * Static, so the banner size and visible flag are shared by every instance of this class and
     * its subclasses.
     */
    private static Point m_bannerSize = new Point();
    static boolean m_isBannerVisible = false;

    /**
     * Full-screen overlay that is added once over the activity content; the banner is attached to
     * and detached from it.
     */
    private RelativeLayout	m_adViewLayout;
    private AdView			m_adView;

    /**
     * Lets subclasses reach the banner; it is null before startAdMob and after releaseAdMob.
     */
    AdView getAdView() {
    	return m_adView;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the ads SDK before startInterstitialAdMob sends its first request.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
				TRACE("onInitializationComplete: status=%s", status.getAdapterStatusMap());
			}
		});

        startInterstitialAdMob();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAdMob();
    }

    @Override
    protected void onPause() {
        suspendAdMob();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseAdMob();
        // Clears the interstitial listener and drops any pending interstitial retry, so no
        // callback reaches the destroyed activity.
        mInterstitialAd.setAdListener(null);
        m_interstitialAdHandler.removeCallbacks(m_interstitialAdRunnable);
        super.onDestroy();
    }

	AdListener getAdMobListener() {
		return new AdListener() {
			@Override
			public void onAdLoaded() {
				TRACE("onAdLoaded: adapter='%s'", m_adView.getResponseInfo().getMediationAdapterClassName());
				// A hide that arrives while the load is still running clears the flag, so the
				// loaded ad stays off screen.
				if (!m_isBannerVisible) {
					return;
				}
				showAdMob();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				String err = "";
				int errorCode = adError.getCode();
				switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						err = "ERROR_CODE_INTERNAL_ERROR";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						err = "ERROR_CODE_INVALID_REQUEST";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						err = "ERROR_CODE_NETWORK_ERROR";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						err = "ERROR_CODE_NO_FILL";
						break;
				}
				TRACE("onAdFailedToLoad: errorCode=%d err=%s", errorCode, err);

				// While the banner is attached, the ad already on screen stays and no retry is
				// posted. A retry is scheduled only when nothing is shown.
				if (m_adViewLayout.indexOfChild(m_adView) >= 0) {
					return;
				}

				m_adHandler.postDelayed(m_adRunnable, REPEAT_INTERVAL);
			}
		};
	}

	@Keep
	void startAdMob()
	{
		TRACE("startAdMob");
		// A view whose listener was cleared (for example by stopAdMob) can no longer show loaded
		// ads. It is destroyed here so that the block below builds a fresh one.
		if (m_adView != null && m_adView.getAdListener() == null) {
			TRACE("[WARNING] _adMobView=%s", m_adView);
			Animation animation = m_adView.getAnimation();
			if (animation != null) {
				animation.setAnimationListener(null);
			}
			releaseAdMob();
		}

		// The overlay layout is created on the first call and then reused.
		if (m_adViewLayout == null) {
			// 広告専用のレイアウトを作成
			m_adViewLayout = new RelativeLayout(this);
			addContentView(m_adViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		if (m_adView == null) {
			// 広告サイズに応じたAdの作成と広告取得依頼
			Point size = Util.getViewSize(this);
			final int shortSizeDp = Util.getShortSizeDp(this, size.x, size.y);
			TRACE("shortSizeDp=%d", shortSizeDp);
			AdSize adSize = AdSize.BANNER;
			// Example: a tablet with a short side of 800 dp gets LEADERBOARD. A tablet at 600 dp,
			// or any device that Util.isTablet rejects, keeps BANNER.
			if (Util.isTablet(shortSizeDp)) {
				if (shortSizeDp >= 728) {
					adSize = AdSize.LEADERBOARD;
				}
			}
			TRACE("adSize=(%d,%d)", adSize.getWidth(), adSize.getHeight());
			String banner_ad_unit_id;
			// Each size has its own ad unit string resource.
			if (adSize.equals(AdSize.BANNER)) {
				banner_ad_unit_id = getString(R.string.banner_ad_unit_id);
			} else {
				banner_ad_unit_id = getString(R.string.banner_ad_unit_id_tab);
			}
			TRACE("banner_ad_unit_id='%s'", banner_ad_unit_id);

			m_adView = new AdView(this);
			m_adView.setAdUnitId(banner_ad_unit_id);
			m_adView.setAdSize(adSize);
			m_adView.setAdListener(getAdMobListener());

			// Set before loading so that onAdLoaded attaches the view as soon as an ad arrives.
			m_isBannerVisible = true;
			// Pixel size of the chosen AdSize, stored in the static m_bannerSize. The view gets
			// exactly this size and is pinned to the bottom centre of the overlay.
			m_bannerSize.x = m_adView.getAdSize().getWidthInPixels(this);
			m_bannerSize.y = m_adView.getAdSize().getHeightInPixels(this);
			TRACE("m_bannerSize=(%d,%d)", m_bannerSize.x, m_bannerSize.y);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(m_bannerSize.x, m_bannerSize.y);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			m_adView.setLayoutParams(adParams);

			// The view is not attached yet; it is added by showAdMob once onAdLoaded fires.
			loadAdMob();
		} else {
			// If a request is still running, only the flag is set, and onAdLoaded attaches the
			// view later. Otherwise the view already holds an ad and is attached now.
			if (m_adView.isLoading()) {
				// ロード中は何もしない
				TRACE("[WARNING] m_adView.isLoading()=%s", m_adView.isLoading());
				m_isBannerVisible = true;
				return;
			}
			showAdMob();
		}
	}

	@Keep
	void stopAdMob()
	{
		if (!USE_BANNER_DEBUG) {
			if (m_adViewLayout == null || m_adView == null) {
				return;
			}
			TRACE("stopAdMob");
			// The listener is cleared first so that a load finishing later cannot show the banner
			// again.
			m_adView.setAdListener(null);
			hideAdMob(true);
		}
	}

	void suspendAdMob()
	{
		if (m_adViewLayout == null || m_adView == null) {
			return;
		}
		TRACE("suspendAdMob");
		// Called from onPause. It pauses the banner view while the activity is in the background.
		m_adView.pause();
	}

	void resumeAdMob()
	{
		if (m_adViewLayout == null || m_adView == null) {
			return;
		}
		TRACE("resumeAdMob");
		m_adView.resume();
	}

	void releaseAdMob()
	{
		if (m_adViewLayout == null || m_adView == null) {
			return;
		}
		TRACE("releaseAdMob");
		// The view is detached only if attached, then destroyed and set to null, so the next
		// startAdMob builds a new one.
		if (m_adViewLayout.indexOfChild(m_adView) >= 0) {
			m_adViewLayout.removeView(m_adView);
		}
		m_adView.destroy();
		m_adView = null;
	}

	void loadAdMob()
	{
		if (m_adViewLayout == null || m_adView == null) {
			return;
		}
		TRACE("loadAdMob");
		// A plain request with no extras; the view's AdListener handles both the result and the
		// retry.
		AdRequest adRequest = new AdRequest.Builder().build();
		m_adView.loadAd(adRequest);
	}

	void showAdMob()
	{
		// If this is called while an animation is running, the animation is stopped and the view
		// removed, so it is attached again below in its final state.
		Animation animation = m_adView.getAnimation();
		if (animation != null) {
			// アニメーションの途中で呼ばれた場合は、アニメを停止して広告を取り外す
			m_adView.clearAnimation();
			m_adViewLayout.removeView(m_adView);
		}
		// Already attached: adding the same child a second time would throw, so the call returns
		// here.
		if (m_adViewLayout.indexOfChild(m_adView) >= 0) {
			return;
		}
		TRACE("showAdMob");
		m_isBannerVisible = true;
		m_adViewLayout.addView(m_adView);
	}

	void hideAdMob() {
		hideAdMob(false);
	}

	/**
	 * false only detaches the view and keeps it for reuse; true destroys it. A view that is
	 * already detached is released only when unload is true, and the visible flag is cleared
	 * so that a load still running does not show it.
	 */
	void hideAdMob(boolean unload)
	{
		if (m_adViewLayout.indexOfChild(m_adView) < 0) {
			m_isBannerVisible = false;
			if (unload) {
				TRACE("hideAdMob");
				releaseAdMob();
			}
			return;
		}
		TRACE("hideAdMob");
		m_isBannerVisible = false;
		if (unload) {
			releaseAdMob();
			return;
		}
		m_adViewLayout.removeView(m_adView);
	}

    /**
     * Created in startInterstitialAdMob from onCreate, so it is non-null for the rest of the
     * activity's life.
     */
    InterstitialAd mInterstitialAd;
    private Handler m_interstitialAdHandler = new Handler();
    /**
     * Retry task for the interstitial, removed in onDestroy.
     */
    private Runnable m_interstitialAdRunnable = new Runnable() { @Override public void run() { requestNewInterstitial(); } };
	void startInterstitialAdMob()
	{
		TRACE("startInterstitialAdMob:");
		String interstitial_ad_unit_id = getString(R.string.interstitial_ad_unit_id);
		TRACE("interstitial_ad_unit_id='%s'", interstitial_ad_unit_id);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(interstitial_ad_unit_id);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				TRACE("[InterstitialAd] onAdLoaded: adapter='%s'", mInterstitialAd.getResponseInfo().getMediationAdapterClassName());
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				String err = "";
				int errorCode = adError.getCode();
				switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						err = "ERROR_CODE_INTERNAL_ERROR";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						err = "ERROR_CODE_INVALID_REQUEST";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						err = "ERROR_CODE_NETWORK_ERROR";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						err = "ERROR_CODE_NO_FILL";
						break;
				}
				TRACE("[InterstitialAd] onAdFailedToLoad: errorCode=%d err=%s", errorCode, err);
				// 30 * 1000 = 30000 ms, half the banner's retry interval.
				final long REPEAT_INTERVAL = (30 * 1000);
				m_interstitialAdHandler.postDelayed(m_interstitialAdRunnable, REPEAT_INTERVAL);
			}

			@Override
			public void onAdClosed() {
				TRACE("[InterstitialAd] onAdClosed:");
				// Starts loading the next interstitial as soon as this one is dismissed, so one is
				// usually ready for the next show.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}

	void showInterstitialAdMob()
	{
		TRACE("showInterstitialAdMob:");
		// If no ad has loaded, the call does nothing and requests nothing.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	private void requestNewInterstitial() {
		TRACE("requestNewInterstitial:");
		// Asks the nend mediation adapter for its video interstitial type, passed as network
		// extras on the request.
		Bundle bundle = new NendExtrasBundleBuilder().setInterstitialType(NendAdapter.InterstitialType.TYPE_VIDEO).build();
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(NendAdapter.class, bundle).build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * A printf-style format string with its arguments. The body is empty, so calls to it have no
	 * effect at run time.
	 */
	static void TRACE(String s, Object... args)
	{
	}
}
