/*
 * Handles the expense list's commands. The selected Expense is fetched first. Delete removes it
 * and refreshes the list, Modify or an empty label opens it in the edit form, and New opens the
 * edit form on a blank Expense. Anything else, including a record command with nothing selected,
 * goes to ControllerBase. Every exception is printed along with its stack trace.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.view.ExpenseList;

/** 
 * Controller for the expense list view. 
 */
public class ExpenseListController 
    extends ControllerBase 
    implements CommandListener
{
    
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private ExpenseList listView;
    
	////////////////////////////////////////////////////////////////////////////
	// Construction
	         
    public ExpenseListController( 
        ExpenseList view )
    {
        listView = view;
    }
    
	////////////////////////////////////////////////////////////////////////////
	// CommandListener interface

	public void commandAction( 
        Command cmd, 
        Displayable disp ) 
    {
        try
        {
            // This expects the command to come from an ExpenseList; any other screen makes the
            // cast throw, and the command is then logged.
            ExpenseList expenseList = (ExpenseList) disp;
            
            // Null when nothing is selected, which sends Delete and Modify on to ControllerBase.
            Expense expense = expenseList.retrieveSelectedExpense();
            
	        String cmdLabel = cmd.getLabel();
	        
            // ------ handle actions which use a expense record ------
	        
	        if ( expense != null
	        	&&	cmdLabel.equals( Language.DELETE_BUTTON ))
            {
		        ExpenseDB.delete( expense );
            
                // The list held by this controller is refreshed so the deleted entry disappears.
                listView.refresh();
            }
            else
	        	if ( expense != null
		        	&&	( cmdLabel.equals( Language.MODIFY_BUTTON )
		        	||  cmdLabel.equals( "" )))
		        {
		            alterExpense( expense );
		        }
                else
    	            if ( cmdLabel.equals( Language.NEW_BUTTON ))
		            {
		                // New needs no selection and always starts from a blank Expense.
		                alterExpense( new Expense());
		            }
		            else
			            super.commandAction( cmd, disp );
        }
        catch( Exception e )
        {
            System.out.println( 
                "command could not be completed: " + 
                e);
            
            // Unlike the category list, store failures here are not turned into alerts; the user
            // sees no message.
            e.printStackTrace();
        }
            
	}       
}
