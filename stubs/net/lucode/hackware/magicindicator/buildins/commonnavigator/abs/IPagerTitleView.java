// Stand-in for the unserved MagicIndicator library: a title view of CommonNavigator (a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is leaving by the given fraction while the pager scrolls. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The page of this title is coming in by the given fraction while the pager scrolls. */
    void onEnter(int index, int totalCount, float enterPercent);
}
