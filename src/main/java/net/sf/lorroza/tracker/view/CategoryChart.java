/*
 * Draws every category's sum as a labelled horizontal bar, one row per category from the top down.
 * refresh loads the ordered list from CategoryDB and asks for a repaint; paint later reads that
 * stored list, finds the largest sum and scales each bar against it. The controller handles the
 * screen's commands.
 */
package net.sf.lorroza.tracker.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

import net.sf.lorroza.tracker.controller.CategoryChartController;
import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;

/**
 * Draws a bar per category, its length in proportion to the category's
 * sum against the largest sum, with name and sum above it.
 * 
 */
public class CategoryChart extends Canvas {

	private static final int BAR_HEIGHT = 6;
	
	private Vector categoryList = new Vector();
	
	/**
	 * 
	 * Constructor
	 *
	 */
	public CategoryChart() {
		this.setTitle(Language.CATEGORY_GRAPH);

		this.addCommand(new Command(Language.ADD_NEW_EXPENSE, Command.SCREEN, 3));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.DO_DELETE_ALL_EXPENSES, Command.SCREEN, 7));
		this.addCommand(new Command(Language.DO_EXPENSE_EXPORT, Command.SCREEN, 8));
		
		this.setCommandListener(new CategoryChartController(this));
	}
	
	/**
	 * Reloads the sums and draws them anew.
	 */
	public void refresh() {
		categoryList = CategoryDB.getOrderedCategoryList();
		repaint();
	}
	
	protected void paint(Graphics g) {
		// Each row holds a text line, the bar and 4 pixels of gap; with a 14-pixel font a row is
		// 24 pixels high.
		int rowHeight = g.getFont().getHeight() + BAR_HEIGHT + 4;
		// Starting at 1 keeps the division below from dividing by zero when the list is empty or
		// every sum is 0.00.
		long maxSum = 1;
		
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		for(int i = 0; i < categoryList.size(); i++) {
			maxSum = Math.max(maxSum, ((Category)categoryList.elementAt(i)).getSum().getValue());
		}
		
		for(int i = 0; i < categoryList.size(); i++) {
			Category category = (Category)categoryList.elementAt(i);
			// The 2-pixel offset leaves a margin above the first row.
			int top = i * rowHeight + 2;
			
			g.setColor(0x000000);
			g.drawString(category.getName() + " " + category.getSum(), 2, top, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x0000C0);
			// The bar width is computed in long before the cast, so large sums do not overflow.
			// With a width of 244, a sum of 6006 and a largest sum of 12012, the bar is 240 * 6006
			// / 12012 = 120 pixels. The largest sum fills the full width less the margins.
			g.fillRect(2, top + g.getFont().getHeight(), (int)((getWidth() - 4) * category.getSum().getValue() / maxSum), BAR_HEIGHT);
		}
	}
}
