/*
 * Wizard panel model that records which of ten languages the user selected. When the user leaves
 * the panel, queryExit copies each checkbox state from the UI implementor into a boolean field. It
 * then publishes each value as a language.* system property, so later code in the same JVM can
 * read the choice. getOptionsTemplateEntries turns the same ten fields into response-file lines of
 * the form -W beanId.field="value". The getter and setter pairs expose each flag under the
 * property name used in those -W keys.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class ITAMLanguageSelectionPanel extends WizardPanel implements MessagesInterface{
	
	    public static final String CR = "(C) Copyright Example Corp 2003-2005. " +
		"All rights reserved.";
	    private static final String lineSeparator = System.getProperty("line.separator");
	    /**
	     * All ten flags start false and change only in queryExit or through their setters.
	     */
	    private boolean brazillian_pt=false;
	    private boolean chinese_simple=false;
		private boolean chinese_traditional=false;
		private boolean english=false;		
		private boolean french=false;		
		private boolean german=false;		
		private boolean italian=false;		
		private boolean japanese=false;		
		private boolean korean=false;		
		private boolean spanish=false;
	
	    public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode)
	    {
			// The array has a fixed size of ten, with one slot per language in a set order. Adding
			// a language needs both a larger array and a new slot.
			OptionsTemplateEntry[] entries = new OptionsTemplateEntry[10];
			
			// Brazillian Portuguese (pt_BR).
			String str = getOptionsFileTemplateValueStr();
			// Mode 1 writes the template string. Any other mode writes the current flag: with
			// brazillian_pt true and a bean id of langPanel, the entry reads -W
			// langPanel.brazillian_pt="true".
			String tmpStr =   mode == 1 ? str : Boolean.toString(isBrazillian_pt());
			// The label comes from an NLS resource key and the description is a single space. The
			// char '"' is appended to a String, so it becomes a literal double quote around the
			// value.
			entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.brazillian_pt")," ","-W "+getBeanId()+".brazillian_pt="+'"'+tmpStr+'"');
	
			// Chinese Simplified (zh_CN)
			tmpStr =  mode == 1 ? str : Boolean.toString(isChinese_simple());
			entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.chinese_simple")," ","-W "+getBeanId()+".chinese_simple="+'"'+tmpStr+'"');
	
			//	Chinese Traditional (zh_TW).
			tmpStr =  mode == 1 ? str : Boolean.toString(isChinese_traditional());
			entries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.chinese_traditional")," ","-W "+getBeanId()+".chinese_traditional="+'"'+tmpStr+'"');
	
			// English (en)
			tmpStr =  mode == 1 ? str : Boolean.toString(isEnglish());
			entries[3] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.english")," ","-W "+getBeanId()+".english="+'"'+tmpStr+'"');
	
			// French (fr)
			tmpStr =  mode == 1 ? str : Boolean.toString(isFrench());
			entries[4] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.french")," ","-W "+getBeanId()+".french="+'"'+tmpStr+'"');
	
			// German (de)
			tmpStr =  mode == 1 ? str : Boolean.toString(isGerman());
			entries[5] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.german")," ","-W "+getBeanId()+".german="+'"'+tmpStr+'"');
	
			// Italian (it)
			tmpStr =  mode == 1 ? str : Boolean.toString(isItalian());
			entries[6] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.italian")," ","-W "+getBeanId()+".italian="+'"'+tmpStr+'"');
	
			// Japanese (ja)
			tmpStr =  mode == 1 ? str : Boolean.toString(isJapanese());
			entries[7] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.japanese")," ","-W "+getBeanId()+".japanese="+'"'+tmpStr+'"');
	
			// korean (ko)
			tmpStr =  mode == 1 ? str : Boolean.toString(isKorean());
			entries[8] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.korean")," ","-W "+getBeanId()+".korean="+'"'+tmpStr+'"');
	
			//	Spanish (es)
			tmpStr =  mode == 1 ? str : Boolean.toString(isSpanish());
			entries[9] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("itamLanguageSelectionPanel.spanish")," ","-W "+getBeanId()+".spanish="+'"'+tmpStr+'"');
	
	
			return entries;
		}
	
	/**
	 * The cast holds only if this panel's UI implementation implements
	 * ITAMLanguageSelectionPanelImpl; otherwise each queryExit call throws ClassCastException.
	 */
	private ITAMLanguageSelectionPanelImpl getUIImplementor() {
		return (ITAMLanguageSelectionPanelImpl) getWizardPanelImpl();
	}

	/**
	 * Always returns true, so leaving the panel is never vetoed.
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start queryExit()");
		// Each read calls getUIImplementor again, and the ten reads follow the same order as the
		// template entries.
		brazillian_pt=getUIImplementor().getBrPtCheckbox();
		chinese_simple=getUIImplementor().getChZhCheckbox();
		chinese_traditional=getUIImplementor().getChTwCheckbox();
		english=getUIImplementor().getEnCheckbox();
		french=getUIImplementor().getFrCheckbox();
		german=getUIImplementor().getGrCheckbox();
		italian=getUIImplementor().getItCheckbox();
		japanese=getUIImplementor().getJpCheckbox();
		korean=getUIImplementor().getKrCheckbox();
		spanish=getUIImplementor().getSpCheckbox();
		logEvent(this, "msg2", "Stop queryExit()");
		// Set only after all ten fields are read, as "true" or "false" under language.<field>
		// keys. These properties are global to the JVM and keep whatever was set last, so a later
		// exit overwrites them.
		System.setProperty("language.brazillian_pt",Boolean.toString(brazillian_pt));
		System.setProperty("language.chinese_simple",Boolean.toString(chinese_simple));
		System.setProperty("language.chinese_traditional",Boolean.toString(chinese_traditional));
		System.setProperty("language.english",Boolean.toString(english));
		System.setProperty("language.french",Boolean.toString(french));
		System.setProperty("language.german",Boolean.toString(german));
		System.setProperty("language.italian",Boolean.toString(italian));
		System.setProperty("language.japanese",Boolean.toString(japanese));
		System.setProperty("language.korean",Boolean.toString(korean));
		System.setProperty("language.spanish",Boolean.toString(spanish));
		return true;
	}

	
	/**
	 * The property names these accessors define, including the brazillian spelling, must match the
	 * literal -W keys built in getOptionsTemplateEntries.
	 */
	public boolean isBrazillian_pt() {
		return brazillian_pt;
	}

	public void setBrazillian_pt(boolean brazillian_pt) {
		this.brazillian_pt = brazillian_pt;
	}

	public boolean isChinese_simple() {
		return chinese_simple;
	}

	public void setChinese_simple(boolean chinese_simple) {
		this.chinese_simple = chinese_simple;
	}

	public boolean isChinese_traditional() {
		return chinese_traditional;
	}

	public void setChinese_traditional(boolean chinese_traditional) {
		this.chinese_traditional = chinese_traditional;
	}

	public boolean isEnglish() {
		return english;
	}

	public void setEnglish(boolean english) {
		this.english = english;
	}

	public boolean isFrench() {
		return french;
	}

	public void setFrench(boolean french) {
		this.french = french;
	}

	public boolean isGerman() {
		return german;
	}

	public void setGerman(boolean german) {
		this.german = german;
	}

	public boolean isItalian() {
		return italian;
	}

	public void setItalian(boolean italian) {
		this.italian = italian;
	}

	public boolean isJapanese() {
		return japanese;
	}

	public void setJapanese(boolean japanese) {
		this.japanese = japanese;
	}

	public boolean isKorean() {
		return korean;
	}

	public void setKorean(boolean korean) {
		this.korean = korean;
	}

	public boolean isSpanish() {
		return spanish;
	}

	public void setSpanish(boolean spanish) {
		this.spanish = spanish;
	}
	
	    
	}
