package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * The alarm region of a camera's picture (a device parameter): the picture is cut into rows x columns cells,
 * and area holds one bit mask per row (bit c set: motion in cell (row, c) raises an alarm).
 */
public class RoiInfo implements Serializable {

    private int rows;
    private int columns;
    private int[] area;

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int[] getArea() {
        return area;
    }

    public void setArea(int[] area) {
        this.area = area;
    }
}
