/*
 * Boots the app the way a launcher would. It takes the launch intent from the package manager,
 * builds that activity in Robolectric up to resumed, and draws its decor view into a bitmap
 * written out as a PNG. Native graphics mode and the fixed w411dp-h800dp screen give a real
 * rendering with a set size.
 */
package com.alvator.milcos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher activity of the manifest in Robolectric, the
 * app's host here, and writes what the screen shows to a PNG file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name is read from the manifest, so a different launcher activity needs no
        // change here.
        View screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The milcos.screenshot system property overrides the output path; otherwise it is
        // target/milcos-start.png, resolved against the working directory.
        File file = new File(System.getProperty("milcos.screenshot", "target/milcos-start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The base URL is only reported from the milcos.base_url property; this method does not
        // use it in any other way.
        System.out.println("Started " + launch.getComponent().getShortClassName() + " against "
                + System.getProperty("milcos.base_url", "the default base URL") + "; screenshot: " + file);
    }
}
