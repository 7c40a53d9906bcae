package com.valvara.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Job 12: an uncaught exception leaves the crash log; the next start offers to mail it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private Thread.UncaughtExceptionHandler original;
	private Throwable handedOn;

	@Before
	public void setUp() {
		original = Thread.getDefaultUncaughtExceptionHandler();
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
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		final RuntimeException crash = new RuntimeException("crash in a worker thread");
		Thread worker = new Thread() {
			@Override
			public void run() {
				throw crash;
			}
		};
		worker.start();
		worker.join();
		assertEquals(crash, handedOn);
		File log = new File(Utils.getParentPathOfCrashLogFile(context), "errorTrace.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("crash in a worker thread"));

		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, main).setup();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Report crash", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		File sent = new File(Utils.getParentPathOfCrashLogFile(context), "send.txt");
		assertEquals(Uri.fromFile(sent), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(sent.exists());
		assertFalse(log.exists());
	}
}
