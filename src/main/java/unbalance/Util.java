/*
 * Static helpers that give the screen size in pixels, turn its short side into dp, call a short
 * side of 600 dp or more a tablet, and write an exception's stack trace to the error log under the
 * tag unbalance.
 */
package unbalance;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

//--------------------------------------------------------------------------------------
class Util
{
	/**
	 * 画面サイズ（ピクセル）
	 */
	static Point getViewSize(Activity activity)
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * 短い辺の長さ（dp）: ピクセルを密度で割る
	 */
	static int getShortSizeDp(Activity activity, int w, int h)
	{
		// The int pixels are divided by the float density and the cast truncates: a 1080x1920
		// screen at density 2.625 gives 1080 / 2.625 = 411.4, so 411 dp.
		return (int)(Math.min(w, h) / activity.getResources().getDisplayMetrics().density);
	}

	/**
	 * 短い辺が600dp以上ならタブレット
	 */
	static boolean isTablet(int shortSizeDp)
	{
		return shortSizeDp >= 600;
	}

	/**
	 * 例外のスタックトレースをログに出す
	 */
	static void STACK(Exception e)
	{
		Log.e("unbalance", Log.getStackTraceString(e));
	}
}
