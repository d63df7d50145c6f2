/*
 * Owns one Camera and one MediaRecorder for the recorder screen. Call init first, then openCamera
 * and startPreview against the surface. startRecord unlocks the camera and hands it to a new
 * MediaRecorder that writes a 320x240 MPEG-4 file to the full path; stopRecord or cancel release
 * that recorder and lock the camera again. The duration is supplied by the caller at stop, not
 * measured here, and getThumbnail and getFileSize read the finished file afterwards.
 */
package com.norsatec.mm.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.norsatec.mm.sdk.platformtools.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Camera preview and recording into the clip's file; methods that can fail return 0 on success. */
final class VideoRecordController {
    private static final String TAG = "MicroMsg.VideoRecordController";
    private static final int VIDEO_WIDTH = 320;
    private static final int VIDEO_HEIGHT = 240;
    private Camera camera;
    /**
     * Index passed to Camera.open; it starts at 0 and advances only when openCamera is asked to
     * switch.
     */
    private int cameraId;
    /**
     * Non-null only while a recording set up by startRecord is live; releaseRecorder sets it back
     * to null.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Selects a 90 degree rotation for both the preview display and the recording's orientation
     * hint, and 0 otherwise.
     */
    private boolean portrait;
    private String videoFullPath;
    private String thumbPath;
    /**
     * Set by the caller at stopRecord and reset to 0 by startRecord and cancel.
     */
    private long duration;

    /**
     * Stores the orientation, output path and thumbnail path; it must run before startRecord,
     * getThumbnail or getFileSize, which read them.
     */
    void init(boolean portrait, String videoPath, String videoFullPath, String thumbPath, String fileName) {
        this.portrait = portrait;
        this.videoFullPath = videoFullPath;
        this.thumbPath = thumbPath;
    }

    /** Opens the current camera, or the next one when switching. */
    int openCamera(Context context, boolean switchCamera) {
        // With no camera on the device, fail before touching cameraId so the modulo below never
        // divides by zero.
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return -1;
        }
        if (switchCamera) {
            // Cycles through the ids: with 2 cameras, 0 becomes 1 and 1 becomes 0.
            cameraId = (cameraId + 1) % count;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera %d failed: %s", cameraId, e.getMessage());
            camera = null;
        }
        if (camera == null) {
            return -1;
        }
        // The preview rotation matches the orientation hint used later by startRecord.
        camera.setDisplayOrientation(portrait ? 90 : 0);
        return 0;
    }

    /**
     * Needs openCamera to have succeeded and returns -1 otherwise, or when attaching the holder or
     * starting the preview throws.
     */
    int startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return -1;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed: %s", e.getMessage());
            return -1;
        }
    }

    void startRecord(SurfaceHolder holder) {
        // The duration is reset so a failed attempt never reports the previous clip's length.
        duration = 0;
        mediaRecorder = new MediaRecorder();
        if (camera != null) {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
        }
        // MediaRecorder needs this order: sources, then output format, then size and encoders,
        // then output file and preview, and only then prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setOrientationHint(portrait ? 90 : 0);
        mediaRecorder.setOutputFile(videoFullPath);
        mediaRecorder.setPreviewDisplay(holder.getSurface());
        // On failure the recorder is released and the camera relocked, so a later stopRecord finds
        // mediaRecorder null and only stores the duration.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed: %s", e.getMessage());
            releaseRecorder();
        }
    }

    /**
     * The duration comes from the caller's own clock and is kept even if stopping fails.
     */
    void stopRecord(long duration) {
        this.duration = duration;
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example when
                // stopped right after start; the recorder is still released afterwards.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop record failed: %s", e.getMessage());
            }
            releaseRecorder();
        }
    }

    /** Drops the running recording and its file. */
    void cancel() {
        // The recorder is released before the delete, so it is finished with the file.
        releaseRecorder();
        duration = 0;
        if (videoFullPath != null) {
            // A file that was never written only makes delete return false.
            new File(videoFullPath).delete();
        }
    }

    /**
     * After this, startPreview returns -1 until openCamera succeeds again.
     */
    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The clip's first frame, also saved to the thumbnail path; null when there is none. */
    Bitmap getThumbnail(Context context) {
        // The result is null when there is no path or no frame can be decoded, and nothing is
        // written in that case.
        Bitmap bitmap = videoFullPath == null ? null
                : ThumbnailUtils.createVideoThumbnail(videoFullPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null && thumbPath != null) {
            try (FileOutputStream out = new FileOutputStream(thumbPath)) {
                // Saved as JPEG at quality 90; a write failure is only logged, and the bitmap is
                // still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e(TAG, "save thumb failed: %s", e.getMessage());
            }
        }
        return bitmap;
    }

    long getFileSize() {
        // Returns 0 when there is no path; File.length also returns 0 for a missing file.
        return videoFullPath == null ? 0 : new File(videoFullPath).length();
    }

    long getDuration() {
        return duration;
    }

    int getVideoWidth() {
        // Fixed value that matches the setVideoSize call in startRecord.
        return VIDEO_WIDTH;
    }

    int getVideoHeight() {
        return VIDEO_HEIGHT;
    }

    /**
     * Can be called repeatedly. It relocks the camera so that preview and switching can use it
     * again after a recording.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }
}
