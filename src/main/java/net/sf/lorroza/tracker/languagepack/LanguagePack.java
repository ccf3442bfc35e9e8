/*
 * Declares the numeric keys for every user-visible text and the single lookup method a language
 * pack implements. Each key is an int constant grouped by screen, and an implementation maps the
 * keys to strings in a switch.
 */
package net.sf.lorroza.tracker.languagepack;

public interface LanguagePack {
  // MainMenue
  public final static int APP_NAME = 1;
  // Common
  public final static int DELETE_BUTTON = 2;
  public final static int NEW_BUTTON = 3;
  public final static int MODIFY_BUTTON = 4;
  public final static int SAVE_BUTTON = 5;
  public final static int ESCAPE_BUTTON = 6;
  // MainMenu
  public final static int SHOW_CATEGORY_LIST = 50;
  public final static int ADD_NEW_CATEGORY = 51;
  public final static int MODIFY_CATEGORY = 52;
  public final static int SHOW_EXPENSE_LIST = 53;
  public final static int ADD_NEW_EXPENSE = 54;
  public final static int MODIFY_EXPENSE = 55;
  public final static int SHOW_CATEGORY_CHART = 56;
  public final static int DO_EXPENSE_EXPORT = 57;
  public final static int DO_DELETE_ALL_EXPENSES = 58;
  // ShowCategories
  public final static int CATEGORY_LIST = 100;
  public final static int CATEGORY_GRAPH = 120;
  // AlterCategory
  public final static int ALTER_CATEGORY = 150;
  public final static int CATEGORY_NAME = 152;
  // ShowExpenses
  public final static int EXPENSE_LIST = 200;
  public final static int LIST_IS_EMPTY = 201;
  // AlterExpense
  public final static int ALTER_EXPENSE = 250;
  public final static int EXPENSE_DATE = 252;
  public final static int EXPENSE_CATEGORY = 253;
  public final static int EXPENSE_PRICE = 254;
  public final static int EXPENSE_DESCRIPTION = 255;
  // ExportExpenses
  public final static int EXPORT_EXPENSES = 300;
  public final static int EXPORT_CONNECTION = 301;
  public final static int EXPORT_STATUS = 302;
  public final static int EXPORT_PROGRESS = 303;
  // DeleteAllExpenses
  public final static int DELETE_ALL_EXPENSES = 400;
  public final static int DELETING = 401;
  public final static int DELETE_PROGRESS = 402;
  public final static int DELETE_EXPENSES_QUESTION = 403;
  public final static int DELETE_COMPLETED = 404;
  // AppExceptions
  public final static int ERROR = 10001;
  public final static int ERROR_CATEGORY_DELETE_NOT_ALLOWED = 10002;
  public final static int ERROR_CONNECTING = 10003;
  public final static int ERROR_EXPORTING = 10004;
  // YesNo
  public final static int QUESTION = 11001;
  public final static int YES = 11002;
  public final static int NO = 11003;

  /**
   * The English and German packs return a fallback text containing the number for an unknown key,
   * never null.
   */
  public String getText(int no);
}
