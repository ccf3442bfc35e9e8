package net.sf.lorroza.tracker.view;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.controller.AlterCategoryController;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;

/**
 * Form to enter a new category or to rename one.
 * 
 */
public class AlterCategory extends Form {

	private Category category = null;
	private TextField nameItem;
	
	/**
	 * 
	 * Constructor
	 *
	 */
	public AlterCategory() {
		super(Language.ALTER_CATEGORY);
		
		// The name is limited so that it stays within CategoryDB's 100-byte field.
		nameItem = new TextField(Language.CATEGORY_NAME, "", 20, TextField.ANY);
		this.append(nameItem);

		// Lower priority numbers come first in the command menu.
		this.addCommand(new Command(Language.SAVE_BUTTON, Command.OK, 0));
		this.addCommand(new Command(Language.DELETE_BUTTON, Command.SCREEN, 2));
		this.addCommand(new Command(Language.ADD_NEW_EXPENSE, Command.SCREEN, 3));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		this.addCommand(new Command(Language.DO_DELETE_ALL_EXPENSES, Command.SCREEN, 7));
		this.addCommand(new Command(Language.DO_EXPENSE_EXPORT, Command.SCREEN, 8));
		
		// One controller serves both the commands and the item changes of this form.
		AlterCategoryController controller = new AlterCategoryController(this);
		this.setCommandListener(controller);
		this.setItemStateListener(controller);
	}
	
	public void setCategory(Category category) {
		this.category = category;
	}
	
	public Category getCategory() {
		return category;
	}
	
	/**
	 * Returns the name as typed, which reaches the category on Save.
	 */
	public String getCategoryName() {
		return nameItem.getString();
	}
	
	/**
	 * Shows the name of the category.
	 */
	public void refresh() {
		// setCategory must be called first. A new Category has the name "", so the field is
		// cleared; the typed name reaches the category only on Save.
		nameItem.setString(category.getName());
	}
}
