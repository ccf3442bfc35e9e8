package net.sf.lorroza.tracker.model;

/**
 * An amount of money, kept as a whole number of hundredths; 12012 is "120.12".
 */
public class Amount {
    private long value;

    public Amount() {
        this(0L);
    }

    public Amount(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Adds in place, so a running sum can be kept in one Amount.
     */
    public void add(Amount amount) {
        value += amount.getValue();
    }

    /**
     * Takes the text of an amount field: "12" is 12.00, "12.5" and "12.50" are 12.50. Text that
     * is no amount, or has more than two decimals, throws a NumberFormatException and leaves the
     * value as it was.
     */
    public void setValueString(String valueString) {
        // Empty text and a lone "." throw here; "12." passes with no hundredths and is read as
        // 12.00.
        String units = valueString;
        String hundredths = "";
        int point = valueString.indexOf('.');

        if (point >= 0) {
            units = valueString.substring(0, point);
            hundredths = valueString.substring(point + 1);
        }
        if (hundredths.length() > 2 || units.length() + hundredths.length() == 0) {
            throw new NumberFormatException("No amount: " + valueString);
        }
        // "12.5" is read as "1250", "-0.5" as "-050"
        value = Long.parseLong(units + (hundredths + "00").substring(0, 2));
    }

    /**
     * Two decimals after a point, e.g. "120.12" or "0.05".
     */
    public String toString() {
        long absolute = Math.abs(value);
        StringBuffer sb = new StringBuffer();

        // The sign goes first and the digits come from the absolute value, so -5 is "-0.05";
        // splitting -5 itself would give "0.-5".
        if (value < 0) {
            sb.append('-');
        }
        sb.append(absolute / 100);
        sb.append('.');
        // Hundredths below 10 need a leading zero: 1205 is "12.05", not "12.5".
        if (absolute % 100 < 10) {
            sb.append('0');
        }
        sb.append(absolute % 100);

        return sb.toString();
    }
}
