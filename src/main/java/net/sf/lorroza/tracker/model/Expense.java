package net.sf.lorroza.tracker.model;

import java.util.Date;

/**
 * One expense. Besides its values it remembers the category and price as last stored, so that
 * ExpenseDB can move the category sums when the expense is stored again or deleted. Id 0 marks an
 * expense that has no record yet.
 */
public class Expense {
    private int expenseID;
    private Date date;
    private Category category;
    private Amount price;
    private String description;
    private Category oldCategory;
    private Amount oldPrice;

    /**
     * A new expense of today with amount 0.00, an empty description and no category yet.
     */
    public Expense() {
        // Id 0 marks it as unstored; the category stays null until AlterExpense.refresh picks the
        // first one.
        this(0, new Date(), null, new Amount(), "");
    }

    /**
     * An expense as it was read from its record.
     */
    public Expense(int expenseID, Date date, Category category, Amount price, String description) {
        this.expenseID = expenseID;
        this.date = date;
        this.category = category;
        this.price = price;
        this.description = description;
        // Stored values start equal to the given ones, so an expense read and stored again
        // unchanged moves no sum, and a new one has no old category and a 0.00 old price.
        markStored();
    }

    /**
     * Remembers the current category and price as the stored ones.
     */
    public void markStored() {
        // Only references are kept: a new price has to come through setPrice with a new Amount,
        // since changing the current Amount in place would change the stored price too.
        oldCategory = category;
        oldPrice = price;
    }

    public int getExpenseID() {
        return expenseID;
    }

    public void setExpenseID(int expenseID) {
        this.expenseID = expenseID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The category as last stored; null while the expense has no record.
     */
    public Category getOldCategory() {
        return oldCategory;
    }

    /**
     * The price as last stored; 0.00 while the expense has no record.
     */
    public Amount getOldPrice() {
        return oldPrice;
    }
}
