/*
 * Handles the category list's commands. The selected Category is fetched first. Delete removes it
 * and refreshes the list, Modify or an empty label opens it in the edit form, and New opens the
 * edit form on a blank Category. Anything else, including Delete or Modify with nothing selected,
 * goes to ControllerBase. An AppException is shown as an alert.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.util.AppException;
import net.sf.lorroza.tracker.view.CategoryList;

/** 
 * Controller for the category list view. 
 */
public class CategoryListController 
    extends ControllerBase 
    implements CommandListener
{
    
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private CategoryList listView;
    
	////////////////////////////////////////////////////////////////////////////
	// Construction
	         
    public CategoryListController( 
        CategoryList view )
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
            // This expects the command to come from a CategoryList; any other screen makes the
            // cast throw, and the command is then only logged.
            CategoryList categoryList = (CategoryList) disp;
            
            // May be null when nothing is selected, so each record action below checks it first.
            Category category = categoryList.retrieveSelectedCategory();
            
	        String cmdLabel = cmd.getLabel();
	        
            // ------ handle actions which use a category record ------
	        
	        if ( category != null
	        	&&	cmdLabel.equals( Language.DELETE_BUTTON ))
            {
		        CategoryDB.delete( category );
            
                // The list held by this controller is refreshed so the deleted entry disappears.
                listView.refresh();
            }
            else
	        	if ( category != null
		        	&&	( cmdLabel.equals( Language.MODIFY_BUTTON )
		        	||  cmdLabel.equals( "" )))
		            alterCategory( category );
                else
    	            if ( cmdLabel.equals( Language.NEW_BUTTON ))
		                alterCategory( new Category());
		            else
			            super.commandAction( cmd, disp );
        }
        
        catch( AppException ae )
        {
            // For example, a delete rejected by the store surfaces here as an alert rather than a
            // silent failure.
            showAlert( ae.constructAlert());
        }
            
        catch( Exception e )
        {
            System.out.println( 
                "command could not be completed: " + 
                e);
        }
            
	}       
}
