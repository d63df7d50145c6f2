/*
 * Tests VideoRecorderUI and VideoRecorderPreviewUI under Robolectric. Every test starts from one
 * fake camera that is registered with ShadowCamera. The recorder is opened through its launcher
 * entry so that it gets the real intent, and the surface callbacks are fired by hand. Each
 * record() call presses the record button and advances the clock by 1300 ms, so odd calls start a
 * clip and even calls stop it. Outcomes are read from visibilities, result codes and result
 * extras.
 */
package com.norsatec.mm.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.ui.LauncherUI;
import com.norsatec.mm.ui.base.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    private static void addCamera(int id, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void oneCamera() {
        // ShadowCamera's camera list is static, so it is cleared to keep one test's cameras out of
        // the next.
        ShadowCamera.clearCameraInfo();
        addCamera(0, 90);
    }

    /** Opens the recorder from its launcher entry, as a user does. */
    private ActivityController<VideoRecorderUI> openRecorder() {
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        launcher.selectTab(2);
        Intent intent = null;
        // The entry is found by its label; each touchable is cast to TextView, and if none
        // matches, the intent stays null.
        for (View entry : launcher.findViewById(R.id.launcher_content).getTouchables()) {
            if (((TextView) entry).getText().toString().equals(launcher.getString(R.string.launcher_video_recorder))) {
                entry.performClick();
                intent = shadowOf(launcher).getNextStartedActivity();
            }
        }
        ActivityController<VideoRecorderUI> controller = Robolectric.buildActivity(VideoRecorderUI.class, intent).setup();
        SurfaceHolder holder = controller.get().surfaceHolder;
        // The activity's callbacks are registered on the fake holder, and calling surfaceCreated
        // here tells them that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(controller.get().surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void record(VideoRecorderUI ui) {
        ui.recordButton.performClick();
        // idleFor advances the clock and runs what falls due, so a clip started here is at least
        // 1000 ms long when the next call stops it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
    }

    @Test
    public void recordStopSendAndBack() {
        VideoRecorderUI ui = openRecorder().get();
        // With a single camera, the switch button stays invisible.
        assertEquals(View.INVISIBLE, ui.switchCameraButton.getVisibility());
        record(ui);
        assertTrue(ui.recording && ui.surfaceView.getKeepScreenOn());
        assertEquals(View.VISIBLE, ui.timerText.getVisibility());
        assertEquals(View.INVISIBLE, ui.switchCameraButton.getVisibility());
        back(ui);
        // Back while recording does not close the recorder.
        assertFalse(ui.isFinishing());

        record(ui);
        assertFalse(ui.recording || ui.surfaceView.getKeepScreenOn());
        assertTrue(ui.recorder.getDuration() >= 1000);
        assertEquals(View.VISIBLE, ui.sendButton.getVisibility());
        assertEquals(View.VISIBLE, ui.retakeButton.getVisibility());
        assertEquals(RecordFormatter.formatDuration(ui.recorder.getDuration()), ui.durationText.getText().toString());
        // The size has one decimal in kilobytes: 2048 bytes in the preview test reads "2.0KB".
        assertEquals("0.0KB", ui.sizeText.getText().toString());
        back(ui);
        // With a clip recorded, back asks in a dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ui.isFinishing());

        ui.sendButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // The full path ends in video.mp4, while the preview test expects the file name without
        // its extension, "video".
        assertTrue(shadowOf(ui).getResultIntent().getStringExtra("VideoRecorder_VideoFullPath").endsWith("video.mp4"));
        assertTrue(ui.isFinishing());
    }

    @Test
    public void previewFromTheRecorderSendsTheClipsFileName() {
        VideoRecorderUI recorder = openRecorder().get();
        record(recorder);
        // The first call starts the clip and the second stops it, so the play button opens the
        // preview on a finished clip.
        record(recorder);
        recorder.playButton.performClick();
        Intent intent = shadowOf(recorder).getNextStartedActivity();
        VideoRecorderPreviewUI preview = Robolectric.buildActivity(VideoRecorderPreviewUI.class, intent).setup().get();
        preview.sendButton.performClick();
        assertEquals("video", shadowOf(preview).getResultIntent().getStringExtra("VideoRecorder_FileName"));
    }

    @Test
    public void backWithoutClipFinishes() {
        VideoRecorderUI ui = openRecorder().get();
        back(ui);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void retakeAndPauseReturnToIdle() {
        ActivityController<VideoRecorderUI> controller = openRecorder();
        VideoRecorderUI ui = controller.get();
        record(ui);
        record(ui);
        // Retake discards the clip and returns to the idle hint.
        ui.retakeButton.performClick();
        assertFalse(ui.recorded);
        assertEquals(View.VISIBLE, ui.idleHint.getVisibility());
        assertEquals(View.INVISIBLE, ui.sendButton.getVisibility());

        record(ui);
        controller.pause();
        assertFalse(ui.recording);
        assertEquals(View.VISIBLE, ui.idleHint.getVisibility());
        // After the pause, startPreview answers -1 instead of opening the camera.
        assertEquals(-1, ui.recorder.startPreview(ui.surfaceHolder));

        ShadowCamera.clearCameraInfo();
        // With no cameras left, reopening on resume fails and a retry dialog is shown.
        controller.resume();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(retry);
        assertTrue(retry.isShowing());
    }

    @Test
    public void switchShowsOnlyWithTwoCameras() {
        // A second camera, at 270 degrees, is what makes the switch button visible.
        addCamera(1, 270);
        VideoRecorderUI ui = openRecorder().get();
        assertEquals(View.VISIBLE, ui.switchCameraButton.getVisibility());
    }

    @Test
    public void previewPlaysAndReturns() {
        // Camera 0 at 90 degrees, from the @Before method, gives 1, SCREEN_ORIENTATION_PORTRAIT;
        // at 0 degrees below it gives 0, landscape.
        assertEquals(1, Robolectric.buildActivity(VideoRecorderPreviewUI.class).setup().get().getRequestedOrientation());
        ShadowCamera.clearCameraInfo();
        addCamera(0, 0);
        Intent intent = new Intent().putExtra("VideoRecorder_VideoFullPath", new File("clip.mp4").getAbsolutePath())
                .putExtra("VideoRecorder_VideoSize", 2048).putExtra("VideoRecorder_ToUser", "bob");
        ActivityController<VideoRecorderPreviewUI> controller = Robolectric.buildActivity(VideoRecorderPreviewUI.class, intent).setup();
        VideoRecorderPreviewUI ui = controller.get();
        assertNotNull(ui.findViewById(R.id.preview_size_text));
        assertEquals(0, ui.getRequestedOrientation());
        assertEquals("2.0KB", ((TextView) ui.findViewById(R.id.preview_size_text)).getText().toString());
        VideoView video = ui.videoView;
        assertTrue(shadowOf(video).getVideoPath().endsWith("clip.mp4"));
        ui.playButton.performClick();
        assertTrue(video.isPlaying());
        // Pausing stops playback and shows the play button again.
        controller.pause();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, ui.playButton.getVisibility());

        back(ui);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Retake sets RESULT_CANCELED, and the later send still sets RESULT_OK, so the last result
        // set is the one checked.
        ui.findViewById(R.id.retake_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
        ui.sendButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals("bob", shadowOf(ui).getResultIntent().getStringExtra("VideoRecorder_ToUser"));
    }
}
