package com.valvara.base.util;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvara.base.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** An uncaught exception leaves the crash log; the next start offers to mail it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private Thread.UncaughtExceptionHandler original;
	private Throwable handedOn;

	@Before
	public void setUp() {
		original = Thread.getDefaultUncaughtExceptionHandler();
		// This recorder is set as the default handler before the main screen starts; the crash
		// reaching it shows the logging handler passes exceptions on.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				handedOn = throwable;
			}
		});
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	@Test
	public void uncaughtExceptionIsLoggedAndOfferedForMailOnTheNextStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		start(MainActivity.class, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		final RuntimeException crash = new RuntimeException("crash in a worker thread");
		Thread worker = new Thread() {
			@Override
			public void run() {
				throw crash;
			}
		};
		worker.start();
		// join makes sure the handler has run before the log is read.
		worker.join();
		assertEquals(crash, handedOn);
		File log = new File(Utils.getParentPathOfCrashLogFile(context), "errorTrace.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("crash in a worker thread"));

		// A new launch from the splash is the next start, the one that looks for the log.
		launch();
		next(MainActivity.class);
		assertEquals("Report crash", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pressDialog(AlertDialog.BUTTON_POSITIVE);

		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		File sent = new File(Utils.getParentPathOfCrashLogFile(context), "send.txt");
		// The log is attached as send.txt, and errorTrace.txt is gone afterwards.
		assertEquals(Uri.fromFile(sent), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(sent.exists());
		assertFalse(log.exists());
	}
}
