package jp.co.unbalance.android.unbads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for UnbAds, the maker's own ad and settings library. There is no network, so no
 * settings arrive: startSetting hands each setting to the delegate, -1 (the app's own page) as All
 * and any other as Ads.
 */
public class UnbAds
{
	public static final int VERSION = 1;

	public enum DelegateType { All, Ads }
	public enum DelegateWhich { All }

	public interface Delegate
	{
		void onStart(Activity activity, DelegateType adsType);
		void onStop(Activity activity, DelegateWhich which);
	}

	private static UnbAds s_obj;

	private String m_url;

	public static void start(Context context) { s_obj = new UnbAds(); }
	public static UnbAds obj() { return s_obj; }

	public void startDownload(String url) { m_url = url; }
	public int getVersion() { return VERSION; }

	public void startSetting(int settingID, Activity activity, Delegate delegate)
	{
		delegate.onStart(activity, settingID == -1 ? DelegateType.All : DelegateType.Ads);
		delegate.onStop(activity, DelegateWhich.All);
	}
}
