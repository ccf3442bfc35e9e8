/*
 * Drives the running app to the category chart and paints it into an off-screen image. It measures
 * the bars there by counting pixels, then checks that the bar lengths follow the category sums.
 * After an expense is saved through the form, it checks that the next chart shows the new sums.
 */
package net.sf.lorroza.tracker.view;

import static net.sf.lorroza.tracker.AppDriver.choose;
import static net.sf.lorroza.tracker.AppDriver.item;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.languagepack.Language;

import org.junit.Test;

public class CategoryChartTest {

    /** The lengths of the bars that the chart draws, top down. */
    private static int[] bars(CategoryChart chart) {
        // Paints into an image the chart's own size and scans it row by row, top down, stopping
        // once two bars are found.
        Image image = Image.createImage(chart.getWidth(), chart.getHeight());
        chart.paint(image.getGraphics());
        int[] row = new int[image.getWidth()];
        int[] bars = new int[2];
        int found = 0;
        int above = 0;
        for (int y = 0; y < image.getHeight() && found < bars.length; y++) {
            image.getRGB(row, 0, row.length, 0, y, row.length, 1);
            int length = 0;
            for (int x = 0; x < row.length; x++) {
                // Alpha is masked off so that only the RGB value 0x0000C0 is compared.
                if ((row[x] & 0xFFFFFF) == 0x0000C0) {
                    length++;
                }
            }
            // A bar spans several rows, so its length is taken only from its first row, the one
            // whose row above had no bar pixels.
            if (length > 0 && above == 0) {
                bars[found++] = length;
            }
            above = length;
        }
        return bars;
    }

    @Test
    public void chartOpenedFirstShowsBarsInProportionAndFollowsNewExpenses() throws Exception {
        waitFor(AlterExpense.class);
        choose(Language.SHOW_CATEGORY_CHART);
        CategoryChart chart = (CategoryChart) waitFor(CategoryChart.class);

        int[] bars = bars(chart); // Bahn 120.12, Essen 99.99
        // The largest sum fills the width less 4 pixels.
        assertEquals(chart.getWidth() - 4, bars[0]);
        // The second bar is scaled by the ratio of sums, within 1 pixel for rounding; a first bar
        // of 236 gives 236*9999/12012 = 196.
        assertEquals(bars[0] * 9999 / 12012, bars[1], 1);

        choose(Language.ADD_NEW_EXPENSE);
        AlterExpense form = (AlterExpense) waitFor(AlterExpense.class);
        TextField price = (TextField) item(form, Language.EXPENSE_PRICE);
        // Without this, the form's item listener would not learn of the typed price.
        price.setString("200");
        price.notifyStateChanged();
        choose(Language.SAVE_BUTTON);
        waitFor(ExpenseList.class);
        choose(Language.SHOW_CATEGORY_CHART);

        bars = bars((CategoryChart) waitFor(CategoryChart.class)); // Bahn 320.12, Essen 99.99
        // The bigger first sum shrinks the second bar to under a third of the first.
        assertEquals(bars[0] * 9999 / 32012, bars[1], 1);
    }
}
