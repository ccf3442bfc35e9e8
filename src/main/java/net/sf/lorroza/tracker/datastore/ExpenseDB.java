/*
 * Persists expenses in the RMS record store named Expense, one record per expense in the form
 * id#date#categoryId#price#description#, and keeps each category's sum in step with its expenses.
 * The static block opens the store and seeds two expenses into an empty one; the call to
 * CategoryDB there first runs that class's initialization, so categories 1 and 2 exist in a new
 * store. getExpenseList loads every record into expenseCache once, and after that lists come from
 * the cache, which store and delete then keep current. store and delete adjust category sums using
 * the expense's old and current values and save the categories through CategoryDB.
 */
package net.sf.lorroza.tracker.datastore;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.sf.lorroza.tracker.model.Amount;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.model.Expense;

public class ExpenseDB {
    private static final char SEPARATOR = '#';
    private static RecordStore expenseRecords = null;
    /**
     * Null until the first getExpenseList call, and store and delete update it only when it is
     * non-null; records written before that call are picked up by the first full read.
     */
    private static Hashtable expenseCache = null;

    static {
        // open expense db
        try {
            expenseRecords = RecordStore.openRecordStore("Expense", true);
            expenseRecords.setMode(RecordStore.AUTHMODE_ANY, true);

            if (expenseRecords.getNumRecords() == 0) {
                System.out.println("expenses must be added");

                Expense exp = new Expense();
                exp.setCategory(CategoryDB.retrieve(1));
                exp.setPrice(new Amount(12012L));
                // expenseCache is still null here, so store writes the record and updates the
                // category sum without caching.
                ExpenseDB.store(exp);
                System.out.println("... first stored");

                exp = new Expense();
                exp.setCategory(CategoryDB.retrieve(2));
                exp.setPrice(new Amount(9999L));
                exp.setDescription("Test");
                ExpenseDB.store(exp);
                System.out.println("... second stored");
            }
        } catch (Exception e) {
            System.out.println("Error opening expense record store: " + e);
        }
    }

    /**
     * The date is written as milliseconds and the category as its id only: expense 5 in category 2
     * for 9999 with description Test gives 5#D#2#9999#Test#, where D is the date in milliseconds.
     * The order must match deserialize, the description must not contain the separator, and a null
     * date, category or price makes this return null.
     */
    private static byte[] serialize(Expense expense) {
        byte[] expenseData = null;
        StringBuffer expenseStringOutput = new StringBuffer();

        try {
            expenseStringOutput.append(expense.getExpenseID());
            expenseStringOutput.append(ExpenseDB.SEPARATOR);
            expenseStringOutput.append(expense.getDate().getTime());
            expenseStringOutput.append(ExpenseDB.SEPARATOR);
            expenseStringOutput.append(String.valueOf(expense.getCategory().getCategoryID()));
            expenseStringOutput.append(ExpenseDB.SEPARATOR);
            expenseStringOutput.append(expense.getPrice().getValue());
            expenseStringOutput.append(ExpenseDB.SEPARATOR);
            expenseStringOutput.append(expense.getDescription());
            expenseStringOutput.append(ExpenseDB.SEPARATOR);

            expenseData = expenseStringOutput.toString().getBytes();
        } catch (Exception e) {
            System.out.println("Expense serialization error: " + e);
        }

        return expenseData;
    }

    /**
     * The category is loaded through CategoryDB, which hands out one Category instance per id, so
     * the expenses of a category share it. Bytes after the last separator are ignored, and the
     * 100-byte field buffer limit applies as in CategoryDB. On a parse error this returns null,
     * because the Expense is built only after the loop.
     */
    public static Expense deserialize(ByteArrayInputStream bais, int recSize) {
        Expense expense = null;
        int expenseID = 0;
        Date expenseDate = null;
        Category expenseCategory = null;
        Amount price = null;
        String desc = null;
        byte[] deserializedExpenseData = new byte[100];
        int fieldLengthCount = 0;
        int fieldCount = 0;

        try {
            while (bais.available() > 0) {
                byte tempData = (byte) bais.read();

                if (ExpenseDB.SEPARATOR != (char) tempData) {
                    deserializedExpenseData[fieldLengthCount] = tempData;
                    fieldLengthCount += 1;
                } else {
                    String tempField = new String(deserializedExpenseData, 0,
                            fieldLengthCount);

                    // set values for expense object
                    if (fieldCount == 0) { // id
                        expenseID = Integer.parseInt(tempField);
                    } else if (fieldCount == 1) { // date
                        expenseDate = new Date(Long.parseLong(tempField));
                    } else if (fieldCount == 2) { // category
                        // Resolving through CategoryDB.retrieve yields the shared cached Category,
                        // or null if that category record is gone; the expense is still built in
                        // that case.
                        expenseCategory = CategoryDB.retrieve(Integer
                                .parseInt(tempField));
                    } else if (fieldCount == 3) { // price
                        price = new Amount(Long.parseLong(tempField));
                    } else if (fieldCount == 4) { // description
                        desc = tempField;
                    }

                    fieldCount += 1;
                    fieldLengthCount = 0;
                }
            }

            expense = new Expense(expenseID, expenseDate, expenseCategory,
                    price, desc);

            return expense;
        } catch (Exception e) {
            System.out.println("Expense deserialization error: " + e);
        }

        return expense;
    }

    public static void store(Expense expense) {
        try {
            byte[] expenseData = ExpenseDB.serialize(expense);

            // a new expense first gets a record to obtain its id
            if (expense.getExpenseID() == 0) {
                int expenseID = expenseRecords
                        .addRecord(expenseData, 0, expenseData.length);
                expense.setExpenseID(expenseID);

                // Serialized again because the record just added still carries id 0; setRecord
                // below overwrites it with the real id.
                expenseData = ExpenseDB.serialize(expense);
                if (expenseCache != null) {
                    expenseCache.put(new Integer(expenseID), expense);
                }
            }
            expenseRecords.setRecord(expense.getExpenseID(), expenseData, 0,
                    expenseData.length);
            if (expenseCache != null) {
                expenseCache.put(new Integer(expense.getExpenseID()), expense);
            }

            // update category information; a new expense has no stored category yet
            Category oldCategory = expense.getOldCategory();
            if (oldCategory != null) {
                // This takes back what the previous store added before the current price is added.
                // Moving an expense of 500 from Bahn to Essen while changing it to 700 lowers Bahn
                // by 500 and raises Essen by 700.
                oldCategory.subtractFromSum(expense.getOldPrice());
                CategoryDB.store(oldCategory);
            }
            Category currentCategory = expense.getCategory();
            currentCategory.addToSum(expense.getPrice());

            CategoryDB.store(currentCategory);
            // Called only after both sums are adjusted, since those adjustments read
            // getOldCategory and getOldPrice.
            expense.markStored();

        } catch (Exception e) {
            System.out.println("Error storing expense: " + e);
        }
    }

    /**
     * Subtracts getOldPrice from getOldCategory, the values the last store added to a sum, so
     * unsaved edits to the expense do not change what is taken back.
     */
    public static void delete(Expense expense) {
        try {
            if (expense.getExpenseID() != 0) {
                ExpenseDB.expenseRecords.deleteRecord(expense.getExpenseID());
            }
            if (expenseCache != null) {
                expenseCache.remove(new Integer(expense.getExpenseID()));
            }

            // update category information
            Category oldCategory = expense.getOldCategory();
            oldCategory.subtractFromSum(expense.getOldPrice());
            CategoryDB.store(oldCategory);

        } catch (Exception e) {
            System.out.println("Error deleting expense: " + e);
        }
    }

    /**
     * Synchronized so concurrent first calls cannot both load the records. The first call reads
     * every record into expenseCache, and later calls copy only from the cache without rereading
     * the store. The Vector is new on each call but holds the cached Expense objects, in Hashtable
     * order, which is unspecified.
     */
    public static synchronized Vector getExpenseList() {
        Vector expenseList = new Vector();

        if (expenseCache == null) {
            expenseCache = new Hashtable();

            try {
                RecordEnumeration expEnum = ExpenseDB.expenseRecords
                        .enumerateRecords(null, null, false);
                Expense tempExpense = null;

                while (expEnum.hasNextElement()) {
                    byte[] bytes = expEnum.nextRecord();
                    if (bytes != null) {
                        tempExpense = ExpenseDB.deserialize(
                                new ByteArrayInputStream(bytes), bytes.length);
                        expenseCache
                                .put(
                                        new Integer(tempExpense.getExpenseID()),
                                        tempExpense);
                    }
                }
            } catch (Exception e) {
                // The cache was already created above, so after an error it stays partly filled
                // and is not loaded again.
                System.out.println("Error collecting expense records: " + e);
            }
        }

        // add expense list from cache
        Enumeration enumeration = expenseCache.elements();
        while (enumeration.hasMoreElements()) {
            expenseList.addElement(enumeration.nextElement());
        }

        return expenseList;
    }

    /**
     * Selection sort, oldest first, on a text key made of the date in milliseconds followed by the
     * category name, so expenses at the same instant are ordered by category name. Text comparison
     * matches numeric order only while both millisecond values have the same number of digits: 999
     * sorts after 1000 because 9 is greater than 1. Only the new Vector is reordered, not the
     * cache.
     */
    public static Vector getOrderedExpenseList() {
        // get expenses and sort them by date and category name
        Vector expenses = getExpenseList();
        Expense temp = null;
        int min = 0;
        String minName = "";
        Expense exp = null;

        for (int i = 0; i < expenses.size(); i++) {
            min = i;
            exp = (Expense) expenses.elementAt(min);
            minName = String.valueOf(exp.getDate().getTime())
                    + exp.getCategory().getName();

            for (int j = i + 1; j < expenses.size(); j++) {
                exp = (Expense) expenses.elementAt(j);
                String actName = String.valueOf(exp.getDate().getTime())
                        + exp.getCategory().getName();

                if (actName.compareTo(minName) < 0) {
                    min = j;
                    minName = actName;
                }
            }

            temp = (Expense) expenses.elementAt(min);
            expenses.setElementAt(expenses.elementAt(i), min);
            expenses.setElementAt(temp, i);
        }

        return expenses;
    }

    // close database
    public static void close() {
        try {
            // The static block runs once, so the store is not reopened after this. Once loaded,
            // the cache still holds its Expense objects, so getExpenseList can still list them.
            ExpenseDB.expenseRecords.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Closing expense record store failed. " + e);
        }
    }
}
