/*
 * Static helpers that post activity and ad work as Runnables to one Handler, so the work runs on
 * that handler's looper thread instead of the caller's. init must run first, on a thread with a
 * Looper, or m_handler is null when a task is posted. Each task looks up MainActivity.get() when
 * it runs, not when it is posted, so it acts on whichever activity is current at that moment.
 */
package unbalance;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import jp.co.unbalance.android.solitaire.R;
import jp.co.unbalance.android.unbads.UnbAds;

//--------------------------------------------------------------------------------------
class UI
{
	static Handler m_handler;

	//----------------------------------------------------------------------------
	static void init()
	{
		// The no-argument Handler binds to the calling thread's Looper.
		m_handler = new Handler();
	}
	
	//----------------------------------------------------------------------------
	/**
	 * URLを開く
	 * 
	 * @param url 開くURL
	 */
	static void openURL( final String url )
	{
	    final Runnable task = new Runnable(){ @Override public void run(){
	    	final MainActivity activity = MainActivity.get();
	    	
	    	// Only the exact app URL string, with UnbAds enabled, opens UnbAds setting -1; the
	    	// activity is passed as both context and delegate, so its onStart and onStop receive
	    	// the callbacks.
	    	if( url.equals( activity.getString(R.string.unb_app_url) ) && MainActivity.USE_UNB_ADS ) {
	    		UnbAds.obj().startSetting( /*settingID*/ -1, activity, activity );
	    	} else {
	    		// Any other URL is opened with a plain ACTION_VIEW intent.
	    		final Intent	intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
	    		MainActivity.get().startActivity( intent );
	    	}
	    }};
	    
	    m_handler.post( task );
	}
	
	//----------------------------------------------------------------------------
	/**
	 * メッセージボックスを開く
	 * 
	 * @param title タイトル文字列
	 * @param msg メッセージ文字列
	 */
	static void msgBox( final String title, final String msg )
	{
	    final Runnable task = new Runnable(){ @Override public void run(){
	        AlertDialog.Builder builder = new AlertDialog.Builder( MainActivity.get() );
	        builder.setTitle( title );
	        builder.setMessage( msg );
	        // A null listener means OK only dismisses the dialog.
	        builder.setPositiveButton( "OK", null );
	        builder.show();
	    }};
	    
	    m_handler.post( task );
	}
	
	//----------------------------------------------------------------------------
	/**
	 * アプリを終了する
	 */
	static void quit()
	{
		final Runnable task = new Runnable() { public void run() {
			// The finish makes GLView.onPause see isFinishing as true, which stops App instead of
			// only running gc.
			MainActivity.get().finish();
		}};

		m_handler.post(task);
	}

	//----------------------------------------------------------------------------
	/**
	 * バナー広告の表示を切り替える
	 */
	static void showBanner( final boolean on )
	{
		final Runnable task = new Runnable() { public void run() {
			if( on )	MainActivity.get().startAdMob();
			else		MainActivity.get().stopAdMob();
		}};

		m_handler.post(task);
	}

	static void showInterstitial( final int settingID )
	{
		final Runnable task = new Runnable() { public void run() {
			if( MainActivity.USE_UNB_ADS ) {
		    	final MainActivity 	activity = MainActivity.get();
				// settingID is passed through unchanged, while openURL uses a fixed -1.
				UnbAds.obj().startSetting( settingID, activity, activity );
			} else {
				MainActivity.get().showInterstitialAdMob();
			}
		}};
		m_handler.post( task );
	}

	//----------------------------------------------------------------------------
	// unbAds
	static int getVersionForUnbAds()	{
		// Unlike the helpers above, this runs directly on the caller's thread and is not posted.
		return UnbAds.obj().getVersion();
	}
	
	/**
	 * These LogBase methods have empty bodies and do nothing.
	 */
	static void LogBase_setTag( String str )	{}
	static void LogBase_setTag( String str, String info )	{}
	static void LogBase_logEvent( String str )	{}
}
