/*
 * Hands data messages to the messaging service and checks the notification it posts: the title,
 * the text, a big picture fetched over HTTP, and a tap intent to the main screen. Each test gets
 * its own local server, started before the test and stopped after it, and image URLs are built
 * from the port that server reports.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.dictionary.norletor_fcm.MessagingService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Created in serveImage and stopped in stop, so one server lives for exactly one test.
     */
    private HttpServer server;

    /** The promotional image, served on this machine's loopback. */
    @Before
    public void serveImage() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; another path such as /missing.png gets the server's 404
        // response.
        server.createContext("/promo.png", exchange -> {
            // The length is sent before the body is written, as sendResponseHeaders requires, and
            // it matches the bytes written.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Builds a fresh service, delivers one message and returns the notification posted under id 0.
     * After two calls, this is whatever the second message left under that id.
     */
    private static Notification receive(String image, String packageName) {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "New words").addData("message", "Fifty terms added")
                .addData("promotional_image", image).addData("package_name", packageName).build());
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void dataMessageBecomesANotificationWithItsImage() {
        // Two messages in a row: the test fails if the tap intent still carries the first
        // message's package instead of the second's.
        receive("http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png", "com.example.first");
        Notification notification = receive("http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png", "com.example.second");
        assertEquals("New words", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fifty terms added", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MedicalMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("the tap carries the latest message's package", "com.example.second", tap.getStringExtra("packagename"));
    }

    @Test
    public void aBadImageAddressLeavesTheNotificationWithoutOne() {
        // The image fetch fails, yet the notification must still be posted with its title, only
        // without a picture.
        Notification notification = receive("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png", "com.example.first");
        assertEquals("New words", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }
}
