/*
 * Keeps categories in the RMS record store named Category, one record per category in the form
 * id#name#sum#, and hands out one shared Category object per id. The static block opens the store
 * once per class load and seeds two categories into an empty store. store gives new categories a
 * record id and writes them, while retrieve and getCategoryList read records back through
 * deserialize, which substitutes the cached instance when one exists. ExpenseDB changes these sums
 * when expenses are stored or deleted, and delete refuses any category whose sum is not zero.
 */
package net.sf.lorroza.tracker.datastore;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import net.sf.lorroza.tracker.languagepack.Language;
import net.sf.lorroza.tracker.model.Amount;
import net.sf.lorroza.tracker.model.Category;
import net.sf.lorroza.tracker.util.AppException;

public class CategoryDB {
    private static final char SEPARATOR = '#';
    private static RecordStore categoryRecords = null;
    /** One Category instance per id, so every holder sees the same name and sum. */
    private static Hashtable categoryCache = new Hashtable();

    static {
        // open category db
        try {
            // Static initializers run in textual order, so categoryCache already exists here; the
            // seeding below calls store, which writes into it.
            categoryRecords = RecordStore.openRecordStore("Category", true);
            categoryRecords.setMode(RecordStore.AUTHMODE_ANY, true);

            // In a newly created store RMS record ids start at 1, so the seeds get Bahn as id 1
            // and Essen as id 2, the ids ExpenseDB's seed data retrieves.
            if (categoryRecords.getNumRecords() == 0) {
                System.out.println("categories must be added");

                Category cat = new Category();
                cat.setName("Bahn");
                CategoryDB.store(cat);

                cat = new Category();
                cat.setName("Essen");
                CategoryDB.store(cat);
            }
        } catch (Exception e) {
            System.out.println("Error opening category record store: " + e);
        }
    }

    /**
     * Writes id, name and sum, each followed by SEPARATOR, in the platform default encoding: id 2,
     * name Essen, sum 1500 gives 2#Essen#1500#. The field order must match the fieldCount indices
     * in deserialize, and the name must not contain the separator. Returns null if a getter
     * throws.
     */
    private static byte[] serialize(Category category) {
        byte[] categoryData = null;
        StringBuffer categoryStringOutput = new StringBuffer();

        try {
            categoryStringOutput.append(category.getCategoryID());
            categoryStringOutput.append(CategoryDB.SEPARATOR);
            categoryStringOutput.append(category.getName());
            categoryStringOutput.append(CategoryDB.SEPARATOR);
            categoryStringOutput.append(category.getSum().getValue());
            categoryStringOutput.append(CategoryDB.SEPARATOR);

            categoryData = categoryStringOutput.toString().getBytes();
        } catch (Exception e) {
            System.out.println("Category serialization error: " + e);
        }

        return categoryData;
    }

    /**
     * Reads fields up to each separator into a fixed 100-byte buffer, so one field longer than 100
     * bytes throws and yields a partly filled category. Bytes after the last separator are
     * dropped. recSize is not used. A category that was handed out before is returned as that
     * instance.
     */
    private static synchronized Category deserialize(ByteArrayInputStream bais, int recSize) {
        Category category = new Category();
        byte[] deserializedCategoryData = new byte[100];
        int fieldLengthCount = 0;
        int fieldCount = 0;

        try {
            while (bais.available() > 0) {
                byte tempData = (byte) bais.read();
                if (CategoryDB.SEPARATOR != (char) tempData) {
                    deserializedCategoryData[fieldLengthCount] = tempData;
                    fieldLengthCount += 1;
                } else {
                    // For 3#Bahn#250#, field 0 sets id 3, field 1 the name, and field 2 adds an
                    // Amount of 250; fieldLengthCount is reset so each field refills the buffer
                    // from index 0.
                    String tempField = new String(deserializedCategoryData, 0, fieldLengthCount);

                    // set values for category object
                    if (fieldCount == 0) { // id
                        category.setCategoryID(Integer.parseInt(tempField));
                    } else if (fieldCount == 1) { // name
                        category.setName(tempField);
                    } else if (fieldCount == 2) { // sum
                        Amount sum = new Amount(Long.parseLong(tempField));
                        category.addToSum(sum);
                    }

                    fieldCount += 1;
                    fieldLengthCount = 0;
                }
            }

            // When the id is cached, the values just parsed are discarded, so the in-memory name
            // and sum take precedence over the stored record.
            Integer categoryID = new Integer(category.getCategoryID());
            if (categoryCache.containsKey(categoryID)) {
                return (Category) categoryCache.get(categoryID);
            }
            categoryCache.put(categoryID, category);
            return category;
        } catch (Exception e) {
            // After a parse failure the partly filled category is returned without being cached.
            System.out.println("Category deserialization error: " + e);
        }

        return category;
    }

    public static void store(Category category) {
        try {
            byte[] categoryData = CategoryDB.serialize(category);
            // a new category first gets a record to obtain its id
            if (category.getCategoryID() == 0) {
                int categoryID = CategoryDB.categoryRecords.addRecord(categoryData, 0, categoryData.length);
                category.setCategoryID(categoryID);
                // Serialized again because the record just added still holds id 0 in its text;
                // setRecord below overwrites it with the real id.
                categoryData = CategoryDB.serialize(category);
            }
            CategoryDB.categoryRecords.setRecord(category.getCategoryID(), categoryData, 0, categoryData.length);
            // Caching the stored object makes later retrieve and list calls return this same
            // instance.
            categoryCache.put(new Integer(category.getCategoryID()), category);
        } catch (Exception e) {
            System.out.println("Error storing category: " + e);
        }
    }

    /**
     * A zero id means the category was never written, so only the sum check applies. The
     * AppException for a non-zero sum passes through the local catch, which prints it and rethrows
     * it, as it does for record store errors.
     */
    public static void delete(Category category) throws AppException, Exception {
        try {
            // delete category only if sum of category is zero
            if (category.getSum().getValue() == 0) {
                if (category.getCategoryID() != 0) {
                    CategoryDB.categoryRecords.deleteRecord(category.getCategoryID());
                }
            } else {
                throw new AppException(Language.ERROR, Language.ERROR_CATEGORY_DELETE_NOT_ALLOWED, AppException.ERROR);
            }
        } catch (Exception e) {
            System.out.println("Error deleting category: " + e);
            throw e;
        }
    }

    /**
     * Returns null when no record has this id, because getRecord throws and the catch leaves
     * category unset.
     */
    public static Category retrieve(int categoryID) {
        Category category = null;
        byte[] recData;
        try {
            recData = CategoryDB.categoryRecords.getRecord(categoryID);
            ByteArrayInputStream bais = new ByteArrayInputStream(recData);
            category = CategoryDB.deserialize(bais, recData.length);
        } catch (Exception e) {
            System.out.println("Category with ID <" + categoryID + "> could not be found. " + e);
        }

        return category;
    }

    public static Vector getCategoryList() {
        Vector categoryList = new Vector();

        try {
            // With no filter or comparator and keepUpdated false, this visits every record once,
            // in an order RMS does not define.
            RecordEnumeration catEnum = CategoryDB.categoryRecords.enumerateRecords(null, null, false);
            Category tempCategory = null;

            while (catEnum.hasNextElement()) {
                byte[] bytes = catEnum.nextRecord();
                if (bytes != null) {
                    tempCategory = CategoryDB.deserialize(new ByteArrayInputStream(bytes),
                        bytes.length);
                    categoryList.addElement(tempCategory);
                }
            }

            return categoryList;
        } catch (Exception e) {
            // If enumeration fails, the categories read before the failure are still returned.
            System.out.println("Error collecting category records: " + e);
        }

        return categoryList;
    }

    /**
     * Selection sort by name with String.compareTo, which is case-sensitive: Zug sorts before bahn
     * because upper-case letters have lower code values. It reorders the new Vector from
     * getCategoryList, so callers share the Category objects but not the list.
     */
    public static Vector getOrderedCategoryList() {
        // get categories and sort them
        Vector categories = CategoryDB.getCategoryList();
        Category temp = null;
        int min = 0;
        String minName = "";

        for (int i = 0; i < categories.size(); i++) {
            min = i;
            minName = ((Category) categories.elementAt(min)).getName();

            for (int j = i; j < categories.size(); j++) {
                String actName = ((Category) categories.elementAt(j)).getName();

                if (actName.compareTo(minName) < 0) {
                    min = j;
                    minName = actName;
                }
            }

            temp = (Category) categories.elementAt(min);
            categories.setElementAt(categories.elementAt(i), min);
            categories.setElementAt(temp, i);
        }

        return categories;
    }

    // close database
    public static void close() {
        try {
            // The static block runs only once per class load, so the store is never reopened and
            // later operations on it throw, which most methods here only print.
            CategoryDB.categoryRecords.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Closing category record store failed. " + e);
        }
    }
}
