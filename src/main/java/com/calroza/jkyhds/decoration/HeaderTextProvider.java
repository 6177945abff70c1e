package com.calroza.jkyhds.decoration;

/**
 * Gives HeaderDecoration the header text of each adapter position.
 */
public interface HeaderTextProvider {

    /**
     * null means the position has no header. It is also asked for position - 1, which is -1 for
     * the first row.
     */
    String getHeaderText(int position);
}
