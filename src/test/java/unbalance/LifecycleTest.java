/*
 * Tests how MainActivity's lifecycle reaches the engine: resuming sends "resume", pausing sends
 * "suspend" then "gc", low memory sends "gc", and pausing a finishing activity sends "suspend"
 * then "stop". A locked keyguard holds back "resume" until the user unlocks, and landscape sets
 * the fullscreen flag.
 */
package unbalance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	@Test
	public void resumePauseLowMemoryAndFinish() throws Exception
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Since 0 means the whole log is searched from the start.
		Engine.await(0, "resume");
		int since = Engine.lines().size();
		controller.pause();
		Engine.await(since, "suspend", "gc");
		controller.resume();
		// The search still begins before the pause, so "resume" may come anywhere after that
		// point.
		Engine.await(since, "resume");
		since = Engine.lines().size();
		controller.get().onLowMemory();
		Engine.await(since, "gc");
		since = Engine.lines().size();
		controller.get().finish();
		controller.pause();
		// Once finish() has been called, the pause sends "stop" after "suspend".
		Engine.await(since, "suspend", "stop");
	}

	@Test
	public void lockedKeyguardDefersTheResume() throws Exception
	{
		// The keyguard is locked before the activity is built, so its first resume meets the lock.
		KeyguardManager keyguard = (KeyguardManager)RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setKeyguardLocked(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The sleep gives the GL thread time, so the absent "resume" is not just a late one.
		Thread.sleep(300);
		assertFalse(Engine.lines().contains("resume"));
		shadowOf(keyguard).setKeyguardLocked(false);
		// The USER_PRESENT broadcast is delivered when the main looper idles, and only then does
		// "resume" reach the engine.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(getMainLooper()).idle();
		Engine.await(0, "resume");
	}

	@Test
	public void landscapeIsFullscreen()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The configuration is copied so setting its orientation leaves the activity's own one
		// unchanged.
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// Landscape turns FLAG_FULLSCREEN on, and going back to portrait turns it off again.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
