/*
 * Shows a recorded video for review before it is sent. onCreate reads the recipient, file name,
 * full path and size from intent extras and picks a portrait or landscape layout from the camera
 * orientation. It then loads the video and hands play, send, confirm, retake and playback events
 * to listener objects that each receive this activity. onPause and confirmExit share
 * pausePlayback, so playback stops and the play button comes back whenever the activity leaves the
 * foreground or an exit dialog opens.
 */
package com.norsatec.mm.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.compatible.camera.CameraCompat;
import com.norsatec.mm.ui.base.MMAlert;
import com.norsatec.mm.ui.base.VideoView;

public class VideoRecorderPreviewUI extends Activity {

	VideoView videoView;
	Button sendButton;
	private Button confirmButton;
	private Button retakeButton;
	ImageButton playButton = null;
	TextView durationText;
	private TextView sizeText;

	private boolean portrait;

	String talker;
	String filename;
	String videoFullPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// portrait is stored because onStart must request the same orientation again each time the
		// activity becomes visible.
		this.portrait = !CameraCompat.isLandscape();
		if (this.portrait)
			setContentView(LayoutIds.video_preview_portrait);
		else {
			// 1024 is WindowManager FLAG_FULLSCREEN and orientation 0 is landscape, so the
			// landscape preview hides the status bar and stays sideways.
			getWindow().setFlags(1024, 1024);
			setRequestedOrientation(0);
			setContentView(LayoutIds.video_preview_landscape);
		}

		this.talker = getIntent().getStringExtra("VideoRecorder_ToUser");
		this.filename = getIntent().getStringExtra("VideoRecorder_FileName");
		this.videoFullPath = getIntent().getStringExtra("VideoRecorder_VideoFullPath");

		playButton = (ImageButton) findViewById(ViewIds.play_button);
		playButton.setOnClickListener(new PreviewPlayClickListener(this));

		videoView = (VideoView) findViewById(ViewIds.video_preview);
		videoView.setOnErrorListener(new PreviewErrorListener(this));
		videoView.setOnTouchListener(new PreviewTouchListener(this));

		videoView.setOnPreparedListener(new PreviewPreparedListener(this));
		videoView.setOnCompletionListener(new PreviewCompletionListener(this));
		// A video is loaded only when the full-path extra is present; stopPlayback runs first so
		// any earlier playback is reset before the new file is loaded.
		if (this.videoFullPath != null) {

			videoView.stopPlayback();
			videoView.loadVideo(this.videoFullPath);
		}

		this.sendButton = ((Button) findViewById(ViewIds.send_button));
		this.sendButton.setOnClickListener(new PreviewSendClickListener(this));
		this.confirmButton = ((Button) findViewById(ViewIds.confirm_button));
		this.confirmButton.setOnClickListener(new PreviewConfirmClickListener(this));
		this.retakeButton = ((Button) findViewById(ViewIds.retake_button));
		this.retakeButton.setOnClickListener(new PreviewRetakeClickListener(this));
		this.durationText = ((TextView) findViewById(ViewIds.preview_duration_text));
		this.sizeText = ((TextView) findViewById(ViewIds.preview_size_text));
		// A missing size extra reaches the formatter as -1.
		this.sizeText.setText(RecordFormatter.formatSize(getIntent().getIntExtra("VideoRecorder_VideoSize", -1)));
	}

	public void onStart() {
		super.onStart();
		// Orientation is requested again on every start: 1 is portrait and 0 is landscape.
		if (this.portrait)
			setRequestedOrientation(1);
		else
			setRequestedOrientation(0);
	}

	final void confirmExit() {
		pausePlayback();

		MMAlert.showConfirm(this, getString(StringIds.video_exit_confirm),
                getString(StringIds.app_tip),
						new PreviewExitPositiveListener(this),
						new PreviewExitNegativeListener(this));
	}

	protected void onPause() {
		super.onPause();
		pausePlayback();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KEYCODE_BACK; the key is consumed and replaced by the exit confirmation, and every
		// other key falls through to the default handling.
		if (keyCode == 4) {
			confirmExit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	final void pausePlayback() {
		// Acts only while the video is playing, so calling it on a paused or unloaded video
		// changes nothing.
		if (videoView.isPlaying()) {
			videoView.pause();
			this.playButton.setVisibility(View.VISIBLE);
		}
	}
}
