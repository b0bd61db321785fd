package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' AdSize: a size in dp. */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);

	private final int m_width;
	private final int m_height;

	public AdSize(int width, int height)
	{
		m_width = width;
		m_height = height;
	}

	public int getWidth() { return m_width; }
	public int getHeight() { return m_height; }
	/**
	 * Scales negative widths too; Google Mobile Ads gives the screen width for FULL_WIDTH.
	 */
	public int getWidthInPixels(Context context) { return Math.round(m_width * context.getResources().getDisplayMetrics().density); }
	public int getHeightInPixels(Context context) { return Math.round(m_height * context.getResources().getDisplayMetrics().density); }

	@Override
	public boolean equals(Object other)
	{
		return other instanceof AdSize && ((AdSize)other).m_width == m_width && ((AdSize)other).m_height == m_height;
	}

	@Override
	public int hashCode() { return m_width * 31 + m_height; }

	@Override
	public String toString() { return m_width + "x" + m_height; }
}
