/*
 * Shows the recent-calls list saved as JSON in shared preferences, with a search box that filters
 * it and a left swipe that deletes an entry. When the view is created, setUpView wires the views,
 * starts a shimmer placeholder and parses the stored list. A background coroutine then fills in
 * contact names from the hosting activity's contacts fragment and waits one second. After that, on
 * the main thread, it builds the adapter, hides the shimmer and attaches swipe handling. Search,
 * reset and swipe all act on that adapter, so they do nothing useful until it exists.
 */
package com.garbeza.magiccall.Fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity
import com.garbeza.magiccall.Activities.contact.ItemTouchHelperAdapter
import com.garbeza.magiccall.Adapter.RecentsListAdapter
import com.garbeza.magiccall.Data.Recents
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.mainThread
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentsFragment : Fragment(), ItemTouchHelperAdapter {

	private lateinit var searchEditText: AppCompatEditText

	internal lateinit var recentsRecyclerView: RecyclerView

	private lateinit var recentsView: ConstraintLayout

	private lateinit var norecentsView: LinearLayout

	/**
	 * Assigned only inside the main-thread block of setUpRecentsRecyclerView, so it stays
	 * uninitialized for at least the first second after the view is created.
	 */
	internal lateinit var recentsListAdapter: RecentsListAdapter

	private lateinit var shimmerLayout: ShimmerFrameLayout

	/**
	 * Set by swipeDeleteItem once the adapter exists; null before that.
	 */
	private var itemTouchHelper: ItemTouchHelper? = null

	/**
	 * Matches one whitespace character; removeSpaces uses it so "555 123" and "555123" compare
	 * equal.
	 */
	val whitespaceRegex = "\\s".toRegex()

	private lateinit var micResult: ActivityResultLauncher<String>

	private lateinit var searchButton: AppCompatImageView

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {

		val uiView: View = inflater.inflate(R.layout.fragment_recents, container, false)
		setUpView(uiView)

		return uiView
	}

	//Fragment view set up
	fun setUpView(uiView: View) {

		searchButton = uiView.findViewById(R.id.searchButton)

		searchEditText = uiView.findViewById(R.id.searchEditText)

		norecentsView = uiView.findViewById(R.id.ll_no_recentslist)

		recentsView = uiView.findViewById(R.id.cl_recentsview)

		shimmerLayout = uiView.findViewById(R.id.shimmerLayout)

		// Runs until hideShimmer is called, after the delayed adapter setup.
		shimmerLayout.startShimmer()

		// The list area is shown first and swapped for the empty-state view only if the loaded
		// list turns out empty.
		showRecentsView()

		setUpRecentsRecyclerView(uiView)

		//search function
		searchEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
			}

			override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
			}

			override fun afterTextChanged(p0: Editable?) {

				// Text typed before the adapter is created is not filtered, and nothing applies it
				// once the adapter appears.
				if (!::recentsListAdapter.isInitialized) return

				recentsListAdapter.filter!!.filter(p0.toString())
			}

		})
	}

	private fun setUpRecentsRecyclerView(uiView: View) {
		recentsRecyclerView = uiView.findViewById(R.id.rv_recentslist)

		var callHistoryList: ArrayList<Recents> = ArrayList()

		DebugLogManager.getInstance().logsForDebugging(
			"RecentsFrag:",
			SharedPrefs.getInstance(requireContext()).getRecentCallsList()
		)

		val gson = Gson()

		// An empty stored string or the literal text "null" both leave callHistoryList as an empty
		// list.
		if (SharedPrefs.getInstance(requireContext()).getRecentCallsList().isNotEmpty()
			&& SharedPrefs.getInstance(requireContext()).getRecentCallsList() != "null"
		) {
			// The TypeToken keeps the generic element type, so Gson builds Recents objects rather
			// than generic maps.
			val type = object : TypeToken<ArrayList<Recents?>?>() {}.type
			callHistoryList = gson.fromJson<Any>(
				SharedPrefs.getInstance(requireContext()).getRecentCallsList(),
				type
			) as ArrayList<Recents>
		}

		val linearLayoutManager = LinearLayoutManager(requireContext())
		linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
		recentsRecyclerView.layoutManager = linearLayoutManager

		// The coroutine is not tied to the fragment's lifecycle, which is why the block below
		// checks isAdded and view before touching the UI.
		GlobalScope.launch {

			DebugLogManager.getInstance()
				.logsForDebugging("RecentsFragment", "before global scope")

			// Fills in contactName on the same list objects the adapter receives below.
			checkForNamesInContactsList(callHistoryList)
			delay(1000)
			mainThread {
				// The fragment may be detached or its view destroyed during the delay;
				// requireContext would then throw.
				if (!isAdded || view == null) return@mainThread
				recentsListAdapter = RecentsListAdapter(requireContext(), callHistoryList)
				recentsRecyclerView.adapter = recentsListAdapter
				hideShimmer()
				if (callHistoryList.isEmpty()) hideRecentsView()
				// Swipes are enabled only now, so onItemSwiped always finds an initialized
				// adapter.
				swipeDeleteItem()
			}
		}

		DebugLogManager.getInstance()
			.logsForDebugging("RecentsFragment", "outside global scope")
	}

	//Reset the recent call list view
	fun resetRecentCallList() {

		// If the adapter is not yet initialized, reading it throws and the empty catch turns the
		// reset into a no-op.
		try {
			if (recentsListAdapter.recentsList.isNullOrEmpty()) {
				return
			} else {
				if (recentsListAdapter.recentsList.size > 0) {
					// Clears the list the adapter is showing and redraws it, then switches to the
					// empty-state view.
					recentsListAdapter.recentsList.clear()
					recentsListAdapter.notifyDataSetChanged()
					hideRecentsView()
				} else {
					if (recentsListAdapter.recentsList.size <= 0) hideRecentsView()
				}
			}
		} catch (e: Exception) {
		}
	}

	internal fun hideShimmer() {
		shimmerLayout.stopShimmer()
		shimmerLayout.visibility = View.GONE
	}

	//method for swipe function
	fun swipeDeleteItem() {
		val simpleItemCallback: ItemTouchHelper.Callback =
			object : ItemTouchHelper.Callback() {

				override fun getMovementFlags(
					recyclerView: RecyclerView,
					viewHolder: RecyclerView.ViewHolder,
				): Int {
					// No drag directions and only a left swipe, so rows cannot be reordered or
					// swiped right.
					return makeMovementFlags(0, ItemTouchHelper.LEFT)
				}

				override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
					if (i == ItemTouchHelper.LEFT) {
						// The holder's layout position is used as the index into the adapter's
						// shown list.
						onItemSwiped(viewHolder.layoutPosition)
					}
				}

				override fun onMove(
					recyclerView: RecyclerView,
					viewHolder: RecyclerView.ViewHolder,
					target: RecyclerView.ViewHolder,
				): Boolean {
					return false
				}

				override fun onChildDraw(
					c: Canvas,
					recyclerView: RecyclerView,
					viewHolder: RecyclerView.ViewHolder,
					dX: Float,
					dY: Float,
					actionState: Int,
					isCurrentlyActive: Boolean,
				) {
					if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

						val icon: Bitmap
						val itemView = viewHolder.itemView
						// Worked numbers: a 90 px row gives width 30, so the icon is a 30×30
						// square. It spans from right−60 to right−30 and from top+30 to bottom−30,
						// which centers it vertically.
						val height = itemView.bottom - itemView.top.toFloat()
						val width = height / 3

						p.color = Color.parseColor("#D32F2F")
						// dX is negative during a left swipe, so the red strip grows with the
						// swipe; at dX = −120 it is 120 px wide at the row's right edge.
						val background =
							RectF(
								itemView.right + dX,
								itemView.top.toFloat(),
								itemView.right.toFloat(),
								itemView.bottom.toFloat()
							)

						c.drawRect(background, p)
						icon = BitmapFactory.decodeResource(
							resources,
							R.drawable.ic_delete_white
						)
						val iconDestination = RectF(
							itemView.right - 2 * width, itemView.top + width,
							itemView.right - width, itemView.bottom - width
						)
						c.drawBitmap(icon, null, iconDestination, p)
					}
					// The superclass applies the dX translation that slides the row across the red
					// strip.
					super.onChildDraw(
						c,
						recyclerView,
						viewHolder,
						dX,
						dY,
						actionState,
						isCurrentlyActive
					)
				}
			}
		val helper = ItemTouchHelper(simpleItemCallback)
		itemTouchHelper = helper
		helper.attachToRecyclerView(recentsRecyclerView)
	}

	//Fill in the contact name of each recent call whose number matches a known contact
	private suspend fun checkForNamesInContactsList(recentsList: ArrayList<Recents>) {

		try {
			// If the host is not ContactsScreenActivity or its contactsFragment is not a
			// ContactsFragment, the cast throws. The catch below then leaves every contactName
			// unchanged.
			val contactScreenActivity: ContactsScreenActivity = requireActivity() as ContactsScreenActivity
			// Each entry pairs a name (first) with the numbers it holds (second).
			val originalContacts = (contactScreenActivity.contactsFragment as ContactsFragment).originalContacts

			recentsList.forEachIndexed { index, recentsObj ->
				originalContacts.run {
					// The first contact with a matching number wins; the labeled break stops
					// scanning the remaining contacts for this call.
					breakLoop@ for (i in indices) {
						for (j in this[i].second) {
							if (removeSpaces(j) == removeSpaces(recentsObj.phoneNumber)) {
								recentsList[index].contactName = this[i].first
								break@breakLoop
							}
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	//Remove all the spaces from the given input
	private suspend fun removeSpaces(input: String): String {
		// Regex work runs on the Default dispatcher, off the main thread.
		return withContext(Dispatchers.Default) { whitespaceRegex.replace(input, "") }
	}

	internal fun hideRecentsView() {
		recentsView.visibility = View.GONE
		norecentsView.visibility = View.VISIBLE
	}

	internal fun showRecentsView() {
		recentsView.visibility = View.VISIBLE
		norecentsView.visibility = View.GONE
	}

	/**
	 * The swiped call is removed from the shown list and the unfiltered copy, and the unfiltered
	 * copy is written back to storage, so a swiped-away call stays deleted the next time the list
	 * is loaded and calls hidden by a search are kept.
	 */
	override fun onItemSwiped(position: Int) {
		recentsListAdapter.onItemSwiped(position)

		SharedPrefs.getInstance(requireContext())
			.saveRecentsCallListToSharedprefs(recentsListAdapter.allRecents)

		// The unfiltered list is checked, so a search that shows no rows does not switch to the
		// empty-state view.
		if (recentsListAdapter.allRecents.size <= 0) hideRecentsView()
	}

	/**
	 * One Paint is reused on every swipe frame; its color is set to red before each draw.
	 */
	private val p = Paint()
}
