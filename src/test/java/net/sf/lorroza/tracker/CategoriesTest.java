/*
 * Works the category screens through AppDriver and checks the rows that CategoryList shows,
 * starting from the seeded categories Bahn and Essen. Before each test the category list is opened
 * again. list is reassigned whenever a command leads back to a CategoryList, because the helpers
 * read from that screen. The expected rows follow CategoryList's format: the name padded or cut to
 * 12 characters, a space, then the sum right-aligned in 8.
 */
package net.sf.lorroza.tracker;

import static net.sf.lorroza.tracker.AppDriver.choose;
import static net.sf.lorroza.tracker.AppDriver.item;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.view.AlterCategory;
import net.sf.lorroza.tracker.view.AlterExpense;
import net.sf.lorroza.tracker.view.CategoryList;
import net.sf.lorroza.tracker.view.ExpenseList;

import org.junit.Before;
import org.junit.Test;

/** Categories, worked through the screens. */
public class CategoriesTest {

    private CategoryList list;

    @Before
    public void openList() throws Exception {
        choose(Language.SHOW_CATEGORY_LIST);
        list = (CategoryList) waitFor(CategoryList.class);
    }

    /**
     * Joins all rows with '|', both for matching and for failure messages.
     */
    private String rows() {
        StringBuffer rows = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            rows.append(list.getString(i)).append('|');
        }
        return rows.toString();
    }

    /**
     * The trailing space keeps a name from matching a longer name that starts with it.
     */
    private void select(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).startsWith(name + " ")) {
                list.setSelectedIndex(i, true);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    /** Types the name into the category form and saves it. */
    private void save(String name) throws Exception {
        AlterCategory form = (AlterCategory) waitFor(AlterCategory.class);
        ((TextField) item(form, Language.CATEGORY_NAME)).setString(name);
        choose(Language.SAVE_BUTTON);
        list = (CategoryList) waitFor(CategoryList.class);
    }

    @Test
    public void listShowsEachCategoryWithItsSum() {
        // "Bahn" is padded to 12 and "120.12" to 8, so 11 spaces stand between them; "Essen" gets
        // 7 plus 1 plus 3.
        assertTrue(rows(), rows().startsWith("Bahn           120.12|Essen           99.99|"));
    }

    @Test
    public void addedCategoryIsListedInNameOrderAndRenamedEverywhere() throws Exception {
        choose(Language.NEW_BUTTON);
        save("Kino");
        // Index 2, because the sorted names are Bahn, Essen, Kino.
        assertEquals("Kino             0.00", list.getString(2));
        choose(Language.ADD_NEW_EXPENSE);
        ChoiceGroup choice =
            (ChoiceGroup) item((AlterExpense) waitFor(AlterExpense.class), Language.EXPENSE_CATEGORY);
        // Choice 2 is Kino. notifyStateChanged passes the selection on to the controller as a key
        // press would, so the saved expense gives Kino one expense.
        choice.setSelectedIndex(2, true);
        choice.notifyStateChanged();
        choose(Language.SAVE_BUTTON);
        waitFor(ExpenseList.class);
        openList();

        select("Kino");
        choose(Language.MODIFY_BUTTON);
        assertEquals("Kino", ((AlterCategory) waitFor(AlterCategory.class)).getCategoryName());
        save("Theater");
        assertTrue(rows(), rows().indexOf("Theater          0.00|") > 0);
        // A rename replaces the row and adds none.
        assertTrue(rows(), rows().indexOf("Kino") < 0);

        choose(Language.SHOW_EXPENSE_LIST);
        ExpenseList expenses = (ExpenseList) waitFor(ExpenseList.class);
        // The expense row shows the new name, shortened to fit its column.
        assertTrue(expenses.getString(2), expenses.getString(2).endsWith(" Theat    0.00"));
        choose(Language.NEW_BUTTON);
        choice = (ChoiceGroup) item((AlterExpense) waitFor(AlterExpense.class), Language.EXPENSE_CATEGORY);
        // The new expense form offers the renamed category at the same index.
        assertEquals("Theater", choice.getString(2));
    }

    @Test
    public void categoryWithExpensesIsNotDeletedOneWithoutIs() throws Exception {
        // Essen has a seeded expense, so the controller refuses to delete it and shows an alert.
        select("Essen");
        choose(Language.DELETE_BUTTON);
        Alert alert = (Alert) waitFor(Alert.class);
        assertEquals(Language.ERROR_CATEGORY_DELETE_NOT_ALLOWED, alert.getString());
        choose("OK");
        list = (CategoryList) waitFor(CategoryList.class);
        // After the alert is dismissed, Essen is still listed.
        select("Essen");

        // A new category has no expenses, so deleting it removes its row.
        choose(Language.NEW_BUTTON);
        save("Leer");
        select("Leer");
        choose(Language.DELETE_BUTTON);
        assertTrue(rows(), rows().indexOf("Leer") < 0);
    }
}
