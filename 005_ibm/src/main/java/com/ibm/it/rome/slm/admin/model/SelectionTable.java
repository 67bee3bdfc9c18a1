package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Questa classe implementa il modello dei dati che rappresenta una tabella
 * con colonna iniziale a checkbox.
 */

public class SelectionTable extends AbstractDataModel {

  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

  public final static String MODEL_ID = "SelectionTable";

  // Dimensione in percentuale della colonna di selezione
  private final static int SELECTION_COLUMN_PERCENTAGE_WIDTH = 2;

  // Tipo selezione: multipla o singola
  private boolean multipleChoice = false;

  // Se vero indica se la selezione e' obbligatoria
  private boolean selectionRequired = false;

  private DataEntry currRow;

  private String id = MODEL_ID;

  // Valori selezionati ricevuti con setValues()
  private String[] selectedValues = null;

  // Posizione la riga selezionata in caso di tabella a scelta singola
  private final int DEFAULT_SINGLE_SELECTION_POSITION = 0;

  // Storia pagine: memorizza lo stato della selezione precedente
  private History history = null;

  // Se vero indica che il flag di "select-all" e' abilitato
  private boolean isAllSelected = false;

  // Indica se il modello e' abilitato per il render/submit o se e' disattivato
  private boolean enabled = true;

  private Table summaryTable = null;

  // Contiene riepiloghi di tabelle precedenti
  private ArrayList previousSummaryTables = null;

  // Chiave per la intestazione colonna di selezione.
  private String selectColLabelKey = "select";

  // Valore per l'intestazione colonna di selezione.
  private String selectColLabelValue = null;

  // Messaggio di errore
  protected SlmMessage message = null;

  private MessageGenerator.MessageFeeder feeder = new MessageGenerator.
                                                  MessageFeeder(getClass());

  /**
   * Crea una tabella dati con o senza selezione multipla e
   * con selezione obbligatoria.
   * @param colNames String[]
   * @param multipleChoice boolean
   * @param selectionRequired boolean
   */
  public SelectionTable(String[] colNames, boolean multipleChoice,
                        boolean selectionRequired) {
    super(colNames);
    this.rows = new ArrayList();
    this.multipleChoice = multipleChoice;
    this.selectionRequired = selectionRequired;
  }

  /**
   * Crea una tabella dati di scelta singola non obbligatoria.
   * @param colNames String[]
   */
  public SelectionTable(String[] colNames) {
    this(colNames, false, false);
  }

   /**
   * Restituisce vero se la tabella e' a scelta multipla altrimenti scelta
   * singola.
   * @return boolean
   */
  public boolean isMultipleChoice() {
    return this.multipleChoice;
  }

  /**
   * Restituisce vero se la tabella richiede una selezione tra i vari elementi.
   * @return boolean
   */
  public boolean isSelectionRequired() {
    return this.selectionRequired;
  }

  /**
   * Crea un nuovo elemento di riga per in modo da cominciare da iniziare a
   * memorizzare <b>addValue()</b> o <b>add()</b> i dati per quella riga.
   */
  public void newEntry() {
    // The row id is the row's position in this page's list, so getRowId returns a page-relative
    // index, not an absolute one. Each cell starts as "-" until addValue overwrites it.
    this.currRow = new DataEntry(rows.size(), colNames.length);
    rows.add(this.currRow);
  }

  /**
   * Aggiunge una riga vuota con selezione disabilitata.
   * Serve per far notare che una certa riga e' in stato di errore.
   */
  public void newFailedEntry() {
    this.newEntry();
    // newEntry has just appended the row, so the last index is the one it created.
    final int index = rows.size() - 1;
    setEntryEnabled(index, false);
    // In multiple choice mode the stored flag is cleared too, so a row that failed to load can't
    // stay selected from an earlier submit.
    if (multipleChoice && this.history != null) {
        this.history.setSelection(this.pageNumber, index, false);
    }
  }

  /**
   * Restituisce il numero di righe aggiunte alla tabella che sono state
   * modificate da non-selezionata a selezionata.
   * @return int
   */
  public int getNewCheckedRowCount() {
    // -1 means there is no history yet, as distinct from 0 changes.
    return this.history == null ? -1 : this.history.getNewCheckedRowCount();
  }

  /**
   * Restituisce il numero di righe aggiunte alla tabella che sono state
   * modificate da selezionata a non-selezionata.
   * @return int
   */
  public int getNewUncheckedRowCount() {
    return this.history == null ? -1 : this.history.getNewUncheckedRowCount();
  }

  /**
   * Restituisce vero se lo stato della selezione e' cambiato.
   * @return boolean
   */
  public final boolean isHistoryChanged() {
    return this.history == null ? false : this.history.isChanged();
  }

  /**
   * Restituisce vero se l'utente ha sganciato almeno un elemento dalla
   * tabella.
   * @return boolean
   */
  public final boolean isHistoryUnchecked() {
    return this.history == null ? false : this.history.isUnchecked();
  }

  /**
   * Setta lo stato iniziale della selezione.
   * @param startSelection boolean[]
   * @param pageSize int
   */
  public void setHistory(boolean[] startSelection, final int pageSize) {

    // The first call wins; later calls are ignored, so the baseline used by isChanged and the row
    // counts is never replaced.
    if(this.history == null) {
        this.history = new History(startSelection, pageSize);
    }
  }

  /**
   * Restituisce vero se esiste una storia delle selezioni.
   * @return boolean
   */
  public boolean hasHistory() {
    return this.history != null;
  }

  public String[] getColNames() {
    return colDisplayNames;
  }

  public String getColNamesAt(int pos) {
    return colDisplayNames[pos];
  }

  public boolean isEmpty() {
    return (this.rows.isEmpty());
  }

  /**
   * Restituisce l'indice di una certa colonna dato il suo id.
   * @param colName String
   * @return int
   */
  private final int searchIndex(String colName) {

    // Names are compared by reference, not equals, so colName must be the same String instance as
    // the one in colNames. String literals are interned, so literal names like those the loaders
    // pass will match. A name built at run time won't match and gives -1.
    for (int i = 0; i < colNames.length; i++) {

      if (colName == colNames[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Aggiunge un valore alla tabella.
   * @param colName String
   * @param value String
   */
  public void addValue(String colName, String value) {
    // newEntry must come first, or currRow is null. An unknown column name gives -1, and set(-1,
    // ...) throws IndexOutOfBoundsException.
    this.currRow.addAt(searchIndex(colName), value);
  }

  /**
   * Reset della tabella.
   */
  public void reset() {
    // The history and the summary tables are kept, so selections on other pages outlive a reset of
    // the rows shown.
    this.rows.clear();
    this.error = false;
    this.pageError = false;
    this.wrongPageNumber = null;
    this.selectedValues = null;
  }

  /**
   * Clona la tabella.
   * @return Object
   */
  public Object clone() {
    DataEntry row;
    SelectionTable clonedTable = null;

    clonedTable = (SelectionTable) super.clone();
    // The superclass clone is shallow, so rows gets a new list of cloned entries. Otherwise the
    // copy and the original would share and change the same DataEntry objects.
    clonedTable.rows = new ArrayList();

    for (int i = 0; i < this.rows.size(); i++) {
      row = (DataEntry)((DataEntry) this.rows.get(i)).clone();
      clonedTable.rows.add(row);
    }

    return clonedTable;
  }

  /**
   * Restituisce l'array di valori della riga in posizione index, dove index
   * e' compreso tra 0 e MaxWindowsSize - 1.
   * @param index int
   * @return String[]
   */
  public String[] getRowAt(int index) {
    return ((DataEntry) rows.get(index)).getValues();
  }

  /**
   * Restituisce l'identificativo della riga.
   * @param index int indice della riga nell'intervallo tra 0 e MaxWindowsSize - 1
   * @return long
   */
  public long getRowId(int index) {
    return ((DataEntry) rows.get(index)).getId();
  }

  /**
   * Restituisce il numero di colonne della tabella.
   * @return int
   */
  public int getColCount() {
    return colNames.length;
  }

  /**
   * Restituisce dimensione in % di ogni colonna della tabella.
   * @return int
   */
  public int getColWidth() {
    // The selection column takes 2%, and the rest is split evenly with integer division. For
    // example, 5 columns give (100 - 2) / 5 = 19% each, with 3% left over. With zero columns this
    // divides by zero.
    return (100 - SELECTION_COLUMN_PERCENTAGE_WIDTH) / this.getColCount();
  }

  /**
   * Restituisce il valore per l'intestazione colonna di selezione.
   * @return String
   */
  public String getSelectColLabelValue() {
    return selectColLabelValue;
  }

  /**
   * Aggiorna i flag di selezione delle righe in base alla storia della pagina corrente.
   */
  public void applyMultipleSelection() {
    final int[] selectedIndexes;
    int size;
    int i;

    if (this.history == null) {
        tracer.trace("No selection history available. Returning.");
        return;
    }

    // These positions are page-relative (0 .. pageSize-1), so they can index rows directly.
    selectedIndexes = this.history.computeOffsetSelectedPositions(this.pageNumber);
    // Azzero tutti i flag di selezione.
    size = this.rows.size();

    // Every flag is cleared first, so rows deselected in the history don't keep a stale true.
    for (i = 0; i < size; i++) {
      ((DataEntry) this.rows.get(i)).setSelected(false);
    }

    // Risetto i flag di selezione a true
    for (i = 0; i < selectedIndexes.length; i++) {

      // The last page may have fewer rows than pageSize, so positions past the end are skipped.
      if (selectedIndexes[i] < size) {
        setSelected(selectedIndexes[i]);
      }
    }

    // This can only clear the select-all flag, never set it; only setAllSelected sets it.
    if (selectedIndexes.length < this.rows.size()) {
      this.isAllSelected = false;
    }
  }

  /**
   * Metodo generico che aggiorna lo stato dei flag in base a uno stato
   * storico precedente.
   */
  public void updateSelections() {
    applyMultipleSelection();
  }

  public void applyDefaultSelection() {

      if (this.multipleChoice) {
          return;
      }
      else if(this.selectionRequired && !this.rows.isEmpty()) {
          // In single choice mode a required selection defaults to the first row.
          setSelected(DEFAULT_SINGLE_SELECTION_POSITION);
      }
  }

  /**
   * Setta attivo il flag selezionato per la riga "index".
   * @param index int
   */
  public void setSelected(int index) {
    ((DataEntry) this.rows.get(index)).setSelected(true);
  }

  /**
   * Setta il flag come selezione di tutte le righe attive.
   * @param selected boolean
   */
  public void setAllSelected(boolean selected) {
    boolean[] selections;
    int i;

    // This does nothing in single choice mode or when there is no history yet, so the null branch
    // below is never taken.
    if (multipleChoice && this.history != null) {
      selections = new boolean[this.history.selections.length];
      // This loop fills totalEntriesNumber slots, which must not exceed history.selections.length
      // or an ArrayIndexOutOfBoundsException is thrown. Slots beyond it stay false.
      for (i = 0; i < this.totalEntriesNumber; i++) {
       selections[i] = selected;
      }
      if(this.history == null) {
          this.history = new History(selections, this.rows.size());
      }
      else {
          this.history.setSelections(selections);
      }

      applyMultipleSelection();
      this.error = false;
      this.resetMessage();
      // This is set before disabled rows are scanned, which may clear it again.
      this.isAllSelected = selected;

      if (selected) {
          // Deseleziono le righe disabilitate.
          for (i = 0; i < this.rows.size(); i++) {
            DataEntry row = (DataEntry) this.rows.get(i);

            if(!row.isEnabled()) {
                this.history.setSelection(this.pageNumber, i, false);
                row.setSelected(false);
                this.isAllSelected = false;
            }
          }
      }
    }
  }

  /**
   * Restituisce vero se e' stato selezionato tutte le righe della tabella.
   * @return boolean
   */
  public boolean isAllSelected() {
    return this.isAllSelected;
  }

  /**
   * Restituisce vero se il flag selezionato e' attivo per la riga "index"
   * @param index int
   * @return boolean
   */
  public boolean isSelected(int index) {
    return ((DataEntry) this.rows.get(index)).isSelected();
  }

  /**
   * Setta il messaggio di warning per selezione richiesta
   */
  private void setRequiredWarningMessage() {
    message = new SlmMessage("CODWI8702E", null, null);
  }

  /**
   * Resetta il messaggio di errore o di warning.
   */
  private void resetMessage() {
    this.message = null;
  }

  /**
   * Restituisce vero se la tabella nella precedente validazione aveva messo
   * dentro un errore la propria istanza di DataModel.
   * @return boolean
   */
  public boolean hasError() {
    return this.error;
  }

  /**
   * Validazione tabella. Se la selezione e' obbligatoria, controlla selezione
   * e, se e' il caso, setta l'errore.
   * In caso di errore setta un messaggio di warning.
   */
  public void validate() {
    // Resetto l'eventuale stato di errore.
    this.setError(false);
    this.resetMessage();

    // An error is raised only when a history exists, no position is selected on any page, a
    // selection is required, and the table has rows. Without a history the check is skipped.
    if (this.history != null && !this.history.hasSelection() && this.isRequired() && !isEmpty()) {
       this.setError(true);
       this.setRequiredWarningMessage();
    }
    if (message != null) {
        feeder.log(message);
    }
  }

  /**
   * Setta lo stato di errore per questa tabella.
   * @param error boolean
   */
  public void setError(boolean error) {
    this.error = error;
  }

  /**
   * Setta se la selezione e' obbligatoria.
   * E' usato dal metodo validate per capire se la selezione e' obbligatoria.
   * @param required boolean se vero allora una selezione dovra' essere fatta
   */
  public void setRequired(boolean required) {
    this.selectionRequired = required;
  }

  /**
   * Restituisce l'id di questo modello dati. Per questo tipo di modello l'id
   * e' identificativo della tabella.
   * @return String
   */
  public String getId() {
    return this.id;
  }

  /**
   * Restituisce il label della tabella che in questo caso coincide con l'id.
   * @return String
   */
  public String getLabel() {
    return this.id;
  }

  /**
   * Setta se il modello e' abilitato per il render.
   * @param enabled boolean
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Restituisce se il modello e' abilitato per il render.
   * @return boolean
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Setta se la entry specificata e' abilitata per il render.
   * @param pos int
   * @param enabled boolean
   */
  public void setEntryEnabled(int pos, boolean enabled) {
    final DataEntry entry;

    entry = (DataEntry) this.rows.get(pos);
    entry.setEnabled(enabled);
  }

  /**
   * Restituisce vero se la entry specificata e' abilitata per il render.
   * @param pos int
   * @return boolean
   */
  public boolean isEntryEnabled(int pos) {
    return ((DataEntry) this.rows.get(pos)).isEnabled();
  }

  /**
   * Restituisce vero se la tabella richiede una selezione tra i vari elementi.
   * @return boolean
   */
  public boolean isRequired() {
    return this.selectionRequired;
  }

  /**
   * Setta valore della tabella.
   * @param values String[]
   */
  public void setValues(String[] values) {
    // A copy is stored, so a caller that later changes its array can't change the selection.
    this.selectedValues = (values == null) ? null : (String []) values.clone();
    if (this.rows.size() == 0) {
        return;
    }

    if (this.history == null) {
        tracer.trace("Create history");
        // The history is sized totalPageNumber * rows.size(), so the current page's row count
        // becomes pageSize for every page.
        this.history = new History(this.totalPageNumber, this.rows.size());
        tracer.trace("History created.");
    }

    // No values submitted means nothing is ticked on this page. Only multiple choice clears this
    // page; single choice keeps its earlier selection.
    if (selectedValues == null || selectedValues.length == 0) {

        if (multipleChoice) {
            this.history.resetSelections(this.pageNumber);
            updateSelections();
        }
        return;
    }

    try {
        final int[] selArray = new int[selectedValues.length];
        final int size = this.rows.size();
        int i;

        // Azzero tutti i flag di selezione.
        for (i = 0; i < size; i++) {
           ((DataEntry) this.rows.get(i)).setSelected(false);
        }

        for (i = 0; i < selArray.length;i++) {
          // If any value isn't an integer, the error flag is set and the method stops. The row
          // flags have already been cleared by then, but the history is left unchanged.
          selArray[i] = Integer.parseInt(selectedValues[i]);
        }

        if (!multipleChoice) {
            // In single choice mode only one row may be selected across all pages, so every page's
            // selections are wiped first.
            history.cleanSelections();
        }

        this.history.setSelections(this.pageNumber, selArray);
        updateSelections();
    }
    catch (NumberFormatException nfe) {
        this.setError(true);
    }
  }

  /**
   * Per questa tabella non e' previsto un messaggio di help visualizzabile.
   * E' stato previsto per dare modo di mettere a video un messaggio di
   * inserimento dati per un certo campo.
   * Restituisce una stringa vuota per indicare che il campo non ha campi testuali.
   * @return String
   */
  public String getTipText() {
    return "";
  }

  /**
   * Per questa tabella non sono disponibili dati accessori ne' messaggi,
   * restituisce falso di default.
   * @return boolean
   */
  public boolean hasDataProperties() {
     return false;
  }

  /**
   * Per questa tabella non sono disponibili dati accessori ne' messaggi,
   * restituisce null di default.
   * @return Properties
   */
  public Properties getDataProperties() {
    return null;
  }

  /**
   * Restituisce la lista delle posizioni richieste correntemente dalla tabella.
   * @return int[]
   */
  public int[] getSelectedPositions() {
    int[] result;

    if (this.rows.size() == 0) {
        // null is returned, not an empty array, when there are no rows or no history; callers must
        // check for it.
        return null;
    }

    if (this.history == null) {
        return null;
    }

    // These are absolute positions across all pages, not page-relative ones.
    result = history.computeSelectedPositions();
    // Debug
    tracer.trace("Selected positions number [{0}]", Integer.toString(result.length));
    return result;
  }

  /**
   * Setta dati riepilogo della tabella a partire dal modello specificato.
   * Trasferisce il modello dati cosi' come e', senza formattarlo ne' modificarlo
   * in nessun modo.
   * @param dataModel DataModel
   */
  public void setSummaryData(DataModel dataModel) {
    if(dataModel == null) {
        return;
    }
    if (this.previousSummaryTables == null) {
        this.previousSummaryTables = new ArrayList(5);
    }
    this.previousSummaryTables.add(dataModel);
  }

  /**
   * Restituisce lista di righe riepilogative di questa tabella dati.
   * @return Iterator
   */
  public Iterator getPreviousSummaryData() {
    if(this.previousSummaryTables == null) {
        // Returns an empty iterator instead of null, so callers can loop without checking.
        return new ArrayList().iterator();
    }
    return this.previousSummaryTables.iterator();
  }

  /**
   * Intestazione per colonna di selezione.
   * @param locale Locale
   */
  public void format(Locale locale) {
    ResourceBundle resources = null;

    try {
      resources = ResourceBundle.getBundle("reportHeaders", locale);
    }
    catch (MissingResourceException mre) {
        this.selectColLabelValue = selectColLabelKey;
        return;
    }

    // If the bundle lacks the key, getString throws MissingResourceException, and it is not caught
    // here.
    this.selectColLabelValue = resources.getString(selectColLabelKey);
    // E' invocato l'omonimo metodo del ramo SUPER.
    super.format(locale);
  }

  /**
   * Restituisce il messaggio di errore o di warning.
   * @return SlmMessage
   */
  public SlmMessage getMessage() {
    return message;
  }

  /**
   * A row of cell values plus selection and enabled flags. It is not static, so it can use the
   * outer tracer.
   */
  class DataEntry implements Cloneable {

    private long id;
    private ArrayList values;
    private boolean selected = false;
    private boolean enabled = true;

    DataEntry(long id, int colCount) {
      this.id = id;
      this.values = new ArrayList(colCount);
      for (int i = 0; i < colCount;i++) {
        this.values.add("-");
      }
    }

    int size() {
      return values.size();
    }

    String getValueAt(int pos) {
      return (String)values.get(pos);
    }

    long getId() {
      return this.id;
    }

    String[] getValues() {
      String[] tempValues = new String[values.size()];
      values.toArray(tempValues);
      return tempValues;
    }

    /**
     * This appends after the existing values rather than replacing them, so the row grows beyond
     * colCount.
     */
    void setValues(String[] sourceArray) {
      for (int i = 0; i < sourceArray.length;i++) {
        this.values.add(sourceArray[i]);
      }
    }

    void add(String value) {
      this.values.add(value);
    }

    void addAt(int pos, String value) {
       this.values.set(pos, value);
    }

    boolean isEmpty() {
      return values.isEmpty();
    }

    boolean isSelected() {
      return this.selected;
    }

    void setSelected(boolean status) {
      this.selected = status;
    }

    boolean isEnabled() {
      return this.enabled;
    }

    void setEnabled(boolean status) {
      this.enabled = status;
    }

    public Object clone() {

      DataEntry clonedDataEntry = null;

      try {
        clonedDataEntry = (DataEntry) super.clone();
        // The values list gets its own shallow copy; the Strings in it are shared, which is
        // harmless because they can't be changed.
        clonedDataEntry.values = (ArrayList) this.values.clone();
      }
      catch(CloneNotSupportedException exception) {
        // The class implements Cloneable, so this exception is not expected; if it were thrown,
        // null would be returned.
        tracer.log("CloneNotSupportedException.");
      }

      return clonedDataEntry;
    }
  }

  /**
   * Classe di appoggio che contiene lo stato delle selezioni totali
   * per ogni elemento della tabella. Tiene conto del numero totale
   * di pagine e pertanto e' in grado di aggiornare lo stato di
   * un qualsiasi elemento per tutte le pagine.
   */
  private class History {

    /**
     * Flat selection state: a slot for each row of each page, of length pages * pageSize.
     * resetMask is an all-false block the size of one page, used to clear a page and to find its
     * length.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    private final boolean[] selections;
    private boolean[] selectionsStart;

    private final boolean[] resetMask;

    History(int pages, int pageSize) {
      this.selections = new boolean[pages * pageSize];
      this.resetMask = new boolean[pageSize];
      this.tracer.trace("History [size, reset-mask][{0}, {1}]", new Object[]{Integer.toString(this.selections.length), Integer.toString(this.resetMask.length)});
    }

    History(boolean[] startSelections, int pageSize) {
      // The caller's array is used directly, not copied, so later changes go into it too.
      // selectionsStart is the copied baseline.
      this.selections = startSelections;
      this.selectionsStart = new boolean[startSelections.length];
      System.arraycopy(startSelections, 0, this.selectionsStart, 0, startSelections.length);
      this.resetMask = new boolean[pageSize];

      this.tracer.trace("History [size, reset-mask][{0}, {1}]", new Object[]{Integer.toString(this.selections.length), Integer.toString(this.resetMask.length)});
    }

    boolean hasSelection() {

      for (int i = 0; i < selections.length; i++) {

          if (selections[i]) {
            return true;
          }
      }
      return false;
    }

    void setSelections(boolean[] selections) {
        // Copies this.selections.length slots, so the source must be at least that long.
        System.arraycopy(selections, 0, this.selections, 0, this.selections.length);
    }

    /**
     * Setta lo stato delle selezioni tenendo conto dell'offset dovuto al
     * numero di pagina.
     * @param page int
     * @param selections int[]
     */
    void setSelections(final int page, int[] selections) {

      this.tracer.entry("setSelections");
      // Pages are 1-based. For example, page 3 with pageSize 10 starts at 20.
      int offset = (page - 1) * this.resetMask.length;
      this.tracer.trace("Offset [{0}]", Integer.toString(offset));

      // Reset di tutte le selezioni.
      System.arraycopy(this.resetMask, 0, this.selections, offset, this.resetMask.length);
      this.tracer.trace("Old selections reset executed.");

      for (int k = 0; k < selections.length; k++) {
          // Positions must be page-relative and below pageSize, or they write into the next page's
          // slots or past the end.
          this.selections[offset + selections[k]] = true;
      }
      this.tracer.exit("setSelections");
    }

    /**
     * Setta la selezione della riga relativa alla pagina specificata.
     * @param page int
     * @param pos int
     * @param status boolean
     */
    void setSelection(final int page, final int pos, final boolean status) {
        final int offset = (page - 1) * this.resetMask.length;
        this.selections[offset + pos] = status;
    }

    /**
     * Azzera le precedenti selezioni della data pagina.
     * @param page int
     */
    void resetSelections(final int page) {
        final int offset = (page - 1) * this.resetMask.length;
        // Reset di tutte le selezioni.
        System.arraycopy(this.resetMask, 0, this.selections, offset, this.resetMask.length);
    }

    /**
     * Azzera completamente tutte le selezioni.
     */
    void cleanSelections() {

      for (int i = 0; i < this.selections.length; i++) {
          this.selections[i] = false;
      }
    }

    /**
     * Calcola lista griglia selezionati solo per la pagina coorrente.
     * Il parametro currPage serve per inserire un offset correttivo per l'
     * algoritmo, pertanto va specificato il numero di pagina relativa.
     * La lista posizioni e' calcolata per la pagina specificata.
     * @param page int numero di pagina
     * @return int[]
     */
    int[] computeSelectedPositions(final int page) {
      final int[] temp;
      final int[] result;
      int count = 0;

      if (this.selections == null || this.selections.length == 0) {
          tracer.trace("No selections available. Returning.");
          return new int[0];
      }

      tracer.trace("Computing selections for page [{0}]", Integer.toString(page));

      temp = new int[resetMask.length];

      // Attenzione offset.
      final int offset = (page - 1) * resetMask.length;

      // The stored positions are absolute, unlike those from computeOffsetSelectedPositions.
      for (int i = offset; i < (offset + resetMask.length); i++) {

        if (selections[i]) {
            temp[count++] = i;
        }
      }

      // Crea array con dimensione effettiva selezionati.
      result = new int[count];
      System.arraycopy(temp, 0, result, 0, count);

      tracer.trace("Page [{0}] has [{1}] selections.", new Object[]{Integer.toString(page), Integer.toString(result.length)});
      return result;
    }

    /**
     * Calcola lista griglia selezionati solo per la pagina coorrente.
     * Reimposta l'offset delle posizioni selezionate per la pagina specificata.
     * @param page int numero di pagina da utilizzare per l'offset
     * @return int[]
     */
    int[] computeOffsetSelectedPositions(final int page) {
      final int[] temp;
      final int[] result;
      int count = 0;

      if (this.selections == null || this.selections.length == 0) {
          tracer.trace("No selections available. Returning.");
          return new int[0];
      }

      tracer.trace("Computing selections for page [{0}]", Integer.toString(page));

      temp = new int[resetMask.length];

      // Attenzione offset.
      final int offset = (page - 1) * resetMask.length;

      for (int i = offset; i < (offset + resetMask.length); i++) {

        if (selections[i]) {
            // Subtracting the offset gives page-relative positions. For example, slot 23 on page 3
            // with pageSize 10 becomes 3.
            temp[count++] = i - offset;
        }
      }

      // Crea array con dimensione effettiva selezionati.
      result = new int[count];
      System.arraycopy(temp, 0, result, 0, count);

      tracer.trace("Page [{0}] has [{1}] selections.", new Object[]{Integer.toString(page), Integer.toString(result.length)});

      return result;
    }

    /**
     * Calcola offset relativo pagina specificata.
     * @param page int numero di pagina da utilizzare per l'offset
     * @return int
     */
    int computeOffset(final int page) {
        return (page - 1) * resetMask.length;
    }

    /**
     * Calcola e restituisce la lista delle posizioni effettivamente selezionate.
     * @return int[]
     */
    int[] computeSelectedPositions() {
      final int[] temp;
      final int[] result;
      int count = 0;

      if (this.selections == null || this.selections.length == 0) {
          return new int[0];
      }

      temp = new int[this.selections.length];

      for (int i = 0; i < this.selections.length; i++) {

        if (this.selections[i]) {
            temp[count++] = i;
        }
      }

      result = new int[count];
      System.arraycopy(temp, 0, result, 0, count);

      return result;
    }

    public final String toString() {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < this.selections.length; i++) {
        buffer.append(this.selections[i] ? 'x' : 'o');
      }
      return buffer.toString();
    }

    /**
     * Restituisce vero se lo stato della selezione e' cambiato.
     * @return boolean
     */
    public final boolean isChanged() {
      // Without a start state selectionsStart is null, so this returns true whenever selections is
      // non-null.
      return !Arrays.equals(this.selections, this.selectionsStart);
    }

    /**
     * Restituisce vero se l'utente ha sganciato almeno un elemento dalla
     * tabella.
     * @return boolean
     */
    private boolean isUnchecked() {

      // Senza stato iniziale nessun elemento puo' essere stato sganciato.
      if (this.selectionsStart == null) {
          return false;
      }

      for (int i = 0; i < this.selections.length; i++) {

          if (!this.selections[i] && this.selectionsStart[i]) {
            return true;
          }
      }
      return false;
    }

    /**
     * Restituisce il numero di righe (dopo l'ultimo submit) che sono stati
     * modificati da NON selezione a selezione.
     * @return int
     */
    int getNewCheckedRowCount() {
      int counter = 0;

      if (this.selectionsStart == null || this.selections == null) {
          return counter;
      }

      for (int i = 0; i < this.selections.length; i++) {
          if (this.selections[i] && !this.selectionsStart[i]) {
              counter++;
          }
      }
      return counter;
    }

    /**
     * Restituisce il numero di righe (dopo l'ultimo submit) che sono stati
     * modificati da selezione a NON selezione.
     * @return int
     */
    int getNewUncheckedRowCount() {
      int counter = 0;

      if (this.selectionsStart == null || this.selections == null) {
          return counter;
      }

      for (int i = 0; i < this.selections.length; i++) {

          if (!this.selections[i] && this.selectionsStart[i]) {
              counter++;
          }
      }
      return counter;
    }

    public boolean hasParent() {
        return false;
    }
  }
}
