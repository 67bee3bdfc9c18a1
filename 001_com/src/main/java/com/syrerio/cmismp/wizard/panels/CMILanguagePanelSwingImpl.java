/*
 * Builds the Swing view for CMILanguagePanel, with one checkbox for each of nine translated
 * language names and a digit mnemonic on each box. initialize first sets the panel's language
 * flags from the default locale, then ticks the boxes whose flags are true. Afterwards
 * itemStateChanged writes each toggle back into the panel's language array. A checkbox's index,
 * the slot in that array and the position in getNLSLanguages all line up, and every method here
 * relies on that.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CMILanguagePanelSwingImpl extends CommonCorePanelSwingImpl
  implements ItemListener
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted " +
    "by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private static final int BORDERSPACE = 20;

  private static final char BLANKCHAR = ' ';

  private JCheckBox[] listaCb = null;
  private char[] mnemonic = null;

  public void initialize(WizardBeanEvent evt)
  {
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: initialize() entry");
    super.initialize(evt);
    this.implBundle = getCMILanguagePanel().getCoreBundle();

    // This must run before getSelectedIndices. It overwrites all nine language flags on the panel,
    // and those flags decide which boxes start ticked.
    getSelectedLocale();

    String[] languages = getNLSLanguages();
    int[] selectedIndices = getSelectedIndices();

    this.mnemonic = new char[languages.length];
    this.listaCb = new JCheckBox[languages.length];

    for (int j = 0; j < languages.length; ++j)
    {
      logEvent(this, "dbg", new StringBuffer().append("listaCB index   ").append(j).toString()); 
      // Labels are numbered from 1, so index 2 yields "3. " followed by the third translated name.
      String mystr = new StringBuffer().append(String.valueOf(j + 1)).append(". ").append(languages[j]).toString();
      this.listaCb[j] = new JCheckBox(mystr);
      this.listaCb[j].addItemListener(this);
      this.listaCb[j].getAccessibleContext().setAccessibleName(languages[j]);
      this.listaCb[j].setSelected(false);
      // Each label starts with a digit that no other label has, so the nine mnemonics come out as
      // '1' to '9'. The array starts as all '\0', which leaves the first label's '1' free.
      this.mnemonic[j] = calcMnemonicKey(mystr.toUpperCase());
      logEvent(this, "dbg", new StringBuffer().append(".initialize(): adding mnemonic key: ").append(this.mnemonic[j]).toString());
      if (this.mnemonic[j] == ' ')
        continue;
      // Character.hashCode is the char value, so '3' gives 0x33, which Swing takes as the key code
      // for the 3 key.
      this.listaCb[j].setMnemonic(new Character(this.mnemonic[j]).hashCode());
    }

    for (int j = 0; j < selectedIndices.length; ++j) {
      logEvent(this, "dbg", new StringBuffer().append("Selected index  ").append(j).append("selectedIndices   ").append(selectedIndices[j]).toString());
      // setSelected(true) fires itemStateChanged through the listener added above, and that writes
      // true back into the same slot of the panel's array.
      this.listaCb[selectedIndices[j]].setSelected(true);
    }

    getContentPane().setLayout(new ColumnLayout());
    JPanel p = new JPanel();
    getContentPane().add(p, ColumnConstraints.createLeftAlign());
    p.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
    // Zero rows and one column stack the boxes vertically, one per row, however many are added.
    p.setLayout(new GridLayout(0, 1));
    p.setVisible(true);
    for (int j = 0; j < languages.length; ++j) {
      p.add(this.listaCb[j]);
    }

    logEvent(this, "dbg", ".initialize(): exit");
  }

  private void getSelectedLocale() {
    // Compares the locale's language, so a default of fr_FR selects French; only pt_BR and zh_TW
    // are compared with their country, and any other Chinese locale selects Simplified Chinese.
    String lang = Locale.getDefault().toString();
    String language = Locale.getDefault().getLanguage();

    getCMILanguagePanel().setChineseSimplified("zh".equalsIgnoreCase(language) && !"zh_TW".equalsIgnoreCase(lang));
    getCMILanguagePanel().setChineseTraditional("zh_TW".equalsIgnoreCase(lang));
    getCMILanguagePanel().setFrench("fr".equalsIgnoreCase(language));
    getCMILanguagePanel().setGerman("de".equalsIgnoreCase(language));
    getCMILanguagePanel().setItalian("it".equalsIgnoreCase(language));
    getCMILanguagePanel().setJapanese("ja".equalsIgnoreCase(language));
    getCMILanguagePanel().setKorean("ko".equalsIgnoreCase(language));
    getCMILanguagePanel().setPortuguese("pt_BR".equalsIgnoreCase(lang));
    getCMILanguagePanel().setSpanish("es".equalsIgnoreCase(language));
  }

  /**
   * Collects the positions of the true flags in order; for example, flags true at 2 and 7 give {2,
   * 7}. It reads exactly nine entries, which matches the nine labels.
   */
  private int[] getSelectedIndices() {
    List v = new Vector();
    for (int i = 0; i < 9; ++i) {
      if (getCMILanguagePanel().getLanguageArray()[i]) {
        v.add(new Integer(i));
      }
    }

    int[] result = new int[v.size()];
    for (int j = 0; j < result.length; ++j) {
      result[j] = ((Integer)((Vector)v).elementAt(j)).intValue();
    }

    return result;
  }
  private String[] getNLSLanguages() {
    // This order fixes each checkbox's index, and that index is also the array slot the box reads
    // and writes.
    String[] result = { getString("CHINESE_SIMPLIFIED"), getString("CHINESE_TRADITION"), 
      getString("FRENCH"), getString("GERMAN"), getString("ITALIAN"), getString("JAPANESE"), 
      getString("KOREAN"), getString("PORTUGUESE_BRAZILIAN"), getString("SPANISH") };

    return result;
  }

  private CMILanguagePanel getCMILanguagePanel() {
    return ((CMILanguagePanel)getPanel());
  }

  public void propertyChanged(String name)
  {
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: propertyChanged() entry");
    super.propertyChanged(name);
  }

  public void entering(WizardBeanEvent evt)
  {
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: entering() entry");
    super.entering(evt);
  }

  public void entered(WizardBeanEvent evt)
  {
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: entered() entry");
    super.entered(evt);
  }

  public void exiting(WizardBeanEvent evt)
  {
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: exiting() entry");
    logEvent(this, "dbg", "CMILanguagePanelSwingImpl: exiting() entry");
  }

  /**
   * Finds the changed box by identity. The listener is only added to boxes in listaCb, so the
   * search always finds a match.
   */
  public void itemStateChanged(ItemEvent e)
  {
    logEvent(this, "dbg", "CMILanguagePanel: itemStateChanged Entry");
    int index = -1;
    Object source = e.getItemSelectable();
    int selectionState = e.getStateChange();

    for (int i = 0; i < this.listaCb.length; ++i) {
      if (source == this.listaCb[i]) {
        index = i;
        continue;
      }
    }

    logEvent(this, "dbg", new StringBuffer().append("Index = ").append(index).toString());

    /* Modify the array element, then set the new array in the panel. */
       boolean[] temp = getCMILanguagePanel().getLanguageArray();

       // 2 is ItemEvent.DESELECTED; any other change means the box was selected, so the flag is
       // set.
       if (selectionState == 2)
         temp[index] = false;  // Was originally selected, now deselected.
       else
         temp[index] = true;   // Not selected, now selected.

       // The updated array goes back through the panel's setter after its single slot has changed.
       getCMILanguagePanel().setLanguageArray(temp);
  }

  // Picks the first character of s not already used as a mnemonic, or a blank if none.
  private char calcMnemonicKey(String s)
  {
    boolean foundDup = false;
    boolean found = false;
    char mnemChar = ' ';

    String c = s.trim();
    // Scans left to right and stops at the first character not already in mnemonic; for example,
    // "2. GERMAN" with only '1' used returns '2'. A blank return means every character was already
    // taken.
    for (int j = 0; (j < c.length()) && (!found); ++j)
    {
      for (int k = 0; (k < this.mnemonic.length) && (!foundDup); ++k) {
        if (c.charAt(j) == this.mnemonic[k])
          foundDup = true;
      }
      if (!foundDup) {
        mnemChar = c.charAt(j);
        break;
      }
      // Resets the flag so the next character is checked from scratch.
      foundDup = false;
    }
    return mnemChar;
  }
}
