/*
 * Supplies the German text for each numeric key of LanguagePack through a single switch in
 * getText. It is the pack that Language loads by class name, so its strings are the ones the whole
 * application shows.
 */
package net.sf.lorroza.tracker.languagepack;

public class German implements LanguagePack {

  /**
   * Language builds this class through Class.newInstance, which needs this public constructor
   * without arguments; removing it or giving it parameters makes that loading fail.
   */
  public German() {

  }

  /**
   * Same keys as the English pack, each case returning directly; a key without a case here only
   * produces the fallback text and does not fail.
   */
  public String getText(int no) {
    switch (no) {
      case APP_NAME:
        return "Ausgaben";

      case SHOW_CATEGORY_LIST:
        return "> Kategorieliste";

      case ADD_NEW_CATEGORY:
        return "> Kategorie anlegen";

      case MODIFY_CATEGORY:
        return "> Kategorie ändern";

      case SHOW_EXPENSE_LIST:
        return "> Ausgabenliste";

      case ADD_NEW_EXPENSE:
        return "> Ausgabe anlegen";

      case MODIFY_EXPENSE:
        return "> Ausgabe ändern";

      case SHOW_CATEGORY_CHART:
        return "> Kat. Diagramm";

      case DO_EXPENSE_EXPORT:
        return "> Export durchf.";

      case DO_DELETE_ALL_EXPENSES:
        return "> Ausg. löschen";

      case DELETE_BUTTON:
        return "Löschen";

      case NEW_BUTTON:
        return "Neu";

      case MODIFY_BUTTON:
        return "Ändern";

      case SAVE_BUTTON:
        return "Speichern";

      case ESCAPE_BUTTON:
        return "Zurück";

      case CATEGORY_LIST:
        return "Kategorieliste";

      case CATEGORY_GRAPH:
        return "Kategoriegraph";

      case ALTER_CATEGORY:
        return "Kategorie anlegen";

      case CATEGORY_NAME:
        return "Kategoriename";

      case EXPENSE_LIST:
        return "Ausgaben";

      case LIST_IS_EMPTY:
        return "Keine Einträge";

      case ALTER_EXPENSE:
        return "Ausgabe anlegen/ändern";

      case EXPENSE_DATE:
        return "Datum";

      case EXPENSE_CATEGORY:
        return "Kategory";

      case EXPENSE_PRICE:
        return "Preis";

      case EXPENSE_DESCRIPTION:
        return "Beschreibung";

      case EXPORT_EXPENSES:
        return "Ausgaben exportieren";

      case EXPORT_CONNECTION:
        return "Verbindung";

      case EXPORT_STATUS:
        return "Status";

      case EXPORT_PROGRESS:
        return "Fortschritt";

      case DELETE_ALL_EXPENSES:
        return "Alle Ausg. löschen";

      case DELETING:
        return "Lösche...";

      case DELETE_PROGRESS:
        return "Fortschritt";

      case DELETE_EXPENSES_QUESTION:
        return "Sollen alle Ausgaben gelöscht werden?";

      case DELETE_COMPLETED:
        return "Löschen abgeschlossen.";

      case ERROR:
        return "Fehler";

      // The three literals are joined into one message, with a newline after the first sentence.
      case ERROR_CATEGORY_DELETE_NOT_ALLOWED:
        return
            "Der Kategorie sind Ausgaben zugeordnet. Sie kann nicht " +
            "gelöscht werden.\nLöschen Sie zunächst die " +
            "zegehörigen Ausgaben."
            ;

      // The two literals are concatenated, and the space at the start of the second keeps the
      // words apart.
      case ERROR_CONNECTING:
        return
            "Es konnte keine Verbindung etabliert werden. Bitte versuchen Sie" +
            " es erneut.";

      case ERROR_EXPORTING:
        return
            "Während des Exports ist ein Fehler aufgetreten. Bitte versuchen" +
            " Sie es erneut.";

      case QUESTION:
        return "Frage";

      case YES:
        return "Ja";

      case NO:
        return "Nein";
    }

    // Fallback for an unknown key, e.g. getText(7) gives "Kein Text für Nr.: 7"; callers always
    // receive a non-null string.
    return "Kein Text für Nr.: " + no;
  }

}
