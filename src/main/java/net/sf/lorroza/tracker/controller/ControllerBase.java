package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.MobileExpenseTracker;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.view.AlterCategory;
import net.sf.lorroza.tracker.view.AlterExpense;
import net.sf.lorroza.tracker.view.CategoryChart;
import net.sf.lorroza.tracker.view.CategoryList;
import net.sf.lorroza.tracker.view.DeleteAllExpenses;
import net.sf.lorroza.tracker.view.ExpenseList;
import net.sf.lorroza.tracker.view.ExportExpenses;
import net.sf.lorroza.tracker.view.QuestionBox;

/**
 * Provides functionality common to all controllers, such as
 * dealing with commands which keep generic navigation
 * functions on the same location (MVC).
 */
public abstract class ControllerBase
  implements CommandListener 
{
	////////////////////////////////////////////////////////////////////////////
	// Fields

    // Keep a list view and an edit view per record type
    static ExpenseList expenseList = null;
    /**
     * The views are static and created on first use, so each screen exists once and is shared by
     * all controllers. A view keeps its state between visits.
     */
    static AlterExpense alterExpense = null;
    
    static CategoryList categoryList = null;
    static AlterCategory alterCategory = null;
    
    // Keep category graph view
    static CategoryChart categoryChart = null;
    
    // Keep expense data i/o views
    static ExportExpenses exportExpenses = null;
    
	// Keep expense delete view
	static DeleteAllExpenses deleteAllExpenses = null;
    
	////////////////////////////////////////////////////////////////////////////
	// CommandListener interface

	public void commandAction( 
        Command command,
        Displayable display) 
    {
        try
        {
            // Dispatch goes by label text, so commands with equal labels behave the same on every
            // screen.
            String cmdLabel = command.getLabel();
            
            if  ( cmdLabel.equals( Language.SHOW_EXPENSE_LIST )) 
            {
                showExpenseList();
            }
            else
                if  ( cmdLabel.equals( Language.ADD_NEW_EXPENSE ))
                {
                    alterExpense( new Expense());
                }
                else
                    if  ( cmdLabel.equals( Language.SHOW_CATEGORY_LIST ))
                    {
                        showCategoryList();
                    }
                    else
                        if  ( cmdLabel.equals( Language.ADD_NEW_CATEGORY ))
                        {
                            alterCategory( new Category());
                        }
                        else
                            if  ( cmdLabel.equals( Language.SHOW_CATEGORY_CHART ))
                            {
                                showCategoryChart();
                            }
                            else
                                if  ( cmdLabel.equals( Language.DO_DELETE_ALL_EXPENSES ))
                                {
                                    doDeleteAllExpenses();
                                }
                                else
                                    if  ( cmdLabel.equals( Language.DO_EXPENSE_EXPORT ))
                                    {
                                        doExpenseExport();        
                                    }
                                    else
                                        throw new Exception( "Command <"+cmdLabel+"> not handled." );
        }
        catch( Exception e )
        {
            System.out.println( 
                "Command could not be completed: " + 
                e );
            
            e.printStackTrace();
        }
	}

	////////////////////////////////////////////////////////////////////////////
	// ControllerBase interface

    /** Show category list. */
    protected void showCategoryList( )
    {
        if ( categoryList == null )
            categoryList = new CategoryList();
        
        Display disp = MobileExpenseTracker.getDisplay();
        disp.setCurrent( categoryList );
        
        // The refresh runs after the list becomes current, unlike showExpenseList, which refreshes
        // first.
        categoryList.refresh();
    }

    /** Show category chart. */
    protected void showCategoryChart( )
    {
        if ( categoryChart == null )
        	categoryChart = new CategoryChart();
        
        Display disp = MobileExpenseTracker.getDisplay();
        disp.setCurrent( categoryChart );
        
        categoryChart.refresh();
    }
    
	/** Show requested category as modifiable record. */
	protected void alterCategory( 
        Category category )
    {
        if ( alterCategory == null )
        {
            alterCategory = new AlterCategory();
        }
        
        // The record is set before refresh, so the reused form shows the passed category instead
        // of the previous one.
        alterCategory.setCategory( category );
        
        MobileExpenseTracker.
            getDisplay().
                setCurrent( alterCategory );
        
        alterCategory.refresh();
    }

    /** Show requested expense as modifiable record. */
    protected void alterExpense( 
        Expense expense )
    {
        if ( alterExpense == null )
        {
            alterExpense = new AlterExpense();
        }
        
        // The record is set before refresh, so the reused form shows the passed expense instead of
        // the previous one.
        alterExpense.setExpense( expense );
        
        MobileExpenseTracker.
            getDisplay().
                setCurrent( alterExpense );
        
        alterExpense.refresh();
    }

    /** Show expense list. */
    protected void showExpenseList( )
    {
        if ( expenseList == null )
            expenseList = new ExpenseList();
        
        // The list is refreshed before it is shown, so it appears with current entries.
        expenseList.refresh();
        
        MobileExpenseTracker.
            getDisplay().
                setCurrent( expenseList );
    }

    /** Return to previous state and display applications alert box with
     * supplied content. */
    protected void showAlert( 
        Alert alert)
    {
        Display disp = MobileExpenseTracker.getDisplay();
        
        // Once the alert is dismissed, the display goes back to the screen that was current when
        // the alert was shown. Unlike setCurrent( alert, disp.getCurrent()), this form waits for
        // screen changes still queued, such as the return from the menu, which would hide the alert.
        disp.setCurrent( alert );
    }

    /** Start deleting all expenses in a separate thread. */
    protected void doDeleteAllExpenses( )
    {
    	// The confirmation runs off the calling thread because askQuestion returns the answer
    	// directly, and that answer arrives through another commandAction call.
    	Thread deleteAllExpensesThread = new Thread( new Runnable()
    	{
			public void run() 
			{
				_doDeleteAllExpenses();
			}
    	});
    	
    	deleteAllExpensesThread.start();
    }

    /** Ask for confirmation, then show the delete view or return to the
     * previous screen. */
    private void _doDeleteAllExpenses( )
    {
        QuestionBox question = new QuestionBox(
    		Language.QUESTION,
    		Language.DELETE_EXPENSES_QUESTION,
    		null );
        
    	Display display = MobileExpenseTracker.getDisplay();
        // The current screen is captured before the question is shown, so it can be restored when
        // the answer is not Yes.
        Displayable current = display.getCurrent();
        
        // A new DeleteAllExpenses view is built on each confirmation, unlike the cached views
        // above.
        if ( question.askQuestion() == QuestionBox.ID_YES )
        	display.setCurrent( new DeleteAllExpenses());
        else
        	display.setCurrent( current );
    }

    /** Show export target selection form. */
    protected void doExpenseExport( )
    {
        if ( exportExpenses == null )
        {
            exportExpenses = new ExportExpenses();
        }
        Display disp = MobileExpenseTracker.getDisplay();
        disp.setCurrent( exportExpenses );
        // The refresh runs after the export form becomes current.
        exportExpenses.refresh();        
    }
}
