package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * This class is a Widget group providing a money value to be shown on GUI.
 */
public class MoneyField extends AbstractWidget implements Widget.WidgetGroup {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private AmountField amount = null;
	private SelectionList.DefaultSelectionList currency = null;

	private Locale locale = null;
	private boolean validated = false;
	private Money money = null;

	private final String EMPTY_STRING = "";

	/**
	 * @param id the Widget id
	 * @param locale the Locale of the component
	 */
	public MoneyField(String id, Locale locale) {
		this(id, true, locale);
	}

	/**
	 * @param id the Widget Id
	 * @param required <code>true</code> if the Widget must be validated
	 * @param locale the Locale of the component
	 */
	public MoneyField(String id, boolean required, Locale locale) {
		super(id, required);
		this.locale = locale;
	}

	/**
	 * validates the Components contained in the group.
	 */
	public void validate() {
		// Validation is skipped when already done, unless a controller widget drives this group
		// and needs it re-run each time.
		if (validated && !controlled) {
			return;
		}
		// The error flag and validated marker are set before child validation, so an early return
		// still leaves the group marked as validated.
		setError(false);
		validated = true;
		amount.validate();
		currency.validate();

		if (amount.hasError() || currency.hasError()) {
			setError(true);
			return;
		}

		String leftSide = amount.getValue();
		Object[] currencyVal = currency.getSelectedValues();

		// Money is built only when an amount was typed and a currency chosen; otherwise the
		// money value is cleared.
		if (!leftSide.equals(EMPTY_STRING) && (currencyVal != null)) {
			try {
				// Only the first selected currency is used; the list is single-select.
				money = new Money(leftSide, Currency.getInstance((String) currencyVal[0]), locale);
			} catch (NumberFormatException nfe) {
				// An unparsable amount marks both the amount widget and the group as in error.
				amount.setError(true);
				setError(true);
			}
		} else {
			money = null;
		}

	}

	/**
	 * @return Money
	 */
	public Money getMoney() {
		return money;
	}

	public void format(Locale locale) {
	}

	/**
	 * Amount and currency widgets must both be added before this, validate or setMoney are called.
	 */
	public Iterator widgets() {
		ArrayList list = new ArrayList(2);
		list.add(amount);
		list.add(currency);
		return list.iterator();
	}

	/**
	 * @param money
	 */
	public void setMoney(Money money) {
		// In case object is null it won't be set.
		if (money != null) {
			String s;
			if ((s = money.getStringAmount(locale)) != null)
				amount.setValue(s);
			if ((s = money.getCurrencyCode()) != null)
				currency.setSelectedValues(new String[] { s });
		}
		// Clears the validated marker even for null, so the next validate recomputes money.
		this.validated = false;
	}

	/**
	 * @return AmountField
	 */
	public AmountField getAmountWidget() {
		return amount;
	}

	/**
	 * @return DefaultSelectionList
	 */
	public SelectionList.DefaultSelectionList getCurrencyWidget() {
		return currency;
	}

	/**
	 * @param widgetId
	 * @param isRequired
	 */
	public void addAmountWidget(String widgetId, boolean isRequired) {
		amount = new AmountField(widgetId, isRequired);
		amount.setLocale(locale);
		validated = false;
	}

	/**
	 * @param widgetId
	 * @param isRequired
	 * @param isEnabled
	 * @param maxLength
	 */
	public void addAmountWidget(String widgetId, boolean isRequired, boolean isEnabled, int maxLength) {
		addAmountWidget(widgetId, isRequired);
		amount.setEnabled(isEnabled);
		amount.setMaxLength(maxLength);
		amount.setValue("");
	}

	/**
	 * @param widgetId
	 * @param isRequired
	 */
	public void addCurrencyWidget(String widgetId, boolean isRequired) {
		addCurrencyWidget(widgetId, isRequired, true);
	}

	/**
	 * @param widgetId
	 * @param isRequired
	 * @param isEnabled
	 */
	public void addCurrencyWidget(String widgetId, boolean isRequired, boolean isEnabled) {

		// Every available currency code is used as both the value and the label of an entry.
		final String[] codes = Currency.getAvailableCurrencyCodes();
		currency = new SelectionList.DefaultSelectionList(widgetId, isRequired);
		for (int i = 0; i < codes.length; i++)
			currency.addEntry(codes[i], codes[i]);

		currency.setEnabled(isEnabled);

		currency.setMultiple(false);

		validated = false;
	}

	public void setValues(String[] value) {
		super.setValues(value);
		validated = false;
	}

}
