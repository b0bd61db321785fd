/*
 * Connects the activity to the native library "app". init passes the app name, version, APK and
 * files paths, default language, asset manager and starting view size to native code, then sets up
 * DC, AudioPlayer and UI. Every synchronized native call locks on App.class, so calls from
 * different threads run one at a time.
 */
package unbalance;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;

import jp.co.unbalance.android.solitaire.R;

class App
{
	static { System.loadLibrary("app"); }
	static native void setAppName(String appName);
	static native void setAppVerStr(String appVerStr);
	static native void setApkPath(String apkPath);
	static native void setDocPath(String docPath);
	static native void setDefLang(String defLang);
	static native void setAssetMgr(AssetManager assetMgr);
	static native void setDefViewSize(int w, int h, float scale);
	static native void setViewSize(int w, int h);
	static native void setInputEvent(int tool, int type, float x, float y, double t);
	static synchronized native void start();
	static synchronized native void resume();
	static synchronized native void run();
	static synchronized native void suspend();
	static synchronized native void stop();
	static synchronized native void save();
	static synchronized native void gc();
	static synchronized native void onStopSound(long cb);

	static void init(Activity activity)
	{
		// A failure here is only logged through Util.STACK. The native settings after the failing
		// step are skipped, but the three init calls below still run.
		try {
			setAppName(activity.getTitle().toString());
			setAppVerStr(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA).versionName);
			setApkPath(activity.getPackageCodePath());
			setDocPath(activity.getFilesDir().getPath());
			setDefLang(activity.getString(R.string.Language));
			setAssetMgr(activity.getAssets());
			{
				Point size = Util.getViewSize(activity);
				// Passes the starting view size in pixels, with the display density as the scale.
				setDefViewSize(size.x, size.y, activity.getResources().getDisplayMetrics().density);
			}
		}
		catch (Exception e) {
			Util.STACK(e);
		}
		DC.init();
		AudioPlayer.init();
		UI.init();
	}

}
