package net.sf.lorroza.tracker.view;

import static net.sf.lorroza.tracker.AppDriver.choose;
import static net.sf.lorroza.tracker.AppDriver.item;
import static net.sf.lorroza.tracker.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import net.sf.lorroza.tracker.languagepack.Language;

import org.junit.After;
import org.junit.Test;

/** The export through its screen, over the comm: stand-in to the receiver started as README says. */
public class ExportExpensesTest {

    private Process receiver;

    /** Points the phone's first port at a free loopback port. */
    private static int pointPortAtFreePort() throws Exception {
        // Binding port 0 yields a free port, and closing the probe frees it for the receiver, or
        // leaves nothing listening there.
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = probe.getLocalPort();
        probe.close();
        System.setProperty("microedition.commports", "localhost:" + port);
        return port;
    }

    private BufferedReader startReceiver(int port) throws Exception {
        // The receiver runs in its own JVM from target/stubs, with stderr merged into stdout so
        // one reader sees all its output.
        receiver = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Dfile.encoding=UTF-8", "-cp", "target/stubs", "receiver.ExportReceiver", "" + port)
            .redirectErrorStream(true).start();
        BufferedReader output =
            new BufferedReader(new InputStreamReader(receiver.getInputStream(), "UTF-8"));
        // Reading this first line blocks until the receiver is listening, so the export cannot
        // start too early.
        assertEquals("Waiting for exports on port " + port, output.readLine());
        return output;
    }

    @After
    public void stopReceiver() {
        if (receiver != null) {
            receiver.destroy();
        }
    }

    /** Chooses the export, waits for its screen to show the status and returns the gauge. */
    private static String export(String endStatus) throws Exception {
        choose(Language.DO_EXPENSE_EXPORT);
        ExportExpenses screen = (ExportExpenses) waitFor(ExportExpenses.class);
        StringItem status = (StringItem) item(screen, Language.EXPORT_STATUS);
        // Polls up to 200 times at 50 ms, about 10 s.
        for (int i = 0; i < 200 && !endStatus.equals(status.getText()); i++) {
            Thread.sleep(50);
        }
        assertEquals(endStatus, status.getText());
        Gauge gauge = (Gauge) item(screen, Language.EXPORT_PROGRESS);
        // Gives "value/max", such as "6/6" after a complete run.
        return gauge.getValue() + "/" + gauge.getMaxValue();
    }

    /** Waits for the error alert of a failed export, dismisses it and returns its text. */
    private static String abortedExport() throws Exception {
        Alert alert = (Alert) waitFor(Alert.class);
        // Dismissing the alert returns to the export screen, which must then show the aborted
        // status.
        choose("OK");
        ExportExpenses screen = (ExportExpenses) waitFor(ExportExpenses.class);
        assertEquals("Abgebrochen...", ((StringItem) item(screen, Language.EXPORT_STATUS)).getText());
        return alert.getString();
    }

    @Test
    public void exportSendsEveryExpenseToTheReceiver() throws Exception {
        BufferedReader received = startReceiver(pointPortAtFreePort());

        assertEquals("6/6", export("...fertig!"));

        StringBuffer lines = new StringBuffer();
        // The receiver prints END once the exporter sends it, so every expense line comes before
        // it.
        for (String line = received.readLine(); !"END".equals(line); line = received.readLine()) {
            lines.append(line).append('\n');
        }
        Calendar today = Calendar.getInstance();
        // Matches the receiver's d.m.yyyy form: month counted from 1, no zero padding.
        String date = today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1)
            + "." + today.get(Calendar.YEAR);
        assertTrue(lines.toString(), lines.indexOf(date + ";Bahn;120.12;\n") >= 0);
        assertTrue(lines.toString(), lines.indexOf(date + ";Essen;99.99;Test\n") >= 0);
    }

    @Test
    public void exportWithNothingListeningShowsTheErrorAndCanBeTriedAgain() throws Exception {
        int port = pointPortAtFreePort();

        choose(Language.DO_EXPENSE_EXPORT);
        // Nothing listens on the freed port, so connecting fails.
        String error = abortedExport();
        assertTrue(error, error.indexOf("Connection refused") >= 0);

        // The same port now has a receiver, and a second export succeeds, showing that a failed
        // attempt leaves the export usable.
        startReceiver(port);
        assertEquals("6/6", export("...fertig!"));
    }

    @Test
    public void exportOnAPhoneWithoutPortsShowsTheError() throws Exception {
        // With the property gone, the phone has no comm port to open.
        System.clearProperty("microedition.commports");

        choose(Language.DO_EXPENSE_EXPORT);
        abortedExport();
    }

    @Test
    public void wrongHandshakeAnswerShowsTheErrorAndReleasesTheLine() throws Exception {
        ServerSocket device = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("microedition.commports", "localhost:" + device.getLocalPort());

        choose(Language.DO_EXPENSE_EXPORT);
        // The test stands in for the device; accept blocks until the exporter connects, and the 5
        // s timeout keeps the later reads from hanging.
        Socket line = device.accept();
        line.setSoTimeout(5000);
        line.getOutputStream().write('9'); // "BEGIN 2" wants "2"
        String error = abortedExport();
        assertTrue(error, error.indexOf("Wrong handshake answer") >= 0);

        // "BEGIN 2", then the line's end, unless the phone still holds the line open
        InputStream in = line.getInputStream();
        // read returns -1 only after the phone closes the line; if it never does, the timeout
        // throws and the test fails.
        while (in.read() >= 0) {
        }
        device.close();
    }
}
