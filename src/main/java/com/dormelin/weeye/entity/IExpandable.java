package com.dormelin.weeye.entity;

import java.util.List;

/**
 * An interface to expand the item.
 */
public interface IExpandable<T> {
    int getLevel();
    void setExpanded(boolean expand);
    boolean isExpanded();
    List<T> getSubItems();
}
