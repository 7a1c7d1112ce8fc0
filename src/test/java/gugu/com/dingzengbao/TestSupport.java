package gugu.com.dingzengbao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import gugu.com.dingzengbao.utlis.UrlUtils;
import gugu.com.dingzengbao.utlis.Utils;
import gugu.server.StubServer;

/**
 * Test helper: starts the replacement server (a fresh seed state each time) on a free port of 127.0.0.1, points the
 * app's UrlUtils at it, logs a seed user in as RegisterActivity leaves the preferences, and pumps the main looper
 * until the answers arrived.
 */
public final class TestSupport {

    public static StubServer server;

    private TestSupport() {
    }

    /** Starts a new server and points the app at it; call from @Before. */
    public static StubServer startServer() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        UrlUtils.MAJORURL = server.baseUrl() + "index.php?";
        UrlUtils.UPLOADING = server.baseUrl() + "index.php?g=Api&m=Upload&a=addUpload";
        // a click in an earlier test must not make this test's first click a "fast click"
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", Long.MIN_VALUE / 2);
        return server;
    }

    /** Stops the server and the image loader (a static singleton that outlives each test's Application); @After. */
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** The preferences as a successful login (011, "remember" checked) leaves them; seed passwords are 123456. */
    public static void login(String userId) {
        Context c = RuntimeEnvironment.getApplication();
        Utils.setBoolean(c, "splash", true);
        Utils.putString(c, "password", "5f3db1a42402601a52c0c5af8fcd578a"); // the digest 011 sends
        Utils.putString(c, "user_id", userId);
        Utils.putString(c, "phone", server.model().user(userId).phone);
    }

    /** Pumps the main looper until the condition holds (at most 10 s); fails the test otherwise. */
    public static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.nanoTime() > deadline) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Pumps the main looper for a short while, for answers that show no change to wait on. */
    public static void pump() {
        long end = System.nanoTime() + 400_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
