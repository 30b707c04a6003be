/*
 * Shows the device's phone contacts as an expandable list grouped by display name, with a search
 * filter, permission prompts and a call path for each number. On view creation it starts a loading
 * shimmer and checks the contacts permission; on resume it checks again. When the permission is
 * granted, fetchContacts reads the phone rows into originalContacts and builds the adapter. Search
 * text or the search button rebuilds filteredContactsList and hands it to the adapter. A tap on a
 * number stores the chosen number and name in bPartyNumber and bPartyName, then gets the
 * microphone permission if needed. checkAvailableCredits then reads the host activity's credit
 * count and either starts the call or shows a no-balance dialog.
 */
package com.garbeza.magiccall.Fragments

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity
import com.garbeza.magiccall.Adapter.ContactExpandableListAdapter
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.ContactsLoadListener
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * The host activity must be a ContactsScreenActivity, because the permission checks and
 * checkAvailableCredits cast the activity or context to that type to read and set its fields.
 */
class ContactsFragment : Fragment(), ContactsLoadListener {

    private lateinit var expandableListView: ExpandableListView
    private lateinit var contactListAdapter: ContactExpandableListAdapter
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var nocontactsView: LinearLayout
    private lateinit var contactsView: ConstraintLayout
    private lateinit var searchButton: AppCompatImageView
    private lateinit var searchEditText: AppCompatEditText
    private val READ_CONTACTS_PERMISSION_REQUEST = 1
    private lateinit var noContactsPermissionView: LinearLayout
    private lateinit var goToSettingsButton: AppCompatTextView
    private lateinit var enableContactPermissionText: AppCompatTextView
    /**
     * Holds the full name-to-numbers list from the last successful fetchContacts. The click
     * handlers fall back to it whenever filteredContactsList is null or empty.
     */
    var originalContacts = ArrayList<Pair<String, List<String>>>()
    /**
     * Stays null until the first filter runs. Once it is non-empty, the click handlers index into
     * it instead of originalContacts, so it must match what the adapter currently shows.
     */
    var filteredContactsList: ArrayList<Pair<String, List<String>>>? = null
    val TAG = "ContactsFragment::"
    /**
     * The number and name chosen by the last click. They are written before the microphone check
     * so that checkAvailableCredits, whether called directly or from the micResult callback, calls
     * this contact.
     */
    var bPartyNumber = ""
    var bPartyName = ""
    private var permissionDeniedDialog: AlertDialog? = null
    private var permissionExplanationDialog: AlertDialog? = null
    /**
     * Set to true only while the dialog from showPermissionDeniedDialog is open, and reset by its
     * dismiss listener.
     */
    private var isPermissionDeniedDialogShown = false
    /**
     * Set to true once the contacts permission request is refused. checkReadContactsPermission
     * then shows the settings prompt instead of asking again, even when the system would not show
     * a rationale.
     */
    private var isPermissionDenied = false
    var textWatcher: TextWatcher? = null
    /**
     * While this is true, onTextChanged does nothing, so text changes during view-state
     * restoration do not run a filter.
     */
    private var isRestoringState = false
    lateinit var mView: View
    private lateinit var micResult: ActivityResultLauncher<String>


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        DebugLogManager.getInstance().logsForDebugging("Permission", "onCreateView")
        val view = inflater.inflate(R.layout.fragment_contacts, container, false)
        // The microphone permission result continues the call flow. A grant goes straight to
        // checkAvailableCredits with the bPartyNumber and bPartyName set by the click that
        // launched the request.
        micResult= registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                checkAvailableCredits()
            } else {
                // A refusal where a rationale may still be shown only gets a toast. When no
                // rationale is offered, as after a permanent denial, the snackbar points the user
                // to the app settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(requireContext(), getString(R.string.mic_permission_denied), Toast.LENGTH_SHORT).show()

                } else {
                    showPermissionDeniedSnackbar()
                }
            }
        }


        mView=view
        initUI(view)
        return view
    }

    /**
     * The snackbar is anchored to the activity's content view rather than this fragment's view,
     * and its action opens this app's system settings page.
     */
    private fun showPermissionDeniedSnackbar() {
        val rootView = requireActivity().findViewById<View>(android.R.id.content)
        Snackbar.make(rootView, getString(R.string.enable_mic_permission_call), Snackbar.LENGTH_LONG)
            .setAction("Settings") {
                openAppSettingsNew()
            }
            .show()
    }


     /**
      * Builds a "package:" URI from the activity's package name so the system opens the details
      * screen of this app.
      */
     private fun openAppSettingsNew() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }
    /**
     * Finds all views first, because checkReadContactsPermission and fetchContacts use
     * noContactsPermissionView, searchEditText and the list right away.
     */
    private fun initUI(view:View){
        DebugLogManager.getInstance().logsForDebugging("Permission","initUI")
        expandableListView = view.findViewById(R.id.expandableListView)
        shimmerLayout = view.findViewById(R.id.shimmerLayout)
        // The shimmer keeps running until onContactsLoaded calls hideShimmer. That happens only
        // after a load reaches the adapter.
        shimmerLayout.startShimmer()
        nocontactsView = view.findViewById<LinearLayout>(R.id.ll_nocontacts)
        contactsView = view.findViewById<ConstraintLayout>(R.id.cl_contactsview)
        noContactsPermissionView = view.findViewById<LinearLayout>(R.id.ll_no_permission)
        goToSettingsButton = view.findViewById<AppCompatTextView>(R.id.go_to_settings_button)
        enableContactPermissionText = view.findViewById<AppCompatTextView>(R.id.enable_contact_permission_text)
        showContactsView()
        searchButton = view.findViewById<AppCompatImageView>(R.id.searchButton)
        searchEditText = view.findViewById<AppCompatEditText>(R.id.searchEditText)

         // The permission check can start the contacts load, so it comes after every view lookup
         // above.
         checkReadContactsPermission()

         searchButton.setOnClickListener {
             val searchText = searchEditText.text.toString()
             DebugLogManager.getInstance().logsForDebugging("Permission",
                 "searchButton"
             )

             // The adapter exists only after a successful fetchContacts. Without this check, a tap
             // before loading or without permission would reach contactListAdapter uninitialised
             // and throw.
             if (::contactListAdapter.isInitialized) {
                 filterContacts(searchText)
             }
         }



    }

    /**
     * Runs from initUI and from every onResume. A permission granted in system settings is
     * therefore picked up on return, and a granted permission reloads the contacts on each resume.
     */
    private fun checkReadContactsPermission() {
        when {
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED -> {
                (requireActivity() as ContactsScreenActivity).isContactsPermissionGranted = false
                // If the user has already refused here, or the system offers a rationale, the code
                // does not ask again. It shows the permission view with a button to the app
                // settings instead.
                if (isPermissionDenied || ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.READ_CONTACTS
                    )
                ) {
                    DebugLogManager.getInstance().logsForDebugging("Permission",
                        "permission 3"
                    )
                    noContactsPermissionView.visibility = View.VISIBLE
                    goToSettingsButton.visibility = View.VISIBLE
                    enableContactPermissionText.text =
                        getString(R.string.enable_contact_permission_to_call_directly_from_your_contact_list)
                    goToSettingsButton.setOnClickListener {
                        openAppSettingsNew()
                    }

                } else {
                    // First-time case: no earlier refusal and no rationale, so the system
                    // permission dialog is launched, and its result lands in
                    // requestPermissionLauncher.
                    DebugLogManager.getInstance().logsForDebugging("Permission",
                        "permission 4"
                    )
                    requestReadContactsPermission()
                }
            }

            else -> {
                (requireActivity() as ContactsScreenActivity).isContactsPermissionGranted = true
                // When granted, the host flag is set, the permission view is hidden, contacts are
                // reloaded, and the search box is cleared before a fresh watcher is attached.
                DebugLogManager.getInstance().logsForDebugging("Permission", "permission 5")
                noContactsPermissionView.visibility = View.GONE
                fetchContacts(this@ContactsFragment)
                searchEditText.setText("")


                // The current watcher is detached first, and initTextWatcher then attaches a
                // single new one to searchEditText.
                 textWatcher?.let {
                     searchEditText.removeTextChangedListener(it)
                 }
                initTextWatcher()
            }
        }
    }

    /**
     * Can be called many times from onResume, onViewStateRestored, fetchContacts and
     * checkReadContactsPermission. Each call leaves exactly one watcher on searchEditText.
     */
    fun initTextWatcher() {
        // Removing the stored watcher before replacing it keeps repeated calls from stacking
        // listeners, which would run filterContacts several times for each keystroke.
        textWatcher?.let { searchEditText.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No implementation needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isRestoringState) {
                    DebugLogManager.getInstance()
                        .logsForDebugging("Permission", "onTextChanged")
                    // originalContacts becomes non-empty only after the adapter has been created,
                    // so this check also keeps filterContacts from touching an uninitialised
                    // adapter.
                    if (originalContacts.size > 0) {
                        filterContacts(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // No implementation needed
            }
        }
        searchEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Registered as a property initializer so it exists when the fragment is constructed, before
     * any permission request is launched.
     */
    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                DebugLogManager.getInstance().logsForDebugging("Permission",
                    "permission -1"
                )
                (requireActivity() as ContactsScreenActivity).isContactsPermissionGranted = true
                noContactsPermissionView.visibility = View.GONE

                fetchContacts(this@ContactsFragment)

            } else {
                (requireActivity() as ContactsScreenActivity).isContactsPermissionGranted = false
                // Recording the refusal sends later checkReadContactsPermission calls to the
                // settings prompt branch instead of launching the request again.
                isPermissionDenied = true
                DebugLogManager.getInstance().logsForDebugging("Permission",
                    "permission -2"
                )
                noContactsPermissionView.visibility = View.VISIBLE
                goToSettingsButton.visibility = View.VISIBLE
                enableContactPermissionText.text =
                    getString(R.string.enable_contact_permission_to_call_directly_from_your_contact_list)
                goToSettingsButton.setOnClickListener {
                    openAppSettingsNew()
                }
            }
        }

    /**
     * Only called from checkReadContactsPermission's first-time branch. The result is handled by
     * requestPermissionLauncher.
     */
    private fun requestReadContactsPermission() {
        requestPermissionLauncher.launch(
            Manifest.permission.READ_CONTACTS
        )
    }

    override fun onResume() {
        super.onResume()
        // The watcher is attached before the permission check, and the check may then replace it;
        // initTextWatcher removes the old one each time.
        initTextWatcher()
        searchEditText.clearFocus()
        checkReadContactsPermission()
        DebugLogManager.getInstance().logsForDebugging("ContactsFragment","onResume()")
    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through its settings button or a
     * dismiss. The dismiss listener clears the stored reference and the shown flag.
     */
    private fun showPermissionDeniedDialog() {

       permissionDeniedDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_denied_title)
            .setMessage(R.string.permission_denied_message)
            .setPositiveButton(R.string.go_to_settings) { _, _ ->
                openAppSettings()
            }
           .setOnDismissListener{
               permissionDeniedDialog = null
               isPermissionDeniedDialogShown = false
           }
            .setCancelable(false)
            .create()
            .apply {
                 show()
                isPermissionDeniedDialogShown = true
            }
    }

    /**
     * Same intent as openAppSettingsNew: the system app-details page for this package.
     */
    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = android.net.Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }
    /**
     * Reads every phone row, sorted by display name, and merges consecutive rows with the same
     * name into one entry. Each phone number is kept once across the whole list. If the query
     * fails, it returns before the adapter is built, so the listener is not notified and the
     * shimmer keeps running. If it succeeds, it replaces the adapter, stores the list in
     * originalContacts and re-attaches the click listeners.
     */
    fun fetchContacts(listener: ContactsLoadListener? = null) {
        val contactsList = ArrayList<Pair<String, List<String>>>() // Store contacts as name -> List of numbers
        try {
            // Empties the previous filter result before the search box is reset below.
            if (filteredContactsList!=null && filteredContactsList!!.size>0) {
                filteredContactsList!!.clear()
            }
            initTextWatcher()
            // Clearing the text fires the newly attached watcher. If contacts were loaded before,
            // this runs filterContacts with an empty query.
            searchEditText.setText("")
            searchEditText.clearFocus()
            DebugLogManager.getInstance().logsForDebugging(TAG, "fetchContacts() called")
            val resolver: ContentResolver = requireContext().contentResolver
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // Contact's name
                ContactsContract.CommonDataKinds.Phone.NUMBER,       // Contact's phone number
                ContactsContract.CommonDataKinds.Phone.TYPE          // Phone number type
            )
            // Limits the query to phone-number data rows.
            val selection =
                ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"

            // Sort by contact name in ascending order
            val sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"

            // Query the contacts
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
            )?.use { cursor ->
                val nameColumnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val phoneNumberColumnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                // Grouping relies on the name-sorted order. For example, the rows (Ann,111),
                // (Ann,222), (Bob,111), (Bob,333) give [(Ann,[111,222]), (Bob,[333])]: Bob's 111
                // is dropped as a repeat. Two separate contacts with the same display name end up
                // in one group.
                var currentContactName: String? = null
                val numbersForCurrentContact = mutableListOf<String>()
                val uniquePhoneNumbers = mutableSetOf<String>()  // Set to track unique phone numbers

                // The current group is pushed only when the name changes, so the last group still
                // needs the push after the loop.
                while (cursor.moveToNext()) {
                    // Get the contact name and number, handle null or missing values
                    val contactName =
                        if (nameColumnIndex != -1 && cursor.getString(nameColumnIndex) != null)
                            // A missing column (index -1) or a null value becomes an empty string.
                            // All rows with a missing number therefore share the single "" entry
                            // in the set, and only the first of them is kept.
                            cursor.getString(nameColumnIndex) else ""
                    val phoneNumber =
                        if (phoneNumberColumnIndex != -1 && cursor.getString(phoneNumberColumnIndex) != null)
                            cursor.getString(phoneNumberColumnIndex) else ""

                    // Only process the phone number if it's not already in the set
                    if (!uniquePhoneNumbers.contains(phoneNumber)) {
                        uniquePhoneNumbers.add(phoneNumber)  // Add the number to the set to avoid duplicates

                        // Initialize currentContactName on the first iteration
                        if (currentContactName == null) {
                            currentContactName = contactName
                        }

                        // If the contact name changes, push the current contact's data
                        if (currentContactName != contactName) {
                            contactsList.add(Pair(currentContactName, numbersForCurrentContact.toList()))
                            numbersForCurrentContact.clear()
                            currentContactName = contactName
                        }

                        // Add the current phone number to the current contact's number list
                        numbersForCurrentContact.add(phoneNumber)
                    }
                }

                // Add the last contact's data
                if (currentContactName != null) {
                    contactsList.add(Pair(currentContactName, numbersForCurrentContact.toList()))
                }
            }
        } catch (e: Exception) {
            // A query or cursor failure leaves originalContacts and the adapter as they were.
            e.printStackTrace()
            return
        }

        // A new adapter is built on every load, so earlier filter state shown in the list is
        // replaced by the full list.
        try {
            contactListAdapter = ContactExpandableListAdapter(requireContext(), contactsList, expandableListView)
            expandableListView.setAdapter(contactListAdapter)
            expandableListView.setGroupIndicator(null)
            // The list is stored only after the adapter is set, which the watcher's size check
            // depends on.
            originalContacts=contactsList
            // With zero contacts, the permission view doubles as an empty-state message: the
            // settings button is hidden and the text is replaced.
            if(originalContacts.size==0){
                noContactsPermissionView.visibility= View.VISIBLE
                goToSettingsButton.visibility= View.GONE
                enableContactPermissionText.text= getString(R.string.no_contact_list_to_show)

            }
            // With this fragment as the listener, this call hides the shimmer.
            listener?.onContactsLoaded()
            // The listeners are attached again on every load. Each one reads the lists only when a
            // click happens, so they always see the current data.
            setClickListeners()


        }
        catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Both handlers choose a contact from filteredContactsList when it has entries, or else from
     * originalContacts. They then either start the call flow or only record the choice.
     */
    private fun setClickListeners() {
        expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            // when the user clicks on a child item
            DebugLogManager.getInstance().logsForDebugging(TAG, "childBlock:: groupPosition-$groupPosition childPosition-$childPosition")

            DebugLogManager.getInstance().logsForDebugging(TAG,
                "checkAvailableCredits1::" + bPartyNumber + " name:" + bPartyName
            )
            // Group and child positions come from the list the adapter shows last. After a search,
            // that is the filtered list, whose number lists may hold only the numbers that
            // matched.
            if (filteredContactsList!=null && filteredContactsList!!.size>0) { //checking if filteredContactsList is not null
                val phoneNumbers = filteredContactsList!![groupPosition].second
                val contactName = filteredContactsList!![groupPosition].first

                bPartyNumber= phoneNumbers[childPosition]
                bPartyName = contactName
            } else if (originalContacts.size>0 && originalContacts.size>groupPosition) {
                val phoneNumbers = originalContacts[groupPosition].second
                val contactName = originalContacts[groupPosition].first

                bPartyNumber = phoneNumbers[childPosition]
                bPartyName = contactName
            }

            // Without the microphone permission, the call continues only through the micResult
            // callback after a grant.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                checkAvailableCredits()
            } else {
                // bPartyNumber and bPartyName are set before the launch, so a grant in micResult
                // continues the call with this number.
                micResult.launch(Manifest.permission.RECORD_AUDIO)  // Request for microphone permission
            }



            // Returning false leaves the click unconsumed, so the list's default child-click
            // handling still runs.
            false
        }
        // A group with one number starts the call at once. A group with several numbers only
        // records its first number and returns false, so the group expands and the user picks a
        // child.
        expandableListView.setOnGroupClickListener { _, _, groupPosition, _ ->
            DebugLogManager.getInstance().logsForDebugging("$TAG", "Group clicked ")
            // Uses the filtered list while a search has results, so the position matches the rows
            // on screen.
            if (filteredContactsList!=null && filteredContactsList!!.size>0) {
                DebugLogManager.getInstance().logsForDebugging("$TAG", "filteredContactsList Group clicked ")
                val contactNumbers = filteredContactsList!![groupPosition].second
                val contactName = filteredContactsList!![groupPosition].first
                if (contactNumbers!=null) {
                    // For example, Ann with [111,222] stores 111 and expands. Bob with [333]
                    // stores 333 and goes straight to the microphone check.
                    if (contactNumbers!!.size > 1) {
                        bPartyNumber = contactNumbers!![0]
                        bPartyName = contactName
                        DebugLogManager.getInstance().logsForDebugging("$TAG",
                            "Child clicked bpartyNumber::" + bPartyNumber + " name:" + bPartyName
                        )
                    } else {
                        // Each group built by fetchContacts or filterContacts holds at least one
                        // number, so index 0 exists here.
                        bPartyNumber = contactNumbers!![0]
                        bPartyName = contactName
                        DebugLogManager.getInstance().logsForDebugging("$TAG",
                            "Else Child clicked bpartyNumber::" + bPartyNumber + " name:" + bPartyName
                        )

                        // Request the microphone permission using the launcher
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            checkAvailableCredits()
                        } else {
                            micResult.launch(Manifest.permission.RECORD_AUDIO)  // Request for microphone permission
                        }
                    }
                }

            } else if (originalContacts.size>0 && originalContacts.size>groupPosition) {
                val contactNumbers = originalContacts[groupPosition].second
                val contactName = originalContacts[groupPosition].first
                if (contactNumbers!=null) {
                    if (contactNumbers!!.size > 1) {
                        bPartyNumber = contactNumbers!![0]
                        bPartyName = contactName
                        DebugLogManager.getInstance().logsForDebugging("$TAG",
                            "Child clicked bpartyNumber::" + bPartyNumber + " name:" + bPartyName
                        )
                    } else {
                        bPartyNumber = contactNumbers!![0]
                        bPartyName = contactName
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            checkAvailableCredits()
                        } else {
                            micResult.launch(Manifest.permission.RECORD_AUDIO)  // Request for microphone permission
                        }
                    }
                }
            } else {
                // No matching contact: consume the click
                return@setOnGroupClickListener true
            }
            // Reached when a contact was found; the default expand or collapse then runs.
            false // Return false to allow the group to expand/collapse
        }
    }

    /**
     * The keyboard is hidden first, then the host activity's totalCredits picks the branch. A
     * value of -1 or any positive count hands bPartyNumber and bPartyName to
     * checkIfDialCodeEnabledForCalling, and a count of 0 opens the no-balance dialog. Any other
     * negative value does nothing.
     */
    fun checkAvailableCredits() {
        NewUtils.getNewUtils().hideSoftKeyboard(requireActivity())

        DebugLogManager.getInstance().logsForDebugging(TAG, "checkAvailableCredits::$bPartyNumber name:$bPartyName")
        val isCreditsAvailable = (context as ContactsScreenActivity).totalCredits
        // -1 is handled like a positive balance: the call goes ahead, and the analytics event
        // omits the number.
        if (isCreditsAvailable == -1) {
            (context as ContactsScreenActivity).checkIfDialCodeEnabledForCalling(bPartyNumber, bPartyName)
            FirebaseAnalyticsSendLogs.instance?.sendEventstoElastic(true, "contactsScreen", "callFromContacts")
        } else if (isCreditsAvailable == 0) {
            // The dialog is wired to the host activity's balanceClickListener, and the analytics
            // event records which number was blocked.
            NewUtils.getNewUtils().openCustomDialog(requireContext(), "", getString(R.string.oops_runoutofbalance), getString(R.string.ok), R.drawable.no_credit_icon, true, true, null, null, false, null, null, (context as ContactsScreenActivity).balanceClickListener)
            FirebaseAnalyticsSendLogs.instance?.sendEventstoElastic(true, "contactsScreen", "callNotAllowedNoCredit", null, null, null, null, null, bPartyNumber)
        } else if (isCreditsAvailable > 0) {
            (context as ContactsScreenActivity).checkIfDialCodeEnabledForCalling(bPartyNumber, bPartyName)
            FirebaseAnalyticsSendLogs.instance?.sendEventstoElastic(true, "contactsScreen", "callFromContacts", null, null, null, null, null, bPartyNumber)
        }
    }
    /**
     * Called from fetchContacts once the adapter is in place.
     */
    override fun onContactsLoaded() {
        hideShimmer()
    }
    /**
     * Switches between the contacts container and the no-contacts layout. initUI uses
     * showContactsView to start in the contacts state.
     */
    private fun hideContactsView() {
        contactsView.visibility= View.GONE
        nocontactsView.visibility=View.VISIBLE
    }
    private fun showContactsView() {
        contactsView.visibility= View.VISIBLE
        nocontactsView.visibility=View.GONE
    }
    /**
     * The shimmer is both stopped and removed from layout, so it no longer takes space above the
     * list.
     */
    private fun hideShimmer() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
    }

    /**
     * Keeps a number when the contact name or the number contains the query, ignoring case. A name
     * match keeps all of a contact's numbers; a number match keeps only the matching ones. For
     * example, "ann" keeps Ann with [111,222], while "22" keeps Ann with [222]. An empty query
     * matches everything and returns a copy of the full list.
     */
    private fun filterContacts(query: String) {
        val filteredList = ArrayList<Pair<String, List<String>>>()
        DebugLogManager.getInstance().logsForDebugging("Permission", "filterContacts")
        // Always filters from originalContacts, so deleting characters widens the result again.
        originalContacts.forEach { (name, numbers) ->
            val filteredNumbers = numbers.filter { number ->
                name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) || number.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            }
            // Contacts with no matching number are left out entirely, so the group positions shift
            // to match the adapter's new list.
            if (filteredNumbers.isNotEmpty()) {
                filteredList.add(Pair(name, filteredNumbers))
            }
        }
        // The old list object is emptied before the reference moves to the new one.
        filteredContactsList?.clear() // Clear previous filtered list
        filteredContactsList = filteredList // Set new filtered list
        contactListAdapter.setContacts(filteredList)
    }

    override fun onStop() {
        super.onStop()
        DebugLogManager.getInstance().logsForDebugging("Permission", "onStop called")
    }
    /**
     * Sets the flag around initTextWatcher so that any text change arriving while the watcher is
     * attached during restoration does not run a filter.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Set flag to indicate we are restoring state
        isRestoringState = true
        initTextWatcher()
        // After restoring state, reset the flag
        isRestoringState = false
    }
}
