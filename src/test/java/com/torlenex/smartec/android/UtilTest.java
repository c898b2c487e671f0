/*
 * Unit tests that pin down, by example, the behaviour expected from the app's helpers: string
 * formatting, the country table, the custom Gregorian calendar, list filters and mappers, size
 * fitting, listener dispatch, the cache counter and JOption. Each test builds its inputs inline
 * and checks exact values, and only the calendar test touches shared state, the JVM's default time
 * zone, which it restores before returning.
 */
package com.torlenex.smartec.android;

import com.torlenex.smartec.android.client.logic.CountryTable;
import com.torlenex.smartec.android.client.util.Cache;
import com.torlenex.smartec.android.client.util.Calendar;
import com.torlenex.smartec.android.client.util.FilterUtil;
import com.torlenex.smartec.android.client.util.GregorianCalendar;
import com.torlenex.smartec.android.client.util.ListenerBase;
import com.torlenex.smartec.android.client.util.MapperUtil;
import com.torlenex.smartec.android.client.util.WidHei;
import com.torlenex.smartec.android.client.util.strings;
import com.torlenex.smartec.android.client.util.lang.f1;
import com.torlenex.smartec.android.domain.JOption;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The utilities, as their comments describe them. */
public class UtilTest extends AppTest {

    @Test
    public void stringsFormatAndAppend() {
        assertEquals("a 1 b NULL", strings.format("a %s b %s", 1, null));
        assertEquals("x y", strings.format("%s%s", "x", "y"));
        assertEquals("a 1", strings.format("a %s", 1, 2));
        assertEquals("x", strings.format("%s", "x"));
        assertEquals("ab  cd", strings.format("ab%t5cd"));
        assertEquals("PZZS1234ARM", strings.appendAll("PZZS", "1234", "ARM"));
    }

    @Test
    public void countryTableLookups() {
        CountryTable table = new CountryTable();
        String[] labels = table.getCountryDisplayArray();
        // Labels join the name and its dialling prefix; getCountryValue takes a label, while
        // getPrefixValue and getSelectionIndex take a bare name and match case-sensitively, so
        // "china" gives -1.
        assertEquals("Afghanistan +93", labels[0]);
        assertEquals("Canada", table.getCountryValue("Canada +1"));
        assertNull(table.getCountryValue("Canada"));
        assertEquals("1", table.getPrefixValue("Canada"));
        assertNull(table.getPrefixValue("Canada +1"));
        assertEquals("China +86", labels[table.getSelectionIndex("China")]);
        assertEquals(-1, table.getSelectionIndex("china"));
    }

    /**
     * java.util.Date counts years from 1900 and months from 0, so day(2024, 4, 1) is 1 May 2024 at
     * 10:30 local time.
     */
    private static GregorianCalendar day(int year, int month, int date) {
        return new GregorianCalendar(new Date(year - 1900, month, date, 10, 30).getTime());
    }

    @Test
    public void gregorianCalendarFieldsAndArithmetic() {
        // 1 May 2024 is a Wednesday
        GregorianCalendar c = day(2024, 4, 1);
        // YEAR follows Date's offset (2024 gives 124), DAY_OF_WEEK counts Sunday as 1, and
        // DAY_OF_YEAR is 31+29+31+30+1 = 122.
        assertEquals(124, c.get(Calendar.YEAR));
        assertEquals(4, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DATE));
        assertEquals(4, c.get(Calendar.DAY_OF_WEEK));
        assertEquals(122, c.get(Calendar.DAY_OF_YEAR));
        assertEquals(17, c.get(Calendar.WEEK_OF_YEAR));
        // Weeks of the month start on Sunday: Sunday 5 May opens week 2 and Friday 31 May falls in
        // week 5.
        assertEquals(1, c.get(Calendar.WEEK_OF_MONTH));
        assertEquals(2, day(2024, 4, 5).get(Calendar.WEEK_OF_MONTH));
        assertEquals(5, day(2024, 4, 31).get(Calendar.WEEK_OF_MONTH));
        // getWeekInYear numbers weeks differently from WEEK_OF_YEAR, giving 18 against 17 for the
        // same day.
        assertEquals(18, c.getWeekInYear());
        assertEquals(1, day(2024, 0, 6).getWeekInYear());

        GregorianCalendar copy = c.clone();
        copy.add(Calendar.DAY_OF_MONTH, 31);
        assertEquals(5, copy.get(Calendar.MONTH));
        assertEquals(1, copy.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        assertTrue(c.before(copy));
        // A null date counts as later than any calendar.
        assertTrue(c.before((Date) null));
        assertFalse(c.after((Date) null));

        // Setting Sunday moves within the Sunday-started week, from Wednesday 1 May back to 28
        // April.
        c.set(Calendar.DAY_OF_WEEK, 1);
        assertEquals(28, c.get(Calendar.DAY_OF_MONTH));
        // 10:30 plus 20 hours rolls over to 06:30 on the 29th.
        c.add(Calendar.HOUR, 20);
        assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(6, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(31, GregorianCalendar.daysInMonth(new Date(124, 4, 1)));
        assertEquals(29, GregorianCalendar.daysInMonth(new Date(124, 1, 1)));

        // where the clocks go forward in March, that day has 23 hours and still counts as one
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally to keep other tests on their
        // own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(122, day(2024, 4, 1).get(Calendar.DAY_OF_YEAR));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void filtersAndMappers() {
        List<Long> numbers = Arrays.asList(1L, 5L, 9L);
        // largerThan is strict, and a null list yields an empty result rather than failing.
        assertEquals(Arrays.asList(5L, 9L), FilterUtil.retain(numbers, FilterUtil.largerThan(3)));
        assertEquals(0, FilterUtil.retain(null, FilterUtil.largerThan(3)).size());
        List<Object> mixed = new ArrayList<Object>(Arrays.asList("a", 1, "b"));
        assertEquals(Arrays.asList("a", "b"), FilterUtil.isClass(mixed, String.class));
        assertEquals(Arrays.asList((Object) 1), FilterUtil.retain(mixed, FilterUtil.equal(1)));
        assertEquals(Arrays.asList(2, 4), MapperUtil.map(new Integer[]{1, 2}, item -> item * 2));
        assertEquals(0, MapperUtil.map((List<Integer>) null, item -> item).size());
    }

    @Test
    public void widHeiFitsBothSidesWithinTheBase() {
        // The longer side, 800, is scaled to the base of 400, and the height follows the same
        // ratio: 600 × 0.5 = 300.
        WidHei scaled = new WidHei(800, 600, 400);
        assertEquals(400, scaled.width);
        assertEquals(300, scaled.height);
        WidHei kept = new WidHei(300, 200, 400);
        assertEquals(300, kept.width);
        assertEquals(200, kept.height);
    }

    @Test
    public void listenersRunInOrderAndCounterCountsUp() {
        ListenerBase<String> base = new ListenerBase<String>() { };
        final List<String> heard = new ArrayList<String>();
        base.addListener((f1<String>) value -> heard.add("f1 " + value));
        base.addListener((ListenerBase.Listener<String>) value -> heard.add("listener " + value));
        base.fireListenerEvent("x");
        // Listener entries are expected to fire before f1 entries, whatever the order they were
        // added in.
        assertEquals(Arrays.asList("listener x", "f1 x"), heard);

        long first = Cache.counter();
        assertEquals(first + 1, (long) Cache.counter());
    }

    @Test
    public void jOptionSomeAndNone() {
        assertTrue(JOption.Some("x").isDefined());
        assertEquals("x", JOption.Some("x").get());
        assertTrue(JOption.Some(null).isEmpty());
        try {
            JOption.None().get();
            // AssertionError is not a RuntimeException, so it escapes the catch below and fails
            // the test.
            throw new AssertionError("None().get() returned");
        } catch (RuntimeException expected) {
            assertEquals("joption.none.get", expected.getMessage());
        }
    }
}
