// Working replacement of the library class com.github.tos.common.util.DateUtils for this build,
// written from the app's callers: day boundaries and calendar comparisons in the default time zone.
package com.github.tos.common.util;

import java.util.Calendar;

public final class DateUtils {
    private static final int[] FIELDS = {Calendar.ERA, Calendar.YEAR, Calendar.MONTH, Calendar.DATE,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    private DateUtils() {
    }

    /** Midnight at the start of the day holding the time. */
    public static long getStartOfDay(long millis) {
        Calendar calendar = calendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The same time of day one calendar day later. */
    public static long getNextDay(long millis) {
        Calendar calendar = calendar(millis);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether both times fall in the same unit of the field, e.g. Calendar.DATE: the same day
     * (era, year, month and day equal). Other fields compare the year and that field.
     */
    public static boolean isSame(int calendarField, long t1, long t2) {
        Calendar c1 = calendar(t1);
        Calendar c2 = calendar(t2);
        for (int field : FIELDS) {
            if (c1.get(field) != c2.get(field)) return false;
            if (field == calendarField) return true;
            if (field == Calendar.YEAR && !isListed(calendarField)) {
                return c1.get(calendarField) == c2.get(calendarField);
            }
        }
        return true;
    }

    private static boolean isListed(int calendarField) {
        for (int field : FIELDS) {
            if (field == calendarField) return true;
        }
        return false;
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
