package com.welneza.neon;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: runs the app under Robolectric, its host here, with the backend stub
 * and a test SMTP server on 127.0.0.1, launches MainActivity through the manifest and saves
 * target/screenshot.png and target/app.log. Run only on request (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @BeforeClass
    public static void serve() {
        backend.BackendStub.start(); // up before App.onCreate fetches the promo videos
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(app.getString(R.string.smtp_port)),
                app.getString(R.string.smtp_host), "smtp"));
        smtp.start();
        try (PrintWriter log = new PrintWriter(new FileOutputStream("target/app.log"))) {
            // the device would create the manifest's providers; Robolectric leaves that to its host
            Robolectric.setupContentProvider(InitializationProvider.class, "com.welneza.neon.androidx-startup");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 80; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                log.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + Log.getStackTraceString(item.throwable)));
            }
        } finally {
            smtp.stop();
        }
    }
}
