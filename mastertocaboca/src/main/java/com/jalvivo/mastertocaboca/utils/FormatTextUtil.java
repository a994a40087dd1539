/*
 * Formats timestamps and byte counts into short display strings, using the default locale for
 * dates.
 */
package com.jalvivo.mastertocaboca.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatTextUtil {
    public static String getFormatDate(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
        return formatter.format(timeStamp);
    }

    public static String getFileSize(long size) {
        // Zero or negative sizes give "0" with no unit.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the 1024-based unit from the logarithm. For example, 1536 gives about 1.06, which
        // is truncated to 1, and 1536/1024 then prints as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
