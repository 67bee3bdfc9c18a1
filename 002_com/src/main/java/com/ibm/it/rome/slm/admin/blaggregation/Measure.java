package com.ibm.it.rome.slm.admin.blaggregation;

public class Measure {
    private final Integer value;

    private final String qualfier;

    private String KEY;

    public Measure(Integer value, String qualfier) {
        super();
        this.value = value;
        this.qualfier = qualfier;
        // The key joins qualifier and value with no separator, so qualifier "a1" with value 2 and
        // qualifier "a" with value 12 both give "a12" and compare equal.
        KEY = new StringBuffer().append(this.qualfier).append(value).toString();
    }

    /**
     * @return Returns the value.
     */
    public Integer getValue() {
        return value;
    }

    /**
     * @return Returns the qualfier.
     */
    public String getQualifier() {
        return qualfier;
    }

    /**
     * Equality rests on the key alone; hashCode is derived from the same key.
     */
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof Measure)) {
            final Measure m = (Measure) obj;
            return KEY.equals(m.KEY);
        }
        return false;
    }

    public int hashCode() {
        return KEY.hashCode();
    }

}
