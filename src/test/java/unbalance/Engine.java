package unbalance;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Test helper: what reached the engine stand-in, its "app" log lines in order. */
final class Engine
{
	static List<String> lines()
	{
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("app")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Waits for calls that run on the GL thread: the lines after the first `since` must hold these in order. */
	static void await(int since, String... expected) throws InterruptedException
	{
		for (int i = 0; i < 100 && !holds(since, expected); i++) {
			Thread.sleep(50);
		}
		assertTrue(String.join(", ", expected) + " in " + lines(), holds(since, expected));
	}

	private static boolean holds(int since, String... expected)
	{
		List<String> lines = lines();
		for (String line : expected) {
			int found = lines.subList(since, lines.size()).indexOf(line);
			if (found < 0) {
				return false;
			}
			since += found + 1;
		}
		return true;
	}

	/** A value that a stand-in keeps and does not hand out. */
	static Object field(Object obj, String name) throws ReflectiveOperationException
	{
		Field field = obj.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(obj);
	}
}
