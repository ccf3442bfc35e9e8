/*
 * Handles the export form's commands. Save only returns to the expense list, and any other label
 * goes to ControllerBase. Item changes are ignored. showAlert is made public so that code holding
 * this controller can raise an alert through ControllerBase.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.view.ExportExpenses;

/**
 * Deals with modifications made by the user to the {@link ExportExpenses}
 * form.
 */
public class ExportExpensesController 
    extends ControllerBase 
    implements CommandListener, ItemStateListener 
{
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    @SuppressWarnings("unused")
	private ExportExpenses exportExpensesForm;
    
    ////////////////////////////////////////////////////////////////////////////
    // Construction

    public ExportExpensesController( ExportExpenses exportExpenses )
    {
        exportExpensesForm = exportExpenses;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // CommandListener interface
    
    public void commandAction( 
        Command cmd,
        Displayable display) 
    {
        try
        {
            String cmdLabel = cmd.getLabel();
            
            // No export work runs in this branch; Save only refreshes and shows the expense list.
            if ( cmdLabel.equals( Language.SAVE_BUTTON ))
            {
                showExpenseList();
            }
            else
                super.commandAction( cmd, display );
        }
        catch( Exception e )
        {
            // A failure leaves the export form on screen and is only logged.
            System.out.println( 
                "command could not be completed: "+
                e);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // ItemStateListener interface
    
    public void itemStateChanged( 
        Item item) 
    {
    }

    ////////////////////////////////////////////////////////////////////////////
    // ExportExpensesController interface
        
    public void showAlert( 
        Alert alert) 
    {
        // This widens the protected base method to public and does not change its behaviour.
        super.showAlert( alert );
    }
}
