package net.sf.lorroza.tracker.view;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import net.sf.lorroza.tracker.MobileExpenseTracker;
import net.sf.lorroza.tracker.controller.ExportExpensesController;
import net.sf.lorroza.tracker.export.ComPortExpenseExporter;
import net.sf.lorroza.tracker.languagepack.Language;

/**
 * Screen that exports the expenses over a COM port connection
 * and shows the connection, the status and the progress of the export.
 * 
 */
public class ExportExpenses extends Form implements Runnable {

	private ExportExpensesController controller;
	private ComPortExpenseExporter exporter;

	private StringItem statusItem;
	private Gauge progressIndicator;
	private volatile boolean statusChanged = false;
	private boolean exportFinished = false;
	
	/**
	 * 
	 * Constructor, default arguments
	 *
	 */
	public ExportExpenses() {
		// The title constructor runs first. Commands, controller and exporter are only set up
		// through this default constructor.
		this(Language.EXPORT_EXPENSES);
		
		this.addCommand(new Command(Language.SHOW_CATEGORY_LIST, Command.SCREEN, 3));
		this.addCommand(new Command(Language.ADD_NEW_EXPENSE, Command.SCREEN, 4));
		this.addCommand(new Command(Language.SHOW_EXPENSE_LIST, Command.SCREEN, 5));
		this.addCommand(new Command(Language.SHOW_CATEGORY_CHART, Command.SCREEN, 6));
		
		controller = new ExportExpensesController(this);
		this.setCommandListener(controller);
	}
	
	/**
	 * Constructor
	 * 
	 * @param title Der Titel des Bildchirms (muss!)
	 * 
	 */
	public ExportExpenses(String title) {
		super(title);
	}

	/**
	 * Rebuilds the screen and starts the export in its own thread.
	 */
	public void refresh() {
		// Each refresh starts a new export and resets the screen and flags, so an export can be
		// started again. Clearing progressIndicator makes the gauge get created anew.
		exporter = new ComPortExpenseExporter(this);
		this.deleteAll();
		
		this.append(new StringItem(Language.EXPORT_CONNECTION, exporter.getDescription()));
		statusItem = new StringItem(Language.EXPORT_STATUS, "");
		this.append(statusItem);
		progressIndicator = null;
		
		exportFinished = false;
	
		statusChanged = false;
		// The export runs on its own thread. Screen updates are queued through callSerially so
		// they happen on the display thread.
		Thread exporterThread = new Thread(exporter, "exporter");
		exporterThread.start();
		MobileExpenseTracker.getDisplay().callSerially(this);

	}
	
	/**
	 * Called from outside the display thread. It only raises a flag; run() applies the change on
	 * the display thread.
	 */
	public void notifyStatusChange() {
		statusChanged = true;
	}
	
	private void modifyDisplayedStatus() {
		// The flag is cleared before the status is read, so a change raised in between is shown on
		// the next pass instead of being lost.
		statusChanged = false;
		int status = exporter.getStatus();
		String statusString = "";
		
		// The gauge is added once, the first time a status past init is seen; a short status may
		// pass between two polls unseen. Later statuses only move its value.
		if(progressIndicator == null && status > exporter.STATUS_INIT) {
			progressIndicator = new Gauge(Language.EXPORT_PROGRESS, false, exporter.getMaxProgress(), exporter.getProgress());
			this.append(progressIndicator);		
		}
		
		if(status == exporter.STATUS_INIT) {
			statusString = "initialisieren...";
		} else if (status == exporter.STATUS_CONNECTING) {
			statusString = "verbinde...";
		} else if (status == exporter.STATUS_CONNECTED) {
			statusString = "verbunden.";
			progressIndicator.setValue(exporter.getProgress());
			
		} else if (status == exporter.STATUS_EXPORTING) {
			statusString = "exportiere...";
			progressIndicator.setValue(exporter.getProgress());
			
		} else if(status == exporter.STATUS_DONE) {
			statusString = "...fertig!";
			progressIndicator.setValue(exporter.getProgress());
			exportFinished = true;
			
		} else if(status == exporter.STATUS_ERROR) {
			statusString = "Abgebrochen...";
			controller.showAlert(exporter.getException().constructAlert());
			exporter = null;
			exportFinished = true;
			
		}
		
		
		statusItem.setText(statusString);
	}
		
	/**
	 * Polls for status changes, then requeues itself until exportFinished is set. Each pass sleeps
	 * about 100 ms on the display thread.
	 */
	public void run() {
		if(statusChanged) {
			modifyDisplayedStatus();
		}
		
		if(!exportFinished) {
			MobileExpenseTracker.getDisplay().callSerially(this);
		}
		
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			System.out.println("Thread sleep failed - " + e);
		}
	}
	
}
