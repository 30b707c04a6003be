/*
 * Keeps ArrayList<Recents> as a runtime type so Gson can decode a list of Recents.
 */
package com.garbeza.magiccall.Activities.callingScreenActivity

import com.garbeza.magiccall.Data.Recents
import com.google.gson.reflect.TypeToken

class FetchRecentCallListTypeToken : TypeToken<ArrayList<Recents>>()
