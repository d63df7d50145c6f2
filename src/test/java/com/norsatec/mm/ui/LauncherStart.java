/*
 * Renders the launcher screen to a PNG file. It starts LauncherUI on the tab given by the tab
 * system property and drains the main looper. It then draws the decor view into a bitmap of the
 * same size and writes it lossless. The fixed qualifiers and native graphics mode give a set
 * screen size and real drawing.
 */
package com.norsatec.mm.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: runs LauncherUI and writes its screen to target/launcher.png (-Dtab=N picks a tab). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {
    @Test
    public void start() throws Exception {
        // Integer.getInteger returns the default 0 when the property is absent or not a number.
        Intent intent = new Intent().putExtra("preferred_tab", Integer.getInteger("tab", 0));
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class, intent).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View screen = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
