package com.garvotra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvotra.common.encrypt.KEY;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import zserver.ZServer;

/**
 * Starts the server replacement (stubs/server) for a test and waits for the app's replies. Time
 * is counted in loop rounds, because Robolectric's clock does not run on its own.
 */
public final class TestServer {

	private static final int ROUND_MS = 10;
	private static ZServer server;

	private TestServer() {
	}

	/**
	 * Starts the server once per JVM on the port in the system property server.port (default
	 * 18777), resets it to the seed and points the app's encryption at its key.
	 */
	public static synchronized ZServer start() {
		try {
			if (server == null) {
				server = new ZServer(Integer.getInteger("server.port", 18777)).start();
			}
		} catch (IOException e) {
			throw new IllegalStateException("server replacement did not start", e);
		}
		server.reset();
		KEY.publicKey = server.publicKey();
		return server;
	}

	/** Idles the main looper until cond holds; fails after about 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		for (int round = 0; round < 10000 / ROUND_MS; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			sleep();
		}
		fail("condition not met within 10 s");
	}

	/** Idles the main looper for about ms milliseconds, e.g. to let a reply that should change nothing arrive. */
	public static void idleFor(long ms) {
		for (long round = 0; round < ms / ROUND_MS; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep() {
		try {
			Thread.sleep(ROUND_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
