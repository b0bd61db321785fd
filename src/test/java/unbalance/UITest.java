/*
 * Tests UI's calls into MainActivity: openURL starts a VIEW intent for the given URL, msgBox shows
 * an alert with the title, message and an OK button, quit finishes the activity, and the UnbAds
 * delegate opens the app URL for All and shows the interstitial for Ads. UI's calls are run
 * through the main looper, so each is followed by an idle.
 */
package unbalance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.unbalance.android.solitaire.R;
import jp.co.unbalance.android.unbads.UnbAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UITest
{
	MainActivity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void assertViews(String url)
	{
		// Takes the next started activity from the shadow, so each check uses up one started
		// intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void openURL()
	{
		UI.openURL("https://example.com/other");
		shadowOf(getMainLooper()).idle();
		assertViews("https://example.com/other");
		// The app URL also starts a plain VIEW intent.
		String appURL = activity.getString(R.string.unb_app_url);
		UI.openURL(appURL);
		shadowOf(getMainLooper()).idle();
		assertViews(appURL);
	}

	@Test
	public void msgBoxAndQuit()
	{
		UI.msgBox("Title", "Message");
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(activity.isFinishing());
		UI.quit();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unbAdsDelegateOpensTheAppURLOrTheInterstitial()
	{
		// MainActivity acts as the UnbAds delegate: All opens the app URL and leaves the
		// interstitial loaded.
		activity.onStart(activity, UnbAds.DelegateType.All);
		assertViews(activity.getString(R.string.unb_app_url));
		assertTrue(activity.mInterstitialAd.isLoaded());
		activity.onStart(activity, UnbAds.DelegateType.Ads);
		// Ads shows the interstitial, which uses it up.
		assertFalse(activity.mInterstitialAd.isLoaded());
	}
}
