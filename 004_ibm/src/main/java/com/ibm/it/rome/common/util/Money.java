package com.ibm.it.rome.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * This class represents an amount of money with a specific value. The
 * underlying amount is backed by a BigDecimal used to store the amount.
 *
 */



public class Money
{
    
    /**
     * Never null once a constructor returns; every constructor assigns it before validating its
     * scale against the currency.
     */
    private BigDecimal amount = null;
    private Currency currency = null;
    
    private static final char STANDARD_DECIMAL_SEPARATOR = '.';
    
    /**
     * Public method to build a new Money object from a String that represents
     * a number. The String is considered to use the DEFAULT LOCALE.
     */
    public Money(String sMoney, Currency currency)
    {
        this(sMoney, currency, Locale.getDefault());
    }
    
    /**
     * Public method to build a new Money object from a String that represents
     * a number using the giver Locale.
     */
    public Money(String sMoney, Currency currency, Locale locale)
    {
        // Set the underlying currency.
        
        this.currency = currency;
        
        // The "#,##0.##" pattern only checks the syntax of the input with the locale's separators;
        // the parsed Number is discarded and the amount is built from the text itself so no
        // precision is lost through a double.
        DecimalFormat format =
            new DecimalFormat("#,##0.##",
                ((DecimalFormat)NumberFormat.getNumberInstance(locale)).getDecimalFormatSymbols());
        ParsePosition parsePosition = new ParsePosition(0);
        // Parsing stops at the first character that does not fit, so the check below also compares
        // the final index with the string length; "12abc" would otherwise be accepted as 12.
        format.parse(sMoney, parsePosition);
        
        // Check that there are no errors and that the whole string has been searched through.
        
        if (parsePosition.getErrorIndex() != -1 ||
            parsePosition.getIndex() != sMoney.length())
        {
            // The reported position is where parsing stopped, which is the first character that
            // could not be consumed.
            StringBuffer sBuffer = new StringBuffer();
            
            sBuffer.append("Unable to parse ").append(sMoney);
            sBuffer.append(" with locale ").append(locale.getDisplayName());
            sBuffer.append(" at position ").append(parsePosition.getIndex());
            
            throw new NumberFormatException(sBuffer.toString());
        }
        
        // Now we remove the thousands separator and replace the decimal
        // separator (if present) with '.'.
        
        String stripped = deleteChar(sMoney, format.getDecimalFormatSymbols().getGroupingSeparator());
        
        // Only the decimal separator is swapped, so with an Italian locale "1.234,5" becomes
        // "1234.5" after the grouping dot is removed above.
        stripped = stripped.replace(format.getDecimalFormatSymbols().getDecimalSeparator(), STANDARD_DECIMAL_SEPARATOR);
        
        // The scale of the result follows the digits typed, so "10.5" gives scale 1 and "10.50"
        // gives scale 2; equals later treats these as different amounts.
        this.amount = new BigDecimal(stripped);
        
        // Rejects more decimals than the currency allows, e.g. "1.234" for a currency with 2
        // fraction digits, rather than rounding them.
        validateNumberOfFractionDigits(this.amount, currency);
    }
    
    /**
     * The amount is kept exactly as given, with its scale; only the number of fraction digits is
     * checked.
     */
    public Money(BigDecimal amount, Currency currency)
    {
        this.amount = amount;
        this.currency = currency;
        
        validateNumberOfFractionDigits(this.amount, currency);
    }
    
    /**
     * Constructor that takes care of assembling the proper bigdecimal.
     */
    public Money(String integerPart, String decimalPart, Currency curr)
    {
        // A null decimal part gives an integer amount with scale 0; an empty decimal part is not
        // treated as null and is passed on to BigDecimal.
        if (decimalPart == null)
        {
            this.amount = new BigDecimal(integerPart);
        }
        else
        {
            this.amount = new BigDecimal(integerPart + STANDARD_DECIMAL_SEPARATOR + decimalPart);
        }
        
        this.currency = curr;
        
        validateNumberOfFractionDigits(this.amount, curr);
    }
    
    public BigDecimal getAmount()
    {
        return this.amount;
    }
    
    public Currency getCurrency()
    {
        return this.currency;
    }
    
    /**
     * Get the integer part of the value and return it as a String. The decimal part
     * (including the '.') is discarded.
     */
    public String getIntegerAmount()
    {
        // Number of characters to cut from the end of toString(): the fraction digits plus one for
        // the '.', e.g. "123.45" has scale 2, so 3 characters go and "123" remains.
        int scale = this.amount.scale();
        
        // A zero scale means there is no '.', so nothing extra is removed.
        if (scale > 0)
        {
            scale += 1;
        }
        
        String sAmount = this.amount.toString();
        
        return sAmount.substring(0, sAmount.length() - scale);
    }
    
    /**
     * Get the decimal part of the value and return it as a String. The integral part
     * (including the '.') is discarded.
     */
    public String getFractionalAmount()
    {
        // Counts characters from the end of toString(), so "123.45" with scale 2 yields "45" and
        // leading zeros in the fraction are kept, as in "05".
        int scale = this.amount.scale();
        
        if (scale == 0)
        {
            // An integer amount reports its fraction as "0" instead of an empty string.
            return "0";
        }
        
        String sAmount = this.amount.toString();
        
        return sAmount.substring(sAmount.length() - scale);
    }
    
    public BigDecimal getRoundedAmount()
    {
        // Rounds half up to the currency's digits, e.g. 2 digits turns 10.5 into 10.50; since
        // constructors reject larger scales, this only ever pads zeros.
        int defaultFractionDigits = this.currency.getDefaultFractionDigits();
        
        if (defaultFractionDigits != this.amount.scale())
        {
            return this.amount.setScale(defaultFractionDigits, BigDecimal.ROUND_HALF_UP);
        }
        else
        {
            return this.amount;
        }
    }
    
    public String getCurrencyCode()
    {
        return this.currency.getCurrencyCode();
    }
    
    public String toString()
    {
        StringBuffer sBuffer = new StringBuffer();
        
        sBuffer.append(this.amount);
        sBuffer.append(" ").append(this.currency);
        
        return sBuffer.toString();
    }
    
    /**
     * @return a String containing the amount formatted with the DEFAULT
     *         locale and containing exactly the number of decimal digits
     *         specified in the currency. No currency information is added.
     */
    public String getStringAmount()
    {
        return getStringAmount(Locale.getDefault());
    }
    
    /**
     * @param locale the locale to use to compute the string amount.
     *
     * @return a String containing the amount formatted with the given
     *         locale and containing exactly the number of decimal digits
     *         specified in the currency. No currency information is added.
     */
    public String getStringAmount(Locale locale)
    {
        // Cloned so the format settings changed below do not alter the instance obtained from
        // NumberFormat.
        DecimalFormat format = (DecimalFormat)NumberFormat.getNumberInstance(locale).clone();
        
        format.setGroupingUsed(false);
        
        // Minimum and maximum are set to the same value so the output always shows exactly the
        // currency's number of decimals, e.g. "10,50" for an Italian locale.
        format.setMaximumFractionDigits(this.currency.getDefaultFractionDigits());
        format.setMinimumFractionDigits(this.currency.getDefaultFractionDigits());
        
        // The amount passes through a double here, so very large or very precise values may lose
        // digits in the text.
        return format.format(this.amount.doubleValue());
    }
    
    public final boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        
        if (object instanceof Money)
        {
            Money otherMoney = (Money)object;
            
            // BigDecimal.equals also compares scale, so 10.5 and 10.50 in the same currency are
            // not equal; currencies match on their code only.
            return this.amount.equals(otherMoney.amount) && this.currency.getCurrencyCode().equals(otherMoney.getCurrencyCode());
        }
        
        return false;
    }
    
    public final int hashCode()
    {
        return 31 * this.amount.hashCode() + this.currency.getCurrencyCode().hashCode();
    }
    
    private static String deleteChar(String theString, char character)
    {
        StringBuffer sBuffer = new StringBuffer();
        int index = 0;
        int previousIndex = 0;
        
        while (true)
        {
            // Each separator found marks the end of a piece to keep; the search resumes just after
            // it.
            index = theString.indexOf(character, previousIndex);
            
            if (index != -1)
            {
                sBuffer.append(theString.substring(previousIndex, index));
                previousIndex = index + 1;
            }
            else
            {
                break;
            }
        }
        
        // Copies whatever follows the last separator, or the whole string if the separator never
        // occurs.
        if (previousIndex < theString.length())
        {
            sBuffer.append(theString.substring(previousIndex));
        }
        
        return sBuffer.toString();
    }
    
    private static void validateNumberOfFractionDigits(BigDecimal bigDecimal, Currency curr)
    {
        // Only the scale is compared, so trailing zeros count as digits: 1.50 has scale 2 even
        // though its value needs only one.
        if (bigDecimal.scale() > curr.getDefaultFractionDigits())
        {
            StringBuffer sBuffer = new StringBuffer();
            
            sBuffer.append("Unable to parse ").append(bigDecimal);
            sBuffer.append(" since it has too many decimal digits. ");
            sBuffer.append(" Max digits allowed for currency ").append(curr.getCurrencyCode());
            sBuffer.append(" is " + curr.getDefaultFractionDigits());
            
            throw new NumberFormatException(sBuffer.toString());
        }
    }
}
