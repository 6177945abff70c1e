package com.calroza.jkyhds.decoration;

/**
 * Told when a header band of HeaderDecoration is tapped.
 */
public interface HeaderClickListener {

    /**
     * index counts the headers from the top of the list, from 0; headerPosition is the adapter
     * position of the first row under the header.
     */
    void onHeaderClick(int index, int headerPosition);
}
