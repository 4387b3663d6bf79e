/*
 * Installs itself as the process-wide uncaught-exception handler, writes each crash's time and
 * stack trace to a file under the app's files directory, and then passes the crash to the handler
 * that was installed before it. init must run before any crash, because saving needs the context
 * it stores.
 */
package com.garvotra.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局未捕获异常处理：记录日志并把崩溃信息存到 files/crash/ 下，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	/**
	 * Created eagerly at class load, so getInstance needs no locking.
	 */
	private static CrashHandler instance = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复init时不把自己当作原处理器
		if (current != this) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "程序崩溃：" + thread.getName(), ex);
		saveCrashInfo(ex);
		// With no earlier handler, the crash goes no further once it is logged and saved.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		// A second-precision stamp, used both in the file name and as the file's first line.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		File dir = new File(context.getFilesDir(), "crash");
		// mkdirs does nothing when the folder already exists.
		dir.mkdirs();
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
			writer.println(time);
			ex.printStackTrace(writer);
		} catch (Exception e) {
			// A failed write is only logged, so the earlier handler still runs.
			Log.e(TAG, "保存崩溃信息失败", e);
		}
	}
}
