package net.sf.lorroza.tracker.view;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import net.sf.lorroza.tracker.MobileExpenseTracker;
import net.sf.lorroza.tracker.controller.QuestionBoxController;
import net.sf.lorroza.tracker.languagepack.Language;

/**
 * Represents a simple question box (i.e. YES/NO) 
 * 
 */
public class QuestionBox extends Alert implements Runnable {
	
	/**
	 * Button IDs passed to setButtonPressed and returned by askQuestion.
	 */
	public static int MSG_YESNO = 1;
	public static int ID_YES = 1;
	public static int ID_NO = 2;
	
	/**
	 * Stays 0 until a button is pressed.
	 */
	private int buttonPressed = 0;
	private volatile boolean answerSelected = false;
	
	/**
	 * Konstruktor
	 * 
	 * @param question Der Text der Frage
	 * 
	 */
	public QuestionBox(String question) {
		super(Language.QUESTION, question, null, AlertType.INFO);
		init();
	}
	
	/**
	 * Konstruktor
	 * 
	 * @param title Der Titel des Bildchirms (muss!)
	 * @param text Der Text der Frage
	 * @param image Das angezeigte Bild
	 * 
	 */
	public QuestionBox(String title, String text, Image image) {
		super(title, text, image, AlertType.INFO);
		init();
	}
	
	private void init() {
		this.addCommand(new Command(Language.YES, Command.OK, 1));
		this.addCommand(new Command(Language.NO, Command.CANCEL, 2));
		
		// With no timeout, the alert stays up until one of the two commands is chosen.
		this.setTimeout(Alert.FOREVER);
		this.setCommandListener(new QuestionBoxController(this));
	}
	
	/**
	 * 
	 * Set this method if button has been pressed; this is typically
	 * called by the display listener
	 * 
	 * @param pressed Forward Button ID
	 */
	public void setButtonPressed(int pressed) {
		this.buttonPressed = pressed;
		this.answerSelected = true;
	}
	
	
	/**
	 * 
	 * Get pressed button (or Cancel)
	 * 
	 * @return Button ID
	 */
	public int getButtonPressed() {
		return buttonPressed;
	}
	
	
	
	/**
	 * Ask user a question. Pop up an alert window with the given question
	 * text and return answer later.
	 */
	public int askQuestion() {
		this.answerSelected = false;
	
		Display display = MobileExpenseTracker.getDisplay();
		// After the alert is dismissed, the display returns to the screen that was current before.
		// This form waits for screen changes still queued, such as the return from the menu.
		display.setCurrent(this);
		
		display.callSerially(this);

		// Blocks the calling thread, checking every 100 ms, until setButtonPressed marks an
		// answer.
		while(!answerSelected) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				System.out.println("Sleep failed: " + e);
			}
		}

		return getButtonPressed();
	}
	
	/**
	 * Called as a runnable, this method checks whether answer (ie. button)
	 * has already been selected; if not, it enques itself again.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Requeues itself on the display thread until an answer is set, sleeping 100 ms between
		// checks.
		Display display = MobileExpenseTracker.getDisplay();
		if(!answerSelected) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				System.out.println("Sleep failed: " + e);
			}
			display.callSerially(this);
		}
	}
}
