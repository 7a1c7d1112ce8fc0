package gugu.com.dingzengbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app under Robolectric against the replacement server (gugu.server.StubServer).
 * Starts the server, points UrlUtils at it, launches the manifest's launcher activity, lets the 4 s splash run out,
 * follows the screen it opens and prints the texts it shows. With -Dlogin=PHONE it then types that phone and the
 * seed password 123456 on the login screen, presses 登录 and prints the main screen. Writes
 * target/screenshots/launch.png where Robolectric's native graphics load (Linux/Windows x86_64, macOS).
 * Not a test (its name does not end in Test): mvn -B -q test -Dtest=AppLauncher [-Dlogin=13800000001]
 */
@RunWith(AppLauncher.Launcher.class)
public class AppLauncher {

    /** Chooses native graphics where Robolectric ships them, so that a screenshot can be drawn. */
    public static class Launcher extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name", "").toLowerCase();
            String arch = System.getProperty("os.arch", "");
            if (os.contains("mac") || arch.equals("amd64") || arch.equals("x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Launcher(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
            activity = follow(activity);
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                ((EditText) activity.findViewById(R.id.et_regis_tel)).setText(login);
                ((EditText) activity.findViewById(R.id.et_regis_password)).setText("123456");
                activity.findViewById(R.id.btn_register).performClick();
                final Activity loginScreen = activity;
                TestSupport.waitUntil(() -> shadowOf(loginScreen).peekNextStartedActivity() != null);
                activity = follow(activity);
            }
            print(activity);
            screenshot(activity);
        } finally {
            TestSupport.stopServer();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + c.getSimpleName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        TestSupport.pump();
        return a;
    }

    /** The app screen the given one started last, or the given one if it started none. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) { // not the permission request
                next = i;
            }
        }
        return next == null ? from : start(next);
    }

    private static void print(Activity a) {
        System.out.println("== screen " + a.getClass().getSimpleName() + ":");
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity a) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("== no screenshot (Robolectric has no native graphics for this machine)");
            return;
        }
        try {
            View root = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File f = new File("target/screenshots/launch.png");
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + f.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("== no screenshot (" + t + ")");
        }
    }
}
