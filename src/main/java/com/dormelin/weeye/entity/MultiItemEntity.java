/*
 * Declares one method, getItemType, which returns an int that each implementer chooses.
 */
package com.dormelin.weeye.entity;

public interface MultiItemEntity {
    int getItemType();
}
