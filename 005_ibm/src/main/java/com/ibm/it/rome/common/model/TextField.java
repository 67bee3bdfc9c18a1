/*
 * Models a single-line text input whose value is kept as a non-null string and checked by
 * validate, together with nested subclasses that parse the text as a BigDecimal or an Integer
 * within fixed or given bounds. Input arrives through setValues, which keeps only the first
 * element and clears the validated flag. Validate then sets the error flag: each subclass first
 * runs the base blank-and-required check and then parses the trimmed text into its typed field.
 * The validated flag is shared with subclasses: once it is set, later validate calls skip the base
 * check unless the field is controlled or setValues or setRequired has cleared it.
 */
package com.ibm.it.rome.common.model;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>Description: Class for widget TextField</p>
 */

public class TextField extends AbstractWidget {
	
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
	
	
	/**This field store the value of text field
	 */
	protected String value = "";
	/**
	 * maxLength and displaySize are plain attributes read through getMaxLength and getSize;
	 * validate here checks no length, and each nested subclass overwrites both in its constructor,
	 * e.g. 5 and 4 for IntegerField.
	 */
	protected int maxLength = 20;
	protected int displaySize = 15;
	/**
	 * True once the base check has run; setValues and setRequired clear it but setValue does not,
	 * so after setValue a non-controlled field that was already validated keeps its earlier
	 * result.
	 */
	protected boolean validated = false;
	/**
	 * Only stored and returned; nothing in this class changes how the value is held or checked
	 * because of it.
	 */
	private boolean password=false;
	
	public TextField(String id, boolean controlled) {
		super(id, controlled);
	}
	
	/**
	 * A field built with only an id is controlled, so validate repeats its check on every call.
	 */
	public TextField(String id) {
		super(id, true); 
	}

	/**
     * A text field is considered invalid if and only if it is
     * mandatory (required==true) and there is no text (value null or blank).
     * Validation is skipped if already done, unless the field is controlled.
     */
    public void validate() {
    	
        // A controlled field is rechecked on every call; otherwise the check runs once until
        // validated is cleared. The error flag is reset first so that an earlier failure does not
        // persist once the value is acceptable.
        if (!validated || controlled) {
        	setError(false);
            // Whitespace-only text counts as blank: with required set, "   " gives an error, while
            // without it even an empty value passes.
            if ((value == null || value.trim().length() == 0) && isRequired())
                    setError(true);
            validated = true;
        }
    }
    
    public void setRequired(boolean required) {
        this.required = required;
        // Clearing validated makes the next validate apply the new requirement, even on a
        // non-controlled field.
        validated = false;
    }
    
    public void format(Locale locale) {
		setLabel(locale);   
		setTipText(locale);
    }
    
    public final int getMaxLength() {
        return maxLength;
    }
    
    public final int getSize() {
        return displaySize;
    }
    
    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    
    public final void setSize(int displaySize) {
        this.displaySize = displaySize;
    }
    
    public final void setValue(String value) {
        // Null becomes the empty string, so the stored value is non-null after this call.
        this.value = (value == null)?"":value;
    }
    public final void setValues(String[] values) {
    	// Clearing validated first makes the new input subject to the base check on the next
    	// validate.
    	validated = false;
    	
        // A null or empty array resets the field to empty text; with several elements only
        // values[0] is kept and the rest are ignored.
        if (values == null || values.length == 0)
            setValue(null);
       	else 
       		setValue(values[0]);
    }
    
    public String getValue() {
        return value;
    }
    
    public String toString() {
        // For id "qty" holding "7", enabled, not required and without error, this yields "qty [
        // Value:7,  Enabled:true Required:false Error:false ]", with two spaces after the comma
        // because both appends add one.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(getId());
        buffer.append(" [ Value:"); buffer.append(getValue());
        buffer.append(", ");        
        buffer.append(" Enabled:"); buffer.append(isEnabled());
        buffer.append(" Required:"); buffer.append(isRequired());
        buffer.append(" Error:");buffer.append(this.hasError());
        buffer.append(" ]");
        
        return buffer.toString();
    }

    /**
     * Final, so no nested subclass can change how its range and parse failures are recorded.
     */
    public final void setError(boolean error) {
		this.error = error;
	}
    
    public void setPassword(boolean password) {
		this.password = password;
	}
    
	public boolean isPassword() {
		return password;
	}
    
     
    /**
     *This class permit to set a bigdecimal
     */
    public static final class BigDecimalField extends TextField {
        
         /**
          * Null until a validate call parses non-blank text or a setter assigns a number; each
          * validate starts by clearing it.
          */
         protected BigDecimal  bigDecimal=null;
         
        public BigDecimalField(String id) { 
                this(id, true);
            }
        
        public BigDecimalField(String id, boolean controlled) 
        {
                super(id, controlled);
		// Shorter limits than the base defaults of 20 and 15.
		maxLength = 5;
		displaySize = 4;
            }
        
        public void validate() {
            super.validate();
            
            bigDecimal=null;
            
            // Blank text leaves bigDecimal null and adds no error here; whether blank is an error
            // was settled by the required check in super.validate().
            if (value == null || value.trim().length() == 0)
                return;
            
            try {
                // The trimmed text is written back to value, so getValue afterwards returns it
                // without surrounding spaces.
                value = value.trim();
                // BigDecimal parsing accepts forms such as "12.50" or "1E3"; text like "1,5"
                // throws NumberFormatException, which leaves bigDecimal null and sets the error.
                bigDecimal=new BigDecimal(value);
            } catch (NumberFormatException e) {
            	setError(true);
            }
        }
        
        public BigDecimal getBigDecimal() {
            return bigDecimal;
        }
        
        public void setBigDecimal(double number) {
            // Built from the double's shortest decimal text, so 0.1 stays "0.1".
            this.bigDecimal=new BigDecimal(Double.toString(number));
            // value mirrors the number as BigDecimal.toString renders it, so a later validate
            // reparses the same number.
            value=bigDecimal.toString();
        }
	
	 public void setBigDecimal(BigDecimal bigDecimal) {
            // The argument must not be null, since toString is called on it straight away.
            this.bigDecimal=bigDecimal;
            value=this.bigDecimal.toString();
        }
     } 
    

    /**
     * Integer field checked against a lower and an upper bound.
     */
    public static final class IntegerField extends TextField {
        
        protected Integer integer;
        private int lowerBound = 0;
        /**
         * Default bounds accept 0 up to Integer.MAX_VALUE inclusive, so negative input is flagged
         * unless a lower bound is passed.
         */
        private int upperBound = Integer.MAX_VALUE;
        
        public IntegerField(String id) {
        	this(id, 0, Integer.MAX_VALUE, true);
        }
        
        public IntegerField(String id, boolean controlled) {
        	this(id, 0, Integer.MAX_VALUE, controlled);
        }
        
        public IntegerField(String id, int lowerBound, int upperBound) {
        	this(id, lowerBound, upperBound, true);
        }
        
        public IntegerField(String id, int lowerBound, int upperBound, boolean controlled) {
			super(id, controlled);
            integer = null; 
            // This length is only a displayed input limit; validity in validate is decided by the
            // bounds.
            maxLength = 5;
            displaySize = 4; 
            this.lowerBound=lowerBound;
            this.upperBound=upperBound;
        }
        
        public Integer getInteger() {
            return integer;
        }
        
        public void validate() {
        	super.validate(); 
        	    
            integer = null;
            
            if (value == null || value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                // Text that is not a decimal int or lies outside the int range, such as "3.5" or
                // "99999999999", throws NumberFormatException and sets the error.
                integer = new Integer(value);
                // Both bounds are inclusive. With bounds 1 and 10, " 12 " is trimmed to "12",
                // parsed to 12 and flagged as above the upper bound; integer still holds 12
                // afterwards because only a parse failure leaves it null.
                if (integer.intValue()<lowerBound||integer.intValue()>upperBound)
                    setError(true);
            } catch (NumberFormatException e) {
            	
                setError(true);
            }
        }
        
        public void setInteger(int i) {
            integer = new Integer(i);
            value = integer.toString();
        }
        
        public void setInteger(Integer i) {
            // i must be non-null, since toString is called on it to refresh value.
            integer = i;
            value = integer.toString();
        }
    }

    public static final class SecondField extends TextField {
        protected Integer second;

        /**
         * Package-private, and the class is final, so these time and date part fields are built
         * only inside this package; the no-argument form gives id "SECOND" and a controlled field.
         */
        SecondField(String id, boolean controlled) {
			super(id, controlled);
            this.second = null;
            maxLength = 2;
            displaySize = 3;
        }

        SecondField() {
            
            this("SECOND", true);
        }

        public Integer getSecond() {
            return second;
        }

        public void validate() {
        	super.validate(); 
        	
            second = null;
            // An empty entry returns here, so it is flagged only by the required check above.
            if (value == null || value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                second = new Integer(value);
                // Accepts 0 to 59 inclusive; "60" or "-1" parse but set the error.
                if (second.intValue() < 0 || second.intValue() > 59)
                    setError(true);
            } catch (NumberFormatException e) {
                setError(true);
            }
          
        }
    }


    public static final class MinuteField extends TextField {
        protected Integer minute;

        MinuteField(String id, boolean controlled) {
			super(id, controlled);
            this.minute = null;
            maxLength = 2;
            displaySize = 3;
        }

        MinuteField() {
            
            this("MINUTE", true);
        }

        public Integer getMinute() {
            return minute;
        }

        public void validate() {
        	super.validate(); 
        	       	
            minute = null;
            if (value == null || value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                minute = new Integer(value);
                // Same 0 to 59 range as seconds; the parsed minute stays set even when the range
                // check fails.
                if (minute.intValue() < 0 || minute.intValue() > 59)
                    setError(true);
            } catch (NumberFormatException e) {
                setError(true);
            }
          
        }
    }


    public static final class HourField extends TextField {
        protected Integer hour;

        HourField(String id, boolean controlled) {
			super(id, controlled);
            this.hour = null;
            maxLength = 2;
            displaySize = 3;
        }

        HourField() {
            
            this("HOUR", true);
        }

        public Integer getHour() {
            return hour;
        }

        public void validate() {
        	super.validate(); 
        	
            hour = null;
            if (value == null || value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                hour = new Integer(value);
                int i=hour.intValue(); 
                // Hours run from 0 to 24 inclusive, so "24" passes and "25" is flagged.
                if (i< 0 || i > 24)
                    setError(true);
            } catch (NumberFormatException e) {
                setError(true);
            }
            
        }
    }


    public static final class YearField extends TextField {
        protected Integer year;
	/**
	 * The lower bound 1970 is inclusive and the upper bound is the largest int, so "1969" is
	 * flagged while "2100" passes.
	 */
	private static final int YEAR_MIN_VALUE=1970;
	private static final int YEAR_MAX_VALUE=Integer.MAX_VALUE;

        YearField(String id, boolean controlled) {
			super(id, controlled);
            this.year = null;
            // Four characters fit a four-digit year, while displaySize stays 3.
            maxLength = 4;
            displaySize = 3;
        }

        YearField() {
            
            this("YEAR", true);
        }

        public Integer getYear() {
            return year;
        }

        public void validate() {
        	super.validate(); 
        	                  	
            this.year = null;
            if (this.value == null || this.value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                year = new Integer(value);
                if (year.intValue() < YEAR_MIN_VALUE || year.intValue() > YEAR_MAX_VALUE)
                    this.setError(true);
            } catch (NumberFormatException e) {
                this.setError(true);
            }
            
        }
    }


    public static final class MonthField extends TextField {
        protected Integer month;

        MonthField(String id, boolean controlled) {
			super(id, controlled);
            this.month = null;
            maxLength = 2;
            displaySize = 3;
        }

        MonthField() {
            
            this("MONTH", true);
        }

        public Integer getMonth() {
            return month;
        }

        public void validate() {
        	super.validate(); 
        	 
            this.month = null;
            if (this.value == null || this.value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                this.month = new Integer(value);
                // Months are 1 to 12; "0" and "13" are flagged.
                if (this.month.intValue() < 1 || this.month.intValue() > 12)
                    this.setError(true);
            } catch (NumberFormatException e) {
                this.setError(true);
            }

        }
    }


    public static final class DayField extends TextField {
        protected Integer day;

        DayField(String id, boolean controlled) {
			super(id, controlled);
            this.day = null;
            maxLength = 2;
            displaySize = 3;
        }

        DayField() {
            this("DAY", true);
        }

        public Integer getDay() {
            return this.day;
        }

        public void validate() {
        	super.validate(); 
        	 
            this.day = null;
            if (this.value == null || this.value.trim().length() == 0)
                return;
            
            try {
            	value = value.trim();
                this.day = new Integer(value);
                // Days are checked only against 1 to 31, with no reference to any month or year
                // field, so "31" passes on its own.
                if (this.day.intValue() < 1 || this.day.intValue() > 31)
                    this.setError(true);
            } catch (NumberFormatException e) {
                this.setError(true);
            }
           
        }
    }
    
}
