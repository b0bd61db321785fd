/*
 * Hosts the game on an OpenGL surface and moves every call into App onto the GL rendering thread.
 * The inner renderer forwards surface creation, surface size and each frame to App. Touch, back
 * and menu input, pause, resume and low-memory notices are each wrapped in a Runnable and passed
 * to queueEvent, so App receives them on that same thread in the order they were queued. Touch
 * events carry view coordinates and a time in seconds, while key events carry -1 coordinates and
 * zero time.
 */
package unbalance;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//--------------------------------------------------------------------------------------
class GLView extends GLSurfaceView
{
	/**
	 * Plain int codes passed unchanged to App.setInputEvent; EVT_MAX is the count of the four
	 * event kinds above it and this class never sends it.
	 */
	class Input
	{
		static final int EVT_PUSH = 0;
		static final int EVT_MOVE = 1;
		static final int EVT_PULL = 2;
		static final int EVT_CNCL = 3;
		static final int EVT_MAX  = 4;
		
		static final int KEY_TOUCH = 0;
		static final int KEY_BACK  = 1;
		static final int KEY_MENU  = 2;
	}
	
	private GLRenderer m_renderer;
	
	//----------------------------------------------------------------------------------
	public GLView(Context context)
	{
		super(context);
		
		// GLSurfaceView requires the config chooser to be set before setRenderer, so this check
		// has to stay ahead of the renderer setup below.
		if( Build.MODEL.equals( "sdk" ) )
			setEGLConfigChooser( 5, 6, 5, 0, 0, 0 );	// エミュレータでは RGB565 を使用
		
		// 描画処理を行うレンダラーを生成します。
		m_renderer = new GLRenderer();
		// レンダラーを設定します。
		setRenderer(m_renderer);
	}
	
	//----------------------------------------------------------------------------------
	@Override
	public void onPause()
	{
		// レンダリングスレッド上でポーズ処理を呼び出す。
		queueEvent(
			new Runnable(){
				@Override
				public void run() {
					// 中断処理を行う。
					App.suspend();
					// Reads the static activity reference from the rendering thread, so a
					// finishing activity stops App while a merely paused one only frees memory.
					if( MainActivity.get().isFinishing() )	App.stop();		// 自分が終了する場合は終了処理も行う
					else									App.gc();		// 継続の場合はgcを行う
				}
			});
		// The pause work is queued before the rendering thread is asked to pause.
		super.onPause();
	}
	
	//----------------------------------------------------------------------------------
	@Override
	public void onResume()
	{
		// Unlike onPause, super runs first so the rendering thread is running again before
		// App.resume is queued.
		super.onResume();
		// レンダリングスレッド上で再開処理を呼び出す。
		queueEvent(
				new Runnable(){
					@Override
					public void run() {
						App.resume();
					}
				});
	}
	
	//----------------------------------------------------------------------------------
	/**
	 * タッチイベントを処理します。
	 * 
	 * @param event イベントパラメータです。
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// getAction is compared without masking, so secondary-finger ACTION_POINTER_DOWN/UP never
		// match and only the first pointer's coordinates are reported; the uptime in milliseconds
		// becomes seconds, e.g. 12345 ms gives 12.345.
		switch( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:	setInputEvent( Input.EVT_PUSH, Input.KEY_TOUCH,	event.getX(), event.getY(), event.getEventTime() / 1000.0 );	break;
			case MotionEvent.ACTION_UP:		setInputEvent( Input.EVT_PULL, Input.KEY_TOUCH,	event.getX(), event.getY(), event.getEventTime() / 1000.0 );	break;
			case MotionEvent.ACTION_CANCEL:	setInputEvent( Input.EVT_CNCL, Input.KEY_TOUCH,	event.getX(), event.getY(), event.getEventTime() / 1000.0 );	break;
			case MotionEvent.ACTION_MOVE:	setInputEvent( Input.EVT_MOVE, Input.KEY_TOUCH,	event.getX(), event.getY(), event.getEventTime() / 1000.0 );	break;
		}
		// Consuming every touch, even unmatched ones, keeps later MOVE and UP events coming to
		// this view.
		return true;
	}
	//----------------------------------------------------------------------------------
	public boolean onKeyEvent(KeyEvent event)
	{
		// Called from MainActivity.dispatchKeyEvent; returning true for back and menu keeps the
		// activity's default back handling from running, while false leaves other keys such as
		// volume to the framework.
		switch( event.getKeyCode() )
		{
			case KeyEvent.KEYCODE_BACK:
				switch( event.getAction() )
				{
					// Other actions on these keys send nothing but are still consumed.
					case KeyEvent.ACTION_DOWN:	setInputEvent( Input.EVT_PUSH, Input.KEY_BACK, -1, -1, 0 );	break;
					case KeyEvent.ACTION_UP:		setInputEvent( Input.EVT_PULL, Input.KEY_BACK, -1, -1, 0 );	break;
				}
				return true;
				
			case KeyEvent.KEYCODE_MENU:
				switch( event.getAction() )
				{
					case KeyEvent.ACTION_DOWN:	setInputEvent( Input.EVT_PUSH, Input.KEY_MENU, -1, -1, 0 );	break;
					case KeyEvent.ACTION_UP:		setInputEvent( Input.EVT_PULL, Input.KEY_MENU, -1, -1, 0 );	break;
				}
				return true;
		}
		
		return false;
	}
	//----------------------------------------------------------------------------------
	/**
	 * OpenGL ES 描画レンダラクラス
	 */
	class GLRenderer implements Renderer
	{
		/**
		 * サーフェイスが生成された直後に処理されます。
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			// Runs on the rendering thread each time a GL context is created, including when one
			// is recreated.
			App.start();
		}
		/**
		 * サーフェースのサイズが(再)設定された直後に処理されます。
		 */
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			// Sizes are in pixels and arrive after creation and again on every size change, such
			// as a rotation.
			App.setViewSize(width, height);
		}
		/**
		 * 毎フレームの描画処理を行います。
		 */
		public void onDrawFrame(GL10 gl)
		{
			App.run();
		}
	}
	
	/**
	 * Each call queues a new Runnable capturing the final arguments, so the order of input events
	 * is kept when they reach App.
	 */
	void setInputEvent( final int event, final int key, final float x, final float y, final double time )
	{
		queueEvent(
				new Runnable(){
					@Override
					public void run() {
						App.setInputEvent( event, key, x, y, time );
					}
				});
	}
	
	/**
	 * Package-private; MainActivity.onLowMemory calls this so the gc runs on the rendering thread.
	 */
	void onLowMemory()
	{
		queueEvent(
				new Runnable(){
					@Override
					public void run() {
						App.gc();
					}
				});
	}
}
