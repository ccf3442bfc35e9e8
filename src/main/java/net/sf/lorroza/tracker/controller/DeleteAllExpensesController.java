/*
 * Routes commands from the delete-all-expenses view. Delete is ignored, and every other label is
 * handed to ControllerBase, which switches to the matching screen or logs the command as
 * unhandled. Exceptions are only printed to the console.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.view.DeleteAllExpenses;

/** 
 * Controller for the delete all expenses view. 
 */
public class DeleteAllExpensesController 
    extends ControllerBase 
    implements CommandListener
{
    
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    @SuppressWarnings("unused")
	private DeleteAllExpenses deleteView;
    
	////////////////////////////////////////////////////////////////////////////
	// Construction
	         
    public DeleteAllExpensesController( 
        DeleteAllExpenses deleteView )
    {
        this.deleteView = deleteView;
    }
    
	////////////////////////////////////////////////////////////////////////////
	// CommandListener interface

	public void commandAction( 
        Command cmd, 
        Displayable disp ) 
    {
        try
        {
	        String cmdLabel = cmd.getLabel();
	        
	        // Delete has no branch in ControllerBase, so passing it on would only produce an
	        // unhandled-command log entry.
	        if ( ! cmdLabel.equals( Language.DELETE_BUTTON ))
	            super.commandAction( cmd, disp );
        }
        catch( Exception e )
        {
            // A failed navigation leaves this view on screen and is only logged.
            System.out.println( 
                "command could not be completed: " + 
                e);
        }
            
	}       
}
