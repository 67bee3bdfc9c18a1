/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/**
 * A number filter: a first and a last bound, each with its operator (1 greater than, 2 equal,
 * 3 not equal, 5 less than; -1 or the defaults 0 and 4 for no bound); inclusive makes the
 * greater and less than comparisons take the bound too.
 */
public class ColumnNumberFilterDescriptor extends ColumnFilterDescriptor {
    private final double firstNumber;
    private final int firstOperator;
    private final double lastNumber;
    private final int lastOperator;
    private final boolean inclusive;

    public ColumnNumberFilterDescriptor(String columnName, double firstNumber, int firstOperator, double lastNumber, int lastOperator, boolean inclusive) {
        super(columnName);
        this.firstNumber = firstNumber;
        this.firstOperator = firstOperator;
        this.lastNumber = lastNumber;
        this.lastOperator = lastOperator;
        this.inclusive = inclusive;
    }

    public double getFirstNumber() { return firstNumber; }
    public int getFirstOperator() { return firstOperator; }
    public double getLastNumber() { return lastNumber; }
    public int getLastOperator() { return lastOperator; }
    public boolean isInclusive() { return inclusive; }

    private boolean passes(double v, int operator, double bound) {
        switch (operator) {
        case 1: return inclusive ? v >= bound : v > bound;
        case 2: return v == bound;
        case 3: return v != bound;
        case 5: return inclusive ? v <= bound : v < bound;
        default: return true;
        }
    }

    public boolean matches(Object value) {
        if (!(value instanceof Number)) {
            return false;
        }
        double v = ((Number) value).doubleValue();
        return passes(v, firstOperator, firstNumber) && passes(v, lastOperator, lastNumber);
    }
}
