/*
 * Drives a list of consumable steps from ConsumerStore through a wizard panel, with a table view
 * of the steps and an optional progress-only "typical" layout. initialize must run before any
 * other member: it fills the shared status-name arrays, builds every widget and sets engineStatus
 * to waiting. The run buttons hand work to a ConsumerRunThread. engineStart loops over ready items
 * and calls runOne for each, which runs preConsume, doConsume and postConsume and maps their
 * return codes onto item states. engineStatus, stopRequested, confirmDialogOn and
 * rebootNowRequested are read and written from both the event thread and the run loop to gate
 * input, stopping and wizard navigation. build registers the helper classes and images with the
 * wizard builder.
 */
package com.syrerio.cmismp.consumer.engine;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.consumer.model.ResultRecord;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileFinder;
import com.syrerio.cmismp.util.FileLocationUtils;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/* ------------------------------------------------------------------ */
@SuppressWarnings({ "unchecked", "rawtypes", "cast", })
public class ConsumerSwingImpl extends DefaultSwingWizardPanelImpl implements
        ActionListener, MouseListener, KeyListener
/* ------------------------------------------------------------------ */
{
    // Width of the typical-mode progress panel; with the height below it gives a 400 by 200
    // preferred size.
    private static final int PROGRESSPANELWIDTH = 400;

    private static final int PROGRESSPANELHEIGHT = 200;

    // Base padding in pixels. It is quartered to 5 for the button insets, and halved to 10 for the
    // counter panel's top border and the status label's maximum height.
    private static final int EMPTYSPACE = 20;

    private static final int TEXTFIELDLENGTH = 30;

    private static final int STANDARDBUTTON = 30;

    private static final int MEDIUMBUTTON = 90;

    private static final int LONGBUTTON = 120;

    // Pixels allowed per character of button text in double-byte locales; other locales use half
    // of it, 8.
    private static final int DBCSCHARLENGTH = 16;

    private static final int STEPTABLEWIDTH = 320;

    private static final int STEPTABLEHEIGHT = 350;

    // Period of the progress timer in milliseconds.
    private static final int ONESECOND = 1000;

    // An execution mode starting with either of these two letters turns on typical mode.
    private static final char TYPUPPERCASE = 'T';

    private static final char TYPLOWERCASE = 't';

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n0000-X00\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    // Engine status codes double as indexes into statusNames, so 4, 6, 7 and 8 show the Running,
    // Waiting, Stopping and Searching texts.
    public static final int ENGINE_RUNNING = 4;

    public static final int ENGINE_WAITING = 6;

    public static final int ENGINE_STOPPING = 7;

    public static final int ENGINE_SEARCHING = 8;

    // Loads the panel's resource bundle. The ConsumerNLSResources Class object is cached in a
    // static field so Class.forName runs only while that field is null, and a missing class
    // becomes a NoClassDefFoundError.
    public ConsumerSwingImpl()
    {
        super();
       
        Class<?> classObject;
      
        if ((classObject = ConsumerSwingImpl.cachedNlsClass) == null)
        {
            try
            {
                classObject = ConsumerSwingImpl.cachedNlsClass = Class
                .forName("com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The bundle base name is the fully qualified class name, so getBundle picks that class
        // and its locale-specific variants.
        bundle = ResourceBundle.getBundle(classObject.getName());
    }

    // Starts at 0 but is set to ENGINE_WAITING in initialize before any listener can read it; the
    // mouse, key and popup handlers act only while it equals ENGINE_WAITING.
    private int engineStatus = 0;

    // True when the execution mode starts with t or T. It selects the progress-only layout,
    // auto-starts run all on entry, records results in InstallStatusStore and advances the wizard
    // when the run ends.
    private boolean engineTypical = false;

    // Set when postConsume returns 3. It ends the run-all loop and makes engineStart advance to
    // the next wizard panel.
    private boolean rebootNowRequested = false;

    // The owning wizard bean must be a Consumer, otherwise the cast throws ClassCastException.
    private Consumer getConsumer()
    {
        return ((Consumer) getPanel());
    }

    // Keeps this panel's flag and the Consumer bean's flag the same; the run loop reads the local
    // copy.
    public void setStopRequested(boolean ifso)
    {
        stopRequested = ifso;
        getConsumer().setStopRequested(stopRequested);
    }

    // Always marks a reboot as requested on the bean. A restart is registered only when the caller
    // passes true, which runOne does for postConsume code 3.
    public void setRebootRequested(boolean registerRestart)
    {
        getConsumer().setRebootRequested(true);
        if (registerRestart)
        {
            getConsumer().setRegisterRestart(true);
        }
    }

    // Checked by the engineStart loop after each item. The stop button sets it and both run
    // buttons clear it before starting a thread, so a stop ends the run only after the current
    // item finishes.
    private boolean stopRequested = false;

    // True while the typical-mode stop confirmation is open; the run-all loop yields in place
    // after each item until it drops back to false.
    private boolean confirmDialogOn = false;

    public static final int TIMERPOP = 1;

    // Fires every ONESECOND into actionPerformed, which advances the progress bar between store
    // updates.
    private Timer progressTimer = null;

    // Seeded from the running item's consume time and counted down by timer ticks.
    private int progressItem = 0;

    // Shows "description (target)" of the running item. updateStatusStore also reuses its text as
    // the label of the recorded result.
    private JLabel itemDescription = null;

    // The first four item states. A combo index here is passed straight to ConsumerStore.getNext
    // as a status code: 0 ready, 1 success, 2 error, 3 held.
    public static String[] statusNamesSelect = null;

    // Nine names indexed both by item state (0 to 5) and by engine status (6 to 8).
    public static String[] statusNames = null;

    // Localized column headers in the order number, description, target, status; static, so each
    // initialize overwrites them.
    public static String[] columnNames = null;

    // Severity codes accepted by showMessageDialog.
    public static final int INFO = 0;

    public static final int ERROR = 1;

    public static final int WARNING = 2;

    private JLabel statusLabel = null;

    private JLabel countersLabel = null;

    // Initial state comes from the Consumer bean. When checked, the run-all loop ends as soon as
    // an item finishes with status 2.
    private JCheckBox stopOnErrorCheckBox = null;

    private JButton runNextButton = null;

    private JButton runAllButton = null;

    private JButton stopButton = null;

    private JComboBox statusSearchCombo = null;

    private JButton searchButton = null;

    private JTable stepTable = null;

    // Wrapped by the sorter, so the JTable shows a possibly reordered view. Handlers map view rows
    // back to items through the step number in column 0.
    private ConsumerStepTableModel stepTableModel = null;

    private ConsumerTableSorter sorter = null;

    private JProgressBar progressBar = null;

    // Locates image files for items with an index key; its search path is seeded on initialize and
    // written back to the bean on exiting.
    private FileFinder ffService = null;

    // Next-button state captured on entry, so enableISMPButtons restores it instead of forcing
    // Next on.
    private boolean nextEnabled = false;

    // Icons are static and shared by all instances; they are loaded in initialize and stay null if
    // loading fails before they are assigned.
    private static ImageIcon workingBar_ = null;

    private static ImageIcon stoppedBar_ = null;

    private static ImageIcon upArrow_ = null;

    private static ImageIcon downArrow_ = null;

    private ResourceBundle bundle;

    // Context menu on the table: a submenu of the four settable states plus a properties item, all
    // routed to actionPerformed.
    private JPopupMenu popupMenu;

    private JMenuItem openMItem;

    private JMenuItem setReadyMItem;

    private JMenuItem setDoneMItem;

    private JMenuItem setHeldMItem;

    private JMenuItem setErrorMItem;

    /* ---------------------------------------------- */
    public boolean queryEnter(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
        return true;
    }

    /* ---------------------------------------------- */
    @Override
    public void initialize(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
        // always call the super init()
        try
        {
            super.initialize(wizardBeanEvent);

            logEvent(this, "dbg", "DEBUG loading ConsumerSwingImpl");
          
            Class<?> classObject;

            // read GIF if necessary
            if((classObject = ConsumerSwingImpl.cachedPanelClass)==null)
            try
            {
                classObject = ConsumerSwingImpl.cachedPanelClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerSwingImpl");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
           
            // A resource path with a leading slash is resolved from the classpath root. Any
            // exception from this image block is printed, and initialization goes on to build the
            // UI.
            URL imageLocation1 = classObject.getResource("/com/syrerio/cmismp/wizard/panels/Images/workingbar.gif");
            
            FileUtils.createTempFile(imageLocation1,
                    "/com/syrerio/cmismp/wizard/panels/Images/workingbar.gif");

            // read GIF if necessary
            if((classObject = ConsumerSwingImpl.cachedPanelClass)==null)
            try
            {
                classObject = ConsumerSwingImpl.cachedPanelClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerSwingImpl");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            URL imageLocation2 = classObject.getResource("/com/syrerio/cmismp/wizard/panels/Images/stoppedbar.gif");
            FileUtils.createTempFile(imageLocation2,
                    "/com/syrerio/cmismp/wizard/panels/Images/stoppedbar.gif");

            if((classObject = ConsumerSwingImpl.cachedPanelClass)==null)
            try
            {
                classObject = ConsumerSwingImpl.cachedPanelClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerSwingImpl");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            URL imageLocation3 = classObject.getResource("/com/syrerio/cmismp/wizard/panels/Images/upArrow.gif");
            FileUtils.createTempFile(imageLocation3,
                    "/com/syrerio/cmismp/wizard/panels/Images/upArrow.gif");

            if((classObject = ConsumerSwingImpl.cachedPanelClass)==null)
            try
            {
                classObject = ConsumerSwingImpl.cachedPanelClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerSwingImpl");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            URL imageLocation4 = classObject.getResource("/com/syrerio/cmismp/wizard/panels/Images/downArrow.gif");
            FileUtils.createTempFile(imageLocation4,
                    "/com/syrerio/cmismp/wizard/panels/Images/downArrow.gif");

            // All four icons are assigned only after every resource step above succeeded.
            workingBar_ = new ImageIcon(imageLocation1);
            stoppedBar_ = new ImageIcon(imageLocation2);
            upArrow_ = new ImageIcon(imageLocation3);
            downArrow_ = new ImageIcon(imageLocation4);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // construct the panel's UI

        ConsumerStore.lockStoreContent();

        // default is false, i.e. typical is off
        String mode = resolveString(getConsumer().getExecutionMode());
        logEvent(this, "dbg", "ExecutionMode is:" + mode);

        if (mode != null && mode.length() > 0
                && (mode.charAt(0) == TYPUPPERCASE || mode.charAt(0) == TYPLOWERCASE))
            engineTypical = true;

        // Must precede building statusLabel, whose text is statusNames[engineStatus], so index 6
        // (Waiting).
        engineStatus = ENGINE_WAITING;

        ffService = new FileFinder(getConsumer());
        // An empty initial search path after trimming falls back to the wizard's temp directory.
        String isp = FileUtils.canonizePath(resolveString(
                getConsumer().getInitialSearchPath()).trim());
        
        if (isp.length() == 0)
            isp = FileUtils.canonizePath(resolveString("$D(temp)"));

        logEvent(this, "dbg", "InitailSearchPath is:" + isp);
        ffService.setSearchPath(isp);

        // Column positions matter: column 0 holds the step number used for lookups, column 1 is
        // widened below, and column 3 is the status cell that runOne refreshes.
        String[] cn = { bundle.getString("Consumer_Header_Number"),
                bundle.getString("Consumer_Header_Descr"),
                bundle.getString("Consumer_Header_Target"),
                bundle.getString("Consumer_Header_Status") };
        columnNames = cn;

        // Array order fixes the codes used across the class: 0 ready, 1 success, 2 error, 3 held,
        // matching setStatus calls, getStateCounter indexes and the search combo.
        String[] sns = { bundle.getString("Item_State_Ready"),
                bundle.getString("Item_State_Success"),
                bundle.getString("Item_State_Error"),
                bundle.getString("Item_State_Held") };
        statusNamesSelect = sns;

        // Entries 4 to 8 add running and warning item states and the waiting, stopping and
        // searching engine states.
        String[] sn = { bundle.getString("Item_State_Ready"),
                bundle.getString("Item_State_Success"),
                bundle.getString("Item_State_Error"),
                bundle.getString("Item_State_Held"),
                bundle.getString("Item_State_Running"),
                bundle.getString("Item_State_Warning"),
                bundle.getString("Item_State_Waiting"),
                bundle.getString("Item_State_Stopping"),
                bundle.getString("Item_State_Searching") };
        statusNames = sn;

        // The bar measures time, not item count: with a total of 300 and 120 already taken, it
        // starts at 40 percent.
        progressBar = new JProgressBar(0, ConsumerStore.getTotalTime());
        progressBar.setValue(ConsumerStore.getTakenTime());
        progressBar.setStringPainted(true);

        // The timer's listener is this panel, so each tick arrives in actionPerformed with the
        // timer as source.
        progressTimer = new Timer(ONESECOND, this);

        // create STEP table
        stepTableModel = new ConsumerStepTableModel();
        sorter = new ConsumerTableSorter(stepTableModel);
        stepTable = new JTable(sorter);
        // Header clicks sort the view; engineStart removes this listener during a run and puts it
        // back afterwards.
        sorter.addMouseListenerToHeaderInTable(stepTable);
        TableColumnModel tm = stepTable.getColumnModel();
        // make the description column take half of the total width
        int totColWid = tm.getTotalColumnWidth();
        // With JTable's default 75-pixel columns the four columns total 300, so the description
        // column asks for 150.
        TableColumn tc = tm.getColumn(1);
        tc.setPreferredWidth(totColWid / 2);

        JTableHeader th = stepTable.getTableHeader();
        th.setReorderingAllowed(false);

        stepTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        stepTable.setEnabled(true);
        // Routes double-clicks, popup triggers and the space key on the table to this panel's
        // handlers.
        stepTable.addMouseListener(this);
        stepTable.addKeyListener(this);

        // add table to scrollpane
        JScrollPane tablePane = new JScrollPane(stepTable);
        stepTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        stepTable.setPreferredScrollableViewportSize(new Dimension(
                STEPTABLEWIDTH, STEPTABLEHEIGHT));

        // create search choices panel
        JPanel choicesPanel = new JPanel();
        choicesPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // create serach button
        searchButton = new JButton(bundle.getString("Consumer_SearchButton"));
        searchButton.setToolTipText(bundle
                .getString("Consumer_Tooltip_Search"));
        // The mnemonic must be stored as an Integer. A missing key or another type throws, which
        // is swallowed and leaves the button without a mnemonic.
        try
        {
            searchButton.setMnemonic(((Integer) (bundle
                    .getObject("Consumer_mnSearch"))).intValue());
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        searchButton.addActionListener(this);

        // create search combobox
        statusSearchCombo = new JComboBox(statusNamesSelect);
        // Search starts on the first state, Ready.
        statusSearchCombo.setSelectedIndex(0);

        choicesPanel.add(new JLabel(bundle.getString("Consumer_Search")));
        choicesPanel.add(statusSearchCombo);
        choicesPanel.add(searchButton);

        // create list panel which contains the sortTable
        // and selection candidate combo box
        JPanel listPanel = new JPanel(new ColumnLayout());
        listPanel.add(tablePane, ColumnConstraints.createBothFill());
        listPanel.add(choicesPanel, ColumnConstraints.createHorizontalFill());

        //make list of locales that require dbcs chars
        List dbcsLocales = new Vector(4);
        dbcsLocales.add("ja");
        dbcsLocales.add("ko");
        dbcsLocales.add("zh");
        dbcsLocales.add("zh_TW");

        // create buttons panel
        JPanel buttonPanel = new JPanel(new GridBagLayout());

        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonConstraints.anchor = GridBagConstraints.CENTER;
        buttonConstraints.fill = GridBagConstraints.BOTH;
        // Insets of top 0, left 5, bottom 5 and right 0 between buttons.
        buttonConstraints.insets = new Insets(0, EMPTYSPACE / 4, EMPTYSPACE / 4,
                0);

        // button length is based on the longest button text
        
        String runNextString = bundle.getString("Consumer_RunNext");
        String runAllString = bundle.getString("Consumer_RunAll");
        String stopString = bundle.getString("Consumer_Stop");

        runNextButton = new JButton(runNextString);
        runAllButton = new JButton(runAllString);
        stopButton = new JButton(stopString);
        
        //now get the max string length
        int maxLength=runNextString.length();
        if(runAllString.length()>maxLength){
        	maxLength=runAllString.length();
        }
        if(stopString.length()>maxLength){
        	maxLength=stopString.length();
        }
        
        // Width is the longest label times a per-character width, with a floor. A 7-character
        // label gives 56 pixels and the 90 floor elsewhere, or 112 and the 120 floor in a
        // double-byte locale.
        String locale = Locale.getDefault().toString();
        int buttonLength = 0;
        if (dbcsLocales.contains(locale)){
        	buttonLength = maxLength*DBCSCHARLENGTH;
            if (buttonLength < LONGBUTTON)
                buttonLength = LONGBUTTON;
        }
        else{
        	buttonLength = maxLength*(DBCSCHARLENGTH/2);
            if (buttonLength < MEDIUMBUTTON)
                buttonLength = MEDIUMBUTTON;
        }

        // Narrow side margins keep the computed width available for the text.
        Insets bInsets = new Insets(0, 2, 0, 2);
        runNextButton.setPreferredSize(new Dimension(buttonLength,
                STANDARDBUTTON));
        runAllButton.setPreferredSize(new Dimension(buttonLength,
                STANDARDBUTTON));
        stopButton.setPreferredSize(new Dimension(buttonLength, STANDARDBUTTON));

        runNextButton.setMargin(bInsets);
        runAllButton.setMargin(bInsets);
        stopButton.setMargin(bInsets);

        // tooltips for the run and stop buttons
        runNextButton.setToolTipText(bundle
                .getString("Consumer_Tooltip_RunNext"));
        runAllButton
                .setToolTipText(bundle.getString("Consumer_Tooltip_RunAll"));
        stopButton.setToolTipText(bundle.getString("Consumer_Tooltip_Stop"));

        try
        {
            runNextButton.setMnemonic(((Integer) (bundle
                    .getObject("Consumer_mnRunNext"))).intValue());
            runAllButton.setMnemonic(((Integer) (bundle
                    .getObject("Consumer_mnRunAll"))).intValue());
            stopButton.setMnemonic(((Integer) (bundle
                    .getObject("Consumer_mnStop"))).intValue());
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        // Stop starts disabled. engineStart enables it only for run all, and imageCheckClear
        // enables it while a file search runs.
        stopButton.setEnabled(false);

        runNextButton.addActionListener(this);
        runAllButton.addActionListener(this);
        stopButton.addActionListener(this);

        // REMAINDER ends the grid row after each component, stacking the buttons and checkbox in
        // one column.
        buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;
        buttonPanel.add(runNextButton, buttonConstraints);
        buttonPanel.add(runAllButton, buttonConstraints);
        buttonPanel.add(stopButton, buttonConstraints);

        stopOnErrorCheckBox = new JCheckBox(bundle
                .getString("Consumer_StopOnError"), getConsumer()
                .isStopOnError());
        buttonPanel.add(stopOnErrorCheckBox, buttonConstraints);

        // create status counter panel
        JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // Text is Waiting with the stopped icon, matching the status set above.
        statusLabel = new JLabel(statusNames[engineStatus]);
        statusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusLabel.setIcon(stoppedBar_);
        statusLabel.setMaximumSize(new Dimension(STANDARDBUTTON, EMPTYSPACE/2));

        statusPanel.add(new JLabel(bundle.getString("Consumer_EngineStatus")));
        statusPanel.add(statusLabel);

        // create detailed counter panel
        JPanel counterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        counterPanel.setBorder(BorderFactory.createEmptyBorder(EMPTYSPACE / 2,
                0, 0, 0));

        // Counter text is read from the store now and refreshed after every status change.
        countersLabel = new JLabel(getStringCounters());
        Border blackline = BorderFactory.createLineBorder(Color.black);
        TitledBorder title = BorderFactory.createTitledBorder(blackline,
                bundle.getString("Consumer_Details"));
        title.setTitleJustification(TitledBorder.CENTER);

        counterPanel.add(countersLabel);
        counterPanel.setBorder(title);

        JPanel detailsPanel = new JPanel(new ColumnLayout());
        detailsPanel.add(statusPanel, ColumnConstraints.createLeftAlign());
        detailsPanel.add(counterPanel, ColumnConstraints.createHorizontalFill());

        JPanel progressPanel = new JPanel(new ColumnLayout(EMPTYSPACE));
        progressPanel.setBorder(BorderFactory.createEmptyBorder(EMPTYSPACE,
                EMPTYSPACE, EMPTYSPACE, EMPTYSPACE));

        itemDescription = new JLabel("...");

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        // set panel layout
        if (engineTypical)
        {
            progressPanel.add(itemDescription, new ColumnConstraints(1, 2));
            progressPanel.add(progressBar, new ColumnConstraints(1, 2));
            progressPanel.add(stopButton, new ColumnConstraints(2, 1));

            progressPanel.setPreferredSize(new Dimension(PROGRESSPANELWIDTH,
                    PROGRESSPANELHEIGHT));
            mainPanel.add(progressPanel, BorderLayout.CENTER);
            getContentPane().setLayout(new ColumnLayout());
            getContentPane().add(mainPanel, ColumnConstraints.createBothFill());
        }
        else
        {
            // Table and search controls fill the center, run controls sit on the right, and engine
            // status and counters go at the bottom.
            getContentPane().setLayout(new BorderLayout());

            getContentPane().add(listPanel, BorderLayout.CENTER);
            getContentPane().add(buttonPanel, BorderLayout.EAST);
            getContentPane().add(detailsPanel, BorderLayout.SOUTH);
        }

        // add popup menu
        popupMenu = new JPopupMenu();
        JMenu statusMenu = new JMenu(bundle.getString("Consumer_Set_Status_Menu"));
        setReadyMItem = new JMenuItem(bundle.getString("Item_State_Ready"));
        setReadyMItem.addActionListener(this);
        statusMenu.add(setReadyMItem);

        setDoneMItem = new JMenuItem(bundle.getString("Item_State_Success"));
        setDoneMItem.addActionListener(this);
        statusMenu.add(setDoneMItem);

        setHeldMItem = new JMenuItem(bundle.getString("Item_State_Held"));
        setHeldMItem.addActionListener(this);
        statusMenu.add(setHeldMItem);
        
        setErrorMItem = new JMenuItem(bundle.getString("Item_State_Error"));
        setErrorMItem.addActionListener(this);
        statusMenu.add(setErrorMItem);
        
        popupMenu.add(statusMenu);

        openMItem = new JMenuItem(bundle.getString("InfoDialog_Properties"));
        openMItem.addActionListener(this);
        popupMenu.add(openMItem);

        logEvent(this, "dbg", "CreatedUI");
    }

    /* ---------------------------------------------- */
    public void entered(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
        // Records whether Next was enabled on entry and disables Back; Back is not enabled again
        // anywhere in this class.
        WizardUI ui = (WizardUI) getWizard().getUI();
        nextEnabled = (((AWTWizardUI) ui).getNavigationController().next())
                .isEnabled();
        (((AWTWizardUI) ui).getNavigationController().back())
                .setEnabled(false);
        if (engineTypical)
        {
            // doClick delivers an action event from runAllButton, which starts the run-all thread
            // without user input.
            runAllButton.doClick();
        }
    }

    /* ---------------------------------------------- */
    public boolean queryExit(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
        return true;
    }

    /* ---------------------------------------------- */
    public void exiting(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
        //save this for next time!
        getConsumer().setInitialSearchPath(ffService.getSearchPath());
    }

    /* ---------------------------------------------- */
    public void exited(WizardBeanEvent wizardBeanEvent)
    /* ---------------------------------------------- */
    {
    }

    // from the MouseListener interface implementation
    /* ---------------------------------------------- */
    public void mouseEntered(MouseEvent mevent)
    /* ---------------------------------------------- */
    {

    }

    /* ---------------------------------------------- */
    public void mouseExited(MouseEvent mevent)
    /* ---------------------------------------------- */
    {
    }

    /* ---------------------------------------------- */
    public void mousePressed(MouseEvent mevent)
    /* ---------------------------------------------- */
    {

        // Both press and release call showPopup because isPopupTrigger is true on different events
        // depending on the platform.
        if (mevent.getSource() == stepTable
                && engineStatus == ConsumerSwingImpl.ENGINE_WAITING)
        {
            showPopup(mevent);
        }
    }

    /* ---------------------------------------------- */
    public void mouseReleased(MouseEvent mevent)
    /* ---------------------------------------------- */
    {

        if (mevent.getSource() == stepTable
                && engineStatus == ConsumerSwingImpl.ENGINE_WAITING)
        {
            showPopup(mevent);
        }

    }

    /* ---------------------------------------------- */
    public void mouseClicked(MouseEvent mevent)
    /* ---------------------------------------------- */
    {
        // A double-click in the waiting state opens the properties dialog for the selected row.
        // The step number in column 0 is used because the view may be sorted.
        if (mevent.getClickCount() == 2 && mevent.getSource() == stepTable
                && engineStatus == ConsumerSwingImpl.ENGINE_WAITING)
        {
            int row = stepTable.getSelectedRow();
            if (row == -1)
                return;

            int snum = ((Integer) stepTable.getValueAt(row, 0)).intValue();
            ItemHandle pItem = ConsumerStore.getSpecific(snum);

            Frame frame = ((AWTWizardUI) getWizard().getUI()).getFrame();
            ConsumerInfoDialog infoDialog = new ConsumerInfoDialog(frame,
                    pItem, stepTable, "YES".equals(getConsumer()
                            .getUserDefineKey()));
            infoDialog.setLocationRelativeTo(frame);
            infoDialog.setVisible(true);

            // Only a status change needs the whole table, the progress bar and the counters
            // refreshed.
            if (infoDialog.wasStatusChanged())
            {

                ((ConsumerStepTableModel) stepTable.getModel())
                        .fireTableDataChanged();
                logEvent(this, "dbg", "Item Status Changed. TotalTime: "
                        + ConsumerStore.getTotalTime() + " TakenTime: "
                        + ConsumerStore.getTakenTime());
                progressBar.setValue(ConsumerStore.getTakenTime());
                countersLabel.setText(getStringCounters());

            }
        }
    }

    // event Listener interface implementation
    /* ---------------------------------------------- */
    public void actionPerformed(ActionEvent aevent)
    /* ---------------------------------------------- */
    {
        // Each tick adds 1 to the bar while progressItem is above 10. A consume time of 15 gives
        // five ticks (15 to 11) before the timer stops itself at 10.
        if (aevent.getSource().equals(progressTimer))
        {
            if (progressItem > 10)
            {
                progressBar.setValue(progressBar.getValue() + 1);
                progressItem--;
            }
            else
            {
                progressTimer.stop();
            }
        }

        // Running happens on a separate thread so the event thread stays free to repaint and to
        // handle the stop button; run next passes false so only one item runs.
        if (aevent.getSource().equals(runNextButton))
        {
            setStopRequested(false);
            ConsumerRunThread vlThread = new ConsumerRunThread(this, false);
            vlThread.start();
        }
        else if (aevent.getSource().equals(runAllButton))
        {
            setStopRequested(false);
            ConsumerRunThread vlThread = new ConsumerRunThread(this, true);
            vlThread.start();

        }
        else if (aevent.getSource().equals(searchButton))
        {
            // getNext continues from the store's current index, so repeated clicks step through
            // items with the chosen status. When none remain, the index is reset and the search
            // retried once from the start, and a warning is shown only if that also finds nothing.
            ItemHandle ih = ConsumerStore
                    .getNext(statusSearchCombo.getSelectedIndex());
            //if call succeeds, we know at least one step with that status exists
            if (ih != null)
            {
                int indes = ConsumerStore.getCurrentIndex();
                //table rows may be sorted, so map the store index to a table row
                int tableCurrentIndex = getOrderedIndex(indes);
                stepTable.clearSelection();

                stepTable.setRowSelectionInterval(tableCurrentIndex,
                        tableCurrentIndex);

                stepTable.scrollRectToVisible(stepTable.getCellRect(
                        tableCurrentIndex, 0, true));
            }
            else
            {
                ConsumerStore.resetCurrentIndex();
                //restart the search from the beginning; result is null if nothing matches
                ih = ConsumerStore
                        .getNext(statusSearchCombo.getSelectedIndex());
                if (ih != null)
                {
                    int indes = ConsumerStore.getCurrentIndex();
                    //table rows may be sorted, so map the store index to a table row
                    int tableCurrentIndex = getOrderedIndex(indes);
                    stepTable.clearSelection();

                    stepTable.setRowSelectionInterval(tableCurrentIndex,
                            tableCurrentIndex);

                    stepTable.scrollRectToVisible(stepTable.getCellRect(
                            tableCurrentIndex, 0, true));
                }
                else
                {
                    //notify of no other rows and that search is reset.
                    String noRowFound = bundle
                            .getString("MESSAGE_NO_ROW_FOUND");
                    showMessageDialog(((AWTWizardUI) getWizard().getUI())
                            .getFrame(), noRowFound, WARNING);
                }
            }
        }
        else if (aevent.getSource().equals(stopButton))
        {

            // Stop acts only while running or searching. Setting the flag and the Stopping status
            // first means the run loop takes no new item while a typical-mode confirmation is
            // open.
            if (engineStatus == ENGINE_RUNNING){
            	// in typical mode, ask for confirmation before stopping
                setStopRequested(true);
                //engineStatus gets reset later
                updateEngineStatus(ENGINE_STOPPING);
                // Outside typical mode there is no confirmation, so the stop takes effect once the
                // current item ends.
                boolean stopIt = true;
                if (engineTypical)
                {
                    confirmDialogOn = true;
                    stopIt = CMValidator
                            .showExitDialog(((AWTWizardUI) getWizard().getUI())
                                    .getFrame());

                    // Declining restores the run only if nothing changed the status while the
                    // dialog was open; the flag is cleared before confirmDialogOn so the waiting
                    // run loop continues.
                    if (!stopIt && engineStatus == ENGINE_STOPPING)
                    {
                        setStopRequested(false);
                        updateEngineStatus(ENGINE_RUNNING);
                        //sleep a second so a pending stop can be processed
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException ie)
                        {
                            ie.toString();
                        }

                    }
                    confirmDialogOn = false;
                }
            }else if(engineStatus == ENGINE_SEARCHING){
            	// During an image search the stop button cancels the search instead of the run.
            	FileLocationUtils.stopSearch();
            }
        }

        // A separate if rather than part of the chain above; it opens the same dialog as a
        // double-click, after reselecting the row.
        if (aevent.getSource().equals(openMItem))
        {

            int row = stepTable.getSelectedRow();
            if (row == -1)
                return;
            stepTable.clearSelection();

            stepTable.setRowSelectionInterval(row, row);

            int snum = ((Integer) stepTable.getValueAt(row, 0)).intValue();
            ItemHandle pItem = ConsumerStore.getSpecific(snum);

            Frame frame = ((AWTWizardUI) getWizard().getUI()).getFrame();
            ConsumerInfoDialog infoDialog = new ConsumerInfoDialog(frame,
                    pItem, stepTable, "YES".equals(getConsumer()
                            .getUserDefineKey()));
            infoDialog.setLocationRelativeTo(frame);
            infoDialog.setVisible(true);

            if (infoDialog.wasStatusChanged())
            {

                ((ConsumerStepTableModel) stepTable.getModel())
                        .fireTableDataChanged();
                logEvent(this, "dbg", "Item Status Changed. TotalTime: "
                        + ConsumerStore.getTotalTime() + " TakenTime: "
                        + ConsumerStore.getTakenTime());
                progressBar.setValue(ConsumerStore.getTakenTime());
                countersLabel.setText(getStringCounters());

            }
        	
        }else if (aevent.getSource().equals(setReadyMItem)
        		|| aevent.getSource().equals(setHeldMItem) 
        		|| aevent.getSource().equals(setDoneMItem) 
        		|| aevent.getSource().equals(setErrorMItem) ) {
        	
        	// item states: 0 ready, 1 success, 2 error, 3 held
        	int settingStatus;
        	if (aevent.getSource().equals(setReadyMItem)){
        		settingStatus=0;
        	}else if (aevent.getSource().equals(setHeldMItem)){
        		settingStatus=3;
        	}else if (aevent.getSource().equals(setDoneMItem)){
        		settingStatus=1;
        	}else if (aevent.getSource().equals(setErrorMItem)){
        		settingStatus=2;
        	}else {
        		return;
        	}

            // Step numbers are read from column 0 of each selected view row, so the mapping holds
            // under any sort order.
            int[] row = stepTable.getSelectedRows();
            int rowCount = stepTable.getSelectedRowCount();
            //If no rows are selected, return immediately:
            if (rowCount == 0)
            	return;
            int stepNum[] = new int[rowCount];
            ItemHandle pItem=null;
            for (int i = 0; i < rowCount; i++)
                stepNum[i]= ((Integer) stepTable.getValueAt(row[i], 0)).intValue();

            //sort the number values.
            sortSteps(stepNum.clone(),stepNum,0,stepNum.length);

            for (int i = 0; i < stepNum.length; i++)
            {
                pItem = ConsumerStore.getSpecific(stepNum[i]);

                int preStatus=pItem.getStatus();
                // Items already in the chosen state are left alone and cause no table refresh.
                if (preStatus!= settingStatus ){
                	pItem.setStatus(settingStatus);
                	((ConsumerStepTableModel) stepTable.getModel())
                    .fireTableDataChanged();
                }
            }

            // Bar and counters are refreshed once after all selected items are updated.
            progressBar.setValue(ConsumerStore.getTakenTime());
            countersLabel.setText(getStringCounters());
        	
        	
        }
    }

    // ---------------------------------------------------- */
    public void engineStart(boolean runALL)
    // ---------------------------------------------------- */
    {
        //disable the run & search buttons, enable stop for run all
        runNextButton.setEnabled(false);
        // Search, header sorting and wizard navigation stay off for the whole run so table rows
        // and store order cannot shift under runOne.
        runAllButton.setEnabled(false);
        if (runALL)
            stopButton.setEnabled(true);
        statusSearchCombo.setEnabled(false);
        searchButton.setEnabled(false);
        disableISMPButtons();

        // runOne selects the table row at the store's current index directly, so the view is
        // returned to column-0 order before running.
        sorter.sortByColumn(0);
        stepTable.setEnabled(false);
        sorter.removeMouseListenerToHeaderInTable(stepTable);

        //set current index at beginning
        updateEngineStatus(ENGINE_RUNNING);
        // Resetting makes getNext(0) scan for ready items from the first step.
        ConsumerStore.resetCurrentIndex();

        ItemHandle pItem;
        try
        {
            do
            {
                // next ready item
                pItem = ConsumerStore.getNext(0);

                if (pItem == null)
                {
                    break; // no ready items left
                }

                // run step
                runOne(pItem);
                // The else belongs to if (runALL): run all waits out any open confirmation and
                // keeps looping, while run next breaks after one item.
                if (runALL)
                    // wait while the stop confirmation dialog is open
                    while (confirmDialogOn)
                        Thread.yield();
                else
                    break;

            }
            // The loop ends on a stop request, a reboot-now request, or when the item just run
            // ended with status 2 while stop-on-error is checked.
            while (!stopRequested&&!rebootNowRequested
                    && !(pItem.getStatus()==2 
                    		&&	stopOnErrorCheckBox.isSelected()));
        }
        catch (Exception enException)
        {
            // An exception ends the loop but not the method, so the controls below are always
            // restored.
            logEvent(this, "err", bundle
                    .getString("Error_Engine_Exception"));
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(enException));
        }
        stepTable.setEnabled(true);
        sorter.addMouseListenerToHeaderInTable(stepTable);
        runNextButton.setEnabled(true);
        runAllButton.setEnabled(true);
        stopButton.setEnabled(false);
        statusSearchCombo.setEnabled(true);
        searchButton.setEnabled(true);
        enableISMPButtons();
        updateEngineStatus(ENGINE_WAITING);

        // Both typical mode and a reboot-now request leave the panel automatically once controls
        // are restored.
        if (engineTypical || rebootNowRequested)
        {
            // advance to the next panel
            WizardUI ui = getWizard().getUI();
            if (ui instanceof AWTWizardUI)
            {
                ((AWTWizardUI) ui).doNext();
            }
        }

    } // engineStart

    // ---------------------------------- */
    public void runOne(final ItemHandle pItem)
    {
    	
    	logEvent(this, "msg1", "Running Step: " + pItem.getKey()
                + " Description: " + pItem.getDescription() + " Target: "
                + pItem.getTargetNode() + " TotalTime: "
                + ConsumerStore.getTotalTime() + " TakenTime: "
                + ConsumerStore.getTakenTime());

        
        // mark running
        pItem.setStatus(4);
        // getNext left the current index on this item; it is used as the table row, which holds
        // because engineStart put the view in column-0 order.
        int indes = ConsumerStore.getCurrentIndex();

        stepTable.clearSelection();

        stepTable.setRowSelectionInterval(indes, indes);

        stepTable.scrollRectToVisible(stepTable.getCellRect(indes, 0, true));

        ((ConsumerStepTableModel) stepTable.getModel()).fireTableCellUpdated(
                indes, 3);

        String mssg = pItem.getDescription() + " (" + pItem.getTargetNode()
                + ')';
        itemDescription.setText(mssg);

        Consumable zItem = null;
        try
        {
            zItem = pItem.getItem();
            // prepare for long wait
            progressItem = ((int) zItem.getConsumeTime());

            // When the item's image cannot be located the item is held (3) and the run is asked to
            // stop; getNext(0) skips held items later.
            if(!imageCheckClear(zItem)){
            	// image not found: hold the item and stop
            	pItem.setStatus(3);
            	setStopRequested(true);
            }else{
            updateEngineStatus(ENGINE_RUNNING);
            progressTimer.start();
            // Any positive preConsume code skips the consume steps: 2 counts as success (1), any
            // other positive code as error (2).
            int rc = zItem.preConsume(getConsumer().getServices());

            if (rc > 0)
            {
                // 2 means skip, anything else is a failure
                if (rc == 2)
                {
                    pItem.setStatus(1);
                }
                else
                {
                    pItem.setStatus(2);
                }
            }
            else
            {
                Thread.yield();
                rc = zItem.doConsume(getConsumer().getServices());

                // A doConsume code above 4 is an error. Otherwise postConsume decides, for example
                // doConsume 4 and postConsume 3 give success, a registered restart and an end of
                // the run.
                if (rc > 4)
                {
                    pItem.setStatus(2);
                }
                else
                {
                    rc = zItem.postConsume(getConsumer().getServices());

                    // 2: reboot suggested
                    if (rc == 2)
                    {
                        setRebootRequested(false);
                    }

                    // 3: reboot now
                    if (rc == 3)
                    {
                        setRebootRequested(true);
                        rebootNowRequested = true;
                    }

                    if (rc > 4)
                    {
                        pItem.setStatus(2);
                    }
                    else
                    {
                        pItem.setStatus(1);
                    }
                }

            }
            }

        }
        catch (Exception runException)
        {
            logEvent(this, "err", bundle.getString("Error_Item_Exception"));
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(runException));
            pItem.setStatus(2);
        }
        Thread.yield();
        
		// in typical mode, record the item's result in the install status store
		if (engineTypical && pItem.getStatus() != 3 && zItem != null) {
			updateStatusStore(zItem);
		}
        
        progressTimer.stop();

        // Success changes only the status cell; other outcomes refresh the whole table.
        if (pItem.getStatus() == 1)
        {
            ((ConsumerStepTableModel) stepTable.getModel())
                    .fireTableCellUpdated(indes, 3);
        }
        else
        {
            ((ConsumerStepTableModel) stepTable.getModel())
                    .fireTableDataChanged();
        }
        stepTable.setRowSelectionInterval(indes, indes);

        pItem.putItem(true);
        
        // The bar is reset to the store's taken time, replacing the timer's approximate
        // increments.
        progressBar.setValue(ConsumerStore.getTakenTime());
        countersLabel.setText(getStringCounters());
        
        logEvent(this, "msg1", "Step: " + pItem.getKey() + " EndStatus: "
                + pItem.getStatus() + " TotalTime: "
                + ConsumerStore.getTotalTime() + " TakenTime: "
                + ConsumerStore.getTakenTime());

    }

    // ---------------------------------- */
    public String getStringCounters()
    // ---------------------------------- */
    {
        // Builds one line of labels and counts separated by four spaces, such as Ready 3, Success
        // 5, Error 1, Held 0, Total 9, with state codes 0 to 3 as counter indexes.
        StringBuffer sb = new StringBuffer();
        sb.append(bundle.getString("Consumer_Ready"));
        sb.append(ConsumerStore.getStateCounter(0));
        sb.append("    ");
        sb.append(bundle.getString("Consumer_Success"));
        sb.append(ConsumerStore.getStateCounter(1));
        sb.append("    ");
        sb.append(bundle.getString("Consumer_Error"));
        sb.append(ConsumerStore.getStateCounter(2));
        sb.append("    ");
        sb.append(bundle.getString("Consumer_Held"));
        sb.append(ConsumerStore.getStateCounter(3));
        sb.append("    ");
        sb.append(bundle.getString("Consumer_Total"));
        sb.append(ConsumerStore.getSize());
        return sb.toString();
    }

    /* ------------------------------------------------------------------ */
    private void updateEngineStatus(int status)
    /* ------------------------------------------------------------------ */
    {
        // Waiting shows the stopped icon; every other status shows the working icon.
        engineStatus = status;
        statusLabel.setText(statusNames[engineStatus]);

        if (status == ENGINE_WAITING)
        {
            statusLabel.setIcon(stoppedBar_);
        }
        else
        {
            statusLabel.setIcon(workingBar_);
        }
    } // end updateEngineStatus

    // -------------------------------------------------- */
    public void disableISMPButtons()
    // -------------------------------------------------- */
    {

        // disable the NEXT and BACK and CANCEL button
        WizardUI ui = getWizard().getUI();
        // Other UI types are left untouched.
        if (ui instanceof AWTWizardUI)
        {
            (((AWTWizardUI) ui).getNavigationController().next())
                    .setEnabled(false);
            (((AWTWizardUI) ui).getNavigationController().back())
                    .setEnabled(false);
            (((AWTWizardUI) ui).getNavigationController().cancel())
                    .setEnabled(false);
        }
    } // end disableISMPButtons

    // -------------------------------------------------- */
    public void enableISMPButtons()
    // -------------------------------------------------- */
    {

        // enable the NEXT and CANCEL button
        // back should probably remain disabled for life
        WizardUI ui = getWizard().getUI();
        if (ui instanceof AWTWizardUI)
        {
            // Next comes back only if it was enabled when the panel was entered; Back stays
            // disabled.
            if (nextEnabled)
            {
                (((AWTWizardUI) ui).getNavigationController().next())
                        .setEnabled(true);
            }
            (((AWTWizardUI) ui).getNavigationController().cancel())
                    .setEnabled(true);
        }
    } // end enableISMPButtons

    // -------------------------------------------------- */
    public void updateStatusStore(Consumable c)
    // -------------------------------------------------- */
    {
        // The message wraps both output streams, so stdout "ok" and empty stderr give "OUT [ok] \n
        // ERR []".
        ResultRecord rr=c.getResultRecord();
        String command = rr.getCommand();
        
        String message = "OUT ["+rr.getStdOut()+"] \n ERR ["+rr.getStdErr()+']';
        
        // above 4 is a failure; 2 is not recorded
        if(rr.getReturnCode() > 4){
        	InstallStatusStore.getInstallInstance().addInstallFailure(
        			itemDescription.getText(), message, command);
        } else if (rr.getReturnCode() != 2){
        	InstallStatusStore.getInstallInstance().addInstallSuccess(
        			itemDescription.getText(), message, command);
        }
        
    } // end updateStatusStore
    // -------------------------------------------------- */
    //returns true if no image search is needed or the image was found
    private boolean imageCheckClear(Consumable c)
    // -------------------------------------------------- */
    {
    	// With image search off every item passes. Otherwise the engine shows Searching, so the
    	// stop button cancels the search; runOne switches it back to Running when the check
    	// passes.
    	if(!getConsumer().isSearchForImages()){
        	return true;
        }
        updateEngineStatus(ENGINE_SEARCHING);
    	String ik=c.getIndexKey();
    	//if there is no index key, there is nothing to look for.
    	if(ik==null){
    		return true;
    	}
    	//now handle index key
    	String in=c.getImageSourceNode();
    	
       //first check and see if already in path
       String ip=c.getIndexKeyPath();
   
   	   // A stored path longer than two characters that checks out is reused, and its parent
   	   // directory becomes the quick search path for later items.
   	   if (ip != null && ip.length()>2&& ffService.checkFilePath(in, ip, ik)){
   		   ffService.setQuickSearchPath(FileUtils.getParent(ip));
   		   return true;
   	   }else {
   		   //keep the stop button usable while searching
   		   boolean wasStopEnabled = stopButton.isEnabled();
   		   
   		   stopButton.setEnabled(true);
   	       String rp=ffService.findFilePath(in,ik);

           // restore the previous stop button state
           stopButton.setEnabled(wasStopEnabled);
           // A found path is saved on the consumable, so later checks of the same item take the
           // stored-path branch.
           if(rp!=null){
              c.setIndexKeyPath(rp);
              return true;
           }else{
              return false;
           }

       }
   	
    } // end imageCheckClear
    

    public void keyTyped(KeyEvent keyEvent)
    {
    }

    public void keyPressed(KeyEvent keyEvent)
    {

        // Space on the table in the waiting state opens the same properties dialog as a
        // double-click.
        if (keyEvent.getSource() == stepTable
                && engineStatus == ConsumerSwingImpl.ENGINE_WAITING && keyEvent.getKeyCode()==KeyEvent.VK_SPACE)
        {
            int row = stepTable.getSelectedRow();
            if (row == -1)
                return;

            int snum = ((Integer) stepTable.getValueAt(row, 0)).intValue();
            ItemHandle pItem = ConsumerStore.getSpecific(snum);

            Frame frame = ((AWTWizardUI) getWizard().getUI()).getFrame();
            ConsumerInfoDialog infoDialog = new ConsumerInfoDialog(frame,
                    pItem, stepTable, "YES".equals(getConsumer()
                            .getUserDefineKey()));
            infoDialog.setLocationRelativeTo(frame);
            infoDialog.setVisible(true);

            if (infoDialog.wasStatusChanged())
            {

                ((ConsumerStepTableModel) stepTable.getModel())
                        .fireTableDataChanged();
                logEvent(this, "dbg", "Item Status Changed. TotalTime: "
                        + ConsumerStore.getTotalTime() + " TakenTime: "
                        + ConsumerStore.getTakenTime());
                progressBar.setValue(ConsumerStore.getTakenTime());
                countersLabel.setText(getStringCounters());

            }
        }
        
    }

    public void keyReleased(KeyEvent keyEvent)
    {
    }

    // Null until initialize has loaded the icons.
    public static ImageIcon getUpArrow_()
    {
        return upArrow_;
    }

    public static ImageIcon getDownArrow_()
    {
        return downArrow_;
    }

    private void showPopup(MouseEvent e)
    {

        if (e.isPopupTrigger())
        {
            // A right-click on an unselected row makes that row the selection, so menu actions
            // apply to the row under the pointer.
            int row = stepTable.rowAtPoint(new Point(e.getX(), e.getY()));
            if (!stepTable.isRowSelected(row))
            {
                stepTable.clearSelection();
                stepTable.setRowSelectionInterval(row, row);
            }

            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    //merge sort of step numbers from "from" into "to"
    private void sortSteps(int[] from, int[] to, int low, int high){
    	int middle;
     	int p, q;
   
      if(high-low<2)
        return;
      middle=(low+high)/2;
      sortSteps(to, from, low, middle);
      sortSteps(to, from, middle, high);
      p=low;
      q=middle;
      if(high-low>=4&&compare(from[middle-1], from[middle])<=0)
      {
        // halves already in order
        for(int i=low; i<high; i++)
        to[i]=from[i];
      }else{
	      for(int i=low; i<high; i++)
	      {
	        if(q>=high||(p<middle&&compare(from[p], from[q])<=0))
	          to[i]=from[p++];
	        else
	          to[i]=from[q++];
	      }
      }

    }
    // Returns -1, 0 or 1 by numeric order.
    private int compare(int i1,int i2){
    	int comp=0;
    	if(i1<i2){
    		comp=-1;
    	}else if (i1>i2) {
    		comp=1;
    	}
    	return comp;
    }
    // display message
    // info, warning, error popus
    /* -------------------------------------------------------*/
    private void showMessageDialog(Frame prFrame, String prMessage,
            int prSeverity)
    /* -------------------------------------------------------*/
    {
        // INFO and unknown severities show an information dialog, ERROR an error dialog and
        // WARNING a warning dialog, each titled with a localized state name.
        int iDialogType = JOptionPane.INFORMATION_MESSAGE;
        String vlTitle = null;
        switch (prSeverity)
        {
        case INFO:
            vlTitle = bundle.getString("Item_State_Warning");
            iDialogType = JOptionPane.INFORMATION_MESSAGE;
            break;

        case ERROR:
            vlTitle = bundle.getString("Item_State_Error");
            iDialogType = JOptionPane.ERROR_MESSAGE;
            break;

        case WARNING:
            vlTitle = bundle.getString("Item_State_Warning");
            iDialogType = JOptionPane.WARNING_MESSAGE;
            break;

        default:
            vlTitle = bundle.getString("Item_State_Warning");
            iDialogType = JOptionPane.INFORMATION_MESSAGE;
            break;
        }

        JOptionPane.showMessageDialog(prFrame, prMessage, vlTitle,
                iDialogType);
    }

    //use when sorting the orderded steptableModel.
    private int getOrderedIndex(int stepIndex)
    {
        // Scans the view rows for the one whose column-0 value equals stepIndex and returns that
        // view row; an empty table gives -1.
        int index = -1;
        int rowCount = stepTable.getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            index = ((Integer) stepTable.getValueAt(row, 0)).intValue();
            if (index == stepIndex)
            {
                index = row;
                break;
            }
        }
        return index;
    }
    
    // Lazily filled caches for the Class.forName lookups in the constructor, initialize and build;
    // each lookup runs only while its field is null.
    static Class cachedNlsClass;
    static Class cachedPanelClass;
    static Class cachedExceptionHelperClass;
    static Class cachedConsumerClass;
    static Class cachedConsumeNlsClass;
    static Class cachedRunThreadClass;
    static Class cachedInfoDialogClass;
    static Class cachedStepTableModelClass;
    static Class cachedTableSorterClass;
    
    // Registers the helper classes, the nested renderer class by name, and the four GIF resources
    // with the wizard builder. A failure is logged and stops the remaining registrations.
    public void build(WizardBuilderSupport wizardBuilderSupport)
    {
        super.build(wizardBuilderSupport);
        try
        {
            Class<?> klass;
            
            if((klass = ConsumerSwingImpl.cachedExceptionHelperClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedExceptionHelperClass=Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedConsumerClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedConsumerClass=Class.forName("com.syrerio.cmismp.consumer.engine.Consumer");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedConsumeNlsClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedConsumeNlsClass=Class.forName("com.syrerio.cmismp.product.consumables.ConsumeNLSResources");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedRunThreadClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedRunThreadClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerRunThread");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedInfoDialogClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedInfoDialogClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerInfoDialog");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedStepTableModelClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedStepTableModelClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerStepTableModel");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            if((klass = ConsumerSwingImpl.cachedTableSorterClass)==null)
            {try
            {
                klass=ConsumerSwingImpl.cachedTableSorterClass=Class.forName("com.syrerio.cmismp.consumer.engine.ConsumerTableSorter");
            }
            catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            }
     
            wizardBuilderSupport
            .putClass(klass.getName());
            
            wizardBuilderSupport
            .putClass("com.syrerio.cmismp.consumer.engine.ConsumerTableSorter$CustomRenderer");
            
            wizardBuilderSupport.putClassResource("com/syrerio/cmismp/wizard/panels/Images/workingbar.gif");
            wizardBuilderSupport.putClassResource("com/syrerio/cmismp/wizard/panels/Images/stoppedbar.gif");
            wizardBuilderSupport.putClassResource("com/syrerio/cmismp/wizard/panels/Images/upArrow.gif");
            wizardBuilderSupport.putClassResource("com/syrerio/cmismp/wizard/panels/Images/downArrow.gif");
        }
        catch (Exception e)
        {
            logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
        }
    }

}
