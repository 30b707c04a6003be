/*
 * Lets the user pick one or more contacts and a send time at least an hour ahead, then asks the
 * shared ScheduleViewModel to schedule a voice message and opens a confirmation screen when it
 * reports success. onCreateView gets the activity-scoped view model and the recording data,
 * uiInitialize wires the views, picker, chip adapter and contact launcher, and observers listens
 * for the request result. Contacts chosen in ContactsTabActivity return through the result
 * launcher into contactsResponseArrayList, which the adapter shows as chips, and chip deletions
 * come back through onDeletePressed. Each picker change runs getDateData, which refreshes the date
 * strings used by both the request and the confirmation screen.
 */
package com.garbeza.magiccall.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.Activities.ScheduleActivity
import com.garbeza.magiccall.Activities.ScheduleConfirmationActivity
import com.garbeza.magiccall.Activities.ContactsTabActivity
import com.garbeza.magiccall.Adapter.ChipGroupRecyclerAdapter
import com.garbeza.magiccall.Adapter.ClickHandler
import com.garbeza.magiccall.Adapter.ContactsResponse
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.viewModels.Respone
import com.garbeza.magiccall.viewModels.ScheduleViewModel
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements ClickHandler so the chip adapter can report chip delete taps back to this fragment
 * through onDeletePressed.
 */
class FragmentSendLater : Fragment(), ClickHandler {
    var tv_chooseFromContactsendlater : AppCompatTextView? = null
    private lateinit var viewModel: ScheduleViewModel
    var tv_schedule: AppCompatTextView? = null
    var tv_delete: AppCompatTextView? = null
    var dtp_singleDateAndTimePicker: SingleDateAndTimePicker? = null
    var recyclerViewContacts: RecyclerView? = null
    val chipGroup: ChipGroup? = null
    var contactResult: ActivityResultLauncher<Intent>? = null

    var ivDeleteIcon: AppCompatImageView? = null
    var selectedDate = ""
    var selectedTime = ""
    var selectedTimeFormat = ""
    var newdate = ""
    var chipGroupRecyclerAdapter: ChipGroupRecyclerAdapter? = null
    var progressBar: ProgressBar? = null
    var respone: Respone? = null

    val contactChipList = ArrayList<String>()
    /**
     * Starts true, so the first tap on ivDeleteIcon flips it to false and hides the chip delete
     * buttons; the second tap shows them again.
     */
    var deleteButtonClicked = true

    /**
     * Holds the selected contacts in pick order; the first entry supplies the bParty number for
     * the request and the contact name for the confirmation screen.
     */
    val contactsResponseArrayList = ArrayList<ContactsResponse>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sendlater, container, false)

        // Scoped to the activity rather than the fragment, so this fragment shares one
        // ScheduleViewModel instance with anything else using the same activity as owner.
        viewModel =
            ViewModelProvider(activity ?: throw Exception("Invalid Activity")).get(
                ScheduleViewModel::class.java
            ) ?: throw Exception(
                "Invalid Activity"
            )

        // Read once per view creation; its msisdn, recordingId, url and name fill the schedule
        // request and the confirmation extras.
        respone =  ScheduleActivity.responsedata

        uiInitialize(view)
        observers()
        return view
    }

    fun uiInitialize(view: View){

        tv_chooseFromContactsendlater = view.findViewById(R.id.tv_choosefromcontact)
        tv_schedule = view.findViewById(R.id.tv_scheduleclick)
        tv_delete = view.findViewById(R.id.tv_deleteclick)
        dtp_singleDateAndTimePicker = view.findViewById(R.id.singleDateAndTimePicker)
        ivDeleteIcon = view.findViewById(R.id.iv_deleteIcon)
        dtp_singleDateAndTimePicker?.setIsAmPm(true)

        recyclerViewContacts = view.findViewById(R.id.recycler_view_contacts)
        progressBar = view.findViewById(R.id.progress_bar)


        val format = SimpleDateFormat("dd    MM    yyyy")
        dtp_singleDateAndTimePicker?.setDayFormatter(format)

        setClickListeners()

        // setClickListeners has just attached the schedule listener, so this removes it again;
        // scheduling stays inactive until a contact is added.
        disableScheduleDeleteClick()

        chipGroupRecyclerAdapter = ChipGroupRecyclerAdapter(this, requireContext())
        recyclerViewContacts?.adapter = chipGroupRecyclerAdapter

        // Toggles the delete buttons shown on the selected contact chips
        ivDeleteIcon?.setOnClickListener {

            // Every chip's showDeleteButton flag is set to match the new state, and the same list
            // is then resubmitted so the adapter redraws the chips.
            deleteButtonClicked = !deleteButtonClicked

            if (deleteButtonClicked) {
                contactsResponseArrayList.forEach { contactsResponse ->
                    contactsResponse.showDeleteButton = true
                }

                chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)
            } else {
                contactsResponseArrayList.forEach { contactsResponse ->
                    contactsResponse.showDeleteButton = false
                }

                chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)
            }
        }

        // Registered here so the launcher exists before openContacts can call launch on it.
        contactResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val name: String? = it.getStringExtra("CONTACT_NAME_SELECTED")
                    val number: String = it.getStringExtra("CONTACT_NUMBER_SELECTED")!!

                    // Skip numbers that are already selected
                    if (number.isNotEmpty()) {
                        // The labelled return leaves the whole result callback, so a number that
                        // is already listed adds no chip and changes no button state; picking the
                        // same number twice leaves one entry.
                        contactsResponseArrayList.forEach { contactsResponse ->
                            if (contactsResponse.number == number)
                                return@registerForActivityResult
                        }
                    }

                    val contactsResponse = ContactsResponse(name!!, number)
                    contactsResponseArrayList.add(contactsResponse)
                    chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)

                    // Button state and icon visibility follow the list, with schedule and delete
                    // active only while at least one contact is selected.
                    if (contactsResponseArrayList.isEmpty()) {
                        disableScheduleDeleteClick()
                        ivDeleteIcon?.visibility = View.GONE
                    } else {
                        enableScheduleDeleteClick()
                        ivDeleteIcon?.visibility = View.VISIBLE
                    }

                }
            }
        }

        // Earliest selectable time is one hour from now
        val calendar = Calendar.getInstance()
        // For example, opening the screen at 14:20 sets both the earliest selectable time and the
        // initial selection to 15:20.
        calendar.time = Date()
        calendar.add(Calendar.HOUR_OF_DAY, 1)

        val calendarTime = calendar.time
        dtp_singleDateAndTimePicker?.setMinDate(calendarTime)
        dtp_singleDateAndTimePicker?.setDefaultDate(calendarTime)

        // Fills newdate and the split date fields from the default selection, so scheduling
        // without touching the picker still sends the one-hour-ahead time.
        getDateData(dtp_singleDateAndTimePicker?.date.toString())
        DebugLogManager.getInstance().logsForDebugging("onCreateView: ", "onCreateView: " + dtp_singleDateAndTimePicker?.date)
    }

    private fun observers() {
        // A non-empty message counts as success: it is shown as a toast and the confirmation
        // screen is opened with the current selection.
        viewModel.scheduleResponseLater.observe(viewLifecycleOwner) { it ->
            if (it.length > 0) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()

                val intent = Intent(
                    requireContext(),
                    ScheduleConfirmationActivity::class.java
                )
                intent.putExtra("scheduleDate", selectedDate)
                intent.putExtra("scheduleTime", selectedTime)
                intent.putExtra("scheduleTimeFormat", selectedTimeFormat)
                intent.putExtra("contact", contactsResponseArrayList[0].name)
                intent.putExtra("recordingName", respone?.name)

                // contactcount holds the number of extra contacts beyond the first, so three
                // contacts send 2, and a single contact sends no contactcount extra.
                if (contactsResponseArrayList.size > 1)
                    intent.putExtra("contactcount", contactsResponseArrayList.size - 1)
                startActivity(intent)
            }
        }

        viewModel.getHasResponseComeLater.observe(viewLifecycleOwner) {
            // The progress bar stays visible until the view model reports that a response has
            // arrived.
            progressBar?.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    fun setClickListeners() {
        tv_chooseFromContactsendlater!!.setOnClickListener {
            openContacts()
        }

        // Each time the picker's selection changes, the new date is turned into newdate and the
        // split date, time and AM/PM fields.
        dtp_singleDateAndTimePicker!!.addOnDateChangedListener { displayed: String?, date: Date ->
            DebugLogManager.getInstance().logsForDebugging("date", date.toString())
            getDateData(date.toString())
        }

        // Only the first contact's number goes into the request as bParty, and scheduled_date
        // carries the newdate text built by getDateData.
        tv_schedule?.setOnClickListener {
            val resRoot = JsonObject()
            resRoot.addProperty("calling_code", "91")
            resRoot.addProperty("msisdn", respone?.msisdn)
            resRoot.addProperty("bParty", contactsResponseArrayList[0].number)
            resRoot.addProperty("schedule_id", "")
            resRoot.addProperty("isDelete", "0")
            resRoot.addProperty("recording_id", respone?.recordingId)
            resRoot.addProperty("url", respone?.url)
            resRoot.addProperty("name", respone?.name)
            resRoot.addProperty("scheduled_date", newdate)
            viewModel.scheduleVoiceMessage(resRoot, false)
        }
    }

    /**
     * Date.parse reads the Date.toString text back into milliseconds, which are reformatted as
     * day-month-year, twelve-hour time and marker; splitting on spaces gives the three parts, so
     * 15:20 yields "03:20" and "PM".
     */
    fun getDateData(date: String) {
        val timeFormat = SimpleDateFormat("dd-MMM-yy hh:mm a")
        val dateMillis = Date.parse(date)
        newdate = timeFormat.format(dateMillis)
        DebugLogManager.getInstance().logsForDebugging("new date", newdate)
        val time = newdate.split(" ").toTypedArray()
        selectedDate = time[0]
        selectedTime = time[1]
        selectedTimeFormat = time[2]
    }

    fun openContacts() {
        val intent = Intent(
            context,
            ContactsTabActivity::class.java
        )
        intent.putExtra("fromSchedule", true)
        // Relies on contactResult having been registered in uiInitialize; the fromSchedule extra
        // is passed to ContactsTabActivity with the request.
        contactResult!!.launch(intent)
    }

    fun disableScheduleDeleteClick() {
        // Removing the listeners makes taps do nothing, and the 0.3 alpha shows the buttons as
        // inactive.
        tv_schedule!!.setOnClickListener(null)
        tv_delete!!.setOnClickListener(null)
        tv_schedule!!.alpha = 0.3f
        tv_delete!!.alpha = 0.3f
    }

    private fun enableScheduleDeleteClick() {
        // Calls setClickListeners again, so the contact, picker and schedule listeners are all
        // attached anew before the buttons are shown at full opacity.
        setClickListeners()
        tv_schedule?.alpha = 1.0f
        tv_delete?.alpha = 1.0f
    }

    fun onScheduleSuccess() {
        val intent = Intent(
            context,
            ScheduleConfirmationActivity::class.java
        )
        if (contactChipList.size > 1) {
            intent.putExtra("contactcount", contactChipList.size - 1)
        }
        intent.putExtra("scheduleDate", selectedDate)
        intent.putExtra("scheduleTime", selectedTime)
        intent.putExtra("scheduleTimeFormat", selectedTimeFormat)
        intent.putExtra("contact", ScheduleActivity.getScheduleActivity().selectedContactName)
        startActivity(intent)
    }

    override fun onDeletePressed(id: Long) {
        // Removes every entry whose id matches the id reported by the chip adapter, then resubmits
        // the list.
        contactsResponseArrayList.removeIf { it.id == id }
        chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)
        // When the last chip goes, schedule and delete are disabled and the icon is hidden;
        // otherwise the buttons keep their current state.
        if (contactsResponseArrayList.isEmpty()) {
            disableScheduleDeleteClick()
            ivDeleteIcon!!.visibility = View.GONE
        } else {
            ivDeleteIcon!!.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause();
        // Leaving the screen hides all chip delete buttons and sets the schedule and delete
        // buttons to match whether any contact is still selected.
        contactsResponseArrayList.forEach { contactsResponse ->
            contactsResponse.showDeleteButton = false
        }

        chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)
        if (contactsResponseArrayList.size > 0) {
            enableScheduleDeleteClick()
        } else {
            disableScheduleDeleteClick()
        }
    }
}
