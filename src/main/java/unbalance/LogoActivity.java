/*
 * Splash screen that fades the logo in over one second, keeps it visible for one second through a
 * delayed Handler post, fades it out over one second, then starts MainActivity and finishes. Each
 * step is started from the previous animation's end callback, so the whole sequence takes about
 * three seconds. onDestroy removes the delayed post so the fade-out is not started after the
 * activity is gone.
 */
package unbalance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import jp.co.unbalance.android.solitaire.R;

//--------------------------------------------------------------------------------------
public class LogoActivity extends Activity {
	
	/**
	 * Assigned in onCreate before any animation starts; both fades animate this view.
	 */
	private ImageView logoImage;
	
	// ============================================================================
	// アクティビティ生成
	// ============================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because the framework rejects window feature requests
		// once content has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );				// タイトルバー非表示
		
		setContentView(R.layout.logo);

    	logoImage = findViewById( R.id.logoView );
		startFadeIn();
	}
	@Override
	protected void onDestroy() {
		// Only the pending one-second hold is cancelled; removeCallbacks matches the same
		// startRunnable instance that was posted.
		handler.removeCallbacks( startRunnable );
		super.onDestroy();
	}
	// ============================================================================
	// フェードイン開始
	// ============================================================================
	void startFadeIn() {
		// 1秒間で0%→100%に遷移するアニメーションを用意します。
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		AnimationListener al = new AnimationListener() {

			// ------------------------------------------------------------------------
			// 1秒後にフェードアウトを開始する。
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationEnd(Animation animation) {
				// Timeline: the fade-in ends at about 1 s, this post fires at about 2 s, and the
				// fade-out ends at about 3 s.
				handler.postDelayed( startRunnable, 1000 );
			}
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationRepeat(Animation animation) {}
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationStart(Animation animation) {}
		};
		// アニメーションのリスナーを登録します。
		aa.setAnimationListener(al);
		
		// アニメーションを開始します。
		logoImage.startAnimation( aa );
	}
	// ============================================================================
	// フェードアウト開始
	// ============================================================================
	void startFadeOut() {
		// 1秒間で100%→0%に遷移するアニメーションを用意します。
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(1000);
		AnimationListener al = new AnimationListener() {
			
			// ------------------------------------------------------------------------
			// フェードアウトが終わったら本編を起動してアクティビティ終了
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fillAfter the view returns to full opacity once the animation ends, so
				// hiding it keeps the logo from showing again before MainActivity appears.
				logoImage.setVisibility( View.INVISIBLE );
				startNextActivity();
			}
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationRepeat(Animation animation) {}
			// ------------------------------------------------------------------------
			@Override
			public void onAnimationStart(Animation animation) {}
		};
		// アニメーションのリスナーを登録します。
		aa.setAnimationListener(al);
		
		// アニメーションを開始します。
		logoImage.startAnimation( aa );
	}
	// ============================================================================
	// 本編起動
	// ============================================================================
	void startNextActivity()
	{
		startActivity( new Intent( this, MainActivity.class ) );
		// Finishing removes the splash from the back stack, so back from MainActivity does not
		// return here.
		finish();
	}
	
	// ============================================================================
	// 実行管理用
	// ============================================================================
	private final Handler handler = new Handler();
	
	// ----------------------------------------------------------------------------
	//  フェードアウト開始ランナブル
	// ----------------------------------------------------------------------------
	private Runnable startRunnable = new Runnable() { public void run() {
		// Kept in a field so the same instance can be both posted and removed.
		startFadeOut();
	}};
}
