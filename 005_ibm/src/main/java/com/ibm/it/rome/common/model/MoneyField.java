package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * A GUI Widget for monetary quantities, composed of an AmountField and a Currency selection list
 */
public class MoneyField extends AbstractWidget implements Widget.WidgetGroup {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private final String EMPTY_STRING = "";
	private AmountField amount = null;
	private SelectionList.DefaultSelectionList currency = null;
	private Money money = null;
	private Locale locale = null;
	private boolean validated = false;

	/**
	 * create a required field with specified name
	 *
	 * @param name the name
	 * @param locale the user locale
	 */
	public MoneyField(String name, Locale locale) {
		this(name, true, locale);
	}
	
	/**
	 * create a field with specified name and required status
	 *
	 * @param name the name
	 * @param isReq the required attribute
	 * @param locale the user locale
	 */
	public MoneyField(String name, boolean isReq, Locale locale) {
		super(name, isReq);
		this.locale = locale;
	}


	/**
	 * Performs field validation
	 */
	public void validate() {
		
		//no need to validate again unless the state has changed or the field is controlled
		if (validated && !controlled)
			return;
		
		//reset the error flag
		setError(false);
		validated = true;
		
		// Both child widgets must already have been added, or this call throws
		// NullPointerException.
		amount.validate();
		currency.validate();
		if(amount.hasError() || currency.hasError()) {
			setError(true);
			return;
		}
		
		String amountString = amount.getValue();
		Object[] selectedCurrencies = currency.getSelectedValues();
		
		// A Money value is built only when an amount is entered and a currency is selected;
		// otherwise the Money value is cleared.
		if((!amountString.equals(EMPTY_STRING)) && (selectedCurrencies != null))
			try {
				// Only the first selected currency is used, since the list is single-select.
				money = new Money(amountString, com.ibm.it.rome.common.util.Currency.getInstance((String)(selectedCurrencies[0])), locale);
			} catch(NumberFormatException nfe) {
				// An amount that cannot be parsed marks both the amount widget and the whole group
				// in error.
				amount.setError(true);
				setError(true);
			}
		else
			money = null;
	}

	/**
	 * Gets the Money object generated from the value
	 *
	 * @return the Money corresponding to the values
	 */
	public Money getMoney() {
		return money;
	}
	
	/**
	 * Does nothing
	 */
	public void format(Locale locale) {
	}
	
	/**
	 * Gets an Iterator over the Widgets that comprise the group
	 *
	 * @return the iterator
	 */
	public Iterator widgets() {
		ArrayList widgets = new ArrayList(2);
		widgets.add(amount);
		widgets.add(currency);
		return widgets.iterator();
	}
	
	/**
	 * Sets the values for the widgets in the Group based on a Money object
	 */
	public void setMoney(Money money) {
		if(money != null) {
			String tmpAmount = null;
			// The amount and the currency are each set only when the Money object supplies a
			// value.
			if((tmpAmount = money.getStringAmount(locale)) != null)
				amount.setValue(tmpAmount);

			String tmpCurrency = null;
			if((tmpCurrency = money.getCurrencyCode()) != null)
				currency.setSelectedValues(new String[]{tmpCurrency});
		}
		
		//force a new validation
		validated = false;
	}
	
	/**
	 * Gets the amount Widget
	 *
	 * @return the amount widget
	 */
	public AmountField getAmountWidget() {
		return amount;
	}

	/**
	 * Gets the currency Widget
	 *
	 * @return the currency widget
	 */
	public SelectionList.DefaultSelectionList getCurrencyWidget() {
		return currency;
	}

	/**
	 * Adds the amount widget to the group with specified label and required attribute
	 *
	 * @param amountLabel the widget label
	 * @param amountIsReq the required attribute
	 */
	public void addAmountWidget(String amountLabel, boolean amountIsReq) {
		// Calling this again replaces the amount widget and loses its previous value.
		amount = new AmountField(amountLabel, amountIsReq);
		amount.setLocale(locale);
		
		//force a new validation
		validated = false;
		
	}
	
	/**
	 * Adds the amount widget to the group with specified label, required attribute and maxlenght
	 *
	 * @param amountLabel the widget label
	 * @param amountIsReq the required attribute
	 * @param amountIsEnabled Define if the widget is enabled
	 * @param maxLength the maxLength
	 */
	public void addAmountWidget(String amountLabel, boolean amountIsReq, boolean amountIsEnabled, int maxLength) {
		addAmountWidget(amountLabel, amountIsReq);
		amount.setEnabled(amountIsEnabled);
		amount.setMaxLength(maxLength);
		// Starts with an empty value so validation sees a defined string.
		amount.setValue(EMPTY_STRING);
	}

	/**
	 * Adds the currency widget to the group with specified label and required attribute, and the widget is enabled
	 *
	 * @param currencyLabel the widget label
	 * @param currencyIsReq the required attribute
	 */
	public void addCurrencyWidget(String currencyLabel, boolean currencyIsReq) {
		addCurrencyWidget(currencyLabel, currencyIsReq, true);
	}

	/**
	 * Adds the currency widget to the group with specified label, required attribute, and enabled attribute
	 *
	 * @param currencyLabel the widget label
	 * @param currencyIsReq the required attribute
	 * @param currencyIsEnabled Define if the widget is enabled
	 */
	public void addCurrencyWidget(String currencyLabel, boolean currencyIsReq, boolean currencyIsEnabled) {
		
		// Every available currency code is used both as the value and as the label of a list
		// entry.
		String currencyCodes[] = com.ibm.it.rome.common.util.Currency.getAvailableCurrencyCodes();
		
		currency = new SelectionList.DefaultSelectionList(currencyLabel, currencyIsReq);
		for(int i = 0; i < currencyCodes.length; i++)
			currency.addEntry(currencyCodes[i], currencyCodes[i]);
		currency.setEnabled(currencyIsEnabled);
		// The list is single-select, which validate relies on when it reads the first selected
		// value.
		currency.setMultiple(false);
		
		//force a new validation
		validated = false;
	}
	
	/**
	 * Sets the values for the MoneyField
	 */
	public void setValues(String[] values) {
		super.setValues(values);
		//force validation next time, since the state has changed
		validated = false;
	}

}
