package net.sf.lorroza.tracker.view;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.controller.AlterExpenseController;
import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.model.Expense;

/**
 * Form to enter a new expense or to change one. The controller tells
 * the items apart by their labels.
 * 
 */
public class AlterExpense extends Form {

	private Expense expense = null;
	/**
	 * Choice i of the category item is the category at index i here.
	 */
	private Vector categoryList = new Vector();

	private DateField dateItem;
	private ChoiceGroup categoryItem;
	private TextField priceItem;
	private TextField descriptionItem;
	
	/**
	 * 
	 * Constructor
	 *
	 */
	public AlterExpense() {
		super(Language.ALTER_EXPENSE);
		
		// Shows and edits the date only.
		dateItem = new DateField(Language.EXPENSE_DATE, DateField.DATE);
		categoryItem = new ChoiceGroup(Language.EXPENSE_CATEGORY, Choice.EXCLUSIVE);
		// The fields are limited so that a record field stays within ExpenseDB's 100 bytes.
		priceItem = new TextField(Language.EXPENSE_PRICE, "", 12, TextField.DECIMAL);
		descriptionItem = new TextField(Language.EXPENSE_DESCRIPTION, "", 30, TextField.ANY);
		this.append(dateItem);
		this.append(categoryItem);
		this.append(priceItem);
		this.append(descriptionItem);

		this.addCommand(new Command(Language.SAVE_BUTTON, Command.OK, 0));
		this.addCommand(new Command(Language.DELETE_BUTTON, Command.SCREEN, 2));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 3));
		this.addCommand(new Command(Language.ADD_NEW_CATEGORY, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		this.addCommand(new Command(Language.DO_DELETE_ALL_EXPENSES, Command.SCREEN, 7));
		this.addCommand(new Command(Language.DO_EXPENSE_EXPORT, Command.SCREEN, 8));
		
		// The controller also gets item changes, so edits reach it as they are made.
		AlterExpenseController controller = new AlterExpenseController(this);
		this.setCommandListener(controller);
		this.setItemStateListener(controller);
	}
	
	public void setExpense(Expense expense) {
		this.expense = expense;
	}
	
	public Expense getExpense() {
		return expense;
	}
	
	/**
	 * Shows the values of the expense. A new expense takes the first
	 * category, so it can be saved without touching the choice.
	 */
	public void refresh() {
		// Choices are rebuilt from scratch, so that choice i stays the category at index i after
		// the list is reloaded.
		categoryItem.deleteAll();
		// Reloaded on every refresh, so categories added or renamed meanwhile show up.
		categoryList = CategoryDB.getOrderedCategoryList();
		
		// With no categories at all the expense keeps a null category.
		if(expense.getCategory() == null && !categoryList.isEmpty()) {
			expense.setCategory((Category)categoryList.elementAt(0));
		}
		
		for(int i = 0; i < categoryList.size(); i++) {
			Category category = (Category)categoryList.elementAt(i);
			categoryItem.append(category.getName(), null);
			// Compared by identity: a choice is selected only when the expense holds the very
			// Category object that the list holds.
			if(category == expense.getCategory()) {
				categoryItem.setSelectedIndex(i, true);
			}
		}
		
		dateItem.setDate(expense.getDate());
		// A new expense shows an empty price, so the user need not delete "0.00" first.
		priceItem.setString(expense.getExpenseID() == 0 ? "" : expense.getPrice().toString());
		descriptionItem.setString(expense.getDescription());
	}
	
	/**
	 * Returns the category of the given choice.
	 */
	public Category getSelectedCategory(int index) {
		// The index must be a choice of the latest refresh; choices and list are filled in the
		// same order.
		return (Category)categoryList.elementAt(index);
	}
}
