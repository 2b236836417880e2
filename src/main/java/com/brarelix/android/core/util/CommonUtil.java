/*
 * Static helpers for formatting dates and durations, turning labels into PascalCase strings for
 * analytics, building styled text from numbered placeholders, and checking screen, device and
 * network. The two formatStandardDate overloads share one static date formatter; every other
 * method builds its own formatter or reads system services directly. No method needs another to be
 * called first.
 */
package com.brarelix.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	private static final String TAG = "JsonUtils";
	private static final String VER_NAME = "enterprise";
	
	/**
	 * Abbreviated month, two-digit day and four-digit year, always with US month names whatever
	 * the device locale.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

    /**
     * Full month name in the device locale; SimpleDateFormat.format reads the Number as epoch
     * milliseconds.
     */
    public static String formatDisplayDate(Number date) {
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date);
    }

	public static String formatStandardDate( Date availableDate ) {
		return dateFormat.format(availableDate);
	}

	/**
	 * Parses the text with the shared pattern but returns the parsed Date's default toString form,
	 * not that pattern; when parsing fails, the input is returned unchanged.
	 */
	public static String formatStandardDate( String availableDate ) {
		try {
			availableDate = dateFormat.parse(availableDate).toString();
		} catch ( IllegalArgumentException | ParseException e ) {
			// Don't overwrite availableDate
		}
		return availableDate;
	}

	/**
	 * Splits whole seconds into hours, minutes and seconds; under an hour the hour part is dropped
	 * along with one leading zero. So 3725 gives "1:02:05", 125 gives "2:05" and 45 gives "0:45".
	 */
	public static String durationInSecondsToString(int duration) {

		int hour = (int)(duration / (3600) );
		int minute = duration / 60;
		// Minute first counts all minutes, then subtracts those already in full hours: 3725
		// seconds gives 62 - 60 = 2.
		minute = minute - ( hour*60 );
		int second = duration - (hour*3600) - (minute*60);
		String durationTime = String.format("%d:%02d:%02d", hour, minute, second);

		if ( hour < 1 ) {
			durationTime = String.format("%02d:%02d", minute, second);
		}

		// Only the first character is removed, so "00:45" keeps one zero.
		if ( durationTime.indexOf("0") == 0 ) {
			durationTime = durationTime.substring(1);
		}

		return durationTime;
	}

    /**
     * Turns milliseconds into a short label, dropping leftover milliseconds. With an hour or more
     * it shows only hours and minutes, so 3,725,000 ms gives "1h 2m". Below an hour it shows
     * minutes and seconds, so 125,000 ms gives "2m 5s".
     */
    public static String getFormattedDuration( int milliSeconds ) {
        String durationValue = "";

        int totalSeconds = milliSeconds / 1000;

        int hours = (int)(totalSeconds / (60 * 60));
        int minutes = (totalSeconds / (60)) - (hours * 60);
        int seconds = totalSeconds - ( ( hours * 60 * 60 ) + (minutes * 60) );

        if (hours > 0) {
            durationValue += String.format("%dh", hours) + " ";
        }

        if (minutes > 0) {
            durationValue += String.format("%dm", minutes);
        }

        // Seconds appear only below an hour, always with a leading space, and zero minutes are
        // left out. So 5,000 ms gives " 5s", and an exact hour gives "1h " with a trailing space.
        if ( hours < 1 ) {
            durationValue += " " + String.format("%ds", seconds);
        }

        if (durationValue.length() > 0) {
            return durationValue;
        }
        return null;
    }

	/**
	 * Reformats a timestamp ending in a literal Z into full month name, two-digit day and year.
	 * The Z is matched as text, not read as UTC, so the time is taken in the device's zone.
	 * Unparseable input returns an empty string.
	 */
	public static String getWordedDate (String sdate) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		Date d = null;
		try {
			d = sdf.parse(sdate);
		} catch (Exception e) {
			return "";
		}

		String day          = (String) DateFormat.format("EEEE", d); // Thursday
		String monthString  = (String) DateFormat.format("MMMM", d); // June
		String monthNumber	= (String) DateFormat.format("MM",   d); // 06
		String year         = (String) DateFormat.format("yyyy", d); // 2013
		String dateNumber   = (String) DateFormat.format("dd", d);   // 20

		// Only the month name, day and year make up the result.
		String ret = monthString + " " + dateNumber + ", " + year;

		return ret;

	}


	public static String getUnixDate(String sdate) {

		java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// Here the trailing Z text is paired with an explicit UTC zone, so the same input gives
		// the same instant on any device.
		formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

		try {
			long mseconds = formatter.parse( sdate ).getTime();
			// Epoch milliseconds, not seconds, as a decimal string.
			return mseconds + "";
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * Copies until read returns -1, 1024 bytes at a time. Neither stream is closed or flushed
	 * here. A failed read or write ends the copy and is thrown to the caller, wrapped in a
	 * RuntimeException.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try
		{
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for ( ;; ) {
				int count = is.read(bytes, 0, buffer_size);
				if ( count == -1 ) {
					break;
				}
				// read may return fewer bytes than asked for, so only count bytes are written each
				// pass.
				os.write(bytes, 0, count);
			}
		}
		catch ( IOException ex) { throw new RuntimeException(ex); }
	}
	
	/**
	 * Strips spaces before PascalCasing, so other separators survive: "my show-name" becomes
	 * "Myshow-Name". inString must not be null.
	 */
	public static String createAnalyticsSafeString (String inString) {
		return toPascalCase(inString.replaceAll(" ",""));
	}

	/**
	 * Uppercases the first ASCII letter or digit of the string and of each run after a
	 * non-alphanumeric character, leaving other letters as they are and keeping every separator.
	 * So "hello world" becomes "Hello World". Null comes back as null, and strings shorter than
	 * two characters are just uppercased.
	 */
	public static String toPascalCase (String str) {
		if (str == null) return str;
		if (str.length() < 2) return str.toUpperCase();
		String newStr = "";
		char currentChar = ' ';
		boolean makeCapital = true;
		
		for (int i = 0; i < str.length(); i++) {
			currentChar = str.charAt(i);
			if ( ( currentChar >= '0' && currentChar <= '9' ) || ( currentChar >= 'a' && currentChar <= 'z') || ( currentChar >= 'A' && currentChar <= 'Z')) {
				if ( makeCapital == true ) {
					newStr += String.valueOf(currentChar).toUpperCase();
					makeCapital = false;
				} else {
					if (String.valueOf(currentChar).equalsIgnoreCase(" ")) {
						// space do nothing
					} else {
							newStr += String.valueOf(currentChar);
					}
				}
			} else {
				// Any character outside ASCII letters and digits, including accented letters, is
				// copied as is and makes the next letter or digit capital.
				newStr += String.valueOf(currentChar);
				makeCapital = true;
			}
		}
		return newStr;
	}
	
	/**
	 * Wraps each style resource in a TextAppearanceSpan and hands the work to the placeholder
	 * formatter; styles[i] styles values[i], so both arrays are matched by position.
	 */
	@SuppressWarnings("deprecation")
	public static SpannableString simpleFormatWithTextApperances(Context context, final String format, final String[] values, final int[] styles) {

		TextAppearanceSpan[] spans = new TextAppearanceSpan[styles.length];
		for (int i = 0; i < styles.length; i++) {
			spans[i] = new TextAppearanceSpan(context, styles[i]);
		}

		return simpleFormatWithCharacterStyles(format, values, spans);
	}

	/**
	 * A percent sign followed by one or more digits, capturing the number.
	 */
	private static final String SPAN_FORMATTER_STR = "%([0-9]+)";
	private static final Pattern SPAN_FORMATTER = Pattern.compile(SPAN_FORMATTER_STR);

	/**
	 * Creates a SpannableString from the provided format string, replacing numbered placeholders
	 * (i.e. {@code %1} {@code %2}) with the text specified in the values array and applying the
	 * value specific styles. Format placeholders are one-based.
	 *
	 * @param format The format string. Contains tokens of the form %1, %2 &c which will be used to
	 *               replace format arguments referred to by the token.
	 * @param values The array of character sequences to use as format arguments in place of the
	 *               tokens.
	 * @param styles The array of character styles to apply to each of the format arguments.
	 *
	 * @return A new SpannableString with the arguments replaced
	 */
	private static SpannableString simpleFormatWithCharacterStyles(final String format,
	                                                               final String[] values, final CharacterStyle[] styles) {

		// The extra 16 chars per value is only a starting capacity; the builder grows as needed.
		StringBuilder sp = new StringBuilder(
				format.length() + (values.length * 16));
		Matcher m = SPAN_FORMATTER.matcher(format);

		// The first pass counts placeholders to size the arrays, and reset rewinds the matcher for
		// the second pass.
		int count = 0;
		while (m.find()) {
			count++;
		}
		m.reset();

		int[] argIndices = new int[count];
		int[] spStart = new int[count];
		int[] spEnd = new int[count];

		// start marks the end of the last consumed format text, so the literal text before each
		// placeholder is copied ahead of its value.
		int start = m.regionStart();
		int index = 0;

		while (m.find()) {
			final int matchStart = m.start();
			final int matchEnd = m.end();

			if (matchStart != start) {
				sp.append(format.substring(start, matchStart));
			}

			// Placeholders are one-based, so %1 maps to values[0]. A number of 0 or one above
			// values.length throws ArrayIndexOutOfBoundsException, and digits too long for an int
			// throw NumberFormatException.
			argIndices[index] = Integer.valueOf(m.group(1)) - 1;
			// The range is taken in output positions after the preceding literal text is appended:
			// for "Hi %1!" with "Bob", it is 3 to 6.
			spStart[index] = sp.length();
			spEnd[index] = spStart[index] + values[argIndices[index]].length();
			sp.append(values[argIndices[index]]);

			index++;
			start = matchEnd;
		}

		// Copies any literal tail after the last placeholder.
		if (start != m.regionEnd()) {
			sp.append(format.substring(start));
		}

		SpannableString val = new SpannableString(sp.toString());
		// A value used by two placeholders gets its same span object set twice, and a Spannable
		// keeps one range per object, so only the later range stays styled. INCLUSIVE_EXCLUSIVE
		// means text inserted at a range's start joins the span, while text inserted at its end
		// does not.
		for (int i = 0; i < count; i++) {
			val.setSpan(styles[argIndices[i]], spStart[i], spEnd[i],
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return val;
	}

    /**
     * Pixel size of the activity's default display as Display.getSize reports it, which may leave
     * out system decorations.
     */
    public static Point getScreenDimensions(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    private static Point getScreenDimensions(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Lowercases the manufacturer in the default locale and matches any name containing "amazon".
     */
    public static boolean isKindleDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("amazon");
    }
    
    /**
     * Compares the first ten characters of the date string, as yyyy-MM-dd text, with the device's
     * local date: 1 for today, 2 for yesterday, 3 for anything else, including future dates. Input
     * shorter than ten characters throws StringIndexOutOfBoundsException.
     */
    public static int getStickyHeaderPosition(String availdate)
	{
		int position=3;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String today = sdf.format(calendar.getTime());
		String itemdate = availdate.substring(0, 10);

		if (itemdate.equalsIgnoreCase(today)) 
			return 1;
			
		// Stepping back through Calendar crosses month and year boundaries correctly.
		calendar.add(Calendar.DATE, -1);
		today = sdf.format(calendar.getTime());
			
		if (itemdate.equalsIgnoreCase(today)) 
			return 2;
			
		return position;
	}

	  /**
	   * Same today-or-yesterday test as getStickyHeaderPosition, true exactly when that method
	   * returns 1 or 2.
	   */
	  public static boolean anythingForTodayOrYesterday(String availdate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String itemDate = availdate.substring(0, 10);
		String today = sdf.format(calendar.getTime());

		calendar.add(Calendar.DATE, -1);
		String yesterday = sdf.format(calendar.getTime());

		return (itemDate.equalsIgnoreCase(today) || itemDate.equalsIgnoreCase(yesterday));
	}

	/**
	 * Requires both isAvailable and isConnected, so a network that is still connecting counts as
	 * unavailable here, unlike in Util.isInternetOn.
	 */
	public static boolean isNetworkAvailable(Context c) {

		ConnectivityManager connecMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connecMgr.getActiveNetworkInfo() != null
				&& connecMgr.getActiveNetworkInfo().isAvailable()
				&& connecMgr.getActiveNetworkInfo().isConnected();
	}
}
