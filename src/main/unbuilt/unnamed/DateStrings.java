/*
 * Turns epoch-millisecond dates and date ranges into display strings for a date picker. When a
 * date falls in the current year it gets a shorter form, and otherwise a longer one. Year checks
 * read the date in a UTC calendar and compare it against the today calendar from CalendarFormats.
 * A caller-supplied SimpleDateFormat bypasses that choice. The accessibility helpers wrap the
 * formatted date in localized picker descriptions for today, range start and range end.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateStrings {
   public static Pair2<String, String> formatRange(Long startDate, Long endDate) {
      return formatRangeWith(startDate, endDate, null);
   }

   public static Pair2<String, String> formatRangeWith(
      Long startDate, Long endDate, SimpleDateFormat dateFormat) {
      // A null bound is an open side of the range: it yields null in the pair, while the present
      // side is formatted alone by formatDateWith.
      if (startDate == null && endDate == null) {
         return Pair2.of(null, null);
      } else if (startDate == null) {
         return Pair2.of(null, formatDateWith(endDate, dateFormat));
      } else if (endDate == null) {
         return Pair2.of(formatDateWith(startDate, dateFormat), null);
      } else {
         Calendar today = CalendarFormats.getTodayCalendar();
         Calendar startCal = CalendarFormats.getUtcCalendar();
         startCal.setTimeInMillis(startDate);
         Calendar endCal = CalendarFormats.getUtcCalendar();
         endCal.setTimeInMillis(endDate);
         // A caller-supplied format wins over the year logic, even though the calendars above were
         // already built.
         if (dateFormat != null) {
            Date start = new Date(startDate);
            Date end = new Date(endDate);
            return Pair2.of(dateFormat.format(start), dateFormat.format(end));
         } else if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
            return startCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
               ? Pair2.of(
                  formatMonthDayIn(startDate, Locale.getDefault()),
                  formatMonthDayIn(endDate, Locale.getDefault()))
               : Pair2.of(
                  formatMonthDayIn(startDate, Locale.getDefault()),
                  formatMonthYearIn(endDate, Locale.getDefault()));
         } else {
            // When the range spans two years, both ends show month and year.
            return Pair2.of(
               formatMonthYearIn(startDate, Locale.getDefault()),
               formatMonthYearIn(endDate, Locale.getDefault()));
         }
      }
   }

   public static String formatDate(long date) {
      return formatDateWith(date, null);
   }

   public static String formatDateWith(long date, SimpleDateFormat dateFormat) {
      if (dateFormat != null) {
         return dateFormat.format(new Date(date));
      } else {
         // A current-year date drops the year and is shown as month-day; any other date is shown
         // as month and year.
         return isSameYear(date) ? formatMonthDay(date) : formatMonthYear(date);
      }
   }

   public static String formatAccessibleDate(
      Context context, long date, boolean isToday, boolean isSelectionStart, boolean isSelectionEnd) {
      String dateString = formatShortDate(date);
      // Not today: the start description takes precedence over the end description when both flags
      // are set, and with neither flag set the plain short date is returned.
      if (!isToday) {
         return isSelectionStart
            ? String.format(
                  context.getString(PickerStrings.mtrl_picker_start_date_description),
               dateString
            )
            : (
               isSelectionEnd
                  ? String.format(
                           context.getString(PickerStrings.mtrl_picker_end_date_description),
                        dateString
                     )
                  : dateString
            );
      } else {
         // The today description wraps the date first, and the start or end description then wraps
         // that result, so a date that is both today and the start carries both phrases nested.
         dateString = String.format(
            context.getString(PickerStrings.mtrl_picker_today_description),
            dateString
         );
         if (isSelectionStart) {
            return String.format(
               context.getString(PickerStrings.mtrl_picker_start_date_description),
               dateString
            );
         } else {
            return isSelectionEnd
               ? String.format(
                  context.getString(PickerStrings.mtrl_picker_end_date_description),
                  dateString
               )
               : dateString;
         }
      }
   }

   public static String formatMonthDay(long date) {
      return formatMonthDayIn(date, Locale.getDefault());
   }

   public static String formatMonthDayIn(long date, Locale locale) {
      return CalendarFormats.getMonthDayFormat(locale).format(new Date(date));
   }

   public static String formatYearMonth(long date) {
      return formatYearMonthIn(date, Locale.getDefault());
   }

   public static String formatYearMonthIn(long date, Locale locale) {
      return CalendarFormats.getYearMonthFormat(locale).format(new Date(date));
   }

   public static String formatShortDate(long date) {
      // A current-year date uses the year-month format, and a date in any other year uses the full
      // date format.
      return isSameYear(date) ? formatYearMonth(date) : formatFullDate(date);
   }

   public static String formatNavigateToYear(Context context, int year) {
      Calendar today = CalendarFormats.getTodayCalendar();
      // The current year gets its own description string rather than the generic navigate-to-year
      // one.
      if (today.get(Calendar.YEAR) == year) {
         return String.format(
            context.getString(PickerStrings.mtrl_picker_navigate_to_current_year_description),
            Integer.valueOf(year)
         );
      } else {
         return String.format(
            context.getString(PickerStrings.mtrl_picker_navigate_to_year_description),
            Integer.valueOf(year)
         );
      }
   }

   public static String formatCompactDate(long date) {
      return CalendarFormats.getCompactDateFormat(Locale.getDefault()).format(new Date(date));
   }

   public static String formatMonthYear(long date) {
      return formatMonthYearIn(date, Locale.getDefault());
   }

   public static String formatMonthYearIn(long date, Locale locale) {
      return CalendarFormats.getMonthYearFormat(locale).format(new Date(date));
   }

   public static String formatFullDate(long date) {
      return formatFullDateIn(date, Locale.getDefault());
   }

   public static String formatFullDateIn(long date, Locale locale) {
      return CalendarFormats.getFullDateFormat(locale).format(new Date(date));
   }

   public static boolean isSameYear(long date) {
      Calendar today = CalendarFormats.getTodayCalendar();
      // The date is read in UTC, so a timestamp near midnight on New Year's is judged by its UTC
      // year.
      Calendar calendarDate = CalendarFormats.getUtcCalendar();
      calendarDate.setTimeInMillis(date);
      return today.get(Calendar.YEAR) == calendarDate.get(Calendar.YEAR);
   }
}
