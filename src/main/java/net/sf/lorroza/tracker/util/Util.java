package net.sf.lorroza.tracker.util;

/**
 * Pads texts with spaces to a fixed width, so that list rows form columns.
 */
public class Util {

    /**
     * Right-aligns the text in the width: lfill("120.12", 7) is " 120.12". A longer text stays
     * whole.
     */
    public static String lfill(String text, int width) {
        StringBuffer sb = new StringBuffer();

        // Runs only while the text is shorter than the width; a zero or negative width adds no
        // space.
        for (int i = text.length(); i < width; i++) {
            sb.append(' ');
        }
        sb.append(text);

        return sb.toString();
    }

    public static String lfill(int number, int width) {
        return lfill(String.valueOf(number), width);
    }

    /**
     * Left-aligns the text in the width and cuts what is longer: rfill("Lebensmittel", 5) is
     * "Leben".
     */
    public static String rfill(String text, int width) {
        StringBuffer sb = new StringBuffer(text);

        while (sb.length() < width) {
            sb.append(' ');
        }
        // Cuts a longer text to the width; a shorter one already has this length after padding.
        sb.setLength(width);

        return sb.toString();
    }

    public static String rfill(int number, int width) {
        return rfill(String.valueOf(number), width);
    }
}
