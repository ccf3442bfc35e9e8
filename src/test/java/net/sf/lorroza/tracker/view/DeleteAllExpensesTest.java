/*
 * Walks the delete-all path from the expense list. Answering No returns to the same list with both
 * expenses kept. Answering Yes shows a progress screen that finishes deleting while it is
 * displayed. Afterwards the store is empty, both category sums read 0.00, and the list shows its
 * empty text.
 */
package net.sf.lorroza.tracker.view;

import static net.sf.lorroza.tracker.AppDriver.choose;
import static net.sf.lorroza.tracker.AppDriver.sum;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;

import org.junit.Test;

public class DeleteAllExpensesTest {

    @Test
    public void noKeepsTheExpensesYesDeletesThemAndZeroesTheSums() throws Exception {
        choose(Language.SHOW_EXPENSE_LIST);
        ExpenseList list = (ExpenseList) waitFor(ExpenseList.class);

        choose(Language.DO_DELETE_ALL_EXPENSES);
        waitFor(QuestionBox.class);
        choose(Language.NO);
        // assertSame proves the very list shown before comes back, not a new one.
        assertSame(list, waitFor(ExpenseList.class));
        assertEquals(2, ExpenseDB.getExpenseList().size());

        choose(Language.DO_DELETE_ALL_EXPENSES);
        waitFor(QuestionBox.class);
        choose(Language.YES);
        DeleteAllExpenses progress = (DeleteAllExpenses) waitFor(DeleteAllExpenses.class);
        StringItem status = (StringItem) progress.get(0);
        // Polls every 50 ms up to 100 times, about 5 s; if deleting takes longer, the assert below
        // fails with the last status.
        for (int i = 0; i < 100 && !Language.DELETE_COMPLETED.equals(status.getText()); i++) {
            Thread.sleep(50);
        }
        assertEquals(Language.DELETE_COMPLETED, status.getText());
        Gauge gauge = (Gauge) progress.get(1);
        // A full gauge shows that progress reached its end.
        assertEquals(gauge.getMaxValue(), gauge.getValue());

        assertEquals(0, ExpenseDB.getExpenseList().size());
        assertEquals("0.00", sum("Bahn"));
        assertEquals("0.00", sum("Essen"));
        choose(Language.SHOW_EXPENSE_LIST);
        assertEquals(Language.LIST_IS_EMPTY, ((ExpenseList) waitFor(ExpenseList.class)).getString(0));
    }
}
