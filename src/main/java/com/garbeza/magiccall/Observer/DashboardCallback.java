/*
 * Lets an implementer be told which pager position to update.
 */
package com.garbeza.magiccall.Observer;

public interface DashboardCallback {
    void onUpdatePagerAtPos(int pos);
}
