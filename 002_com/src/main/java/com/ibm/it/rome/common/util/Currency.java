package com.ibm.it.rome.common.util;

import java.util.Arrays;
import java.util.HashMap;

/**
 * <code>Currency</code> is used to look up currency code in currencyData. Contains information for currency.
 * <P>Currency data inlcude:
 * <br> Currency code, such as RUR, USD, EUR, GBP, JPY etc;
 * <br> Currency name, such as US Dollar.  //Not supported at this time
 * <br> The number of fraction digits required for display (2 for US Dolloar, 0 for Japanese Yen, for example).
 */public class Currency {
	 String currencyCode;
	 int defaultFractionDigits;
	    /**
     * Cache of the instances already created, keyed by currency code
     */ 
	 private static HashMap inctanceString = new HashMap(7);
	 /**
	  * Instances are normally obtained through getInstance, which caches one per code.
	  */
	 Currency(String currencyCd, int defDigits)	{
		 this.currencyCode = currencyCd;
		 this.defaultFractionDigits=defDigits;
	 }
	 /**
     * Use this method to look up corresponding currency object
     * If an instance is already created, it should return existing instance
     * Otherwise, create a new instance
     * 
     * 
     * @param currencyCd a currency code listed in CurrencyData
     * @return Currency object
     * @throws IllegalArgumentException if the code is not supported
     */
	 public static Currency getInstance(String currencyCd){
	   // The lock on the cache makes the lookup and the insert atomic, so concurrent callers get
	   // the same instance for a code.
	   synchronized (inctanceString) {
	     Object cached = inctanceString.get(currencyCd);
	     if (cached != null)
	         return (Currency) cached;
	     //look up it in array
	    int index = Arrays.binarySearch(CurrencyData.currencyCode,currencyCd);
	    if(index > -1){
	    	Currency currency = new Currency(CurrencyData.currencyCode[index],
                    CurrencyData.decimalDigit[index]);
	    	inctanceString.put(currencyCd,currency);
	    	return currency;
		}
	    else
	     throw new IllegalArgumentException("Unsupported CURRENCY CODE:  " + currencyCd);
	   }
	 }
    /**
     * Get currency code of this currenncy object
     * 
     * @return string of currency code
     */
	 public String getCurrencyCode(){
		 return currencyCode;
	 }
	    /**
	     * Returns the number of fraction digits you should display by default with this currency.
	     * 
	     * @return decimal digits number 
	     */
	 public int getDefaultFractionDigits(){
		 return defaultFractionDigits;
	 }
    /**
     * Returns the currency code of this currency.
     * 
     * @return a string representing the currency code.
     */
	 public String toString(){
		 return currencyCode;
	 }
    /**
     * 
     * @return an array of all currency codes
     */
	 public static String[] getAvailableCurrencyCodes(){
		 // This returns the shared array itself, so a caller that writes into it changes the data
		 // that getInstance searches.
		 return CurrencyData.currencyCode;
	 }
}
