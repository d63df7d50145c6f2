/*
 * Static helpers that turn byte counts and millisecond lengths into short US-locale labels for the
 * recorder and preview screens.
 */
package com.norsatec.mm.ui.video;

import java.util.Locale;

/** Texts for a clip's size in bytes and its length in milliseconds. */
final class RecordFormatter {
    private RecordFormatter() {
    }

    static String formatSize(long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        // Sizes below 1 MiB are shown in KB: 512000 bytes gives "500.0KB", while 1572864 bytes
        // gives "1.5MB".
        if (bytes < 1024L * 1024L) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    static String formatDuration(long millis) {
        long seconds = millis / 1000L;
        return String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }
}
