package common.utils;

public class Utils {

    /**
     * Makes a value safe inside a quoted SQL literal.
     */
    public static String pasteStr(String str) {
        return str.replace("'", "''");
    }

    /**
     * Turns HTML-escaped special characters back into the real ones.
     */
    public static String specialReal(String str) {
        // &amp; goes last, so "&amp;lt;" gives "&lt;", not "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
