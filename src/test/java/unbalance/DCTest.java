/*
 * Tests DC, which measures text with wrapping and draws rectangles, lines and text into a W by H
 * bitmap of 4 bytes per pixel, read back through getBytes to check single pixels or whether any
 * pixel in a band of columns was drawn. Each drawing run is framed by begin and end.
 */
package unbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DCTest
{
	static final int W = 64, H = 32;

	@Test
	public void wrappedTextBounds()
	{
		DC.init();
		// An empty string gives bounds of width 0.
		DC.setTextBounds("", 100, 100, DC.Font.STYLE_PLAIN, 20);
		assertEquals(0, DC.getBoundsWidth());
		int lineH = DC.getTextHeight("W", 20);
		int widest = DC.getTextWidth("WWW", 20);
		// The box is one pixel wider than "WWW", so "i WWW" wraps into two lines, "i" and "WWW":
		// the bounds take the widest line's width and two line heights.
		DC.setTextBounds("i WWW", widest + 1, 100, DC.Font.STYLE_PLAIN, 20);
		assertTrue(lineH > 0);
		assertEquals(widest, DC.getBoundsWidth());
		assertEquals(2 * lineH, DC.getBoundsHeight());
	}

	@Test
	public void drawsIntoTheBitmap()
	{
		DC.init();
		DC.begin(W, H);
		DC.fillRect(40, 0, 8, 8, Color.MAGENTA);
		DC.drawLine(0, 30, 63, 30, Color.GREEN);
		DC.drawString("W", 0, 0, Color.WHITE, DC.Font.STYLE_BOLD, 20);
		byte[] px = pixels();
		assertEquals(Color.MAGENTA, color(px, 44, 4));
		// The green line at y = 30 has no red, while its green is only checked to be above 0.
		assertEquals(0, Color.red(color(px, 10, 30)));
		assertTrue(Color.green(color(px, 10, 30)) > 0);
		// A pixel away from every shape stays fully transparent.
		assertEquals(Color.TRANSPARENT, color(px, 30, 20));
		assertTrue(drawn(px, 0, 20));
		DC.end();

		DC.begin(W, H);
		// Right-aligned text in the full width marks only the right half of the bitmap.
		DC.drawText("W", 0, 0, W, H, Color.WHITE, DC.Font.STYLE_PLAIN, 20, DC.ALIGN_RIGHT);
		px = pixels();
		assertTrue(drawn(px, W / 2, W));
		assertFalse(drawn(px, 0, W / 2));
		DC.end();

		DC.begin(W, H);
		// Left-aligned text in a box that starts at W / 2 leaves the left half untouched.
		DC.drawText("W", W / 2, 0, W / 2, H, Color.WHITE, DC.Font.STYLE_PLAIN, 20, DC.ALIGN_LEFT);
		assertFalse(drawn(pixels(), 0, W / 2));
		DC.end();
	}

	static byte[] pixels()
	{
		ByteBuffer buffer = ByteBuffer.allocate(W * H * 4);
		DC.getBytes(buffer);
		return buffer.array();
	}

	/** The host may order red and blue either way, so the colours drawn have them equal. */
	static int color(byte[] px, int x, int y)
	{
		// Pixels are row-major with 4 bytes each and alpha last: pixel (44, 4) starts at (4 * 64 +
		// 44) * 4 = 1200.
		int i = (y * W + x) * 4;
		return Color.argb(px[i + 3] & 0xff, px[i] & 0xff, px[i + 1] & 0xff, px[i + 2] & 0xff);
	}

	/** Whether any pixel between columns from and to is drawn. */
	static boolean drawn(byte[] px, int from, int to)
	{
		for (int y = 0; y < H; y++) {
			for (int x = from; x < to; x++) {
				if (Color.alpha(color(px, x, y)) != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
