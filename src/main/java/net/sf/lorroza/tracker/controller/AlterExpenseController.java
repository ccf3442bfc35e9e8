/*
 * Keeps the form's Expense in step with the edit form one field at a time. itemStateChanged picks
 * out the changed field by its label and writes the new date, category, price or description into
 * the Expense straight away. commandAction then only has to store or delete that Expense and show
 * the expense list, passing other commands to ControllerBase. Every exception is caught and
 * printed, so a failed store leaves the form showing.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Amount;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.view.AlterExpense;

/**
 * Deals with modifications made by the user to the {@link AlterExpense}
 * form.
 */
public class AlterExpenseController 
    extends ControllerBase 
    implements CommandListener, ItemStateListener 
{
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private AlterExpense alterExpenseForm;
    
    ////////////////////////////////////////////////////////////////////////////
    // Construction

    public AlterExpenseController( AlterExpense alterExpenseForm)
    {
        this.alterExpenseForm = alterExpenseForm;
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
            
            Expense expense = alterExpenseForm.getExpense();
            
            // No fields are read at save time, because the Expense already holds each change made
            // through itemStateChanged.
            if ( cmdLabel.equals( Language.SAVE_BUTTON ))
            {
                ExpenseDB.store( expense );
                
                showExpenseList();
            }
            else
                if ( cmdLabel.equals( Language.DELETE_BUTTON ))
                {
                    ExpenseDB.delete( expense );

                    showExpenseList();            
                }
                else
                    super.commandAction( cmd, display );
        }
        catch( Exception e )
        {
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
        try
        {
        	String itemLabel = item.getLabel();
        	
            Expense expense = alterExpenseForm.getExpense();
            
            // A null item label throws here and ends in the catch below, and a label matching none
            // of the four leaves the Expense unchanged.
            if ( itemLabel.equals( Language.EXPENSE_DATE ))
            {
            	// The cast relies on the item labelled with the date text being a DateField; if it
            	// is not, the ClassCastException is caught and logged.
            	DateField dateItem = (DateField) item;
            	
            	expense.setDate( dateItem.getDate());
            }
            else
            	if ( itemLabel.equals( Language.EXPENSE_CATEGORY ))
                {
            		ChoiceGroup choices = (ChoiceGroup) item;
            		// The form maps the selected position in the choice group back to a Category.
            		expense.setCategory(
            				alterExpenseForm.getSelectedCategory( choices.getSelectedIndex()));
                }
                else
                	if ( itemLabel.equals( Language.EXPENSE_PRICE ))
                    {
                		TextField textItem = (TextField) item;
                		// A new Amount is built from the text on each edit and replaces the
                		// previous price, leaving the conversion of the text to
                		// Amount.setValueString.
                		Amount amount = new Amount();
                		amount.setValueString( textItem.getString());
                		expense.setPrice( amount );
                    }
                	else
                    	if ( itemLabel.equals( Language.EXPENSE_DESCRIPTION ))
                        {
                    		TextField textItem = (TextField) item;
                    		// The description is stored exactly as typed, including an empty
                    		// string.
                    		expense.setDescription( textItem.getString());
                        }
        }
        catch( Exception e )
        {
            // A failed conversion or cast leaves the earlier value in the Expense and is only
            // logged.
            System.out.println( 
                "Error handling item sate change event: "+
                e);
        }
	}
}
