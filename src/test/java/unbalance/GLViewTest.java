/*
 * Tests GLView under Robolectric: its renderer's callbacks become "start", "setViewSize" and "run"
 * calls to the engine, touch events and the back and menu keys become "setInputEvent" calls, and
 * other keys are not consumed. Each test reads the engine's "app" log lines written after it
 * starts and waits for them with Engine.await.
 */
package unbalance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLViewTest
{
	@Test
	public void rendererDrivesTheEngine() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The renderer is private to GLView, so it is taken by reflection from the view that
		// activity.view() returns.
		Field field = GLView.class.getDeclaredField("m_renderer");
		field.setAccessible(true);
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer)field.get(activity.view());
		int since = Engine.lines().size();
		// Null GL objects are passed: the calls reach the engine without a real GL context.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 960);
		renderer.onDrawFrame(null);
		Engine.await(since, "start", "setViewSize 640 960", "run");
	}

	@Test
	public void touchesReachTheEngine() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int since = Engine.lines().size();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL };
		for (int action : actions) {
			// The event has down time 1000 ms, event time 1500 ms and position (10, 20); the
			// engine gets the time in seconds as 1.500.
			assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(1000, 1500, action, 10, 20, 0)));
		}
		// Down, move, up and cancel arrive as 0, 1, 2 and 3, with 0 in the second field for touch.
		Engine.await(since, "setInputEvent 0 0 10 20 1.500", "setInputEvent 1 0 10 20 1.500",
				"setInputEvent 2 0 10 20 1.500", "setInputEvent 0 0 10 20 1.500", "setInputEvent 3 0 10 20 1.500");
	}

	@Test
	public void backAndMenuAreConsumed() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int since = Engine.lines().size();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertFalse(activity.view().onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Back arrives as 1 and menu as 2 in the second field, key down as 0 and key up as 2, with
		// position -1, -1 and time 0.000.
		Engine.await(since, "setInputEvent 0 1 -1 -1 0.000", "setInputEvent 2 1 -1 -1 0.000",
				"setInputEvent 0 2 -1 -1 0.000", "setInputEvent 2 2 -1 -1 0.000");
		// Back is consumed by the engine and does not finish the activity.
		assertFalse(activity.isFinishing());
	}
}
