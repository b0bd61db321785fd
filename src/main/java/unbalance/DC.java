/*
 * Draws text and shapes into an off-screen ARGB_8888 bitmap and measures text, all through static
 * state. Calls must follow the order begin, then the draw methods, then getBytes to copy the
 * pixels out, then end. setTextBounds stores its result in m_bounds for getBoundsWidth and
 * getBoundsHeight. Every method reuses the single m_paint, so a setting left by one call carries
 * over to the next unless that call sets it again.
 */
package unbalance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.nio.ByteBuffer;

class DC
{
	static Canvas		m_canvas;
	static Bitmap		m_bitmap;
	static Typeface		m_stylePlain	= Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	static Typeface		m_styleBold		= Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	static Typeface		m_styleItalic	= Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
	static Paint		m_paint			= new Paint();
	static Rect			m_bounds		= new Rect();
	class Font {
		/**
		 * Style codes read by preparePaint. Any other value keeps the typeface the paint already
		 * has.
		 */
		static final int  STYLE_PLAIN = 1;
		static final int  STYLE_BOLD = 2;
		static final int  STYLE_ITALIC = 3;
	}
	static final int  ALIGN_LEFT = 0;
	static final int  ALIGN_CENTER = 1;
	static final int  ALIGN_RIGHT = 2;
	static int adjustLineH(int lineH) { return lineH; }
	static int adjustLineY(int lineY) { return lineY; }
	static void init()
	{
		m_paint.setAntiAlias(true);
	}

	/**
	 * Any unknown style or align value leaves that setting as it was.
	 */
	static void preparePaint(int color, int style, int size, int align)
	{
		m_paint.setColor(color);
		switch (style) {
			case Font.STYLE_BOLD:	m_paint.setTypeface(m_styleBold); break;
			case Font.STYLE_ITALIC:	m_paint.setTypeface(m_styleItalic); break;
			case Font.STYLE_PLAIN:	m_paint.setTypeface(m_stylePlain); break;
		}
		m_paint.setTextSize(size);
		switch (align) {
			case ALIGN_LEFT:	m_paint.setTextAlign(Paint.Align.LEFT); break;
			case ALIGN_CENTER:	m_paint.setTextAlign(Paint.Align.CENTER); break;
			case ALIGN_RIGHT:	m_paint.setTextAlign(Paint.Align.RIGHT); break;
		}
	}

	static void setTextBounds(String str, int width, int height, int style, int size)
	{
		preparePaint(Color.WHITE, style, size, ALIGN_LEFT);
		// Line height is the rounded-up ascent plus the rounded-up descent. Example: ascent -11.2
		// and descent 2.9 give 12 + 3 = 15.
		int lineH = adjustLineH((int)Math.ceil(-m_paint.ascent()) + (int)Math.ceil(m_paint.descent()));
		m_bounds.setEmpty();
		StaticLayout staticLayout;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			staticLayout = StaticLayout.Builder.obtain(str, 0, str.length(), new TextPaint(m_paint), width)
					.setAlignment(Layout.Alignment.ALIGN_NORMAL)
					.setLineSpacing(0, 1.0f)
					.setIncludePad(false)
					.build();
		} else {
			staticLayout = new StaticLayout(str, new TextPaint(m_paint), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		}
		// Wraps the text to width, then takes the widest line's measured width as the right edge
		// and adds lineH for each line. Example: 3 lines with lineH 15 give a height of 45. The
		// height argument is not used.
		for (int i = 0; i < staticLayout.getLineCount(); i++) {
			int lineS = staticLayout.getLineStart(i);
			int lineE = staticLayout.getLineEnd(i);
			int lineW = (int)Math.ceil(m_paint.measureText(str.substring(lineS, lineE)));
			if (m_bounds.right < lineW) {
				m_bounds.right = lineW;
			}
			m_bounds.bottom += lineH;
		}
	}
	static int getBoundsWidth() { return m_bounds.width(); }
	static int getBoundsHeight() { return m_bounds.height(); }

	/**
	 * Sets only the size, so the typeface comes from whatever call last set it.
	 */
	static int getTextWidth(String str, int size)
	{
		m_paint.setTextSize(size);
		return (int)Math.ceil(m_paint.measureText(str));
	}

	static int getTextHeight(String str, int size)
	{
		m_paint.setTextSize(size);
		return adjustLineH((int)Math.ceil(-m_paint.ascent()) + (int)Math.ceil(m_paint.descent()));
	}

	static void begin(int width, int height)
	{
		// Each begin makes a new transparent bitmap of the given size; end must be called to
		// recycle it.
		m_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		m_bitmap.eraseColor(Color.TRANSPARENT);
		m_canvas = new Canvas(m_bitmap);
	}

	static void getBytes(ByteBuffer b)
	{
		// The buffer needs at least width * height * 4 bytes from its position, or the copy
		// throws.
		m_bitmap.copyPixelsToBuffer(b);
	}

	static void end()
	{
		m_canvas = null;
		m_bitmap.recycle();
		m_bitmap = null;
	}

	static void drawText(String str, int x, int y, int width, int height, int color, int style, int size, int align)
	{
		// The paint stays left-aligned because the StaticLayout places each line by layoutAlign
		// inside width. Lines are wrapped at width, and the height argument is not used.
		preparePaint(color, style, size, ALIGN_LEFT);
		Layout.Alignment layoutAlign = null;
		switch (align) {
			case ALIGN_LEFT:	layoutAlign = Layout.Alignment.ALIGN_NORMAL; break;
			case ALIGN_CENTER:	layoutAlign = Layout.Alignment.ALIGN_CENTER; break;
			case ALIGN_RIGHT:	layoutAlign = Layout.Alignment.ALIGN_OPPOSITE; break;
		}
		StaticLayout staticLayout;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			staticLayout = StaticLayout.Builder.obtain(str, 0, str.length(), new TextPaint(m_paint), width)
					.setAlignment(layoutAlign)
					.setLineSpacing(0, 1.0f)
					.setIncludePad(false)
					.build();
		} else {
			staticLayout = new StaticLayout(str, new TextPaint(m_paint), width, layoutAlign, 1.0f, 0.0f, false);
		}
		// The translate moves the layout's origin to (x, y), and restore undoes it, so later draws
		// keep the bitmap's own coordinates.
		m_canvas.save();
		m_canvas.translate(x, y);
		staticLayout.draw(m_canvas);
		m_canvas.restore();
	}
	
	static void drawString(String str, int x, int y, int color, int style, int size)
	{
		preparePaint(color, style, size, ALIGN_LEFT);
		// y is the top of the text, so the rounded-up ascent is added to reach the baseline.
		// Example: y 10 with ascent -11.2 gives 22.
		y += adjustLineY((int)Math.ceil(-m_paint.ascent()));
		m_canvas.drawText(str, x, y, m_paint);
	}
	
	static void drawLine(int startX, int startY, int stopX, int stopY, int color)
	{
		m_paint.setColor(color);
		m_canvas.drawLine(startX, startY, stopX, stopY, m_paint);
	}
	
	static void fillRect(int x, int y, int width, int height, int color)
	{
		m_paint.setColor(color);
		// The right and bottom edges are x + width and y + height.
		m_canvas.drawRect(x, y, x+width, y+height, m_paint);
	}
}
