/*
 * Works the expense screens through AppDriver and checks the list total and the category sums.
 * Each test reads the sums at its start and compares differences, because all tests of this class
 * share the same stores. An expense added without a chosen category goes to the first one, Bahn,
 * since AlterExpense.refresh selects it. Rows are found by their end, category and price.
 */
package net.sf.lorroza.tracker;

import static net.sf.lorroza.tracker.AppDriver.choose;
import static net.sf.lorroza.tracker.AppDriver.item;
import static net.sf.lorroza.tracker.AppDriver.sum;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Amount;
import net.sf.lorroza.tracker.view.AlterExpense;
import net.sf.lorroza.tracker.view.ExpenseList;

import org.junit.Before;
import org.junit.Test;

/** Expenses, worked through the screens; each test checks the category sums it moves. */
public class ExpensesTest {

    private ExpenseList list;

    @Before
    public void openList() throws Exception {
        choose(Language.SHOW_EXPENSE_LIST);
        list = (ExpenseList) waitFor(ExpenseList.class);
    }

    /**
     * Padded columns are trimmed first; "10.00" gives 1000.
     */
    private static long cents(String amount) {
        Amount parsed = new Amount();
        parsed.setValueString(amount.trim());
        return parsed.getValue();
    }

    /**
     * The last row is the total; the "Summe" label and the padding are stripped, leaving the
     * amount.
     */
    private String listSum() {
        return list.getString(list.size() - 1).trim().substring("Summe".length()).trim();
    }

    /** Selects the row that ends with the text, e.g. "Bahn    10.00". */
    private void select(String rowEnd) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).endsWith(rowEnd)) {
                list.setSelectedIndex(i, true);
                return;
            }
        }
        throw new AssertionError("no row ending in " + rowEnd);
    }

    /**
     * notifyStateChanged hands the typed text to the controller as key presses would.
     */
    private static void type(AlterExpense form, String label, String text) {
        TextField field = (TextField) item(form, label);
        field.setString(text);
        field.notifyStateChanged();
    }

    /** From the list, opens a new expense, types its price and saves it. */
    private void add(String price) throws Exception {
        choose(Language.NEW_BUTTON);
        type((AlterExpense) waitFor(AlterExpense.class), Language.EXPENSE_PRICE, price);
        choose(Language.SAVE_BUTTON);
        list = (ExpenseList) waitFor(ExpenseList.class);
    }

    private AlterExpense modify(String rowEnd) throws Exception {
        select(rowEnd);
        choose(Language.MODIFY_BUTTON);
        return (AlterExpense) waitFor(AlterExpense.class);
    }

    @Test
    public void addedExpenseIsListedAndSummed() throws Exception {
        long listBefore = cents(listSum());
        long bahnBefore = cents(sum("Bahn"));

        add("10");

        // select fails if the new row is missing.
        select("Bahn    10.00");
        assertEquals(listBefore + 1000, cents(listSum()));
        assertEquals(bahnBefore + 1000, cents(sum("Bahn")));
    }

    @Test
    public void modifiedExpenseMovesTheSums() throws Exception {
        long bahnBefore = cents(sum("Bahn"));
        long essenBefore = cents(sum("Essen"));
        add("10");

        AlterExpense form = modify("Bahn    10.00");
        // A stored expense shows its price, while a new one shows an empty field.
        assertEquals("10.00", ((TextField) item(form, Language.EXPENSE_PRICE)).getString());
        type(form, Language.EXPENSE_PRICE, "15");
        choose(Language.SAVE_BUTTON);
        // Changing 10.00 to 15.00 takes back 1000 and adds 1500.
        assertEquals(bahnBefore + 1500, cents(sum("Bahn")));

        list = (ExpenseList) waitFor(ExpenseList.class);
        form = modify("Bahn    15.00");
        ChoiceGroup category = (ChoiceGroup) item(form, Language.EXPENSE_CATEGORY);
        // Choice 1 is Essen in name order; the save moves 1500 from Bahn to Essen.
        category.setSelectedIndex(1, true);
        category.notifyStateChanged();
        choose(Language.SAVE_BUTTON);

        assertEquals(bahnBefore, cents(sum("Bahn")));
        assertEquals(essenBefore + 1500, cents(sum("Essen")));
    }

    @Test
    public void olderExpenseSavedAfterNewerOnesKeepsTheirSums() throws Exception {
        long bahnBefore = cents(sum("Bahn"));
        add("10");

        type(modify("Bahn   120.12"), Language.EXPENSE_PRICE, "100");
        choose(Language.SAVE_BUTTON);

        // The seeded 120.12 becomes 100.00, which lowers Bahn by 2012, on top of the 1000 added
        // earlier.
        assertEquals(bahnBefore + 1000 - 2012, cents(sum("Bahn")));
    }

    @Test
    public void amountThatIsNoNumberKeepsTheOldPrice() throws Exception {
        add("3.5");

        // "1.234" has three decimals, so Amount.setValueString throws and keeps the price; "3.5"
        // was stored as 3.50.
        type(modify("Bahn     3.50"), Language.EXPENSE_PRICE, "1.234");
        choose(Language.SAVE_BUTTON);

        list = (ExpenseList) waitFor(ExpenseList.class);
        select("Bahn     3.50");
    }

    @Test
    public void deletedExpensesLeaveListAndSums() throws Exception {
        long listBefore = cents(listSum());
        long bahnBefore = cents(sum("Bahn"));
        add("7");
        add("8");

        select("Bahn     7.00");
        choose(Language.DELETE_BUTTON);
        // Only the 8.00 expense is left on top of the start value.
        assertEquals(bahnBefore + 800, cents(sum("Bahn")));

        modify("Bahn     8.00");
        // Deleting from the form also takes the price off the sums.
        choose(Language.DELETE_BUTTON);
        list = (ExpenseList) waitFor(ExpenseList.class);
        assertEquals(listBefore, cents(listSum()));
        assertEquals(bahnBefore, cents(sum("Bahn")));
    }

    @Test
    public void deleteAndModifyOnTheSumRowDoNothing() throws Exception {
        int expenses = ExpenseDB.getExpenseList().size();

        // The last row is the total and stands for no expense, so both commands leave the list and
        // the store unchanged.
        list.setSelectedIndex(list.size() - 1, true);
        choose(Language.DELETE_BUTTON);
        choose(Language.MODIFY_BUTTON);

        assertSame(list, waitFor(ExpenseList.class));
        assertEquals(expenses, ExpenseDB.getExpenseList().size());
    }
}
