/*
 * Supplies the English text for each numeric key declared in LanguagePack through one switch in
 * getText that returns a fixed string per key. The key constants come from the interface, so a key
 * added there appears here only once a matching case is added.
 */
package net.sf.lorroza.tracker.languagepack;

public class English implements LanguagePack {

  /**
   * A public constructor without arguments is what Class.newInstance needs, which is the way
   * Language creates its pack from a class name.
   */
  public English() {

  }

  /**
   * Each case returns at once, so no case falls through; a number that matches no case leaves the
   * switch and reaches the fallback at the end.
   */
  public String getText(int no) {
    switch (no) {
      case APP_NAME:
        return "Expenses";

      case SHOW_CATEGORY_LIST:
        return "> Category list";

      case ADD_NEW_CATEGORY:
        return "> New category";

      case MODIFY_CATEGORY:
        return "> modify category";

      case SHOW_EXPENSE_LIST:
        return "> Expense list";

      case ADD_NEW_EXPENSE:
        return "> New expense";

      case MODIFY_EXPENSE:
        return "> Modify expense";

      case SHOW_CATEGORY_CHART:
        return "> Category chart";

      case DO_EXPENSE_EXPORT:
        return "> export expenses";

      case DO_DELETE_ALL_EXPENSES:
        return "> Delete all exp.";

      case DELETE_BUTTON:
        return "Delete";

      case NEW_BUTTON:
        return "New";

      case MODIFY_BUTTON:
        return "Modify";

      case SAVE_BUTTON:
        return "Save";

      case ESCAPE_BUTTON:
        return "Back";

      case CATEGORY_LIST:
        return "Categories";

      case CATEGORY_GRAPH:
        return "Expense chart";

      case ALTER_CATEGORY:
        return "Modify category";

      case CATEGORY_NAME:
        return "Category name";

      case EXPENSE_LIST:
        return "Expenses";

      case LIST_IS_EMPTY:
        return "no entries";

      case ALTER_EXPENSE:
        return "Modify expense";

      case EXPENSE_DATE:
        return "Date";

      case EXPENSE_CATEGORY:
        return "Category";

      case EXPENSE_PRICE:
        return "Amount spent";

      case EXPENSE_DESCRIPTION:
        return "Description";

      case EXPORT_EXPENSES:
        return "Export expenses";

      case EXPORT_CONNECTION:
        return "Connection";

      case EXPORT_STATUS:
        return "State";

      case EXPORT_PROGRESS:
        return "Progression";

      case DELETE_ALL_EXPENSES:
        return "Delete all expenses";

      case DELETING:
        return "Deleting...";

      case DELETE_PROGRESS:
        return "Progression";

      case DELETE_EXPENSES_QUESTION:
        return "Definitly remove all expenses?";

      case DELETE_COMPLETED:
        return "Removal completed.";

      case ERROR:
        return "Error";

      // The two sentences are joined into one message with a newline between them.
      case ERROR_CATEGORY_DELETE_NOT_ALLOWED:
        return
            "This category holds expenses and therefor cannot be deleted.\n" +
            "Remove the expenses first.";

      case ERROR_CONNECTING:
        return
            "A connection could not be established. Please try again. ";

      case ERROR_EXPORTING:
        return
            "The expense export failed. Please try again.";

      case QUESTION:
        return "Question";

      case YES:
        return "Yes";

      case NO:
        return "No";
    }

    // Unknown numbers never yield null: the caller gets a readable marker with the number, e.g.
    // getText(7) returns "no text found for no.: 7".
    return "no text found for no.: " + no;
  }

}
