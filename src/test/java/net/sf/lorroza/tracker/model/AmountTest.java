/*
 * Tests that Amount holds money as a whole count of hundredths: text parses into that count, bad
 * text throws NumberFormatException and leaves the held value alone, and toString prints the count
 * back with two decimals.
 */
package net.sf.lorroza.tracker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AmountTest {

    /**
     * Parses through a fresh Amount and returns the stored count, so "12.5" gives 1250.
     */
    private static long parse(String text) {
        Amount amount = new Amount();
        amount.setValueString(text);
        return amount.getValue();
    }

    @Test
    public void readsWholeAndDecimalAmounts() {
        assertEquals(1200, parse("12"));
        assertEquals(1250, parse("12.5"));
        assertEquals(1250, parse("12.50"));
        assertEquals(5, parse("0.05"));
        assertEquals(-50, parse("-0.5"));
    }

    @Test
    public void refusesTextThatIsNoAmount() {
        String[] wrong = {"abc", "", "1.234", "1.-5", "."};
        for (int i = 0; i < wrong.length; i++) {
            // Each round starts from 700, so reading 700 after the throw shows that the failed
            // parse left the value unchanged.
            Amount amount = new Amount(700);
            try {
                amount.setValueString(wrong[i]);
                fail(wrong[i]);
            } catch (NumberFormatException expected) {
                assertEquals(700, amount.getValue());
            }
        }
    }

    @Test
    public void printsTwoDecimals() {
        assertEquals("120.12", new Amount(12012).toString());
        assertEquals("0.05", new Amount(5).toString());
        assertEquals("-0.50", new Amount(-50).toString());
    }
}
