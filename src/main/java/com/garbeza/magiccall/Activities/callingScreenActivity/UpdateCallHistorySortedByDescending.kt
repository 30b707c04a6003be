/*
 * Orders Recents newest first by comparing their integer timestamps with the arguments swapped, so
 * timestamps 100 and 200 sort as 200, 100.
 */
package com.garbeza.magiccall.Activities.callingScreenActivity

import com.garbeza.magiccall.Data.Recents

class UpdateCallHistorySortedByDescending<T> : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int =
        compareValues(
            Integer.parseInt((second as Recents).timestamp),
            Integer.parseInt((first as Recents).timestamp)
        )
}
