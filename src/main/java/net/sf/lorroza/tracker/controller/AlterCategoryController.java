/*
 * Handles the commands of the category edit form. Save copies the name typed into the form onto
 * the form's current Category, stores it and returns to the category list. Delete removes that
 * Category and returns to the list. Any other label falls through to ControllerBase's shared
 * navigation. An AppException is shown to the user as an alert, while other exceptions are only
 * printed.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.util.AppException;
import net.sf.lorroza.tracker.view.AlterCategory;

/**
 * Deals with modifications made by the user to the {@link AlterCategory}
 * form.
 */
public class AlterCategoryController 
    extends ControllerBase 
    implements CommandListener, ItemStateListener 
{
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private AlterCategory alterCategoryForm;
    
    ////////////////////////////////////////////////////////////////////////////
    // Construction

    public AlterCategoryController( AlterCategory addCategoryForm)
    {
        alterCategoryForm = addCategoryForm;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // CommandListener interface
    
    public void commandAction( 
        Command cmd,
        Displayable display) 
    {
        try
        {
            // Commands are told apart by label, so each must be created with exactly the matching
            // language pack string.
            String cmdLabel = cmd.getLabel();
            
            Category category = alterCategoryForm.getCategory();
            
            if ( cmdLabel.equals( Language.SAVE_BUTTON ))
            {
                System.out.println( 
                    "Speichern..."+ 
                    alterCategoryForm.getCategoryName());
                
                // The name is copied onto the model only here, because itemStateChanged does
                // nothing with field edits.
                category.setName( alterCategoryForm.getCategoryName());
                
                CategoryDB.store( category );
                
                showCategoryList();
            }
            else
                if ( cmdLabel.equals( Language.DELETE_BUTTON ))
                {
                    System.out.println( 
                        "Löschen..."+ 
                        alterCategoryForm.getCategoryName());
            
                    // Deletes the Category the form holds, whatever the name field currently
                    // shows.
                    CategoryDB.delete( category );

                    showCategoryList();            
                }
                else
                    super.commandAction( cmd, display );
        }
        catch( AppException ae )
        {
            // The AppException builds its own Alert, and the user sees it instead of the list.
            showAlert( ae.constructAlert());
        }
        catch( Exception e )
        {
            // Any other failure leaves the form on screen and is only logged to the console.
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
}
