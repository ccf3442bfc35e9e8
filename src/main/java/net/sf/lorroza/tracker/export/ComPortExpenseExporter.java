package net.sf.lorroza.tracker.export;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.io.CommConnection;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.AlertType;

import net.sf.lorroza.tracker.datastore.ExpenseDB;
import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Expense;
import net.sf.lorroza.tracker.util.AppException;
import net.sf.lorroza.tracker.view.ExportExpenses;

/**
 * Retrieves an expense list and sends all expenses encoded to a comm. port.
 */
public class ComPortExpenseExporter implements Runnable {
  public final int STATUS_INIT = 1;
  public final int STATUS_CONNECTING = 2;
  public final int STATUS_CONNECTED = 3;
  public final int STATUS_EXPORTING = 4;
  public final int STATUS_CLOSING = 5;
  public final int STATUS_DONE = 6;
  public final int STATUS_ERROR = 7;

  /** the prefex making it a comm port connection */
  private final static String connectType =
      "comm:";
  /** connection parameter for the port */
  private final static String connectOptions =
      ";baudrate=19200;stopbits=1;parity=none;bitsperchar=8;"
      + "autocts=off;autorts=off";
  /** a connection description */
  private final static String connectDescription = "CommPort";

  /** the status of the exporter */
  private int status;
  /**holds the exporters exception in case one occured */
  private AppException exception;
  /** allows to ui updates */
  private ExportExpenses theView;
  /** the maximum amount of progression units */
  private int maxProgress;
  /** the actual progress */
  private int progress;

  /**
   * Constructor
   * @param theView The activated view to allow UI updates.
   */
  public ComPortExpenseExporter(ExportExpenses theView) {
    status = STATUS_INIT;
    maxProgress = 0;
    progress = 0;
    this.theView = theView;
  }

  /**
   * Every status change is pushed to the view, which then reads status and progress back through
   * the getters.
   */
  private void setStatus(int newStatus) {
    status = newStatus;
    theView.notifyStatusChange();
  }

  /**
   * Returns the status.
   */
  public int getStatus() {
    return status;
  }

  /**
   * Returns the description, so the screen can show it.
   */
  public String getDescription() {
    // Calls getFirstPort, so it shows the same port that run would open.
    return new StringBuffer(connectDescription).append(" ").append(
        getFirstPort()).toString();
  }

  /**
   * Returns the actual progress.
   */
  public int getProgress() {
    return progress;
  }

  /**
   * Returns the maximum progression units.
   */
  public int getMaxProgress() {
    return maxProgress;
  }

  /**
   * Composes the task
   */
  public void run() {
    CommConnection connection = null;
    OutputStream out = null;
    InputStream in = null;

    try {
      setStatus(STATUS_INIT);
      Vector expenses = ExpenseDB.getExpenseList();
      // One progress unit per expense plus four for the fixed steps; 10 expenses give a maximum
      // of 14.
      maxProgress = expenses.size() + 4;
      progress++;

      setStatus(STATUS_CONNECTING);
      String port = getFirstPort();
      connection =
          (CommConnection) Connector.open(connectType + port +
          connectOptions,
          Connector.READ_WRITE);
      out = connection.openOutputStream();
      in = connection.openInputStream();
      // The device has to echo the expense count before any expense is sent.
      beginHandshake(out, in, expenses.size());
      progress++;

      setStatus(STATUS_CONNECTED);

      // Each expense goes out only after the previous one was confirmed; a failed confirmation
      // ends the loop and skips the remaining expenses.
      for (int pos = 0; pos < expenses.size(); pos++) {
        Expense expense = (Expense) expenses.elementAt(pos);
        sendExpense(out, in, expense);
        progress++;
        setStatus(STATUS_EXPORTING);
      }
      progress++;

      setStatus(STATUS_CLOSING);
      endHandshake(out, in);

      out.close();
      in.close();
      connection.close();
      progress++;
      setStatus(STATUS_DONE);
    } catch (AppException ae) {
      exception = ae;
      setStatus(STATUS_ERROR);
    } catch (Exception e) {
      exception =
          new AppException("Export failed due to: " + e);
      setStatus(STATUS_ERROR);
    } finally {
      // Runs on both the success and the error path, so the streams and the port are also released
      // when a step in the middle failed.
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          System.out.println("Output stream could not be closed. " + e);
        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
          System.out.println("Input stream could not be closed. " + e);
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception e) {
          System.out.println("Connection could not be closed. " + e);
        }
      }
    }
  }

  /**
   * Obtains the first available port.
   * @return Name of the first available port.
   */
  private String getFirstPort() {
    // The property holds a comma-separated list of port names; only the first entry is used. A
    // single name without a comma is returned whole, and null when the device has no ports.
    String ports = System.getProperty("microedition.commports");

    if (ports != null && ports.indexOf(",") > 0) {
      ports = ports.substring(0, ports.indexOf(","));
    }

    return ports;
  }

  /**
   * This tells the connected device, that we are start with the data
   * exchange.
   * @param out An output stream to the device.
   * @param in An input stream from the device.
   * @param amountOfExpenses The amount of expenses which will follow.
   * @throws AppException In case the handshake failed.
   */
  private void beginHandshake(OutputStream out, InputStream in,
      int amountOfExpenses) throws AppException {
    long start = 0;

    try {
      String output = "BEGIN " + amountOfExpenses;
      out.write(output.getBytes());
      start = System.currentTimeMillis();

      // Polls every 50 ms for up to 30 seconds until the first reply byte arrives.
      while (in.available() < 1
          && System.currentTimeMillis() - start < 30 * 1000) {
        Thread.sleep(50);
      }

      if (in.available() == 0) {
        throw new AppException(
            "No answer for communication request received.");
      }

      StringBuffer buffer = new StringBuffer();

      // Collects only the bytes already available; bytes arriving after the buffer ran empty are
      // not part of this answer.
      while (in.available() > 0) {
        buffer.append((char) in.read());
      }

      // The answer must be exactly the decimal count, e.g. "BEGIN 12" expects "12".
      if (buffer.toString().equals("" + amountOfExpenses)) {
      } else {
        throw new AppException("Wrong handshake answer.");
      }
    } catch (Exception e) {
      throw new AppException(Language.ERROR,
                             "Begin transmission handshake failed - " + e,
                             AlertType.ERROR);
    }
  }

  /**
   * Sends an expense.
   * @param out An output stream to the device.
   * @param in An input stream from the device.
   * @param expense The expense to send to the device.
   * @throws AppException In case the transmission failed.
   */
  private void sendExpense(OutputStream out, InputStream in,
      Expense expense) throws AppException {
    String output = createExpenseMessage(expense);
    // The device confirms an expense by echoing its price string.
    String response = expense.getPrice().toString();
    long start = 0;

    try {
      out.write(output.getBytes());
      start = System.currentTimeMillis();

      // Each expense waits at most 5 seconds for its confirmation.
      while (in.available() < 1
          && System.currentTimeMillis() - start < 5 * 1000) {
        Thread.sleep(50);
      }

      if (in.available() == 0) {
        throw new AppException("Transmission was not confirmed.");
      }

      StringBuffer buffer = new StringBuffer();

      while (in.available() > 0) {
        buffer.append((char) in.read());
      }

      if (buffer.toString().equals(response)) {
      } else {
        throw new AppException("Wrong confirmation answer.");
      }
    } catch (Exception e) {
      throw new AppException(Language.ERROR,
                             "Expense transmission failed - " + e,
                             AlertType.ERROR);
    }
  }

  /**
   * Encodes the CSV string representation of an expense.
   */
  private String createExpenseMessage(Expense expense) {
    // Fields are separated by ';' and the date has no zero padding, e.g. the 3rd of July 2005
    // becomes "3.7.2005". Category name and description are written as they are.
    StringBuffer buffer = new StringBuffer();
    Calendar cal = Calendar.getInstance();
    cal.setTime(expense.getDate());
    int day = cal.get(Calendar.DAY_OF_MONTH);
    // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
    int month = (cal.get(Calendar.MONTH) + 1);
    int year = cal.get(Calendar.YEAR);

    buffer.append(day);
    buffer.append(".");
    buffer.append(month);
    buffer.append(".");
    buffer.append(year);
    buffer.append(";");
    buffer.append(expense.getCategory().getName());
    buffer.append(";");
    buffer.append(expense.getPrice().toString());
    buffer.append(";");
    buffer.append(expense.getDescription());

    return buffer.toString();
  }

  /**
   * This tells the connected device, that the data exchange ended.
   * @param out An output stream to the deice.
   * @param in An input stream from the device.
   * @throws AppException in case the ending message could not be sent.
   */
  private void endHandshake(OutputStream out, InputStream in)
      throws AppException {
    try {
      // "END" is sent without waiting for any answer from the device.
      String output = "END";
      out.write(output.getBytes());
    } catch (Exception e) {
      throw new AppException(Language.ERROR,
                             "End transmission failed - " + e,
                             AlertType.ERROR);
    }
  }

  /**
   * Returns the exception that occured in the exporter.
   */
  public AppException getException() {
    return exception;
  }
}
