package net.sf.lorroza.tracker.view;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import net.sf.lorroza.tracker.controller.CategoryListController;
import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.util.Util;

/**
 * Lists the categories in name order with their sums.
 * 
 */
public class CategoryList extends List {

	/**
	 * Row i of the screen list is the category at index i here. A row past
	 * its size is the empty-list line.
	 */
	private Vector categoryList = null;
	
	/**
	 * 
	 * Constructor
	 *
	 */
	public CategoryList() {
		super(Language.CATEGORY_LIST, List.IMPLICIT);

		this.addCommand(new Command(Language.NEW_BUTTON, Command.OK, 0));
		this.addCommand(new Command(Language.MODIFY_BUTTON, Command.SCREEN, 1));
		this.addCommand(new Command(Language.DELETE_BUTTON, Command.SCREEN, 2));
		this.addCommand(new Command(Language.ADD_NEW_EXPENSE, Command.SCREEN, 3));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		this.addCommand(new Command(Language.DO_DELETE_ALL_EXPENSES, Command.SCREEN, 7));
		this.addCommand(new Command(Language.DO_EXPENSE_EXPORT, Command.SCREEN, 8));
		
		this.setCommandListener(new CategoryListController(this));
	}	

	/**
	 * Refreshes the list screen with all categories.
	 */
	public void refresh() {
		// Rows are rebuilt from scratch, so that row i matches index i of the reloaded list.
		this.deleteAll();
		
		categoryList = CategoryDB.getOrderedCategoryList();
		
		for(int i = 0; i < categoryList.size(); i++) {
			Category category = (Category)categoryList.elementAt(i);
			// Name cut or padded to 12, a space, sum right-aligned in 8: "Bahn" with 120.12 gives
			// "Bahn           120.12".
			append(Util.rfill(category.getName(), 12) + " " + Util.lfill(category.getSum().toString(), 8), null);
		}
		
		// An empty list still gets one line, so the screen is never blank; that line lies past the
		// list's size.
		if(categoryList.isEmpty()) {
			append(Language.LIST_IS_EMPTY, null);
		}
	}
	
	/**
	 * Returns the currently selected category
	 * 
	 * @return the category, or null
	 */
	public Category retrieveSelectedCategory() {
		int position = this.getSelectedIndex();
		
		// Only the empty-list line sits at this position, and it stands for no category.
		if(position >= categoryList.size()) {
			return null;
		}
		
		return (Category)categoryList.elementAt(position);
	}
}
