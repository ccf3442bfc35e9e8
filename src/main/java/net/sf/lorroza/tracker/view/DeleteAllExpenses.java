package net.sf.lorroza.tracker.view;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import net.sf.lorroza.tracker.controller.DeleteAllExpensesController;
import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Expense;

/**
 * Screen that deletes all expenses on its own thread and shows the
 * progress of it.
 * 
 */
public class DeleteAllExpenses extends Form implements Runnable {

	private StringItem statusItem;
	private Gauge progressIndicator;
	
	/**
	 * 
	 * Constructor; starts deleting.
	 *
	 */
	public DeleteAllExpenses() {
		super(Language.DELETE_ALL_EXPENSES);
		
		this.addCommand(new Command(Language.ADD_NEW_EXPENSE, Command.SCREEN, 3));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		
		this.setCommandListener(new DeleteAllExpensesController(this));
		
		// The status text is added before the thread starts, so it shows first; run adds the
		// gauge.
		statusItem = new StringItem(null, Language.DELETING);
		this.append(statusItem);
		
		new Thread(this).start();
	}
	
	/**
	 * Deletes the expenses one by one, so every category's sum falls with
	 * them, and advances the gauge per expense.
	 */
	public void run() {
		Vector expenses = ExpenseDB.getExpenseList();
		// One unit more than expenses, as a gauge needs a maximum above 0.
		progressIndicator = new Gauge(Language.DELETE_PROGRESS, false, expenses.size() + 1, 0);
		this.append(progressIndicator);
		
		for(int pos = 0; pos < expenses.size(); pos++) {
			ExpenseDB.delete((Expense)expenses.elementAt(pos));
			progressIndicator.setValue(pos + 1);
		}
		
		// The last unit is set only after the loop, so a full gauge means done: with 2 expenses
		// the values run 1, 2, then 3; with none, straight to 1 of 1.
		progressIndicator.setValue(expenses.size() + 1);
		statusItem.setText(Language.DELETE_COMPLETED);
	}
}
