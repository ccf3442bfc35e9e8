/*
 * Turns the Yes and No commands of a QuestionBox into a button id that setButtonPressed records on
 * that box. Other labels go to ControllerBase. When it confirms deletion of all expenses,
 * ControllerBase compares the result of askQuestion with ID_YES.
 */
package net.sf.lorroza.tracker.controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.view.QuestionBox;

/** 
 * Controller for the question box. 
 */
public class QuestionBoxController 
    extends ControllerBase 
    implements CommandListener
{
    
    ////////////////////////////////////////////////////////////////////////////
    // Fields
    
    private QuestionBox questionBox;
    
	////////////////////////////////////////////////////////////////////////////
	// Construction
	         
    public QuestionBoxController(
        QuestionBox questionBox )
    {
        this.questionBox = questionBox;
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
	        
	        // Yes is checked before No; any label other than these two is handed to the shared
	        // navigation.
	        if ( cmdLabel.equals( Language.YES ))
                questionBox.setButtonPressed( QuestionBox.ID_YES );
	        else
	            if ( cmdLabel.equals( Language.NO ))
	                questionBox.setButtonPressed( QuestionBox.ID_NO );
	            else
	                super.commandAction( cmd, disp );
        }
        catch( Exception e )
        {
            // If recording the answer fails, no button id is set, and the failure is only logged.
            System.out.println( 
                "command could not be completed: " + 
                e);
        }
            
	}       
}
