package com.valvara.base.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.android.vending.expansion.downloader.IDownloaderClient;
import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.provider.SampleDownloaderService;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Expansion files: the OBB the store places on external storage is unpacked into the app's data
 * folder before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionFileTest {

	private static final String[] LESSONS = { "Definite Articles", "Noun Gender", "Plural Nouns", "Regular Verbs",
			"Ser and Estar", "Irregular Verbs", "Regular Preterite", "Irregular Preterite" };

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The OBB and the data folder both live on external storage, so storage is reported
		// mounted before any screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The settings are swapped only for this class's tests; tearDown puts the app's own
		// settings back so other test classes don't see expansion files turned on.
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public boolean supportsExpansionFiles() {
				return true;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	@Test
	public void obbIsExpandedAndAppRestartsAtSplash() throws Exception {
		File obb = new File(Utils.getObbFilePathOnExternalStorage(app));
		// A fresh test file system lacks the OBB's folder, and FileOutputStream cannot create it.
		obb.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
		for (String lesson : LESSONS) {
			// The lessons are later read from Lessons in the app's data folder, so the entries'
			// leading "data/" stands for that folder.
			zip.putNextEntry(new ZipEntry("data/Lessons/" + lesson + ".pdf"));
			zip.write(shipped(lesson + ".pdf"));
		}
		// Closing writes the zip's central directory; the archive cannot be read as a zip without
		// it.
		zip.close();

		ObbDownloaderActivity downloader = start(ObbDownloaderActivity.class, null);
		assertTrue(downloader.isFinishing());
		ObbExpanderActivity expander = next(ObbExpanderActivity.class);
		assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(expander.isFinishing());
		// Expanding removes the OBB, so a later start finds the data, not the archive.
		assertFalse(obb.exists());
		File data = new File(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(app), "Lessons");
		for (String lesson : LESSONS) {
			assertArrayEquals(shipped(lesson + ".pdf"), Files.readAllBytes(new File(data, lesson + ".pdf").toPath()));
		}

		// Next time the data is there: the app starts at once.
		start(ObbDownloaderActivity.class, null);
		assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
	}

	/** With neither data nor an OBB the download screen binds the downloader, which fetches nothing. */
	@Test
	public void withoutObbTheDownloadFails() throws Exception {
		// The test does not bind real services, so the shadow is told which binder to hand back
		// for the downloader service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SampleDownloaderService.class),
				Robolectric.buildService(SampleDownloaderService.class).create().get().onBind(new Intent()));
		ObbDownloaderActivity downloader = start(ObbDownloaderActivity.class, null);
		// With nothing to fetch, the screen stays open and shows the failure rather than moving
		// on.
		assertEquals(Arrays.asList("Downloading files", "Failed fetching URL"), texts(downloader));
		assertFalse(downloader.isFinishing());

		// paused for want of Wi-Fi: the prompt offers to go on over cellular data or to open Wi-Fi settings
		downloader.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
		assertShown(downloader, "Resume cellular", "Wi-Fi settings");
	}
}
