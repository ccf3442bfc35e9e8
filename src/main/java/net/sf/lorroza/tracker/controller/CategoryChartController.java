/*
 * Routes the chart screen's commands. The Delete label is dropped without any action, and every
 * other label goes to ControllerBase's shared navigation. Exceptions are only printed to the
 * console.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.view.CategoryChart;

/** 
 * Controller for the category graph view. 
 */
public class CategoryChartController 
    extends ControllerBase 
    implements CommandListener
{
    
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private CategoryChart graphView;
    
	////////////////////////////////////////////////////////////////////////////
	// Construction
	         
    public CategoryChartController( 
        CategoryChart view )
    {
        graphView = view;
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
	        
	        // Delete is filtered out here rather than passed on, because ControllerBase would
	        // treat it as an unhandled command and log it.
	        if ( ! cmdLabel.equals( Language.DELETE_BUTTON ))
	            super.commandAction( cmd, disp );
        }
        catch( Exception e )
        {
            // A failure in navigation leaves the chart on screen and is only logged.
            System.out.println( 
                "command could not be completed: " + 
                e);
        }
            
	}       
}
