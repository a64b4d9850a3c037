package com.zenvevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import callapi.CallApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the call API replacement, seeded from stubs/calls.json, on the port that voipApiUrl names.
 */
public class CallApi extends ExternalResource {
    CallApiServer server;

    @Override
    protected void before() throws Throwable {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.voipApiUrl));
        server = new CallApiServer("stubs/calls.json", url.getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The intent that carries the call given as JSON. */
    static Intent call(String json) throws Exception {
        return new CallInfo(new JSONObject(json)).toIntent();
    }

    /** Runs the main looper, where Volley's and Picasso's answers arrive, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
