package net.sf.lorroza.tracker.model;

/**
 * A category of expenses with the sum of their prices. Id 0 marks a category that has no record
 * yet.
 */
public class Category {
    private int categoryID = 0;
    private String name = "";
    private Amount sum = new Amount();

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held Amount itself; adding to it changes this category's sum.
     */
    public Amount getSum() {
        return sum;
    }

    public void addToSum(Amount amount) {
        sum.add(amount);
    }

    /**
     * Adds the negated value: a sum of 120.12 less 20.00 leaves 100.12.
     */
    public void subtractFromSum(Amount amount) {
        sum.add(new Amount(-amount.getValue()));
    }
}
