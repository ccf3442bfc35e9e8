package net.sf.lorroza.tracker.util;

import net.sf.lorroza.tracker.datastore.ExpenseDB;

/**
 * Fills ExpenseDB's expense cache on its own thread at start, so that the expense list opens at
 * once. It touches no display.
 */
public class PrepareExpenseList implements Runnable {

    public void run() {
        // The returned list is dropped; only filling the cache matters here.
        ExpenseDB.getExpenseList();
    }
}
