/*
 * Launches one manifest activity, chosen by the activity system property, through the full
 * Robolectric lifecycle and draws its decor view into a PNG. The simple name is looked up among
 * the activities declared for the package. The activity is then built with setup and rendered with
 * native graphics at the fixed w360dp-h640dp xhdpi configuration.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs one activity of the manifest (-Dactivity=SimpleName, default MainActivity) in
 * Robolectric, Android's stand-in here, and writes its screen to target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        String className = null;
        // Matching on a dot-prefixed suffix keeps MainActivity from matching a class such as
        // SubMainActivity; if several entries still match, the last one declared wins.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) {
                className = info.name;
            }
        }
        // Fails with the wanted name instead of letting a null class name fail later in
        // Class.forName.
        if (className == null) {
            throw new IllegalArgumentException("no activity " + name + " in the manifest");
        }
        Intent intent = new Intent().setClassName(packageName, className);
        // asSubclass throws if the class is not an Activity; setup runs create through resume and
        // makes the window visible, so the views are laid out and have a size.
        Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                .setup().get();
        View root = activity.getWindow().getDecorView();
        // The size comes from that layout pass; at xhdpi, with two pixels per dp, 360 by 640 dp
        // gives 720 by 1280 pixels when the decor view fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + className + "; its screen is in " + file.getAbsolutePath());
    }
}
