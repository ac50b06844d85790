// Stand-in for the unserved RulerView library (com.hdl.ruler): what RulerView tells while the user drags or zooms it.
package com.hdl.ruler.bean;

public interface OnBarMoveListener {
    /** The user started dragging; time is the ruler's time. */
    void onDragBar(boolean fromUser, long time);

    void onBarMoving(long time);

    /** The user let go within the day. */
    void onBarMoveFinish(long time);

    /** The user let go before the day's start. */
    void onMoveExceedStartTime();

    /** The user let go after the day's end. */
    void onMoveExceedEndTime();

    void onMaxScale();

    void onMinScale();
}
