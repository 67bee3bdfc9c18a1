package com.ibm.it.rome.common.util;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The currencies that Currency supports: the ISO 4217 codes, in ascending order for the
 * binary search, and the number of fraction digits each one is displayed with, as the
 * Java platform knows them.
 */
final class CurrencyData {

	static final String[] currencyCode;

	static final int[] decimalDigit;

	static {
		// The TreeMap keeps the codes in ascending order for the binary search and holds each code
		// once.
		TreeMap digitsByCode = new TreeMap();
		for (Iterator it = java.util.Currency.getAvailableCurrencies().iterator(); it.hasNext();) {
			java.util.Currency currency = (java.util.Currency) it.next();
			// Pseudo-currencies such as gold have no fraction digits (-1).
			digitsByCode.put(currency.getCurrencyCode(), new Integer(Math.max(0, currency.getDefaultFractionDigits())));
		}
		currencyCode = (String[]) digitsByCode.keySet().toArray(new String[digitsByCode.size()]);
		// decimalDigit[i] is the number of fraction digits of currencyCode[i]: the two arrays are
		// parallel and of the same length.
		decimalDigit = new int[currencyCode.length];
		for (int i = 0; i < currencyCode.length; i++) {
			decimalDigit[i] = ((Integer) digitsByCode.get(currencyCode[i])).intValue();
		}
	}

	private CurrencyData() {
	}
}
