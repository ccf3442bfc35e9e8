/*
 * Entry point of the application as a MIDlet. The constructor starts a background thread that runs
 * PrepareExpenseList, then stores the instance in a static field so that the static getDisplay can
 * reach this MIDlet's Display from any controller. startApp opens the expense edit form on a new,
 * empty Expense, and destroyApp closes both the category and the expense stores. getDisplay works
 * only after the constructor has run.
 */
package net.sf.lorroza.tracker;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.util.PrepareExpenseList;
import net.sf.lorroza.tracker.view.AlterExpense;

/**
 * Entry to the application.
 */
public class MobileExpenseTracker 
    extends MIDlet
{
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    /** The one and only initiated instance of the application. */
    static MobileExpenseTracker theInstance;
    
    ////////////////////////////////////////////////////////////////////////////
    // Construction
    
    public MobileExpenseTracker()
    {
        // The thread starts before theInstance is assigned and runs alongside startApp, so the
        // work it does must not rely on getDisplay being ready.
        Thread prepareExpenseList = new Thread( new PrepareExpenseList() );
        prepareExpenseList.start();
        
        // getDisplay dereferences this field, so calling getDisplay before construction would
        // throw a NullPointerException.
        theInstance = this;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Application flow

    protected void startApp() 
        throws MIDletStateChangeException 
    {
		System.out.println( "Start" );
		
		AlterExpense alterExpense = new AlterExpense();
		// The form gets a blank Expense before refresh so that it has a record to show and edit.
		alterExpense.setExpense( new Expense() );
		alterExpense.refresh();
		
		Display.getDisplay( this ).setCurrent(alterExpense);
    }

    protected void pauseApp() 
    {
    }

    /**
     * Both stores are closed whatever the unconditional flag says.
     */
    protected void destroyApp( boolean unconditional ) 
        throws MIDletStateChangeException 
    {
        CategoryDB.close();
        ExpenseDB.close();
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // MobileExpenseTracker interface
    
	public static Display getDisplay() 
	{
		// Static access goes through the stored instance because Display.getDisplay needs the
		// MIDlet object.
		return theInstance._getDisplay(); 
	}
	
	private Display _getDisplay() 
	{
		return Display.getDisplay( this );
	}
}
