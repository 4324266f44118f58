/*
 * Base for camera scanning screens. It keeps the display awake and full-screen, and opens the
 * camera only once the activity is resumed and its preview surface exists. onResume builds a fresh
 * CameraManager and either opens it at once or waits for surfaceCreated; onPause stops the
 * subclass's handler and closes the camera. The hasSurface flag links these two paths. Subclasses
 * supply the handler, the scan mode, and the tip and failure strings, while decodeSuccess and
 * onScanFailed give the sound, vibration or dialog for results.
 */
package com.vallenix.android.essay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.essay.scan.BaseScanHandler;
import com.vallenix.android.essay.scan.BeepManager;
import com.vallenix.android.essay.scan.CameraManager;
import com.vallenix.android.essay.scan.ViewfinderView;

import java.io.IOException;

public abstract class BaseScanActivity extends BaseActivity implements SurfaceHolder.Callback {
	public static final int MODE_ANSWER = 1;
	public static final int MODE_QR = 0;

	private BeepManager beepManager;
	private CameraManager cameraManager;
	private BaseScanHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed and kept across a pause, so onResume can
	 * tell whether to open the camera directly or wait for the surface callback.
	 */
	private boolean hasSurface = false;
	/**
	 * Forwards the viewfinder's mode queries to the subclass's getMode; it is attached to the view
	 * in onCreate.
	 */
	private ViewfinderView.ViewfinderViewDelegate viewfinderDelegate = new ViewfinderView.ViewfinderViewDelegate() {
		@Override
		public int getMode() {
			return BaseScanActivity.this.getMode();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_scan);
		viewfinderDelegate.delegate(viewfinder());
	}

	@Override
	protected void onPause() {
		// The handler is stopped before the camera driver closes, and cleared so the next
		// initCamera creates a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		// While a surface still exists the callback stays installed; with no surface it is removed
		// here and added again in onResume.
		if (!hasSurface) {
			surfaceView().getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager is made on every resume, and the viewfinder is pointed at it before
		// any camera open.
		cameraManager = new CameraManager(this);
		viewfinder().setCameraManager(cameraManager);
		handler = null;
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera();
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceView().getHolder().addCallback(this);
			surfaceView().getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a repeated surfaceCreated from opening the camera a second time.
		if (holder != null && !hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A valid barcode has been found, so give a decode success sound.
	 * */
	public void decodeSuccess(Bundle data) {
		// Created on the first successful decode and reused for later ones.
		if (beepManager == null) {
			beepManager = new BeepManager(this);
		}
		beepManager.playBeepSoundAndVibrate();
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public BaseScanHandler getHandler() {
		return handler;
	}

	public void onScanFailed() {
		Bundle args = new Bundle();
		// The message is resolved from the subclass's resource id and passed under the "message"
		// key, which ScanFailedDialog.getMessage reads back.
		args.putString("message", getString(getScanFailedMessageResId()));
		mContextDelegate.showDialog(ScanFailedDialog.class, args);
	}

	private View helpView() {
		return findViewById(R.id.image_help);
	}

	private ViewGroup containerTipTop() {
		return (ViewGroup) findViewById(R.id.container_scan_tip);
	}

	private TextView topTip() {
		return (TextView) findViewById(R.id.text_scan_tip_top);
	}

	private TextView bottomTip() {
		return (TextView) findViewById(R.id.text_scan_tip_bottom);
	}

	/**
	 * Both initCamera overloads open the driver only when it is not already open, create the
	 * handler once, then lay out the tips. If opening throws IOException, the activity shows a
	 * toast and finishes. This one, used from onResume, takes the SurfaceView's own holder.
	 */
	private void initCamera() {
		if (!cameraManager.isOpen()) {
			try {
				cameraManager.openDriver(surfaceView().getHolder());
				if (handler == null) {
					handler = onCreateHandler();
				}
				initTipView();
			} catch (IOException e) {
				L.e(this, e);
				UIUtils.toast(R.string.open_camera_failed);
				finish();
			}
		}
	}

	private void initCamera(SurfaceHolder holder) {
		if (!cameraManager.isOpen()) {
			try {
				cameraManager.openDriver(holder);
				if (handler == null) {
					handler = onCreateHandler();
				}
				initTipView();
			} catch (IOException e) {
				L.e(this, e);
				UIUtils.toast(R.string.open_camera_failed);
				finish();
			}
		}
	}

	private void initTipView() {
		topTip().setText(topTipResId());
		bottomTip().setText(bottomTipResId());
		// Tip padding comes from the framing rect for the current mode. For example, a left edge
		// of 200 gives a top padding of 150, and a right edge of 600 gives a bottom tip padding of
		// 620.
		int PADDING_TIP_TOP = cameraManager.getFramingRect(getMode()).left - 50;
		containerTipTop().setPadding(0, PADDING_TIP_TOP, 0, 0);
		int PADDING_TIP_BOTTOM = cameraManager.getFramingRect(getMode()).right + 20;
		bottomTip().setPadding(0, PADDING_TIP_BOTTOM, 0, 0);
		helpView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimUtils.performScaleAnimation(helpView());
				onHelpClicked();
			}
		});
	}

	private void onHelpClicked() {
		Intent intent = new Intent(this, ScanHelpActivity.class);
		startActivity(intent);
	}

	private SurfaceView surfaceView() {
		return (SurfaceView) findViewById(R.id.surface_view);
	}

	private ViewfinderView viewfinder() {
		return (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	protected abstract BaseScanHandler onCreateHandler();

	protected abstract int getMode();

	protected abstract int topTipResId();

	protected abstract int bottomTipResId();

	protected abstract int getScanFailedMessageResId();

	public static class ScanFailedDialog extends AlertDialogFragment {
		@Override
		protected String getNegativeButtonLabel() {
			return null;
		}

		@Override
		protected String getMessage() {
			String message = getArguments().getString("message");
			return message;
		}
	}
}
