package com.garvotra.activities.login_register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.garvotra.TestServer;
import com.garvotra.util.SDCardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import zserver.ZServer;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	private static final byte[] APK = "apk of V1.1".getBytes();
	private ZServer server;
	private final String apkPath = SDCardUtils.getSDCardPath() + "zExpress.apk";

	@Before
	public void setUp() {
		server = TestServer.start();
		ShadowProcess.clearKilledProcesses();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Runs the main looper one task at a time until cond holds: the progress notification is shown by
	 * one task and may be cancelled by the next, once the small download is done.
	 */
	private static void stepUntil(BooleanSupplier cond) throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int round = 0; round < 1000 && !cond.getAsBoolean(); round++) {
			if (main.isIdle()) {
				Thread.sleep(10);
			} else {
				main.runOneTask();
			}
		}
		assertTrue(cond.getAsBoolean());
	}

	/**
	 * Opens the login screen and gives its window the first focus, which asks for the version. The
	 * focus is given directly, without the controller idling the looper, so stepUntil sees each step.
	 */
	private Login_activity openLoginAndFocus() {
		Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
		login.onWindowFocusChanged(true);
		return login;
	}

	@Test
	public void newVersionIsDownloadedWithProgressAndInstalled() throws Exception {
		server.publishVersion("V1.1", APK);
		// the system reads the downloaded archive as this app, signed with the same key
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Signature[] key = { new Signature("0123abcd") };
		shadowOf(pm).getInternalMutablePackageInfo("com.garvotra.zexpress").signatures = key;
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.garvotra.zexpress";
		archive.signatures = key;
		shadowOf(pm).setPackageArchiveInfo(apkPath, archive);

		Login_activity login = openLoginAndFocus();
		stepUntil(() -> notifications().size() > 0);
		Notification n = notifications().getAllNotifications().get(0);
		assertEquals("程序更新中", shadowOf(n).getContentTitle().toString());
		assertEquals("卓越快递员", n.tickerText.toString());

		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(0, notifications().size());
		assertArrayEquals(APK, Files.readAllBytes(new File(apkPath).toPath()));
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apkPath, install.getData().toString());
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noUpdateWhenCurrentAndForeignArchiveIsDeleted() throws Exception {
		// the installed version V1.0 is the latest: nothing happens
		Login_activity current = openLoginAndFocus();
		TestServer.idleFor(1000);
		assertEquals(0, notifications().size());
		assertNull(shadowOf(current).getNextStartedActivity());

		// a newer version whose archive is not this app's: it is downloaded, then deleted, not installed
		server.publishVersion("V1.1", APK);
		Login_activity login = openLoginAndFocus();
		stepUntil(() -> notifications().size() > 0);
		TestServer.waitFor(() -> notifications().size() == 0);
		TestServer.idleFor(200);
		assertFalse(new File(apkPath).exists());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
