/*
 * Launches an app screen under Robolectric and records it without asserting anything: it starts a
 * StubServer and points the app at it, sets device qualifiers, builds the activity, renders the
 * decor view to a PNG and prints a tree of view ids and texts. System properties pick the
 * activity, the qualifiers and the output folder.
 */
package com.aldemex.engineer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.engineer.login.VKLogingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Not a test: starts the app for a person (mvn -q test -Dtest=AppLauncher). Starts the stub
 * server, points the app at it, launches the login screen (login.VKLogingActivity) under
 * Robolectric, prints the screen's views and texts and writes a PNG of it.
 * -Dactivity=<class> (default the login screen), -Dqualifiers=<Android qualifiers>,
 * -Dscreenshot.dir=<dir> (default target/screenshots).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.startAndPointApp();
        System.out.println("Stub server: " + server.getBaseUrl());
        // Qualifiers are set before the activity is built, so its resources resolve for that
        // screen; the default is a 360x640dp xhdpi device.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"));
        String name = System.getProperty("activity", VKLogingActivity.class.getName());
        // The class named by -Dactivity is loaded by name with an unchecked cast, so a name that
        // is not an Activity fails only when Robolectric builds it.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the decor view is attached and laid out.
        Activity activity = Robolectric.buildActivity(cls, new Intent()).setup().get();
        // Idling the main looper runs posted work, such as pending layout passes and callbacks,
        // before the screen is captured.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes draw
        // produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void dump(View v, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtrees.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only views with an id or some text are printed, but the children of every visible group
        // are still visited, each level indented two more spaces.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            // getResourceEntryName throws for ids without a resource name, such as ids generated
            // in code, and those views then print with no name.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
