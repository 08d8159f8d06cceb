/*
 * Shows a full-screen camera preview on a VideoView, records an MP4 of up to 30 seconds with
 * MediaRecorder, and then offers to send the file. The preview starts in surfaceCreated, which
 * opens the camera and picks a frame rate and video size. The start button goes through
 * startRecording and prepareRecorder, which hands the unlocked camera to a new recorder. The stop
 * button, an error or the max-duration info calls stopRecording, which frees both recorder and
 * camera, so the next start opens the camera again. A screen wake lock is held from onCreate or
 * onResume until onPause.
 */
package com.drasato.llxue.chat.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.video.util.CameraSizeComparator;
import com.drasato.llxue.chat.video.util.CameraSizeHelper;
import com.drasato.llxue.chat.utils.SdCardUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RecorderVideoActivity extends BaseActivity implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Set to a new timestamped .mp4 path each time prepareRecorder runs; sendVideo treats an empty
	 * value as no recording.
	 */
	String outputPath = "";
	private SurfaceHolder surfaceHolder;
	private VideoView videoView;
	private Button switchButton;
	private ImageView startButton,stopButton;
	private MediaRecorder recorder;
	/**
	 * These defaults stay in use when the camera reports no video sizes; chooseFrameRateAndSize
	 * replaces them with 640x480 or a middle entry of the sorted size list.
	 */
	private int videoWidth = 480;
	private int videoHeight = 480;
	/**
	 * Takes the values 0 or 1. It selects which camera openCamera and switchCamera open, and which
	 * orientation hint prepareRecorder sets (270 for 1, 90 otherwise).
	 */
	private int cameraId = 0;
	private Camera.Parameters cameraParameters = null;
	private Camera camera;
	/**
	 * A value of -1 means no supported rate was found, and prepareRecorder then leaves the
	 * recorder's frame rate unset.
	 */
	private int frameRate = -1;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set once the stop button has handled a recording and cleared on each successful start; while
	 * it is true, stopRecording skips recorder.stop().
	 */
	private boolean stopped = false;

	private Lock lock = new ReentrantLock();

	private Chronometer chronometer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.chat_recorder_activity);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The bright-screen lock keeps the display on while recording; onPause releases it and
		// onResume takes a new one if it was dropped.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
		wakeLock.acquire();

		initViews();
	}

	private void initViews() {

		switchButton = (Button) findViewById(R.id.switch_btn);
		switchButton.setOnClickListener(this);
		switchButton.setVisibility(View.VISIBLE);
		videoView = (VideoView) findViewById(R.id.mVideoView);
		startButton = (ImageView) findViewById(R.id.recorder_start);
		stopButton = (ImageView) findViewById(R.id.recorder_stop);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		
		// Adding this activity as the surface callback is what leads to surfaceCreated, where the
		// camera is opened and preview begins.
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		chronometer = (Chronometer) findViewById(R.id.chronometer);
	}

	/**
	 * 开启摄像头
	 */
	@SuppressLint("NewApi")
	private boolean openCamera() {
		// Returns false when Camera.open or the setup after it throws a RuntimeException, for
		// example when the camera cannot be connected; camera may then still be null.
		boolean result = true;
		try {
			//选择有后置摄像头就默认打开后置摄像头
			if (cameraId == 0) {
				camera = Camera.open(0);
			} else {
				camera = Camera.open(1);
			}
			camera.getParameters();
			camera.lock();
			surfaceHolder = videoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			//设置默认后置摄像头逆时针旋转90度
			camera.setDisplayOrientation(90);
		} catch (RuntimeException e) {
			EMLog.e("video", "init Camera fail " + e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Called from surfaceCreated after preview has started; with no camera it finishes the
	 * activity instead.
	 */
	private void chooseFrameRateAndSize() {
		if (camera == null) {
			finish();
			return;
		}

		// 设置帧率
		List<Integer> supportedPreviewFrameRates = camera.getParameters()
				.getSupportedPreviewFrameRates();

		// Prefers 15 fps; otherwise it takes the lowest supported rate, because the list is sorted
		// ascending. For example, [10, 24, 30] gives 10 and [15, 30] gives 15. A null or empty
		// list leaves frameRate at -1.
		if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
			Collections.sort(supportedPreviewFrameRates);
			boolean frameRateSupport = false;
			for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
				if (supportedPreviewFrameRates.get(i) == 15)
					frameRateSupport = true;
			}
			if (frameRateSupport)
				frameRate = 15;
			else
				frameRate = supportedPreviewFrameRates.get(0);
		}
		//设置分辨率
		List<Camera.Size> supportedVideoSizes = CameraSizeHelper.getSupportedVideoSizes(camera);

		// Prefers exactly 640x480; otherwise it takes the entry at size/2 of the list sorted by
		// CameraSizeComparator, for example index 2 of 5 sizes. A null or empty list keeps the
		// 480x480 defaults.
		if (supportedVideoSizes != null && supportedVideoSizes.size() > 0) {
			Collections.sort(supportedVideoSizes, new CameraSizeComparator());
			boolean videoSizeSupport = false;
			for (int i = 0; i < supportedVideoSizes.size(); i++) {
				Camera.Size size = supportedVideoSizes.get(i);
				if (size != null && size.width == 640 && size.height == 480) {
					videoWidth = size.width;
					videoHeight = size.height;
					videoSizeSupport = true;
					break;
				}

			}
			// 如果640*480的尺寸不支持，找一个合适的尺寸
			if (!videoSizeSupport) {
				int index = supportedVideoSizes.size() / 2;
				if (index >= supportedVideoSizes.size())
					index = supportedVideoSizes.size() - 1;
				Camera.Size size = supportedVideoSizes.get(index);
				videoWidth = size.width;
				videoHeight = size.height;
			}
		}
	}

	/**
	 * 准备录像机
	 */
	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		// Returns true only when prepare() succeeded. With no SD card or no usable camera it shows
		// a dialog and returns false; a failure in prepare() is printed and the recorder released.
		boolean result = false;

		// With no SD card only the dialog is shown and result stays false.
		if (!SdCardUtils.hasSdCard()) {
			showNoSdCardDialog();
		} else {
			// Reuses the preview camera when present, else opens one. camera.unlock() below must
			// come before setCamera so the MediaRecorder can take the camera over.
			if (camera != null || openCamera()) {
				videoView.setVisibility(View.VISIBLE);
				camera.stopPreview();
				
				//开始录像
				recorder = new MediaRecorder();

				camera.unlock();
				recorder.setCamera(camera);

				// MediaRecorder needs the sources set before the output format, and the encoders,
				// size, bit rate and frame rate after it; another order throws
				// IllegalStateException.
				recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
				recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				//根据摄像头设置旋转角度
				if (cameraId == 1) {
					recorder.setOrientationHint(270);
				} else {
					recorder.setOrientationHint(90);
				}
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				recorder.setVideoSize(videoWidth, videoHeight);
				// 393216 bits per second is 384 × 1024, i.e. 384 kbit/s.
				recorder.setVideoEncodingBitRate(393216);
				if (frameRate != -1)
					recorder.setVideoFrameRate(frameRate);
				// The file name is the current time in milliseconds, so each prepare writes a new
				// file in PathUtil's video directory.
				outputPath = PathUtil.getInstance().getVideoPath() + "/" + System.currentTimeMillis() + ".mp4";
				recorder.setOutputFile(outputPath);
				// After 30000 ms the recorder reports MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to
				// onInfo, which stops the recording and offers to send it.
				recorder.setMaxDuration(30000);// 30秒
				recorder.setPreviewDisplay(surfaceHolder.getSurface());

				try {
					recorder.prepare();
					result = true;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (!result) releaseRecorder();
			} else {
				showCameraErrorDialog();
			}
		}

		return result;
	}

	/**
	 * 释放录像机 
	 */
	private void releaseRecorder() {
		// The null check lets stopRecording, back and a failed prepare all call this without
		// tracking whether a recorder exists.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 提示摄像头出错
	 */
	private void showCameraErrorDialog() {
		// Not cancelable, so the dialog closes only through OK, whose OkDialogListener receives
		// this activity.
		new AlertDialog.Builder(this).setTitle(com.drasato.llxue.R.string.prompt).setMessage(com.drasato.llxue.R.string.Open_the_equipment_failure)
				.setPositiveButton(com.drasato.llxue.R.string.ok, new OkDialogListener(this))
				.setCancelable(false).show();
	}

	private void showNoSdCardDialog() {
		new AlertDialog.Builder(this).setTitle(com.drasato.llxue.R.string.prompt).setMessage("No sd card!")
				.setPositiveButton(com.drasato.llxue.R.string.ok, new NoSdCardDialogListener(this))
				.setCancelable(false).show();
	}

	/**
	 * 开始录制
	 */
	public boolean startRecording() {
		// Reuses an already prepared recorder or prepares a new one. Listeners are registered
		// before start() so info and error events reach this activity. Returns false only when
		// preparation failed.
		boolean result = true;
		if (recorder != null || prepareRecorder()) {
			recorder.setOnInfoListener(this);
			recorder.setOnErrorListener(this);
			recorder.start();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 停止录制
	 */
	public synchronized void stopRecording() {
		if (recorder != null) {
			// The listeners are cleared first, so stopping cannot call back into onError or
			// onInfo. stop() runs only while stopped is false; a RuntimeException from it (e.g. stop
			// right after start) is logged and cleanup continues.
			recorder.setOnErrorListener(null);
			recorder.setOnInfoListener(null);
			try {
				lock.lock();
				if (!stopped) {
					recorder.stop();
				}
			} catch (RuntimeException e) {
				EMLog.e("video", "stopRecording error:" + e.getMessage());
			}finally{
				lock.unlock();
			}
		}	
	    // Runs even when there was no recorder. The camera is released as well, so the next
	    // startRecording reopens it through prepareRecorder's openCamera.
	    releaseRecorder();
		
		if (camera != null) {
			camera.stopPreview();
			releaseCamera();
		}
	}

	@Override
	public void back(View view) {
		// Frees the recorder and camera before finishing; onBackPressed also lands here with a
		// null view.
		releaseRecorder();
		releaseCamera();
		finish();
	}

	/**
	 * Any exception from stopPreview or release is ignored, so callers carry on either way.
	 */
	protected void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 切换摄像头
	 */
	@SuppressLint("NewApi")
	public void switchCamera() {
		// Acts only with a live camera and at least two cameras, and disables the button during
		// the swap against repeated taps. It toggles cameraId between 0 and 1 and restarts preview
		// on the VideoView holder. If setting the preview display throws IOException, the new
		// camera is released and left null.
		if (camera != null && Camera.getNumberOfCameras() >= 2) {
			switchButton.setEnabled(false);
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			switch (cameraId) {
			case 0:
				//默认前置摄像头会旋转270度
				camera = Camera.open(1);
				cameraId = 1;
				break;
			case 1:
				camera = Camera.open(0);
				cameraId = 0;
				break;
			}
			try {
				camera.lock();
				//默认后置摄像头会旋转90度
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(videoView.getHolder());
				camera.startPreview();
			} catch (IOException e) {
				camera.release();
				camera = null;
			}
			switchButton.setEnabled(true);

		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The UI switches to recording mode only when the start succeeded; clearing stopped lets
		// the next stop tap through.
		case com.drasato.llxue.R.id.recorder_start:
			if (startRecording()) {
				Toast.makeText(this, com.drasato.llxue.R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
				switchButton.setVisibility(View.INVISIBLE);
				startButton.setVisibility(View.GONE);
				startButton.setEnabled(false);
				stopButton.setVisibility(View.VISIBLE);
				stopped = false;
				stopButton.setEnabled(true);
				chronometer.setBase(SystemClock.elapsedRealtime());
				chronometer.start();
			}
			break;
		case com.drasato.llxue.R.id.recorder_stop:
			// The flag stops a second tap from stopping again and showing the send dialog twice;
			// each new recording clears it.
			if(!stopped){
				stopButton.setEnabled(false);
				//停止录制
				stopRecording();
				stopped = true;
				switchButton.setVisibility(View.VISIBLE);
				chronometer.stop();
				startButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
				// Not cancelable, so the user must choose; both listeners receive this activity.
				new AlertDialog.Builder(this).setMessage(com.drasato.llxue.R.string.Whether_to_send)
				.setPositiveButton(com.drasato.llxue.R.string.ok, new SendVideoPositiveListener(this))
				.setNegativeButton(com.drasato.llxue.R.string.cancel, new SendVideoNegativeListener(this))
				.setCancelable(false).show();
			}
			break;
		case com.drasato.llxue.R.id.switch_btn:
			// 切换摄像头
			switchCamera();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the camera in case the user left without stopping. The wake lock is released
		// here only if onPause has not already done so.
		super.onDestroy();
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onError(MediaRecorder recorder, int what, int extra) {
		EMLog.e("video", "recording onError:");
		// stopRecording clears both listeners before stopping, so no further callbacks arrive from
		// this recorder.
		stopRecording();
		Toast.makeText(this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		EMLog.v("video", "onInfo");
		// Only the max-duration event is acted on. The buttons and chronometer are reset as the
		// stop button does, and the send dialog uses MaxDurationSendListener.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {// 达到最大录制时间
			EMLog.v("video", "max duration reached");
			stopRecording();
			switchButton.setVisibility(View.VISIBLE);
			chronometer.stop();
			startButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			chronometer.stop();
			if (outputPath != null) {
				String str = getResources().getString(com.drasato.llxue.R.string.Whether_to_send);
				new AlertDialog.Builder(this).setMessage(str)
						.setPositiveButton(com.drasato.llxue.R.string.ok, new MaxDurationSendListener(this))
						.setNegativeButton(com.drasato.llxue.R.string.cancel, null).setCancelable(false).show();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
			wakeLock.acquire();
		}
	}

	/**
	 * Both fields are created lazily in sendVideo and reused on later sends.
	 */
	MediaScannerConnection scanner = null;
	ProgressDialog progressDialog = null;

	public void sendVideo(View view){
		// An empty path means no recorder was ever prepared, so only an error is logged.
		if (TextUtils.isEmpty(outputPath)) {
			EMLog.e("Recorder",
					"recorder fail please try again!");
		} else {
			if (scanner == null) {
				scanner = new MediaScannerConnection(this,
						new MediaScanListener(this));
			}

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("processing...");
				progressDialog.setCancelable(false);
			}

			progressDialog.show();
			// connect() returns at once; the scanning then goes on in the MediaScanListener
			// callbacks.
			scanner.connect();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Keeps the latest holder so prepareRecorder gives the recorder the current surface.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera if needed, starts preview and only then picks the frame rate and size,
		// so they are set before the first startRecording. Any failure shows the camera error
		// dialog.
		if (camera != null || openCamera()) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				chooseFrameRateAndSize();
			} catch (Exception e) {
				EMLog.e("video", "start preview fail " + e.getMessage());
				showCameraErrorDialog();
			}
		} else {
			showCameraErrorDialog();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nothing is released here; the recorder and camera are freed by stopRecording, back and
		// onDestroy.
		EMLog.v("video", "surfaceDestroyed");
	}
}
