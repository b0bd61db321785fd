/*
 * Tests the start of the app: LogoActivity shows its logo, fades it out and starts MainActivity;
 * MainActivity then sends the app's name, version, paths, language, asset manager and view size to
 * the engine, puts its GL view first in the content, gives UnbAds its URL and loads the
 * interstitial with nend extras.
 */
package unbalance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.nend.NendAdapter;

import java.time.Duration;

import jp.co.unbalance.android.solitaire.R;
import jp.co.unbalance.android.unbads.UnbAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void logoFadesAndStartsMain()
	{
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		View logoView = logo.findViewById(R.id.logoView);
		// Robolectric's animation clock is not exact; the 1 s hold between the fades is.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// After 500 ms the logo is still showing and the activity is not finishing.
		assertFalse(logo.isFinishing());
		assertEquals(View.VISIBLE, logoView.getVisibility());
		// Advances the looper clock up to 50 times 100 ms, 5 s in all, until the logo activity
		// finishes.
		for (int i = 0; i < 50 && !logo.isFinishing(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(logo.isFinishing());
		assertEquals(View.INVISIBLE, logoView.getVisibility());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void mainStartSendsTheAppToTheEngine() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// These lines must come in this order, anywhere in the log; the view size is the display's
		// width and height in pixels.
		Engine.await(0, "setAppName Card Game", "setAppVerStr 1.0", "setApkPath " + activity.getPackageCodePath(),
				"setDocPath " + activity.getFilesDir().getPath(), "setDefLang en", "setAssetMgr set",
				"setDefViewSize " + metrics.widthPixels + " " + metrics.heightPixels + " 1");
		// The GL view is the first child of the activity's content view.
		assertSame(activity.view(), ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
		// The URL is read by reflection from UnbAds' private m_url, as it is not handed out.
		assertEquals(activity.getString(R.string.unb_ads_url), Engine.field(UnbAds.obj(), "m_url"));
		assertTrue(activity.mInterstitialAd.isLoaded());
		// The nend adapter as mediation class shows that the interstitial request carried the nend
		// extras.
		assertEquals(NendAdapter.class.getName(), activity.mInterstitialAd.getResponseInfo().getMediationAdapterClassName());
	}
}
