package net.sf.lorroza.tracker;

import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

import net.sf.lorroza.tracker.datastore.CategoryDB;
import net.sf.lorroza.tracker.model.Category;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM the way the host does (MicroEmulator without a window,
 * records in memory) and works its screens as a user would. Each test class runs in its own JVM,
 * so it begins on freshly seeded stores.
 */
public class AppDriver {

    static {
        // Runs once per JVM as the class loads; "--rms memory" keeps the record stores in memory,
        // so nothing carries over to the next JVM.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
            MobileExpenseTracker.class.getName()});
    }

    /** The phone's display, once the start screen is shown. */
    public static Display display() throws InterruptedException {
        // Polls up to 100 times 50 ms, 5 seconds in all, and returns the display even if no screen
        // came by then.
        for (int i = 0; i < 100; i++) {
            if (MobileExpenseTracker.theInstance != null
                && MobileExpenseTracker.getDisplay().getCurrent() != null) {
                break;
            }
            Thread.sleep(50);
        }
        return MobileExpenseTracker.getDisplay();
    }

    /** Waits up to 5 seconds for a screen of the type to be current, and returns it. */
    public static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(display().getCurrent()); i++) {
            Thread.sleep(50);
        }
        Displayable current = display().getCurrent();
        assertTrue("expected " + type + ", current is " + current, type.isInstance(current));
        return current;
    }

    /**
     * Chooses the command with this label on the current screen, as the phone's keys do, and waits
     * until the display has handled the screen changes that it queued.
     */
    public static void choose(String label) throws InterruptedException {
        // A new Command with the same label stands for the one on the screen; its type and
        // priority here are arbitrary.
        MIDletBridge.getMIDletAccess().getDisplayAccess()
            .commandAction(new Command(label, Command.SCREEN, 1), display().getCurrent());
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the countdown means the command's
        // screen changes are done; after 5 seconds the test goes on regardless.
        display().callSerially(handled::countDown);
        handled.await(5, TimeUnit.SECONDS);
    }

    public static Item item(Form form, String label) {
        for (int i = 0; i < form.size(); i++) {
            // Items without a label never match; the first item with the label wins.
            if (label.equals(form.get(i).getLabel())) {
                return form.get(i);
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The stored sum of the category, e.g. "120.12". */
    public static String sum(String categoryName) {
        Vector categories = CategoryDB.getCategoryList();
        for (int i = 0; i < categories.size(); i++) {
            Category category = (Category) categories.elementAt(i);
            if (category.getName().equals(categoryName)) {
                return category.getSum().toString();
            }
        }
        // No category has that name.
        return null;
    }
}
