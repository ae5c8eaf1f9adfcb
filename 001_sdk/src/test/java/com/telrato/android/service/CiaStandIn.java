package com.telrato.android.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telrato.android.CallEnder;
import com.telrato.android.CallStateListener;
import com.telrato.android.TelratoApplication;
import com.telrato.android.ads.ReplyBannerManager;
import com.telrato.android.wic.WicOverlay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import at.rensavel.stub.cia.CiaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The caller-ID server stand-in for the SDK's tests: started on a free loopback port with the
 * SDK's host setting (its config's cfgHost) pointed at it and its certificate trusted, and the
 * SDK's communication service run by hand, since Robolectric only records startService.
 */
public final class CiaStandIn {

    private static CiaServer server;

    private CiaStandIn() {
    }

    /** Starts the stand-in, points the SDK at it and starts the SDK afresh. */
    public static CiaServer start() {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = CiaServer.start(port);
        HttpsURLConnection.setDefaultSSLSocketFactory(CiaServer.tls().getSocketFactory());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "telrato", 0).edit().putString("cfgHost", "127.0.0.1:" + port).commit();
        newProcess();
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Forgets the SDK's state in memory, as a new process of the app would; its settings stay. */
    public static void newProcess() {
        try {
            for (Class<?> type : new Class<?>[] {TelratoApplication.class, ReplyBannerManager.class, CallStateListener.class, CallEnder.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WicOverlay.overlayView = null;
    }

    /**
     * Delivers the pending broadcasts, then runs each request the SDK started (and those the answers
     * start) and delivers its COMM_END to ActionReceiver. Returns the commands sent.
     */
    public static List<String> runRequests() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> commands = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent request; commands.size() < 20 && (request = shadowOf(app).getNextStartedService()) != null; ) {
            if (TelratoCommunicationService.class.getName().equals(request.getComponent().getClassName())) {
                IntentServiceController<TelratoCommunicationService> service =
                        Robolectric.buildIntentService(TelratoCommunicationService.class, request).create();
                service.get().onHandleIntent(request);
                service.destroy();
                commands.add(request.getStringExtra("command"));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return commands;
    }
}
