/*
 * Maps heights and positions to scroll offsets and indicator labels.
 */
package com.garbeza.magiccall.QuickScrollBar;

public interface Scrollable {

    int getScrollPosition(int height, int pos);

    String getIndicatorForPosition(int childposition, int groupposition);
}
