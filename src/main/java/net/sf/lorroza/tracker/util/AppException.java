package net.sf.lorroza.tracker.util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import net.sf.lorroza.tracker.languagepack.Language;

/**
 * An error that the user is told of: the controllers show it as an Alert.
 */
public class AppException extends Exception {
    public static final AlertType ERROR = AlertType.ERROR;

    private String title;
    private AlertType type;

    /**
     * An error titled Language.ERROR.
     */
    public AppException(String message) {
        this(Language.ERROR, message, ERROR);
    }

    public AppException(String title, String text, AlertType type) {
        // The text is kept as the exception message, which constructAlert shows as the alert body.
        super(text);
        this.title = title;
        this.type = type;
    }

    /**
     * The alert stays until the user dismisses it.
     */
    public Alert constructAlert() {
        // No image is passed; title and type come from the constructor.
        Alert alert = new Alert(title, getMessage(), null, type);
        alert.setTimeout(Alert.FOREVER);
        return alert;
    }
}
