package com.ixvevio.CrossWord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * On an error that reaches no catch, offers an e-mail report with its stack trace from the current
 * screen, then hands the error on to the handler that was there before.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {
	private static Activity currentActivity;
	private static String mail;
	private static String title;

	private Thread.UncaughtExceptionHandler previousHandler;

	private ErrorHandler(Thread.UncaughtExceptionHandler previousHandler) {
		this.previousHandler = previousHandler;
	}

	// Registers once: every screen calls this
	public static void registerNewErrorHandler(Context context) {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (!(handler instanceof ErrorHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(handler));
		}
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static void enableEmailReports(String mailTo, String mailTitle) {
		mail = mailTo;
		title = mailTitle;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		try {
			if (currentActivity != null && mail != null) {
				StringWriter trace = new StringWriter();
				error.printStackTrace(new PrintWriter(trace));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, trace.toString());
				currentActivity.startActivity(Intent.createChooser(intent, title));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, error);
		}
	}
}
