package com.valvara.base.provider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip entries (the expansion file) below an output folder.
 */
public class ZipHelper {

	/**
	 * Writes one entry to outputDir + entry name, making the folders it needs; a folder entry only
	 * makes the folder. An existing file is overwritten.
	 */
	public static void unzipEntry(ZipFile zipfile, ZipEntry entry, File outputDir) throws IOException {
		File outputFile = new File(outputDir, entry.getName());
		if (entry.isDirectory()) {
			outputFile.mkdirs();
			return;
		}
		outputFile.getParentFile().mkdirs();

		InputStream input = zipfile.getInputStream(entry);
		OutputStream output = new FileOutputStream(outputFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
		} finally {
			output.close();
			input.close();
		}
	}
}
