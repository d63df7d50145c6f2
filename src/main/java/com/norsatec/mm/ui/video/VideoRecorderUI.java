/*
 * Drives the video capture screen and moves it between an idle camera preview, a running recording
 * and a finished clip with its thumbnail, size and duration. onCreate reads the recipient and file
 * path extras, builds the layout for the camera orientation and hands the paths to a
 * VideoRecordController. The static startRecording and stopRecording take the activity as a
 * parameter, so listener, timer and handler objects holding it can switch states. The recording
 * and recorded flags decide how the back key and the exit dialog behave. Through the lifecycle,
 * onPause cancels any running recording and releases the camera, and later resumes reopen the
 * camera and restart the preview.
 */
package com.norsatec.mm.ui.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.compatible.camera.CameraCompat;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.sdk.platformtools.DensityUtil;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.TimerHandler;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.MMAlert;

public class VideoRecorderUI extends Activity {


    SurfaceView surfaceView = null;
    SurfaceHolder surfaceHolder = null;

    LinearLayout previewContainer;
    ImageView previewImage;
    ImageView hintImage;

    String talker = null;
    ProgressDialog progressDialog = null;
    /**
     * Set by stopRecording and cleared by resetToIdle; while true, leaving asks for confirmation
     * instead of finishing at once.
     */
    boolean recorded = false;
    /**
     * True from startRecording until stopRecording or onPause; while true the back key is
     * swallowed.
     */
    boolean recording = false;
    /**
     * startRecording sets this to -1, and stopRecording subtracts it from
     * SystemClock.elapsedRealtime to get the duration passed to the controller.
     */
    long startTime = -1;
    ImageButton playButton = null;
    int stateCode = 0;
    boolean paused = false;


    /**
     * Only the very first onResume skips reopening the camera; nothing sets this back to true, so
     * every later resume reopens it.
     */
    boolean firstResume = true;


    ImageButton recordButton;

    TextView sizeText;
    TextView durationText;


    ImageButton switchCameraButton;
    VideoRecordController recorder;
    TextView timerText;

    Button sendButton;
    Button retakeButton;
    Button confirmButton;

    TextView recordingHint;

    TextView idleHint;


    private String videoPath = null;
    String videoFullPath = null;
    private String videoThumbPath = null;
    String fileName = null;


    /**
     * Started with a 300 ms period in startRecording, and stopped in stopRecording and in onPause
     * when a recording is cancelled.
     */
    TimerHandler timer = new TimerHandler(new RecorderTimerCallback(this),
            true);
    boolean landscape;

    Handler handler = new RecorderHandler(this);
    /**
     * Registered on the surface holder in onCreate.
     */
    SurfaceHolder.Callback surfaceCallback = new RecorderSurfaceCallback(this);

    // Finishes the running recording and shows the recorded video with its size and duration.
    static void stopRecording(VideoRecorderUI ui) {
        ui.recording = false;
        ui.releaseScreenOn();
        if (!ui.landscape) {
            ui.recordButton.setImageDrawable(UiUtil.getDrawable(ui, DrawableIds.record_button_portrait));
        } else {
            ui.recordButton.setImageDrawable(UiUtil.getDrawable(ui, DrawableIds.record_button_landscape));
        }
        // Disabled while the file is finished and the thumbnail is read, then enabled again as the
        // last step.
        ui.recordButton.setEnabled(false);
        ui.getString(StringIds.app_tip);
        // The progress dialog is created and dismissed within this same call, around the blocking
        // stopRecord and getThumbnail calls.
        ui.progressDialog = MMAlert.showProgress(ui, ui.getString(StringIds.video_processing, Integer.valueOf(0)), true,
                new RecorderProgressCancelListener(ui));
        // The elapsed time is taken before the timer stops. For example, a startTime of 10000 and
        // a current clock of 25500 give 15500 ms.
        long duration = SystemClock.elapsedRealtime() - ui.startTime;
        ui.timer.stopTimer();
        ui.recordingHint.setVisibility(View.GONE);
        ui.recorded = true;
        ui.recorder.stopRecord(duration);
        // The surface is hidden in favour of the thumbnail only when a bitmap comes back; with
        // null the camera surface stays visible.
        Bitmap bitmap = ui.recorder.getThumbnail(ui);
        if (bitmap != null) {
            ui.surfaceView.setVisibility(View.GONE);
            ui.previewImage.setVisibility(View.VISIBLE);
            ui.previewImage.setImageBitmap(bitmap);
        }
        if (ui.progressDialog != null) {
            ui.progressDialog.dismiss();
            ui.progressDialog = null;
        }
        ui.retakeButton.setVisibility(View.VISIBLE);
        ui.sendButton.setVisibility(View.VISIBLE);
        ui.sendButton.setEnabled(true);
        ui.idleHint.setVisibility(View.GONE);
        ui.recordingHint.setVisibility(View.GONE);
        ui.sizeText.setVisibility(View.VISIBLE);
        ui.sizeText.setText(RecordFormatter.formatSize(ui.recorder.getFileSize()));
        ui.durationText.setVisibility(View.VISIBLE);
        ui.durationText.setText(RecordFormatter.formatDuration(ui.recorder.getDuration()));
        ui.previewContainer.setVisibility(View.GONE);
        ui.playButton.setVisibility(View.VISIBLE);
        ui.hintImage.setVisibility(View.GONE);
        ui.timerText.setVisibility(View.GONE);
        ui.confirmButton.setEnabled(true);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the device has
        // only one camera.
        ui.switchCameraButton.setVisibility(CameraCompat.getNumberOfCameras() > 1 ? View.VISIBLE : View.INVISIBLE);
        ui.recordButton.setEnabled(true);
    }

    // Switches the screen to recording mode and starts recording into the surface.
    static void startRecording(VideoRecorderUI ui) {
        ui.previewContainer.setVisibility(View.VISIBLE);
        ui.surfaceView.setVisibility(View.VISIBLE);
        // Confirm and camera switching are blocked during recording; stopRecording and resetToIdle
        // restore them.
        ui.confirmButton.setEnabled(false);
        ui.switchCameraButton.setVisibility(View.INVISIBLE);
        ui.recording = true;
        ui.hintImage.setVisibility(View.VISIBLE);
        ui.previewImage.setVisibility(View.GONE);
        ui.playButton.setVisibility(View.GONE);
        ui.retakeButton.setVisibility(View.INVISIBLE);
        ui.sendButton.setVisibility(View.INVISIBLE);
        ui.timerText.setVisibility(View.VISIBLE);
        ui.recordingHint.setVisibility(View.VISIBLE);
        ui.idleHint.setVisibility(View.GONE);
        ui.durationText.setVisibility(View.GONE);
        ui.sizeText.setVisibility(View.GONE);
        // Resetting startTime and then starting the 300 ms timer begins the recording's time
        // measurement.
        ui.startTime = -1L;
        ui.timer.startTimer(300L);
        // Keeps the display awake until releaseScreenOn runs in stopRecording or onPause.
        ui.surfaceView.setKeepScreenOn(true);
        // The controller gets the holder, which onCreate obtained from the surface view.
        ui.recorder.startRecord(ui.surfaceHolder);
    }

    // Scales the surface to the video size, swapping width and height in landscape mode.
    static void adjustSurfaceSize(VideoRecorderUI ui) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ui.surfaceView.getLayoutParams();
        // scale is pixels per density-independent pixel. If dpToPx(160) returns 320, the scale is
        // 2.0, and a 320x240 video becomes 640x480 in portrait but 480 wide by 640 high in
        // landscape.
        float scale = DensityUtil.dpToPx(ui, 160.0F) / 160.0F;
        if (!ui.landscape) {
            int height = (int) (ui.recorder.getVideoHeight() * scale);
            int width = (int) (scale * ui.recorder.getVideoWidth());
            Log.v("MicroMsg.VideoRecorderUI", "video size:[" + width + "," + height + "]");
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            int height = (int) (ui.recorder.getVideoWidth() * scale);
            int width = (int) (scale * ui.recorder.getVideoHeight());
            Log.v("MicroMsg.VideoRecorderUI", "video size:[" + width + "," + height + "]");
            layoutParams.width = width;
            layoutParams.height = height;
        }
        ui.surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMActivity.prepareActivity(this);
        // Holds the live activity in the static field until onDestroy clears it.
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        landscape = CameraCompat.isLandscape();
        if (!landscape)
            setContentView(LayoutIds.video_recorder_portrait);
        else {
            // FLAG_FULLSCREEN (1024) plus landscape orientation (0) for the landscape layout.
            getWindow().setFlags(1024, 1024);
            setRequestedOrientation(0);
            setContentView(LayoutIds.video_recorder_landscape);
        }

        talker = getIntent().getStringExtra("VideoRecorder_ToUser");
        this.videoPath = getIntent().getStringExtra("VideoRecorder_VideoPath");
        this.videoFullPath = getIntent().getStringExtra("VideoRecorder_VideoFullPath");
        this.videoThumbPath = getIntent().getStringExtra("VideoRecorder_VideoThumbPath");
        this.fileName = getIntent().getStringExtra("VideoRecorder_FileName");

        Log.d("MicroMsg.VideoRecorderUI", "talker :" + talker);
        Log.d("MicroMsg.VideoRecorderUI", "videoPath :" + this.videoPath
                + " videoFullPath " + this.videoFullPath + " videoThumbPath "
                + this.videoThumbPath + " KFileName " + this.fileName);
        this.surfaceView = ((SurfaceView) findViewById(ViewIds.surface_view));
        this.previewContainer = ((LinearLayout) findViewById(ViewIds.preview_container));
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        // Type 3 is SURFACE_TYPE_PUSH_BUFFERS, which older Android versions require for a camera
        // preview surface.
        this.surfaceHolder.setType(3);

        this.hintImage = ((ImageView) findViewById(ViewIds.hint_image));
        this.switchCameraButton = ((ImageButton) findViewById(ViewIds.switch_camera_button));
        this.timerText = ((TextView) findViewById(ViewIds.timer_text));
        this.timerText.setText(RecordFormatter.formatDuration(0));

        this.recorder = new VideoRecordController();
        this.recordingHint = ((TextView) findViewById(ViewIds.recording_hint));
        this.sizeText = ((TextView) findViewById(ViewIds.size_text));
        this.durationText = ((TextView) findViewById(ViewIds.duration_text));
        this.idleHint = ((TextView) findViewById(ViewIds.idle_hint));

        this.recordButton = ((ImageButton) findViewById(ViewIds.record_button));
        this.recordButton.setOnClickListener(new RecordToggleClickListener(this));

        this.sendButton = ((Button) findViewById(ViewIds.send_button));
        this.sendButton.setOnClickListener(new RecorderSendClickListener(this));
        this.confirmButton = ((Button) findViewById(ViewIds.confirm_button));
        this.confirmButton.setOnClickListener(new RecorderConfirmClickListener(this));
        this.retakeButton = ((Button) findViewById(ViewIds.retake_button));
        this.retakeButton.setOnClickListener(new RecorderRetakeClickListener(this));

        if (CameraCompat.getNumberOfCameras() > 1)
            this.switchCameraButton.setVisibility(View.VISIBLE);
        else {
            this.switchCameraButton.setVisibility(View.INVISIBLE);
        }

        this.switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));

        this.playButton = ((ImageButton) findViewById(ViewIds.play_button));
        this.previewImage = ((ImageView) findViewById(ViewIds.video_preview));
        this.playButton.setOnClickListener(new RecorderPlayClickListener(this));


        // The first argument is the portrait flag, the inverse of landscape; any of the path or
        // name extras may be null if the caller left it out.
        this.recorder.init(landscape ? false : true,
                this.videoPath, this.videoFullPath, this.videoThumbPath,
                this.fileName);

        // Background music is paused and audio switches into recording mode for the activity's
        // whole lifetime; onDestroy undoes both, so the two calls must stay paired.
        AccountManager.getMusicPlayer().pause();
        AccountManager.getAudioController().enterRecording();
    }

    public void onStart() {
        super.onStart();
        if (landscape)
            setRequestedOrientation(0);
        else
            setRequestedOrientation(1);
    }

    protected void onDestroy() {
        instance = null;
        Log.v("MicroMsg.VideoRecorderUI", "on destroy");
        AccountManager.getMusicPlayer().resume();
        AccountManager.getAudioController().exitRecording();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back (keycode 4) is always consumed. During a recording it does nothing at all, so the
        // user has to stop recording before leaving.
        if (keyCode == 4) {
            Log.d("MicroMsg.VideoRecorderUI", "KEYCODE_BACK");
            if (!this.recording)
                confirmExit();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    final void confirmExit() {
        // Only a finished clip triggers the confirmation dialog; with nothing recorded the
        // activity simply finishes.
        if (this.recorded) {
            MMAlert.showConfirm(this, getString(StringIds.video_exit_confirm),
                    getString(StringIds.app_tip),
                            new RecorderExitPositiveListener(this),
                            new RecorderExitNegativeListener(this));
        }
        else
            finish();
    }

    /**
     * Returns the views to the pre-recording layout and clears recorded. It does not touch the
     * recording flag, the timer or the record button image, so onPause handles those itself.
     */
    final void resetToIdle() {
        this.timerText.setText(RecordFormatter.formatDuration(0));
        this.confirmButton.setEnabled(true);
        this.recorded = false;
        this.previewContainer.setVisibility(View.VISIBLE);
        this.surfaceView.setVisibility(View.VISIBLE);
        this.hintImage.setImageDrawable(UiUtil.getDrawable(this, DrawableIds.record_hint));

        this.idleHint.setVisibility(View.VISIBLE);
        this.recordingHint.setVisibility(View.GONE);
        this.sendButton.setVisibility(View.INVISIBLE);
        this.retakeButton.setVisibility(View.INVISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.hintImage.setVisibility(View.VISIBLE);
        this.timerText.setVisibility(View.VISIBLE);
        this.timerText.setText(RecordFormatter.formatDuration(0));
        this.durationText.setVisibility(View.GONE);
        this.sizeText.setVisibility(View.GONE);

        this.previewImage.setVisibility(View.GONE);
        this.recordButton.setEnabled(true);
        this.switchCameraButton.setVisibility(CameraCompat.getNumberOfCameras() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    protected void onResume() {
        if (CameraCompat.getNumberOfCameras() > 1)
            this.switchCameraButton.setVisibility(View.VISIBLE);
        else {
            this.switchCameraButton.setVisibility(View.INVISIBLE);
        }
        this.previewContainer.setVisibility(View.VISIBLE);
        this.surfaceView.setVisibility(View.VISIBLE);
        if (!this.firstResume) {
            // If openCamera returns non-zero the preview is not attempted; a non-zero result from
            // either call shows the retry dialog.
            if ((this.recorder.openCamera(this, false) != 0)
                    || (this.recorder.startPreview(this.surfaceHolder) != 0))
                showRetryDialog();
        }
        this.firstResume = false;

        Log.v("MicroMsg.VideoRecorderUI", "onResume");
        super.onResume();
    }

    protected void onPause() {
        // A running recording is cancelled, not stopped, so no clip is kept, and the screen goes
        // back to idle.
        if (this.recording) {
            this.recorder.cancel();

            resetToIdle();
            this.recording = false;
            releaseScreenOn();
            if (!this.landscape)
                this.recordButton.setImageDrawable(UiUtil.getDrawable(this, DrawableIds.record_button_portrait));
            else {
                this.recordButton.setImageDrawable(UiUtil.getDrawable(this, DrawableIds.record_button_landscape));
            }


            this.timer.stopTimer();

            this.recordingHint.setVisibility(View.GONE);
            this.previewContainer.setVisibility(View.VISIBLE);
            this.surfaceView.setVisibility(View.VISIBLE);
        }
        // The camera is released on every pause, whether or not a recording was running; onResume
        // reopens it.
        this.recorder.releaseCamera();
        Log.v("MicroMsg.VideoRecorderUI", "onPause");
        super.onPause();
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // -1 is RESULT_OK. A successful result for request code 0 is passed unchanged back to this
        // activity's caller, and the activity then finishes.
        if (resultCode == -1) {
            if (requestCode == 0) {
                setResult(-1, data);
                finish();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void showRetryDialog() {
        MMAlert.showAlert(this, StringIds.video_camera_error,
                        StringIds.app_tip,
                        new RecorderRetryPositiveListener(this));
    }

    final void releaseScreenOn() {
        // Undoes the keep-screen-on set in startRecording.
        this.surfaceView.setKeepScreenOn(false);
    }


    private static VideoRecorderUI instance = null;
}
