package com.lorrevik.android.util;

import timber.log.Timber;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Parses a date in server format and formats it for display.
     *
     * @param date         date in server format.
     * @param fromNotifier if true, the local time zone offset is added.
     * @return formatted date, or the given string if it can't be parsed.
     */
    public static String convertDate(String date, boolean fromNotifier) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date remindDate = null;
        //Trying to get date from string
        try {
            // Quotes are stripped so JSON-quoted strings parse.
            remindDate = format.parse(date.replace("\"", ""));
            //add our offset
            if (fromNotifier) {
                // In minutes, so half-hour zones count whole, e.g. +5:30 adds 330 minutes.
                remindDate.setMinutes(TimeZone.getDefault().getOffset(new Date().getTime()) / 60000 + remindDate.getMinutes());
            }
            format = new SimpleDateFormat("EE, dd MMMM, HH:mm");
            date = format.format(remindDate);

        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("convertDate exception = " + e);
        }
        // On any parse failure the input string is returned unchanged, quotes included.
        return date;
    }

    /**
     * Adds the local time zone offset to a date in server format.
     *
     * @param date date to convert.
     * @return shifted date in server format, or the given string if it can't be parsed.
     */
    public static String utcToLocal(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = null;
        //Trying to get date from string
        try {
            time = format.parse(date.replace("\"", ""));
            //add our offset
            time.setMinutes(TimeZone.getDefault().getOffset(new Date().getTime()) / 60000 + time.getMinutes());
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = format.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("utcToLocal exception = " + e);
        }
        return date;
    }

    /**
     * Get Current date time UTC.
     *
     * @param minusOneMin if true result time will be 1 min in past.
     * @return date time string in UTC format
     */
    public static String currentDateTime(boolean minusOneMin) {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (minusOneMin) {
            // Subtracting before reading the fields keeps the minute, hour and day rollover
            // correct.
            calendar.add(Calendar.MINUTE, -1);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Calendar months are zero-based.
        month++;
        String monthString = "" + month;
        if (month < 10) {
            monthString = "0" + monthString;

        }
        String dayString = "" + day;

        if (day < 10) {
            dayString = "0" + dayString;
        }

        String minutesString = "" + min;
        if (min < 10) {
            minutesString = "0" + minutesString;
        }
//        the calendar is in UTC, so date and hour need no shift
        int hourUTC = hour;
        String hourString = "" + hourUTC;
        if (hourUTC < 10) {
            hourString = "0" + hourString;
        }
        return year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minutesString + ":00";
    }


    /**
     * Convert date to server format.
     *
     * @param date date to be converted.
     * @return date in server format
     */
    public static String toServerDate(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            formatedDate = simpleDateFormat.parse(date.replace("\"", ""));
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.format(formatedDate);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("getDateServerFromString exception = " + e);
        }
        return date;
    }

    /**
     * Convert date to server time format.
     *
     * @param date    date to be formatted.
     * @param seconds add seconds to result.
     * @return time in server format
     */
    public static String toServerTime(String date, boolean seconds) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            formatedDate = simpleDateFormat.parse(date.replace("\"", ""));
            if (!seconds) {
                simpleDateFormat = new SimpleDateFormat("HH:mm");
            } else {
                simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            }
            date = simpleDateFormat.format(formatedDate);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("getTimeServerFromString exception = " + e);
        }
        return date;
    }

    /**
     * Convert date to format for date label.
     *
     * @param date date to be formatted.
     * @return date in UI format
     */
    public static String toDateLabel(String date) {
        // Input must already be in label format, e.g. "Mon, 05 March, 14:30"; parsing uses the
        // default locale's day and month names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE, dd MMMM, HH:mm");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            formatedDate = simpleDateFormat.parse(date.replace("\"", ""));
            simpleDateFormat = new SimpleDateFormat("EE, dd MMMM");
            date = simpleDateFormat.format(formatedDate);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("getDateFromString exception = " + e);
        }
        return date;
    }

    /**
     * Convert date to format for time label.
     *
     * @param date date to be formatted.
     * @return time in UI format
     */
    public static String toTimeLabel(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE, dd MMMM, HH:mm");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            formatedDate = simpleDateFormat.parse(date.replace("\"", ""));
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            date = simpleDateFormat.format(formatedDate);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("getTimeFromString exception = " + e);
        }
        return date;
    }

    /**
     * Get time in millis.
     *
     * @param date date to be formatted.
     * @return time in millis
     */
    public static long toMillisFromTime(String date) {

        long millis = 0;
        // The label has no year, so the current year is prepended; a date from another year parses
        // into this year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy EE, dd MMMM HH:mm");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(Calendar.getInstance().get(Calendar.YEAR)).append(" ").append(date);
            formatedDate = simpleDateFormat.parse(dateBuilder.toString().replace("\"", ""));
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            CrashReporter.reportAssertion("getTimeFromString exception = " + e);
        }
        if (formatedDate != null) {
            millis = formatedDate.getTime();
        } else {
            // Unparseable input falls back to the current time rather than failing.
            millis = Calendar.getInstance().getTimeInMillis();
        }
        return millis;
    }

    /**
     * Get time in millis.
     *
     * @param date date to be formatted.
     * @return time in millis
     */
    public static long toMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date formatedDate = null;
        //Trying to get date from string
        try {
            formatedDate = simpleDateFormat.parse(date.replace("\"", ""));
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
            // -1 marks a parse failure; an epoch-based result of -1 ms cannot be told apart.
            return -1;
        }
        return formatedDate.getTime();
    }

    /**
     * Replaces a date that can't be parsed or is not in the past with the current date time minus one minute.
     *
     * @param date date in server format.
     * @return the given date, or the current date time string.
     */
    public static String clampToNow(String date) {

        long millis = toMillis(date);
        long timeNow = Calendar.getInstance().getTimeInMillis();
        // Future dates are also replaced, so the result is never later than now.
        if (millis == -1 || millis >= timeNow) {
            date = currentDateTime(true);
        }
        return date;
    }

    /**
     * Describes a date relative to today.
     *
     * @param date time in UTC.
     * @return "today", "yesterday" or the formatted date.
     */
    public static String toRelativeDay(String date) {
//        relative day
        Date remindDate = parseDate(date);
        if (remindDate != null) {
            Calendar taskDate = Calendar.getInstance();
            taskDate.setTime(remindDate);
            long taskDateMillis = taskDate.getTimeInMillis();
            Calendar todayCal = Calendar.getInstance();
            // Milliseconds elapsed today, ignoring seconds.
            long todayMillisTillMidnight =
                    TimeUnit.HOURS.toMillis(todayCal.get(Calendar.HOUR_OF_DAY)) +
                            TimeUnit.MINUTES.toMillis(todayCal.get(Calendar.MINUTE));
            // Rough time until the next midnight; the extra 60 minutes runs past it by up to an
            // hour.
            long todayMillisMidnight =
                    TimeUnit.HOURS.toMillis(24 - todayCal.get(Calendar.HOUR_OF_DAY)) +
                            TimeUnit.MINUTES.toMillis(60 - todayCal.get(Calendar.MINUTE));
            long todayMillis = todayCal.getTimeInMillis();
            if ((taskDateMillis > todayMillis - todayMillisTillMidnight && taskDateMillis < todayMillis) || (taskDateMillis >= todayMillis && taskDateMillis < todayMillis + todayMillisMidnight)) {
                date = "today";
            } else if (taskDateMillis < todayMillis - todayMillisTillMidnight && taskDateMillis > (todayMillis - todayMillisTillMidnight - 86400000L)) {
                date = "yesterday";
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE, dd MMMM, HH:mm");
                date = simpleDateFormat.format(remindDate);
            }
        }
        return date;
    }

    /**
     * Calculates time in millis since date passed.
     *
     * @param date time in UTC.
     * @return time difference in millis.
     */
    public static long millisSince(String date) {
        // A parse failure gives a null date and setTime then throws.
        Date remindDate = parseDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(remindDate);
        long timeRemind = calendar.getTimeInMillis();
        long timeNow = Calendar.getInstance().getTimeInMillis();
        return timeNow - timeRemind;
    }

    /**
     * Get date object with parsed time.
     *
     * @param date string with time.
     * @return parsed date
     */
    public static Date parseDate(String date) {
        Date remindDate = null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            remindDate = simpleDateFormat.parse(date.replace("\"", ""));
            // The result is shifted by the local offset, unlike toMillis.
            remindDate.setMinutes(TimeZone.getDefault().getOffset(new Date().getTime()) / 60000 + remindDate.getMinutes());
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("exception = %s", e);
        }
        return remindDate;
    }
}
