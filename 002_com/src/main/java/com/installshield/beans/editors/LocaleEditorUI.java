/*
 * Builds the panel a LocaleEditor shows, so the user can pick locales from a scrolling list of
 * toggle buttons or type new ones on a second tab. readFromEditor decodes the editor's string
 * value, adds buttons for any locale not yet listed, then selects the matching ones. writeToEditor
 * encodes the selected locales back into a string. The list comes from the comma-separated
 * "locales" property of ISJE, or from a built-in list when that is missing or empty, plus the
 * system default locale when no entry covers it. The multi flag, fixed at construction, chooses
 * between check boxes and a radio group with a leading "None" choice, and every index linking
 * buttons to locales depends on that choice.
 */
package com.installshield.beans.editors;

import com.installshield.isje.ISJE;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.swing.IndentedBorder;
import com.installshield.util.LocaleUtils;
import com.installshield.util.sort.LocaleCompare;
import com.installshield.util.sort.SortUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

public class LocaleEditorUI extends JPanel implements EditorUI, ActionListener {
   private JTabbedPane tab;
   private PredefinedView predefined;
   private CustomView custom;
   private Vector changeListeners = new Vector();
   /**
    * Set once in the constructor. PredefinedView reads it to choose check boxes or radio buttons
    * and to shift component indexes by one for the "None" radio.
    */
   private boolean allowMultiSelect;


   public LocaleEditorUI(boolean multi) {
      allowMultiSelect = multi;

      setLayout(new BorderLayout());

      tab = new JTabbedPane();
      add(tab, BorderLayout.WEST);

      predefined = new PredefinedView();
      // The outer panel is passed as the Add button's listener, so actionPerformed below moves a
      // typed locale into the predefined list.
      custom = new CustomView(this);

      tab.addTab("Predefined", predefined);
      tab.addTab("Custom", custom);
     }

   
   public void writeToEditor(PropertyEditor editor) {
      if (!(editor instanceof LocaleEditor))
         throw new IllegalArgumentException("expected MultiLocaleEditor");

      // Only the Predefined tab is read, so a locale typed on the Custom tab counts only after Add
      // has put it into the list.
      editor.setValue(encodeSelectedLocales());
     }

   
   public void readFromEditor(PropertyEditor editor) {
      if (!(editor instanceof LocaleEditor))
         throw new IllegalArgumentException("expected MultiLocaleEditor");

      // The editor's value must be a String or null, and decodeSelectedLocales treats null as no
      // selection.
      decodeSelectedLocales((String)editor.getValue());
     }

   
   private String encodeSelectedLocales() {
      return LocaleUtils.encodeLocales(predefined.getSelectedLocales());      
     }

   
   private void decodeSelectedLocales(String encodedLocales) {
      Locale[] allSelected = new Locale[0];
      if (encodedLocales != null)
         allSelected = LocaleUtils.decodeLocales(encodedLocales);

      // Buttons must exist before setSelected runs, because it only selects locales already
      // present in allLocales. Without this step a saved locale outside the predefined list would
      // be dropped from the selection.
      predefined.addCustomLocales(allSelected);
      predefined.setSelected(allSelected);
     }


   public void actionPerformed(ActionEvent e) {
      // The handler matches on the button's label, so renaming the Add button would stop this
      // handler from adding anything.
      if ((e.getSource() instanceof JButton) &&
         ((JButton)e.getSource()).getText().equals("Add"))
         predefined.addCustomLocale(custom.getEditorLocale());
     }


   public Component getComponent() {
      return this;
     }

   
   public boolean supportsCancel() {
      return true;
     }

   
   public String getTitle() {
      return "Locale Selection";
     }



   /**
    * Maps row to gridy and column to gridx, anchored top-left with a 4-pixel gap on every side.
    * CustomView uses it to put labels in column 1 and fields in column 2.
    */
   private GridBagConstraints constrain(int row, int column) {
      GridBagConstraints gcon = new GridBagConstraints();
      gcon.gridx = column;
      gcon.gridy = row;
      gcon.anchor = GridBagConstraints.NORTHWEST;
      gcon.insets = new Insets(4, 4, 4, 4);
      return(gcon);      
     }


   /**
    * Returns null when ISJE has no "locales" property, an empty array when the property is empty,
    * and otherwise one Locale per comma-separated entry, in order. For example "en_US, fr" gives
    * the trimmed tokens "en_US" and "fr", each passed to LocaleEditor.createLocale.
    */
   public static Locale[] getISMPLocales() {
      String locales = ISJE.getISJE().getProperty("locales");

      Locale[] allLocales = (Locale[])null;
      if (locales != null) {
         Vector locVector = new Vector();
         if (locales.length() > 0) {
            StringTokenizer token = new StringTokenizer(locales, ",");
            while (token.hasMoreTokens()) {
               String currLocale = token.nextToken().trim();
               Locale locale = LocaleEditor.createLocale(currLocale);
               locVector.addElement(locale);
              }
           }

         allLocales = new Locale[locVector.size()];
         locVector.copyInto(allLocales);
        }

      return(allLocales);
     }



   /**
    * Collects a language, a country and a variant as free text and builds a Locale from them on
    * request. It keeps no other state.
    */
   class CustomView extends JPanel {
      private JTextField language;
      private JTextField country;
      private JTextField variant;
      private JPanel pane;
      private JButton addButton;

      CustomView(ActionListener listen) {
         setLayout(new BorderLayout());

         setBorder(new EmptyBorder(10, 20, 10, 20));
         pane = new JPanel(new GridBagLayout());
         add(pane, BorderLayout.NORTH);

         pane.add(new JLabel("Language:"), constrain(1, 1));
         pane.add(language = new JTextField(7), constrain(1, 2));

         pane.add(new JLabel("Country:"), constrain(2, 1));
         pane.add(country = new JTextField(7), constrain(2, 2));

         pane.add(new JLabel("Variant:"), constrain(3, 1));
         pane.add(variant = new JTextField(7), constrain(3, 2));

         addButton = new JButton("Add");
         addButton.addActionListener(listen);
         pane.add(addButton, constrain(4, 2));
        }

      public Locale getEditorLocale() {
         // The three texts are passed as typed, so blank fields become empty parts of the Locale.
         return(new Locale(language.getText(), country.getText(), variant.getText()));               
        }
     }



   /**
    * Keeps the toggle buttons in a three-column layout and keeps allLocales parallel to them. In
    * multi-select mode component j shows allLocales[j]. In single-select mode the "None" radio
    * sits at component 0, so allLocales[j] is at component j + 1.
    */
   class PredefinedView extends JScrollPane {
      private JPanel content = (JPanel)null;
      private Vector allLocales = new Vector();
      /**
       * Created only when multi-select is off; with check boxes it stays null and the code never
       * uses it.
       */
      private ButtonGroup localeGroup;

      PredefinedView() {
         setViewportView(content = new JPanel());
         content.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
         
         setBorder(new IndentedBorder());
         content.setBackground(SystemColor.window);

         content.setLayout(new ColumnLayout(3));

         getVerticalScrollBar().setUnitIncrement(10);

         Locale[] predefinedLocales = getPredefinedLocales();
         SortUtils.qsort(predefinedLocales, new LocaleCompare());

         // "None" is added first so it takes component index 0, which setSelected and
         // getSelectedLocales rely on. Because it shares the button group, choosing it deselects
         // every locale.
         if (!allowMultiSelect) {
            localeGroup = new ButtonGroup();
            JRadioButton clearAll = new JRadioButton("None");
            content.add(clearAll, ColumnConstraints.createLeftAlign());
            localeGroup.add(clearAll);
            clearAll.setFont(new Font(clearAll.getFont().getName(), Font.PLAIN, 
               clearAll.getFont().getSize()));
            clearAll.setOpaque(true);
            clearAll.setBackground(content.getBackground());
            clearAll.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
           }

         for (int i = 0; i < predefinedLocales.length; i++) {
            JToggleButton localeButton;
            if (allowMultiSelect)
               localeButton = new JCheckBox(
                  LocaleUtils.getLocaleDisplayName(predefinedLocales[i]));
            else {
               localeButton = new JRadioButton(
                  LocaleUtils.getLocaleDisplayName(predefinedLocales[i]));
               localeGroup.add(localeButton);
              }
            content.add(localeButton, ColumnConstraints.createLeftAlign());
            // Every button gets the same styling: a plain font at the inherited size, opaque with
            // the list's window background, and a 2-pixel empty border.
            localeButton.setFont(new Font(localeButton.getFont().getName(), 
               Font.PLAIN, localeButton.getFont().getSize()));
            localeButton.setOpaque(true);
            localeButton.setBackground(content.getBackground());
            localeButton.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
            // Appended in the same order as the buttons, which keeps allLocales and content
            // aligned index for index.
            allLocales.add(predefinedLocales[i]);
           }
        }

      /**
       * Adds a button only for locales not already in allLocales, compared with Locale.equals, so
       * decoding the same saved value again does not duplicate entries. New entries go at the end
       * and are not sorted.
       */
      public void addCustomLocales(Locale[] customLocales) {
         for (int i = 0; i < customLocales.length; i++)
            if (!allLocales.contains(customLocales[i]))
               addCustomLocale(customLocales[i]);
        }


      /**
       * Builds the same kind of button as the constructor and appends it after all existing ones,
       * so the offset rule between allLocales and components still holds. Unlike addCustomLocales,
       * it does not check for an existing entry.
       */
      public void addCustomLocale(Locale customLocale) {
        JToggleButton localeButton;
        if (allowMultiSelect)
           localeButton = new JCheckBox(LocaleUtils.getLocaleDisplayName(customLocale));
        else {
           localeButton = new JRadioButton(LocaleUtils.getLocaleDisplayName(customLocale));
           localeGroup.add(localeButton);
          }
         content.add(localeButton, ColumnConstraints.createLeftAlign());
         localeButton.setFont(new Font(localeButton.getFont().getName(), Font.PLAIN, 
            localeButton.getFont().getSize()));
         localeButton.setOpaque(true);
         localeButton.setBackground(content.getBackground());
         localeButton.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
         allLocales.add(customLocale);
        }


      /**
       * Turns on the button of each given locale found in allLocales and ignores the rest. Buttons
       * that are already on are not cleared.
       */
      public void setSelected(Locale[] selectedLocales) {
         if (allowMultiSelect) {
            for (int i = 0; i < selectedLocales.length; i++)
               for (int j = 0; j < allLocales.size(); j++)
                  if (selectedLocales[i].equals((Locale)allLocales.get(j)))
                     ((JToggleButton)content.getComponent(j)).setSelected(true);
            return;
           }
         else {
            // The radio group keeps only one selection, so when several locales match, the last
            // match in selectedLocales order wins. For example, {fr, de} with both listed ends
            // with de selected. An empty array selects "None" instead.
            if (selectedLocales.length != 0) {
               for (int i = 0; i < selectedLocales.length; i++)
                  for (int j = 0; j < allLocales.size(); j++)
                     if (selectedLocales[i].equals((Locale)allLocales.get(j)))
                        ((JToggleButton)content.getComponent(j + 1)).setSelected(true);
               return;
              }
            else ((JToggleButton)content.getComponent(0)).setSelected(true);
           }
        }

      /**
       * Linear scan with Locale.equals; an empty array gives false.
       */
      private boolean isSelected(Locale currLocale, Locale[] selectedLocales) {
         for (int i = 0; i < selectedLocales.length; i++)
            if (currLocale.equals(selectedLocales[i]))
               return(true);
         
         return(false);
        }

      /**
       * A fixed preferred size of 250 by 150, so the pane does not grow with the number of locales
       * and scrolls instead.
       */
      public Dimension getPreferredSize() {
         return(new Dimension(250, 150));
        }

      /**
       * Walks the components in order and maps each selected one back to its locale, so the result
       * follows list order. In single-select mode a selected index 0 ("None") returns an empty
       * array at once. Any other index i means allLocales[i - 1]; for example, the third button (i
       * = 2) gives allLocales[1].
       */
      Locale[] getSelectedLocales() {
         Vector selected = new Vector();

         for (int i = 0; i < content.getComponentCount(); i++)
            if (((JToggleButton)content.getComponent(i)).isSelected()) {
               if (!allowMultiSelect) {
                  if (i == 0)
                     return(new Locale[0]);
                  else selected.addElement(allLocales.get(i - 1));
               }
               else selected.addElement(allLocales.get(i));
              }

         Locale[] selectedLocales = new Locale[selected.size()];
         selected.copyInto(selectedLocales);
         return(selectedLocales);
        }


      public Locale[] getPredefinedLocales() {
         Locale[] predefinedLocales = getISMPLocales();

         // if the default set of locales has been rewritten with an invalid set, 
         //  just ignore it
         if ((predefinedLocales == null) || (predefinedLocales.length == 0)) {
            // This fallback list is used both when getISMPLocales returns null (no property) and
            // when it returns an empty array (empty property).
            predefinedLocales = new Locale[15];
            predefinedLocales[0] = new Locale("zh", "");
            predefinedLocales[1] = new Locale("zh", "TW");
            predefinedLocales[2] = new Locale("da", "");
            predefinedLocales[3] = new Locale("nl", "");
            predefinedLocales[4] = new Locale("en", "US");
            predefinedLocales[5] = new Locale("fr", "");
            predefinedLocales[6] = new Locale("de", "");
            predefinedLocales[7] = new Locale("el", "");
            predefinedLocales[8] = new Locale("it", "");
            predefinedLocales[9] = new Locale("ja", "");
            predefinedLocales[10] = new Locale("ko", "");
            predefinedLocales[11] = new Locale("pt", "");
            predefinedLocales[12] = new Locale("es", "");
            predefinedLocales[13] = new Locale("sv", "");
            predefinedLocales[14] = new Locale("tr", "");
           }

         // make sure that the current system default locale gets included in our list
         Locale sysLocale = Locale.getDefault();
         boolean isFound = false;
         // An entry covers the default locale if the languages match and the entry has either no
         // country or the same country; variants are not compared. With default fr_CA, an entry
         // "fr" counts. With default en_GB and only en_US listed, nothing counts, so en_GB is
         // appended.
         for (int i = 0; i < predefinedLocales.length; i++) {
            if (sysLocale.getLanguage().equals(
               predefinedLocales[i].getLanguage())) {
               if (predefinedLocales[i].getCountry().length() <= 0)
                  isFound = true;
               else if (sysLocale.getCountry().equals(
                  predefinedLocales[i].getCountry())) isFound = true;
               if (isFound)
                  break;
              }
           }

         if (!isFound) {
            // Copies into an array one longer and puts the default locale last. The constructor
            // then passes the result to SortUtils.qsort.
            Locale[] tmpLocales = new Locale[predefinedLocales.length + 1];
            System.arraycopy(predefinedLocales, 0, tmpLocales, 0, predefinedLocales.length);
            tmpLocales[tmpLocales.length - 1] = sysLocale;
            return(tmpLocales);
           }
         else return(predefinedLocales);
        }
     }

}
