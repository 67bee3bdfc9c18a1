package com.ibm.it.rome.slm.runtime.model;

/**
 * This interface simply declares the keywords used to describe a result document.
 *
 */
public interface ResultDocumentKeywords {

    // defines the reference name of a user object to retrieve in a user session
    public static final String USER_REFERENCE = "UserReference";

    // defines the keyword associated to the "availability" of information
    // This keyword is related to the existence of pages and containers
    public static final String AVAILABLE = "Available";

    // defines the keyword related to the status of the result document,
    // either empty or not
    public static final String EMPTY  = "Empty";

    // tells the availability of a previous container
    // or page
    public static final String PREVIOUS = "Prev";

    // tells the availability of a next container
    // or page
    public static final String NEXT = "Next";

    // Defines a couple of keywords that must be used as return
    // of a boolean availability check
    public static final String TRUE  = "true";
    /**
     * Availability checks return these strings rather than booleans.
     */
    public static final String FALSE = "false";

    // defines the current page number
    public static final String CURRENT_PAGE = "CurrentPage";

    // defines the last page number
    public static final String LAST_PAGE = "LastPage";

    // defines the first page number
    public static final String FIRST_PAGE = "FirstPage";

    // defines the number of pages
    public static final String NUMBER_OF_PAGES = "NumberOfPages";

    // defines the number of entries in a page
    public static final String CURRENT_PAGE_NUMBER_OF_ENTRIES = "CurrentPageNumberOfEntries";

    // defines the total number of entries
    public static final String TOTAL_NUMBER_OF_ENTRIES = "TotalNumberOfEntries";

    // defines what is the target page number if the user
    // presses the next page button
    public static final String NEXT_PAGE = "NextPage";

    // defines what is the target page number if the user
    // presses the previous page button
    public static final String PREV_PAGE = "PrevPage";

    // defines the "not available" concept
    public static final String NOT_AVAILABLE = "-";

    // defines the "yes" concept
    public static final String YES = "Yes";

    // defines the "no" concept
    public static final String NO = "No";
}
