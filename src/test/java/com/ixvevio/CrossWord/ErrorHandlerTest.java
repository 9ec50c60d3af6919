/*
 * Checks that the home screen's launch installs an uncaught-exception handler that opens an email
 * report with the error text and then passes the same throwable on to the handler that was the
 * default before. A recording handler takes the place of that earlier default for the length of
 * the test.
 */
package com.ixvevio.CrossWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class ErrorHandlerTest extends AppHarness {
	@Test
	public void uncaughtErrorOffersEmailReportAndIsHandedOn() {
		final Throwable[] handedOn = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// This handler is set before launch so that the app's handler, installed during launch,
		// finds it as the previous default and hands the error on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
		try {
			HomeActivity home = launchHome().get();
			RuntimeException error = new RuntimeException("board broke");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
			// The mail intent is read from the started intent's EXTRA_INTENT extra, not from the
			// started intent itself.
			Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals(app.getString(R.string.dev_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			assertEquals("Error in Our CrossWord App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("RuntimeException: board broke"));
			assertSame(error, handedOn[0]);
		} finally {
			// Restoring the earlier default keeps the recording handler out of later tests in the
			// same JVM.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
