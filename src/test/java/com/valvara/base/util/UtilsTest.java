package com.valvara.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Context lite = RuntimeEnvironment.getApplication();

	@Test
	public void liteCountsAsFullOnlyAfterARecordedPurchase() {
		// Only the package name changes, so the package name alone decides that this is the full
		// build.
		Context full = new ContextWrapper(lite) {
			@Override
			public String getPackageName() {
				return "com.valvara.spanishgrammar4englishspeakers";
			}
		};
		assertTrue(Utils.isFullVersion(full));
		assertFalse(Utils.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(full));

		assertFalse(Utils.isFullVersion(lite));
		// The licence check's own record is no purchase.
		lite.getSharedPreferences("PurchaseStatus", Context.MODE_PRIVATE).edit().putBoolean("PurchaseStatus", true).commit();
		assertFalse(Utils.isFullVersion(lite));

		// A recorded purchase makes the lite build count as full and as an upgrade.
		Utils.fullVersionPurchaseSuccess(lite);
		assertTrue(Utils.isFullVersion(lite));
		assertTrue(Utils.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(lite));
	}

	@Test
	public void parseReadsAssetsOrTheDataFolderAndRefusesAMissingFile() throws Exception {
		// With false the file is read from the app's assets; with true, below, it is read from the
		// data folder on external storage.
		List<?> help = (List<?>) Utils.parse("Help.plist", lite, false);
		assertEquals("Tap a topic on the main screen to see its sub-topics.", help.get(0));

		File data = new File(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(lite));
		data.mkdirs();
		FileWriter writer = new FileWriter(new File(data, "Help.plist"));
		writer.write("<plist version=\"1.0\"><array><string>From the data folder</string></array></plist>");
		writer.close();
		assertEquals("From the data folder", ((List<?>) Utils.parse("Help.plist", lite, true)).get(0));

		try {
			// A missing file throws ValvaraException.
			Utils.parse("Missing.plist", lite, false);
			fail();
		} catch (ValvaraException expected) {
		}
	}
}
