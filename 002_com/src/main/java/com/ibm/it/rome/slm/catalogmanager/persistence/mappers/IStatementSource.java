package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

/**
 * A query of a mapper: its SQL text with ? markers, and the values of the markers in order.
 */
public interface IStatementSource {

    String sqlStatement();

    /**
     * The length must equal the number of ? markers in sqlStatement(), with one value per marker
     * in order.
     */
    Object[] parameters();
}
