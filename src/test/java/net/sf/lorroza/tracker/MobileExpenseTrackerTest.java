/*
 * Checks the first screen and the seeded stores: at start the app shows a new expense form dated
 * now, and the stores hold one Bahn expense of 120.12 and one Essen expense of 99.99.
 */
package net.sf.lorroza.tracker;

import static net.sf.lorroza.tracker.AppDriver.sum;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.view.AlterExpense;

import org.junit.Test;

public class MobileExpenseTrackerTest {

    @Test
    public void startShowsANewExpenseOnSeededStores() throws Exception {
        Expense shown = ((AlterExpense) waitFor(AlterExpense.class)).getExpense();
        assertEquals(0, shown.getExpenseID());
        assertEquals("0.00", shown.getPrice().toString());
        // The date must fall within one minute of now.
        assertTrue(System.currentTimeMillis() - shown.getDate().getTime() < 60000);

        assertEquals("120.12", sum("Bahn"));
        assertEquals("99.99", sum("Essen"));
        Vector expenses = ExpenseDB.getOrderedExpenseList();
        assertEquals(2, expenses.size());
        StringBuffer seen = new StringBuffer();
        for (int i = 0; i < expenses.size(); i++) {
            Expense expense = (Expense) expenses.elementAt(i);
            seen.append(expense.getCategory().getName()).append(' ').append(expense.getPrice())
                .append(' ').append(expense.getDescription()).append(';');
        }
        // indexOf is used so the order of the list does not matter; the Bahn expense has an empty
        // description, hence the space before ';'.
        assertTrue(seen.toString(), seen.toString().indexOf("Bahn 120.12 ;") >= 0);
        assertTrue(seen.toString(), seen.toString().indexOf("Essen 99.99 Test;") >= 0);
    }
}
