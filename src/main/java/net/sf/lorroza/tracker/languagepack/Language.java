/*
 * Holds the texts of the active language pack as static strings, so screens read Language.X
 * instead of calling getText themselves. A static block first creates the pack from a class name,
 * then the field initialisers below ask it for one text each. All strings are fixed once, when the
 * class is first used, and switching to another pack means changing the class name in that block.
 */
package net.sf.lorroza.tracker.languagepack;

public class Language {

  /**
   * Set only by the static block below; every field initialiser depends on it being non-null.
   */
  static LanguagePack actLanguage = null;

  static {
    // Java runs static blocks and static field initialisers in textual order, so this block must
    // stay above the fields. When loading fails, the error is only printed and actLanguage stays
    // null, so the first field initialiser then throws and the class cannot be initialised.
    try {
      System.out.println("langage initialisation");
      // The pack is looked up by its full class name at run time, so the named class needs a
      // public no-argument constructor and must implement LanguagePack, otherwise newInstance or
      // the cast below fails.
      Class clazz =
          Class.forName("net.sf.lorroza.tracker.languagepack.German");
      actLanguage = (LanguagePack) clazz.newInstance();
    } catch (Exception e) {
      System.out.println("Error initialising language pack: " + e);
    }
  }

  // MainMenue
  public static String APP_NAME = actLanguage.getText(LanguagePack.APP_NAME);
  /**
   * Each field copies one text at class initialisation; the fields are public and not final, and a
   * later change of actLanguage would not reach values already copied.
   */
  public static String SHOW_CATEGORY_LIST =
      actLanguage.getText(LanguagePack.SHOW_CATEGORY_LIST);
  public static String ADD_NEW_CATEGORY =
      actLanguage.getText(LanguagePack.ADD_NEW_CATEGORY);
  public static String MODIFY_CATEGORY =
      actLanguage.getText(LanguagePack.MODIFY_CATEGORY);
  public static String SHOW_EXPENSE_LIST =
      actLanguage.getText(LanguagePack.SHOW_EXPENSE_LIST);
  public static String ADD_NEW_EXPENSE =
      actLanguage.getText(LanguagePack.ADD_NEW_EXPENSE);
  public static String MODIFY_EXPENSE =
      actLanguage.getText(LanguagePack.MODIFY_EXPENSE);
  public static String SHOW_CATEGORY_CHART =
      actLanguage.getText(LanguagePack.SHOW_CATEGORY_CHART);
  public static String DO_EXPENSE_EXPORT =
      actLanguage.getText(LanguagePack.DO_EXPENSE_EXPORT);
  public static String DO_DELETE_ALL_EXPENSES =
      actLanguage.getText(LanguagePack.DO_DELETE_ALL_EXPENSES);

  // Common
  public static String DELETE_BUTTON =
      actLanguage.getText(LanguagePack.DELETE_BUTTON);
  public static String NEW_BUTTON = actLanguage.getText(LanguagePack.NEW_BUTTON);
  public static String MODIFY_BUTTON =
      actLanguage.getText(LanguagePack.MODIFY_BUTTON);
  public static String ESCAPE_BUTTON =
      actLanguage.getText(LanguagePack.ESCAPE_BUTTON);
  public static String SAVE_BUTTON = actLanguage.getText(LanguagePack.SAVE_BUTTON);
  // ShowCategories
  public static String CATEGORY_LIST =
      actLanguage.getText(LanguagePack.CATEGORY_LIST);
  public static String CATEGORY_GRAPH =
      actLanguage.getText(LanguagePack.CATEGORY_GRAPH);
  // AlterCategory
  public static String ALTER_CATEGORY =
      actLanguage.getText(LanguagePack.ALTER_CATEGORY);
  public static String CATEGORY_NAME =
      actLanguage.getText(LanguagePack.CATEGORY_NAME);
  // ShowExpenses
  public static String LIST_IS_EMPTY =
      actLanguage.getText(LanguagePack.LIST_IS_EMPTY);
  public static String EXPENSE_LIST =
      actLanguage.getText(LanguagePack.EXPENSE_LIST);
  // AlterExpense
  public static String ALTER_EXPENSE =
      actLanguage.getText(LanguagePack.ALTER_EXPENSE);
  public static String EXPENSE_DATE =
      actLanguage.getText(LanguagePack.EXPENSE_DATE);
  public static String EXPENSE_CATEGORY =
      actLanguage.getText(LanguagePack.EXPENSE_CATEGORY);
  public static String EXPENSE_PRICE =
      actLanguage.getText(LanguagePack.EXPENSE_PRICE);
  public static String EXPENSE_DESCRIPTION =
      actLanguage.getText(LanguagePack.EXPENSE_DESCRIPTION);
  // ExportExpenses
  public static String EXPORT_EXPENSES =
      actLanguage.getText(LanguagePack.EXPORT_EXPENSES);
  public static String EXPORT_CONNECTION =
      actLanguage.getText(LanguagePack.EXPORT_CONNECTION);
  public static String EXPORT_STATUS =
      actLanguage.getText(LanguagePack.EXPORT_STATUS);
  public static String EXPORT_PROGRESS =
      actLanguage.getText(LanguagePack.EXPORT_PROGRESS);
  // DeleteAllExpenses
  public static String DELETE_ALL_EXPENSES =
      actLanguage.getText(LanguagePack.DELETE_ALL_EXPENSES);
  public static String DELETING =
      actLanguage.getText(LanguagePack.DELETING);
  public static String DELETE_COMPLETED =
      actLanguage.getText(LanguagePack.DELETE_COMPLETED);
  public static String DELETE_PROGRESS =
      actLanguage.getText(LanguagePack.DELETE_PROGRESS);
  public static String DELETE_EXPENSES_QUESTION =
      actLanguage.getText(LanguagePack.DELETE_EXPENSES_QUESTION);
  // AppExceptions
  public static String ERROR = actLanguage.getText(LanguagePack.ERROR);
  /**
   * The pack's own newline splits this message over two lines.
   */
  public static String ERROR_CATEGORY_DELETE_NOT_ALLOWED =
      actLanguage.getText(LanguagePack.ERROR_CATEGORY_DELETE_NOT_ALLOWED);
  public static String ERROR_CONNECTING =
      actLanguage.getText(LanguagePack.ERROR_CONNECTING);
  public static String ERROR_EXPORTING =
      actLanguage.getText(LanguagePack.ERROR_EXPORTING);
  // YesNo
  public static String QUESTION = actLanguage.getText(LanguagePack.QUESTION);
  public static String YES = actLanguage.getText(LanguagePack.YES);
  public static String NO = actLanguage.getText(LanguagePack.NO);
}
