/*
 * Main game activity. It initialises App and the ad service, then shows a GLView as its whole
 * content, and publishes itself through a static reference so GLView and UI can reach it. Pause
 * and resume are passed to the view through ScreenLock: if the keyguard is locked at resume, the
 * view's resume waits for the unlock broadcast, and the matching pause is skipped. Key events go
 * to the view first, and the UnbAds delegate callbacks either open the app URL or show an AdMob
 * interstitial.
 */
package unbalance;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import jp.co.unbalance.android.solitaire.R;
import jp.co.unbalance.android.unbads.UnbAds;

//--------------------------------------------------------------------------------------
public class MainActivity extends AmazonAdActivity implements UnbAds.Delegate {

	/**
	 * When true, UI routes the app URL and interstitials through UnbAds instead of the plain
	 * browser or AdMob paths.
	 */
	static final boolean USE_UNB_ADS	= true;
	
	/**
	 * Set in onCreate and not cleared by the shown code; get() returns the instance created most
	 * recently, and it is null before the first onCreate.
	 */
	static MainActivity	m_this;
	
	GLView				m_view;
	
	private ScreenLock	m_screenLock = new ScreenLock();
	
	static MainActivity get() { return m_this; }
	GLView view() { return m_view; }

	//----------------------------------------------------------------------------------
	/**
	 * アクティビティが生成された直後に呼び出されます。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature( Window.FEATURE_NO_TITLE );				// タイトルバー非表示
		
		setVolumeControlStream( AudioManager.STREAM_MUSIC );			// ボリュームボタンの機能を指定
		
		// Assigned before the view exists, so runnables queued by GLView and posted by UI always
		// find an activity.
		m_this = this;
		
		App.init(this);
		// Applied by hand here because the framework calls onConfigurationChanged only on later
		// changes, and running it before setContentView sets the initial fullscreen state.
		onConfigurationChanged( getResources().getConfiguration() );
	    
		if( USE_UNB_ADS ) {
		    UnbAds.start( getApplicationContext() );
		    UnbAds.obj().startDownload( getString( R.string.unb_ads_url ) );
		}
	    
		// ビューを生成し、アクティビティに接続
	    m_view = new GLView(this);
		setContentView(m_view);
	}

	//----------------------------------------------------------------------------------
	/**
	 * アクティビティがポーズ状態になった直後に呼び出されます。
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		// When the resume was deferred, the view was never resumed, so it is not paused either;
		// this keeps the view's pause and resume calls paired.
		if( m_screenLock.onPause() ) return;
		
		m_view.onPause();
	}

	//----------------------------------------------------------------------------------
	/**
	 * アクティビティがアクティブ（再開）になった直後に呼び出されます。
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// While the keyguard is locked, the view stays paused until ScreenLock.onReceive resumes
		// it after the user unlocks.
		if( m_screenLock.onResume() ) return;

		m_view.onResume();
	}

	//----------------------------------------------------------------------------------
	/**
	 * 低メモリ状態になった直後に呼び出されます。
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		m_view.onLowMemory();
	}

	//----------------------------------------------------------------------------------
	/**
	 * コンフィグが変更された直後に呼び出されます。
	 */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than portrait, including undefined, turns fullscreen on.
        if( newConfig.orientation != Configuration.ORIENTATION_PORTRAIT )	getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );		// 縦向き以外ならフルスクリーン化
        else																getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );	// 縦向きなら解除
    }
	
	//----------------------------------------------------------------------------------
	/**
	 * キー入力を処理します。
	 */
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// The view consumes both down and up for back and menu; all other keys fall through to
		// normal dispatch.
		if( m_view.onKeyEvent( event ) )
			return true;
		
		return super.dispatchKeyEvent(event);
	}

	// ==================================================================================
	/**
	 * アクティビティの状態を一時停止/再開するための情報をもつ簡易クラス
	 */
	private class ScreenLock extends BroadcastReceiver {
		/**
		 * True only between a deferred resume and either the unlock broadcast or the next pause.
		 */
		boolean m_isScreenLocked = false ;
		
		//------------------------------------------------------------
		/**
		 * アクティビティ再開時に呼び出します
		 * 
		 * @return アクティビティ無効なら true
		 */
		boolean	onResume()
		{
			// Uses isKeyguardLocked from API level P and inKeyguardRestrictedInputMode below it;
			// either way, an unlocked screen lets the resume go ahead.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
				if( !((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked() )	return false;
			}
			else {
				if( !((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode() )	return false;
			}
			// Registered on the activity to receive ACTION_USER_PRESENT, which is broadcast when
			// the user unlocks the device.
			registerReceiver( this, new IntentFilter( Intent.ACTION_USER_PRESENT ) );
			m_isScreenLocked = true ;
			return true ;
		}
		
		//------------------------------------------------------------
		/**
		 * アクティビティ一時停止時に呼び出します
		 * 
		 * @return アクティビティ無効なら true
		 */
		boolean onPause()
		{
			// No deferred resume is pending, so the normal pause path runs.
			if( !m_isScreenLocked ) return false ;

			unregisterReceiver( this );
			m_isScreenLocked = false ;
			return true ;
		}
		
		@Override
		public void onReceive( Context context, Intent intent )
		{
			// Unregistering before resuming means a second unlock broadcast cannot resume the view
			// twice.
			unregisterReceiver( this );
			m_isScreenLocked = false ;
			m_view.onResume();
		}
	}

	// ==================================================================================
	// unbAds
	@Override
	public void onStart( Activity activity, UnbAds.DelegateType adsType )
	{
		TRACE( "onStart() type=%s", adsType );
		// All opens the app page, Ads shows an AdMob interstitial, and any other type does
		// nothing.
		switch( adsType ) {
			case All:
				activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( getString( R.string.unb_app_url ) ) ) );
				break;
			case Ads:
				showInterstitialAdMob();
				break;
		}
	}

	@Override
	public void onStop( Activity activity, UnbAds.DelegateWhich which )
	{
		TRACE( "onStop() which=%s", which );
		// No value of which triggers any action here.
		switch( which ) {
			case All:
				break;
		}
	}
}
