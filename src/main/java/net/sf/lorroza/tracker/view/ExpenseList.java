package net.sf.lorroza.tracker.view;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;

import net.sf.lorroza.tracker.controller.ExpenseListController;
import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Amount;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.util.Util;

/**
 * DetailScreen; represents the "MainScreen" of the Application.
 * Here, all the single expenses are listed for browsing and
 * modifying fatures.
 * 
 * Note: Could be re-build as a dynamically loadable list, to
 * support very long tables.
 * 
 */
public class ExpenseList extends List {

	/**
	 * Row i of the screen list is the expense at index i here. Rows at or past its size are the
	 * separator, sum or empty-list line.
	 */
	private Vector expenseList = null;
	private Font listFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * 
	 * Constructor, default arguments
	 *
	 */
	public ExpenseList() {
		this(Language.EXPENSE_LIST);
	}
	
	/**
	 * Constructor
	 * 
	 * @param title Der Titel des Bildchirms (muss!)
	 * 
	 */
	public ExpenseList(String title) {
		super(title, List.IMPLICIT);

		this.addCommand(new Command(Language.NEW_BUTTON, Command.OK, 0));
		this.addCommand(new Command(Language.MODIFY_BUTTON, Command.SCREEN, 1));
		this.addCommand(new Command(Language.DELETE_BUTTON, Command.SCREEN, 2));
		this.addCommand(new Command(Language.ADD_NEW_CATEGORY, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		this.addCommand(new Command(Language.DO_DELETE_ALL_EXPENSES, Command.SCREEN, 7));
		this.addCommand(new Command(Language.DO_EXPENSE_EXPORT, Command.SCREEN, 8));
		
		this.setCommandListener(new ExpenseListController(this));
	}	

	/**
	 * Refreshes the list screen with all data from
	 * the expenses table.
	 */
	public void refresh() {
		// Both the screen rows and expenseList are rebuilt from scratch, so they stay
		// index-aligned after every refresh.
		this.deleteAll();
		
		expenseList = new Vector();
		Vector expenseRawList = ExpenseDB.getOrderedExpenseList();
		
		if(!expenseRawList.isEmpty()) {
			Enumeration elements = expenseRawList.elements();
			Expense tempExpense = null;

			Amount sum = new Amount();
			while(elements.hasMoreElements()) {
				tempExpense = (Expense)elements.nextElement();

				sum.add(tempExpense.getPrice());

				append(format(tempExpense), null);			
				expenseList.addElement(tempExpense);
			}
			
			// Two trailer rows follow the expenses: a separator, then the sum. append returns the
			// index of the row it just added.
			append(Util.lfill(" ", 15) + "-------", null);
			int index = append(Util.lfill("Summe ", 11) + Util.lfill(sum.toString(), 7), null);
			// The sum row's index minus 2 is the last expense row, so the cursor starts on the
			// newest entry in list order. For example, with 3 expenses the sum is row 4 and row 2
			// is selected.
			this.setSelectedIndex(index - 2, true);
		} else {
			append(Language.LIST_IS_EMPTY, null);
		}
	}
	
	/**
	 * Returns the currently selected expense item
	 * 
	 * @return the expense line, or null
	 */
	public Expense retrieveSelectedExpense() {
		int position = this.getSelectedIndex();
		// Selecting the separator, sum or empty-list row yields null. Callers must handle null
		// before acting on the selection.
		if(position >= expenseList.size()) {
			return null;
		}
		
		return (Expense)expenseList.elementAt(position);
	}
	
	
	/**
	 * 
	 * Compiles a string representation for an Expense object
	 * 
	 * @param expense the Expense object to format
	 * @return a formated String
	 */
	private String format(Expense expense) {
		StringBuffer sb = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		int month,day;
		
		cal.setTime(expense.getDate());
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		// Note: Januar is 0!
		month = cal.get(Calendar.MONTH) + 1;
		
		// Day and month are padded to two characters each, and category and price to fixed widths,
		// so the rows form columns.
		sb.append(Util.lfill(day, 2));			// Tag
		sb.append('.');
		sb.append(Util.rfill(month, 2));		// Monat
		sb.append(' ');
		sb.append(Util.rfill(expense.getCategory().getName(), 5));	// Kategoriename
		sb.append(' ');
		sb.append(Util.lfill(expense.getPrice().toString(), 7));		// Preis
	
		return sb.toString();
	}
}
