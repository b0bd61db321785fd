/*
 * Tests MainActivity's ad flow under Robolectric: the banner's size and ad unit come from the
 * short side, the banner is attached only after its bid and load, is reused after hiding and
 * dropped when turned off, and failed banner or interstitial loads are retried on a timer. Bids
 * and loads are answered as tasks on the main looper, so each test runs or idles that looper to
 * make them happen and advances its clock to reach the retries.
 */
package unbalance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RelativeLayout;

import com.amazon.admob_adapter.APSAdMobCustomBannerEvent;
import com.amazon.device.ads.AdRegistration;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import jp.co.unbalance.android.solitaire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * Builds MainActivity through create, start and resume to a visible state, so its ads are set
	 * up before the test acts.
	 */
	static MainActivity start()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Advances the paused main looper's clock by the given seconds and runs every task that falls
	 * due, which is how the retry delays are measured.
	 */
	static void idleFor(int seconds)
	{
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void bannerSizeFollowsTheShortSide() throws Exception
	{
		// Each case is screen qualifiers, expected banner size and ad unit string name: a short
		// side of 600 dp still gets 320x50 and the phone unit, while 728 dp gets 728x90 and the
		// tablet unit.
		String[][] cases = {
			{ "w320dp-h470dp", "320x50", "banner_ad_unit_id" },
			{ "w728dp-h1024dp", "728x90", "banner_ad_unit_id_tab" },
			{ "w600dp-h960dp", "320x50", "banner_ad_unit_id" },
		};
		for (String[] c : cases) {
			// The qualifiers must be set before start() so the activity is built with that screen.
			RuntimeEnvironment.setQualifiers(c[0]);
			MainActivity activity = start();
			UI.showBanner(true);
			shadowOf(getMainLooper()).idle();
			AdView banner = activity.getAdView();
			assertEquals(c[0], c[1], banner.getAdSize().toString());
			int id = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
			// The ad unit id is read by reflection from the AdView's private m_load, as AdView has
			// no getter for it.
			assertEquals(c[0], activity.getString(id), Engine.field(Engine.field(banner, "m_load"), "m_adUnitId"));
		}
	}

	@Test
	public void bannerLoadsWithTheBidAtTheBottomAndIsReused()
	{
		MainActivity activity = start();
		UI.showBanner(true);
		// Only the first posted task runs here: the banner exists but is not in the layout until
		// its load is answered.
		shadowOf(getMainLooper()).runOneTask();
		AdView banner = activity.getAdView();
		assertNull(banner.getParent());
		shadowOf(getMainLooper()).idle();
		// The APS adapter as mediation class shows that the bid's extras went into the ad request.
		assertEquals(APSAdMobCustomBannerEvent.class.getName(), banner.getResponseInfo().getMediationAdapterClassName());
		assertNotNull(banner.getParent());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)banner.getLayoutParams();
		// At Robolectric's default density of 1, the 320x50 dp banner is 320x50 pixels.
		assertEquals(320, params.width);
		assertEquals(50, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		activity.hideAdMob();
		assertNull(banner.getParent());
		UI.showBanner(true);
		shadowOf(getMainLooper()).idle();
		// Showing again reuses the same AdView rather than building a new one.
		assertSame(banner, activity.getAdView());
		assertNotNull(banner.getParent());

		UI.showBanner(false);
		shadowOf(getMainLooper()).idle();
		assertNull(activity.getAdView());
		assertNull(banner.getParent());
		// APS's auto refresh is stopped: nothing is left to run.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void failedBidMakesAPlainRequest()
	{
		MainActivity activity = start();
		// An empty app id makes every bid fail, so the banner must still load through a request
		// without bid extras, which leaves no mediation adapter class.
		AdRegistration.getInstance("", activity);
		UI.showBanner(true);
		shadowOf(getMainLooper()).idle();
		assertNull(activity.getAdView().getResponseInfo().getMediationAdapterClassName());
		assertNotNull(activity.getAdView().getParent());
	}

	@Test
	public void failedBannerLoadIsTriedAgain()
	{
		MainActivity activity = start();
		UI.showBanner(true);
		shadowOf(getMainLooper()).runOneTask();
		AdView banner = activity.getAdView();
		// An empty ad unit id makes the load fail; it is set before the posted load task runs.
		banner.setAdUnitId("");
		shadowOf(getMainLooper()).idle();
		assertNull(banner.getParent());
		// With APS's refresh stopped, as on onStop, only the retry loads it.
		activity.stopAutoRefresh();
		banner.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
		// The retry falls due 60 s after the failure: after 59 s the banner is still detached, one
		// more second loads and attaches it.
		idleFor(59);
		assertNull(banner.getParent());
		idleFor(1);
		assertNotNull(banner.getParent());
	}

	@Test
	public void interstitialIsShownAndRequestedAgain()
	{
		MainActivity activity = start();
		assertTrue(activity.mInterstitialAd.isLoaded());
		// Showing the interstitial uses it up, so it is no longer loaded, and a new request is
		// made; the empty id makes that request fail.
		UI.showInterstitial(0);
		shadowOf(getMainLooper()).runOneTask();
		assertFalse(activity.mInterstitialAd.isLoaded());
		activity.mInterstitialAd.setAdUnitId("");
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.mInterstitialAd.isLoaded());
		activity.mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		// The interstitial retry falls due 30 s after the failure: 29 s is not enough, 30 s loads
		// it.
		idleFor(29);
		assertFalse(activity.mInterstitialAd.isLoaded());
		idleFor(1);
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void interstitialRetryEndsWithTheActivity()
	{
		// The controller is kept so the lifecycle can be driven to destroy after a failed
		// interstitial load has set up its retry.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().mInterstitialAd.setAdUnitId("");
		UI.showInterstitial(0);
		shadowOf(getMainLooper()).idle();
		controller.pause().stop().destroy();
		idleFor(30);
		// No task is left on the looper after 30 s, so destroying the activity cancelled the
		// pending retry.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}
}
