/*
 * Tests AudioPlayer under Robolectric: a non-looping player that plays to its end sends
 * "onStopSound" with its id to the engine, seen in the engine's "app" log lines; a looping or
 * released player sends nothing; a missing asset makes setData fail; and vibrate asks the vibrator
 * for 500 ms.
 */
package unbalance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest
{
	MainActivity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Every data source is reported as 200 ms long with no preparation delay, so playback ends
		// on the looper clock.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@Test
	public void playingEndsWithANoticeToTheEngine() throws Exception
	{
		AudioPlayer player = new AudioPlayer(42);
		assertTrue(player.setData("beep.wav"));
		player.start();
		// At 250 ms of looper time, even after 200 ms of real waiting, no notice is there yet; 50
		// ms more of looper time lets it through, and Engine.await polls for it because engine
		// calls arrive on the GL thread.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
		Thread.sleep(200);
		assertFalse(Engine.lines().contains("onStopSound 42"));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		Engine.await(0, "onStopSound 42");
		assertFalse(new AudioPlayer(43).setData("missing.wav"));
	}

	@Test
	public void loopingOrReleasedPlayersSendNoNotice() throws Exception
	{
		AudioPlayer looping = new AudioPlayer(7);
		looping.setLooping(true);
		// Completion is called directly on the looping player, without data or playback.
		looping.onCompletion(looping);
		AudioPlayer released = new AudioPlayer(8);
		assertTrue(released.setData("beep.wav"));
		released.start();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
		// The player is released at 200 ms, when its playback would end, and the later idle and
		// sleep give any notice time to appear.
		released.release();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		Thread.sleep(300);
		assertFalse(Engine.lines().contains("onStopSound 7"));
		assertFalse(Engine.lines().contains("onStopSound 8"));
	}

	@Test
	public void vibratesFor500ms()
	{
		AudioPlayer.vibrate();
		// The shadow vibrator records the duration of the last vibration.
		assertEquals(500, shadowOf((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
