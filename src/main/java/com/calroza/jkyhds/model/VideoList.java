/*
 * getItems hands out the stored list as List<?>, so callers can read, remove or clear items but
 * not add to it.
 */
package com.calroza.jkyhds.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of QQ videos on the QQ files screen, which counts the items of every group.
 */
public class VideoList {
    private List<Object> items = new ArrayList<>();
    public List<?> getItems() {
        return items;
    }
}
