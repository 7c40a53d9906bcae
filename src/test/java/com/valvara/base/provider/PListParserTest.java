package com.valvara.base.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvara.base.util.ValvaraException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads plist XML into maps, lists and plain values; root is the top element.
 */
@RunWith(RobolectricTestRunner.class)
public class PListParserTest {

	private static Object parse(String plist) throws ValvaraException {
		return new PListParser(new ByteArrayInputStream(plist.getBytes())).root;
	}

	@Test
	public void everyValueTypeLandsUnderItsKeyAndContainersNest() throws Exception {
		Map<?, ?> root = (Map<?, ?>) parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
				+ "<key>string</key><string>Hola</string>"
				+ "<key>integer</key><integer>42</integer>"
				+ "<key>real</key><real>2.5</real>"
				+ "<key>yes</key><true/>"
				+ "<key>no</key><false/>"
				+ "<key>date</key><date>2013-05-01T10:30:00Z</date>"
				+ "<key>data</key><data>SG9sYQ==</data>"
				+ "<key>array</key><array><string>uno</string><dict><key>Title</key><string>dos</string></dict><array/></array>"
				+ "<key>after</key><string>end</string>"
				+ "</dict></plist>");
		assertEquals("Hola", root.get("string"));
		// integer becomes Integer and real becomes Float; a Long or Double would not equal these.
		assertEquals(42, root.get("integer"));
		assertEquals(2.5f, root.get("real"));
		assertEquals(true, root.get("yes"));
		assertEquals(false, root.get("no"));
		GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() zeroes the seconds and milliseconds, which set() leaves alone.
		date.clear();
		date.set(2013, Calendar.MAY, 1, 10, 30);
		assertEquals(date.getTime(), root.get("date"));
		assertTrue(root.get("data") instanceof byte[]);
		HashMap<String, Object> title = new HashMap<String, Object>();
		title.put("Title", "dos");
		// A nested dict becomes a HashMap and an empty array an empty list.
		assertEquals(Arrays.asList("uno", title, new ArrayList<Object>()), root.get("array"));
		// A key after the nested containers must still land in the top dict, and the nested Title
		// must not: nine keys.
		assertEquals("end", root.get("after"));
		assertEquals(9, root.size());
	}

	/**
	 * Without the plist root tag the parser throws ValvaraException.
	 */
	@Test(expected = ValvaraException.class)
	public void fileWithoutThePlistTagIsRefused() throws Exception {
		parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><dict><key>a</key><string>b</string></dict>");
	}
}
