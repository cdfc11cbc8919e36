/*
 * Pins down the formats TimeHelp reads and writes. Month/day/year strings are built from a
 * zero-based month, and calendar parsing depends on how many date and time parts are given. Times
 * may be year first or day first, with - or / separators. Seconds are shown as
 * hours:minutes:seconds, and the first and last days of a month can be looked up.
 */
package juan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class TimeHelpTest {

	private final TimeHelp t = new TimeHelp();

	@Test
	public void assemblesWithZeroBasedMonth() {
		// Month 0 is January and prints as 1; no field is zero-padded.
		assertEquals("1/5/2001 9:3:7", t.assembleDateTime("2001", "0", "5", "9", "3", "7"));
		assertEquals("12/5/2001 9:3:7", t.assembleDateTime(2001, 11, 5, 9, 3, 7));
		assertEquals("1/5/2001", t.assembleDate("2001", "0", "5"));
		assertEquals("12/5/2001", t.assembleDate(2001, 11, 5));
	}

	@Test
	public void parsesCalendarByTokenCount() {
		assertEquals(new GregorianCalendar(2001, 0, 5), t.parseStrToCalen("1/5/2001"));
		assertEquals(new GregorianCalendar(2001, 0, 5, 9, 3, 0), t.parseStrToCalen("1/5/2001 9:3"));
		assertEquals(new GregorianCalendar(2001, 0, 5, 9, 3, 7), t.parseStrToCalen("1/5/2001 9:3:7"));
		// With only two date parts, the result falls back to 1 January 1900 at midnight instead of
		// failing.
		assertEquals(new GregorianCalendar(1900, 0, 1, 0, 0, 0), t.parseStrToCalen("1/5"));
		assertEquals("1/5/01", t.localizeDate("1/5/2001", Locale.US));
	}

	@Test
	public void parsesYearFirstAndDayFirstTimes() {
		assertEquals(new GregorianCalendar(2001, 2, 5).getTime(), t.parseStrToTime("2001-03-05"));
		// 05-03-2001 is read day first, so it is 5 March, the same as 2001-03-05.
		assertEquals(new GregorianCalendar(2001, 2, 5).getTime(), t.parseStrToTime("05-03-2001"));
		Date time = t.parseStrToTime("2001-03-05 09:03:07");
		assertEquals(new GregorianCalendar(2001, 2, 5, 9, 3, 7).getTime(), time);
		assertEquals(new GregorianCalendar(2001, 2, 5, 9, 3, 7).getTime(), t.parseStrToTime("05/03/2001 09:03:07"));
		assertEquals("2001-03-05 09:03:07", t.parseTimeToStr(time));
		for (String bad : new String[] { "2001-xx-05", "2001-03" }) {
			try {
				t.parseStrToTime(bad);
				fail(bad);
			} catch (NumberFormatException e) {
				// A non-numeric part and a missing day both give NumberFormatException, with the
				// input quoted in the message.
				assertEquals("'" + bad + "' is a invalid date format", e.getMessage());
			}
		}
	}

	@Test
	public void formatsSecondsAndLastDays() {
		assertEquals("01:02:05", t.parseSecToNormal(3725));
		// Hours are not wrapped at 24: 90000 s is 25 hours.
		assertEquals("25:00:00", t.parseSecToNormal(90000));
		// The month here is 1-based: 2 is February, which has 29 days in 2024 and 28 in 2023.
		assertEquals("29", t.getLastDayOfMonth("2024", "2"));
		assertEquals("28", t.getLastDayOfMonth("2023", "2"));
		assertEquals("30", t.getLastDayOfMonth("2023", "4"));
		Calendar now = Calendar.getInstance();
		// The expected value comes from today's date, built as month/1/year with a 1-based month.
		assertEquals((now.get(Calendar.MONTH) + 1) + "/1/" + now.get(Calendar.YEAR), t.getFirstDayOfMonth());
	}
}
