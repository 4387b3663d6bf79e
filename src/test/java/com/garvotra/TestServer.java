package com.garvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.base.BaseActivity;
import com.garvotra.base.Dialog;
import com.garvotra.common.encrypt.KEY;
import com.garvotra.util.http.networks.utils.NetWorkManager;
import com.garvotra.widgets.RefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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

	/** The app's preferences file, where Login_activity saves the courier. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("zExpress", Context.MODE_PRIVATE);
	}

	/** Saves what a successful login saves (Login_activity), from the server's record of this courier. */
	public static void logIn(String mobile) {
		Map<String, Object> c = server.courier(mobile);
		SharedPreferences.Editor e = prefs().edit();
		for (String key : new String[] { "userid", "userName", "mobile", "photo", "cardId", "serialCode" }) {
			e.putString(key, (String) c.get(key));
		}
		for (String key : new String[] { "serviceCount", "isAccept", "shipComId" }) {
			e.putInt(key, ((Number) c.get(key)).intValue());
		}
		e.commit();
	}

	/** A resumed screen the tested one was started from, which leaves its network manager behind. */
	public static void previousScreen() {
		Activity prev = Robolectric.buildActivity(Activity.class).setup().get();
		BaseActivity.netWorkManager = new NetWorkManager(prev, new Dialog(prev));
	}

	/** Opens the activity that from started last, which must be a cls. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return launch(shadowOf(from).getNextStartedActivity(), cls, null).get();
	}

	/**
	 * Starts a cls with started as a device does, by the manifest, which must declare it: a singleTask
	 * screen still running (running, stopped under the screens it started) comes back with the new
	 * intent; otherwise a new instance opens.
	 */
	public static <T extends Activity> ActivityController<T> launch(Intent started, Class<T> cls,
			ActivityController<T> running) {
		assertEquals(cls.getName(), started.getComponent().getClassName());
		ActivityInfo info;
		try {
			info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(started.getComponent(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError("not in the manifest: " + cls.getName());
		}
		if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running != null && !running.get().isFinishing()) {
			return running.newIntent(started).restart().resume();
		}
		return Robolectric.buildActivity(cls, started).setup();
	}

	/** The user drags a list down from its top and lets go: a pull-to-refresh. */
	public static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 800, 0));
	}

	/** The user flings to the last row; the list comes to rest there. */
	public static void scrollToEnd(RefreshListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Waits until the latest toast says text. */
	public static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The device's storage, mounted, and its media provider: starting the camera with a file:// output
	 * asks the provider to scan that file (older target SDKs).
	 */
	public static void deviceStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * The camera app that a started for a result writes its photo to the output file; then the
	 * system recreates a (reclaimed while the camera was open), which gets the camera's result,
	 * must start the crop on that file, and gets a crop result with no picture in it. Returns the
	 * recreated screen's crop intent.
	 */
	public static <T extends Activity> Intent photoAfterRecreateAndCropWithoutPicture(ActivityController<T> a)
			throws IOException {
		Intent camera = shadowOf(a.get()).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		Activity recreated = a.recreate().get();
		shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(recreated).getNextStartedActivityForResult().intent;
		assertEquals(out, crop.getData());
		shadowOf(recreated).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out).putExtra("outputX", 320));
		return crop;
	}

	/** Answers MediaStore.scanFile with the file's own uri. */
	public static class MediaProvider extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private static void sleep() {
		try {
			Thread.sleep(ROUND_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
