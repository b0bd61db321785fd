package unbalance;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the launcher's part under Robolectric, the app's host here. It builds
 * LogoActivity, lets its fade-in, hold and fade-out run, follows the intent that it starts into
 * MainActivity and prints each screen reached and the engine stand-in's log lines.
 * Run it alone: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		System.out.println("screen: LogoActivity");
		for (int i = 0; i < 100 && !logo.get().isFinishing(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Intent next = shadowOf(logo.get()).getNextStartedActivity();
		System.out.println("LogoActivity finished: " + logo.get().isFinishing() + ", starts " + next.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, next).create().start().resume();
		System.out.println("screen: MainActivity");
		shadowOf(getMainLooper()).idle();
		Thread.sleep(500);
	}
}
