/*
 * Lets the user collect phone contacts as chips and schedule a voice message to them for the
 * current moment. uiInitialize sets up the views, the adapter and the contact-picker callback, and
 * observers ties the fragment to the shared ScheduleViewModel. contactsResponseArrayList is the
 * single list that the picker callback, the delete toggle, onDeletePressed and onPause all change
 * before handing it to the adapter. The schedule and delete labels are active only while that list
 * has entries. A non-empty schedule response opens ScheduleConfirmationActivity with the chosen
 * date, time and contacts.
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garbeza.magiccall.R
import com.garbeza.magiccall.Activities.ScheduleActivity
import com.garbeza.magiccall.Activities.ScheduleConfirmationActivity
import com.garbeza.magiccall.Activities.ContactsTabActivity
import com.garbeza.magiccall.Adapter.ChipGroupRecyclerAdapter
import com.garbeza.magiccall.Adapter.ClickHandler
import com.garbeza.magiccall.Adapter.ContactsResponse
import com.garbeza.magiccall.viewModels.Respone
import com.garbeza.magiccall.viewModels.ScheduleViewModel
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import androidx.activity.result.ActivityResultLauncher

class FragmentSendInstantly(): Fragment(),ClickHandler {

    var tv_chooseFromContactsendnow:AppCompatTextView? = null
    var tv_schedule:AppCompatTextView? = null
    var tv_delete:AppCompatTextView? = null
    var ivDeleteIcon:AppCompatImageView? = null
    var recyclerViewContacts: RecyclerView? = null
    var chipGroupRecyclerAdapter:ChipGroupRecyclerAdapter? = null
    private lateinit var viewModel: ScheduleViewModel
    var contactResult: ActivityResultLauncher<Intent>? = null
    var selectedDate:String=""
    var selectedTime:String=""
    var selectedTimeFormat:String=""
    var progressBar: ProgressBar? = null
    /**
     * Starts true, so the first tap on the delete icon flips it to false and takes the branch that
     * hides the chip delete buttons; the second tap shows them.
     */
    private var deleteButtonClicked:Boolean=true
    var respone: Respone? = null

    private val contactsResponseArrayList:ArrayList<ContactsResponse> = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sendinstantly, container, false)
        // The ViewModel is scoped to the host activity, so its LiveData and state are shared with
        // anything else using the same activity; without a host activity the view cannot be built.
        viewModel = activity?.run {
            ViewModelProvider(this)[ScheduleViewModel::class.java]
        }?: throw Exception("Invalid Activity")
        // Read once per view creation from ScheduleActivity; its msisdn, recordingId, url and name
        // fill the schedule payload and the confirmation extras.
        respone  = ScheduleActivity.responsedata
        uiInitialize(view)
        observers()
        return view
    }
    private fun uiInitialize(view: View){
        tv_chooseFromContactsendnow=view.findViewById(R.id.tv_choosefromcontact)
        tv_schedule=view.findViewById(R.id.tv_scheduleclick)
        tv_delete=view.findViewById(R.id.tv_deleteclick)
        ivDeleteIcon=view.findViewById(R.id.iv_deleteIcon)
        recyclerViewContacts = view.findViewById(R.id.recycler_view_contacts)
        progressBar = view.findViewById(R.id.progress_bar)

        chipGroupRecyclerAdapter = ChipGroupRecyclerAdapter(this, requireContext())
        recyclerViewContacts!!.adapter = chipGroupRecyclerAdapter

        setClickListeners()

        // Both labels start dimmed and without a schedule listener until the first contact is
        // added.
        disableScheduleDeleteClick()

        // The launcher that openContacts starts; it receives the contact chosen on the contacts
        // screen.
        contactResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Contact picked in the contacts screen
                    val contactName = data.getStringExtra("CONTACT_NAME_SELECTED")
                    // getStringExtra returns null when the extra is absent, so the !! throws in
                    // that case.
                    val contactNumber =data.getStringExtra("CONTACT_NUMBER_SELECTED")!!
                    // Skip numbers that are already in the list
                    if (contactNumber.isNotEmpty()) {
                        for (resp in contactsResponseArrayList) {
                            // Leaves the whole callback, so a repeated number is neither added nor
                            // re-rendered.
                            if (resp.number.equals(contactNumber)) return@registerForActivityResult
                        }
                    }
                    val response=ContactsResponse(contactName!!,contactNumber)
                    contactsResponseArrayList.add(response)
                    chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList)
                    enableScheduleDeleteClick()
                    // The list has just gained an entry, so this check and the next one take the
                    // non-empty path.
                    if (contactsResponseArrayList.isEmpty())
                    {
                        disableScheduleDeleteClick()
                    }
                    if (contactsResponseArrayList.isEmpty()){
                        ivDeleteIcon!!.visibility=View.GONE
                    } else{
                        enableScheduleDeleteClick()
                        ivDeleteIcon!!.visibility=View.VISIBLE
                    }
                }
            }
        }
        ivDeleteIcon!!.setOnClickListener{
            deleteButtonClicked = !deleteButtonClicked
            if(deleteButtonClicked){
                // Marks every chip to show its delete control, then re-renders the same list.
                for (resp in contactsResponseArrayList) {
                    resp.showDeleteButton=true
                }
                chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList);
            }else {
                for (resp in contactsResponseArrayList) {
                    resp.showDeleteButton=false
                }
                chipGroupRecyclerAdapter!!.submitList(contactsResponseArrayList);
                if (contactsResponseArrayList.isEmpty()){
                    ivDeleteIcon!!.visibility=View.GONE
                }else {
                    ivDeleteIcon!!.visibility=View.VISIBLE
                }
                // Dims the labels and removes the schedule listener if nothing is left to
                // schedule.
                if (contactsResponseArrayList.size<=0){
                    disableScheduleDeleteClick()
                }

            }

        }

    }
    private fun observers(){
        // The list has at least one entry when this fires, because the schedule listener that
        // triggers the request is attached only after a contact is added.
        viewModel.scheduleResponse.observe(viewLifecycleOwner){
            if (it.isNotEmpty()){
                Toast.makeText(requireContext(),it,Toast.LENGTH_SHORT).show()
                val intent = Intent(requireContext(), ScheduleConfirmationActivity::class.java)
                intent.putExtra("scheduleDate",selectedDate)
                intent.putExtra("scheduleTime",selectedTime)
                intent.putExtra("scheduleTimeFormat",selectedTimeFormat)
                intent.putExtra("contact", contactsResponseArrayList[0].name)
                intent.putExtra("recordingName", respone?.name)
                // Passes the number of extra recipients, for example three contacts give contact
                // set to the first name and contactcount 2.
                if (contactsResponseArrayList.size>1){
                    intent.putExtra("contactcount", contactsResponseArrayList.size-1);
                }
                startActivity(intent)
            }
        }
        // Show the progress bar until the response has come
        viewModel.getHasResponseCome.observe(viewLifecycleOwner){
            // true hides the spinner and false shows it.
            progressBar?.visibility = if (it) View.GONE else View.VISIBLE
        }
    }
    private fun setClickListeners(){
        // Reattached on every call, which enableScheduleDeleteClick relies on after
        // disableScheduleDeleteClick cleared the schedule listener.
        tv_chooseFromContactsendnow?.setOnClickListener{
            openContacts()
        }
        tv_schedule?.setOnClickListener {
            // Each part formats its own new Date(). At 14:05:09 this gives selectedTime "02:05:09"
            // and a marker such as "PM" in an English locale.
            selectedDate = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(Date())
            selectedTime = SimpleDateFormat("hh:mm:ss",Locale.getDefault()).format(Date())
            selectedTimeFormat = SimpleDateFormat("a",Locale.getDefault()).format(Date())
            // Joined in the form "yyyy-MM-dd HH:mm:ss a", with single spaces between the parts:
            // the server reads the 24-hour time; the 12-hour selectedTime is only shown.
            val rearrangedDateTimeString = selectedDate+" "+SimpleDateFormat("HH:mm:ss",Locale.getDefault()).format(Date())+" "+ selectedTimeFormat
            val data = JsonObject()
            data.addProperty("calling_code","91")
            data.addProperty("msisdn", respone?.msisdn)
            // Only the first contact's number is sent as bParty.
            data.addProperty("bParty", contactsResponseArrayList[0].number)
            // An empty schedule_id and isDelete "0" go with every request sent from here.
            data.addProperty("schedule_id", "")
            data.addProperty("isDelete", "0")
            data.addProperty("recording_id", respone?.recordingId)
            data.addProperty("url", respone?.url)
            data.addProperty("name", respone?.name)
            data.addProperty("scheduled_date", rearrangedDateTimeString)
            viewModel.scheduleVoiceMessage(data, true)
        }

    }

    override fun onStart() {
        super.onStart()

    }
    /**
     * The fromSchedule extra is set to true, and the result comes back to contactResult.
     */
    private fun openContacts(){
        val intent= Intent(context, ContactsTabActivity::class.java)
        intent.putExtra("fromSchedule",true)
        contactResult?.launch(intent)
    }

    /**
     * Removing the schedule listener and setting alpha to 0.3 makes the labels look and act
     * disabled. enableScheduleDeleteClick undoes this.
     */
    private fun disableScheduleDeleteClick() {
        tv_schedule?.setOnClickListener(null)
        tv_delete?.setOnClickListener(null)
        tv_schedule?.alpha = 0.3F
        tv_delete?.alpha = 0.3F
    }

    private fun enableScheduleDeleteClick() {
        setClickListeners()
        tv_schedule?.alpha = 1F
        tv_delete?.alpha = 1F
    }


    override fun onDeletePressed(id: Long) {
        // Removes every chip whose id matches and then re-renders. An empty list hides the icon
        // and disables scheduling.
        contactsResponseArrayList.removeIf { contactsResponse: ContactsResponse -> contactsResponse.id == id }
        chipGroupRecyclerAdapter?.submitList(contactsResponseArrayList)
        if (contactsResponseArrayList.isEmpty()){
            ivDeleteIcon?.visibility=View.GONE
            disableScheduleDeleteClick()
        } else{
            ivDeleteIcon?.visibility=View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Puts the chips back into normal mode when the fragment leaves the foreground.
        // deleteButtonClicked keeps its value, so the next icon tap flips it from its last state.
        for (s in contactsResponseArrayList) {
            s.showDeleteButton = false
        }
        chipGroupRecyclerAdapter?.submitList(contactsResponseArrayList)
    }
}
