/*
 * Plays sound files from the assets and tells native code when one ends. Each player holds a
 * native callback handle in m_cb. A completion is passed on in three hops: posted 100 ms later on
 * m_handler, then queued onto the GL view's thread, then sent to App.onStopSound. Each hop checks
 * m_cb again, because release() sets it to 0 and may run in between.
 */
package unbalance;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

class AudioPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener
{
	static Handler m_handler;
	/**
	 * Must run before any playback ends, since onCompletion posts to m_handler. The Handler is
	 * bound to the looper of the thread that calls this.
	 */
	static void init() {
		m_handler = new Handler();
	}

	long	m_cb;

	static void vibrate()
	{
		// Vibrates for 500 ms, using VibrationEffect on API 26 and later and the older call
		// otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((Vibrator)MainActivity.get().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			((Vibrator)MainActivity.get().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		}
	}

	AudioPlayer(long cb)
	{
		m_cb = cb;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
		} else {
			setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		setOnCompletionListener(this);
	}

	@Override
	public void release() {
		m_cb = 0;
		super.release();
	}

	/**
	 * Resets the player, then opens snd/<data> from the assets and prepares it synchronously. Any
	 * exception is logged and returns false, leaving the player unprepared.
	 */
	boolean setData(String data)
	{
		try {
			reset();
			AssetFileDescriptor descriptor = MainActivity.get().getAssets().openFd("snd/"+data);
			setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			prepare();
		} catch (Exception e) {
			Util.STACK(e);
			return false;
		}
		return true;
	}


	@Override /* implements MediaPlayer.OnCompletionListener */
	public void onCompletion(MediaPlayer mp) {
		if (m_cb == 0) {
			// release()済み
			return;
		}
		// Looping playback does not end, so native code gets no stop notice.
		if (isLooping()) {
			// ループ再生中は終了を通知しない
			return;
		}
		m_handler.postDelayed(new Runnable() { @Override public void run() { onCompletionDelayed(); }}, 100);
	}

	public void onCompletionDelayed() {
		// ネイティブ関数はGLスレッド上で呼び出すため、queueEventを使う
		if (m_cb == 0) {
			return;
		}
		MainActivity.get().view().queueEvent(new Runnable() { @Override public void run() { onCompletionQueued();}});
	}

	public void onCompletionQueued() {
		if (m_cb == 0) {
			return;
		}
		App.onStopSound(m_cb);
	}
}
