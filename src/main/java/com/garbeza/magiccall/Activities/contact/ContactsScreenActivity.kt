/*
 * An activity that shows a two-tab pager, with a contact list on page 0 and a recent-call list on
 * page 1, plus a dial pad that slides over it. It asks a view model for the account balance and
 * stores the list of calling codes allowed to call, then uses that list to decide whether a dialed
 * number may be called. A typed number moves from the dial-pad keys into etnumberinput, and
 * checkNumberLength turns the call button on or off. Tapping call goes to
 * checkIfDialCodeEnabledForCalling, which parks the target in _bPartyNumber/_bPartyName while the
 * microphone permission is settled. checkIfNumberAvailable then formats the number, checks it and
 * opens the calling screen. sharedPrefs must be assigned in onCreate before any of this runs.
 */
package com.garbeza.magiccall.Activities.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.garbeza.magiccall.Activities.callingScreenActivity.CallingScreenActivity
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity
import com.garbeza.magiccall.Activities.recharge.RechargeScreenActivity
import com.garbeza.magiccall.Fragments.ContactsFragment
import com.garbeza.magiccall.Fragments.RecentsFragment
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.Utils.setStatusBarColor
import com.garbeza.magiccall.databinding.ActivityContactsScreenBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

/**
 * The activity is its own View.OnClickListener, so the dial-pad keys, the add-contact rows and the
 * enabled call button all go through the single onClick dispatch below, keyed by view id.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ContactsScreenActivity : Hilt_ContactsScreenActivity(), View.OnClickListener {

    /**
     * The dial-pad views are found by id in initUI, not through binding, so any method that
     * touches them must run after initUI or the lateinit access throws.
     */
    private lateinit var keypadView: ConstraintLayout
    private lateinit var etnumberinput: AppCompatEditText
    private lateinit var tvNameinput: AppCompatTextView
    private lateinit var clContactaction: ConstraintLayout
    private lateinit var btndialerCall: AppCompatImageView
    private lateinit var lladdContact: LinearLayout
    private lateinit var btnclearnum: AppCompatImageView
    private lateinit var llNewContact: LinearLayout
    private lateinit var numpad0: LinearLayout
    private lateinit var numpadstar: AppCompatTextView
    /**
     * Passed as the button listener of the "call not allowed" dialog in checkIfNumberAvailable;
     * its body is empty, so that button adds no action of its own.
     */
    private lateinit var clickListener: View.OnClickListener
    /**
     * Not private and assigned in initUI to open the recharge screen, so code outside this class
     * can attach it to a balance view.
     */
    lateinit var balanceClickListener: View.OnClickListener
    /**
     * Both are assigned only in the call-button branch of onClick, just before
     * checkIfDialCodeEnabledForCalling.
     */
    private lateinit var numToDial: String
    private lateinit var userName: String

    /**
     * Inflated lazily on first access; onCreate passes binding.root to setContentView, so the
     * findViewById lookups in initUI search this same view tree.
     */
    val binding: ActivityContactsScreenBinding by lazy {
        ActivityContactsScreenBinding.inflate(layoutInflater)
    }

    /**
     * These hold the pending call target across the asynchronous microphone permission request, so
     * that micResult can resume the call through checkIfNumberAvailable. Both are empty until a
     * call is attempted.
     */
    private var _bPartyNumber: String = ""
    private var _bPartyName: String = ""
    /**
     * True while tab 0 (contacts) is selected and false on tab 1 (recents); it starts true to
     * match the first page shown, and the popup menu reads it to pick its item.
     */
    var isRecentsHidden = true
    /**
     * This default is replaced in onCreate by the ISO code looked up from the stored dial code,
     * and it serves as the region argument of PhoneNumberUtils.formatNumber.
     */
    var countryISO = "IN"

    /**
     * getInstance may return null, so every analytics call on this field is guarded by a null
     * check.
     */
    val mFirebaseAnalyticsSendLogs: FirebaseAnalyticsSendLogs? = FirebaseAnalyticsSendLogs.getInstance()


    private var PERMISSION: Int = 105
    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes of
     * the activity instance.
     */
    private val viewModel: ContactScreenVM by viewModels()

    lateinit var sharedPrefs: SharedPrefs

    var TAG = "ContactsScreen"


    /**
     * Filled only from a "success" balance response; totalCredits stays -1 until such a response
     * arrives.
     */
    var showCreditScreen: Boolean = false
    var totalCredits: Int = -1
    /**
     * Within this class it is only read: the Refresh menu item calls fetchContacts only when it
     * equals true.
     */
    var isContactsPermissionGranted: Boolean? = false
    /**
     * Registered as the activity is constructed, because the Activity Result API requires
     * registration before the activity is started. A grant resumes the call with the stored
     * _bParty fields.
     */
    private val micResult = registerForActivityResult(ActivityResultContracts.RequestPermission())
    { isGranted: Boolean ->

        DebugLogManager.getInstance()
            .logsForDebugging("Permission", "isGranted $isGranted")
        if (isGranted) {
            checkIfNumberAvailable()
        } else {
            // After a denial, a false rationale flag usually means the user blocked further
            // prompts, so the snackbar offers a way to Settings; otherwise a short toast is enough
            // because the system dialog can still be shown again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.RECORD_AUDIO)){
                showPermissionDeniedSnackbar()
            }else {
                Toast.makeText(
                    this,
                    getString(R.string.mic_permission_denied),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * A long snackbar on the root content view whose "Settings" action leads to openAppSettings,
     * so the user can turn the microphone on by hand.
     */
    private fun showPermissionDeniedSnackbar() {
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.enable_mic_permission_call),
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction("Settings") {
            openAppSettings()
        }
        snackbar.show()
    }
    /**
     * Opens the system details page for this app, using a "package:" URI built from packageName.
     */
    private fun openAppSettings() {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = android.net.Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The order matters: setContentView has to come before initUI's findViewById calls, and
     * sharedPrefs has to be set before countryISO is computed and before the balance observer can
     * read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(this)
        hideSoftKeyboard()
        sharedPrefs = SharedPrefs.getInstance(this)
        // Turns the stored dial code with its plus sign into an ISO region for number formatting;
        // for example "+91" would be expected to give the same region as the "IN" default.
        countryISO = NewUtils.getNewUtils()
            .searchandfetchCountryISOCode(sharedPrefs.getDialCodeWithPlus())

        initUI()
        // getBalance is already triggered inside initUI; a LiveData observer attached afterwards
        // still receives the latest value, so a quick response is not lost.
        observers()

    }

    private fun initUI() {

        keypadView = findViewById(R.id.layout_keypad)
        etnumberinput = findViewById(R.id.et_numberinput)
        clContactaction = findViewById(R.id.cl_contact_action)
        btndialerCall = findViewById(R.id.iv_numpadcall)
        btnclearnum = findViewById(R.id.iv_clearnumber)
        numpad0 = findViewById(R.id.numpad0)
        numpadstar = findViewById(R.id.numpadstar)
        tvNameinput = findViewById(R.id.tv_nameinput)
        lladdContact = findViewById(R.id.ll_add_contact)
        llNewContact = findViewById(R.id.ll_new_contact)

       // The same adapter instance supplies the pages to the pager and the titles to
       // TabLayoutMediator, so the tab labels line up with the page positions.
       var adapter = ViewPagerAdapter()

        binding.viewPager.adapter = adapter

        clickListener = View.OnClickListener {
        }

        balanceClickListener = View.OnClickListener {
            openRechargeScreen()
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        // This only sends the request; the response is handled by the observer registered in
        // observers().
        getBalance()

        binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tabLayoutBackground))

        // The mediator creates one tab for each adapter item and keeps tab selection and pager
        // position in sync; attach() has to be called after the pager already has its adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

            tab.text = adapter.getPageTitle(position)
        }.attach()
        onTabChanged()

        // The overflow button shows Refresh on the contacts tab and Clear on the recents tab. For
        // example, on Recents isRecentsHidden is false, so only Clear is visible.
        val clearLogButton = findViewById<AppCompatImageView>(R.id.clear_log_button)
        clearLogButton.setOnClickListener {
            val popup = PopupMenu(this, clearLogButton)
            popup.menuInflater.inflate(R.menu.clearlogs_popup_menu, popup.menu)
            val refreshItem = popup.menu.findItem(R.id.refreshItem)
            val clearItem = popup.menu.findItem(R.id.clearItem)

            // Refresh applies to the contacts tab, clear to the recents tab
            val shouldShowRefresh = isRecentsHidden
            if (shouldShowRefresh) {
                refreshItem.isVisible = true
                clearItem.isVisible = false
            } else {
                refreshItem.isVisible = false
                clearItem.isVisible = true
            }

            // The listener returns true for the two handled items, which marks the click as
            // consumed, and false for anything else.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.clearItem -> {
                        // The stored list is cleared first; the fragment is told to reset only if
                        // the pager has already created the Recents page, since recentsFragment
                        // stays null until then.
                        sharedPrefs.clearRecentCallList()
                        if (recentsFragment != null) {
                            (recentsFragment as RecentsFragment).resetRecentCallList()
                        }
                        true
                    }
                    R.id.refreshItem -> {
                        DebugLogManager.getInstance()
                            .logsForDebugging(TAG, "contactsFragment -> ${contactsFragment} ")
                        // Both branches return true, so the click counts as handled whether or not
                        // a fetch actually happened.
                        if (isContactsPermissionGranted == true) {
                            if(contactsFragment!=null){
                                (contactsFragment as ContactsFragment).fetchContacts()
                            }
                            true
                        }else{
                            true
                        }

                    }
                    else -> false
                }
            }
            popup.show()

        }

        // This keeps the system keyboard from opening when the field gains focus, so digits can
        // only come from the on-screen dial pad.
        etnumberinput.showSoftInputOnFocus = false
        binding.fabKeypad.setOnClickListener{
            hideSoftKeyboard()
            openDialer()
        }
    }

    /**
     * Assigned by ViewPagerAdapter.createFragment and null until the pager builds that page; each
     * new page creation replaces the reference with the newest instance.
     */
    var recentsFragment: Fragment? = null
    var contactsFragment: Fragment? = null

    /**
     * Only positions 0 and 1 exist, matching the adapter's two pages; unselect and reselect need
     * no handling.
     */
    private fun onTabChanged() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){
                    0->{
                        isRecentsHidden = true
                    }
                    1->{
                        isRecentsHidden = false

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * A fixed two-page adapter. Position 0 builds ContactsFragment and position 1 builds
     * RecentsFragment, and each new instance is stored in the activity field so the popup menu can
     * reach it.
     */
    private inner class ViewPagerAdapter() :
        FragmentStateAdapter(this@ContactsScreenActivity) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    contactsFragment = ContactsFragment()
                    contactsFragment!!
                }
                1 -> {
                    recentsFragment = RecentsFragment()
                    recentsFragment!!
                }
                else -> throw IllegalArgumentException("Invalid tab position: $position")
            }
        }

        /**
         * The titles follow the same position order as createFragment; any other position gets a
         * null title.
         */
        fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Contacts"
                1 -> "Recents"
                else -> null
            }
        }
    }

    private fun openRechargeScreen() {
        val rechargeScreenIntent = Intent(this, RechargeScreenActivity::class.java)
        startActivity(rechargeScreenIntent)
    }

    /**
     * The response is a JSON string parsed with Gson into Balance. A status of "remove" shows a
     * dialog and then logs out; "success" stores the credit values and the allowed calling codes;
     * any other status with isDowntime set shows an in-app message. Null values are ignored, and a
     * parse failure is caught and printed without changing the UI.
     */
    private fun observers() {
        viewModel.getBalanceResponse.observe(this) {
            if (it != null) {
                try {
                    val strObj = it
                    DebugLogManager.getInstance()
                        .logsForDebugging(TAG, strObj)
                    val balanceObj: Balance = Gson().fromJson(strObj, Balance::class.java)

                    DebugLogManager.getInstance()
                        .logsForDebugging(TAG, "status " + balanceObj.status)
                    if (balanceObj.status == "remove") {

                        var errorMessage = getString(R.string.user_migrated_to_another_device)
                        DebugLogManager.getInstance()
                            .logsForDebugging(TAG, "inside status " + balanceObj.status)


                        if (sharedPrefs.getInfoTextMessage().length > 0)
                            errorMessage = sharedPrefs.getInfoTextMessage()
                        NewUtils.getNewUtils()
                            .openCustomDialog(
                                this, getString(R.string._no_internet),
                                errorMessage,
                                getString(R.string.ok),
                                R.drawable.new_device_info_error_icon,
                                true,
                                false
                            ) { v: View? -> openIntroScreen() }
                        sharedPrefs.setInfoTextMessage("")


                    } else if (balanceObj.status == "success") {
                        showCreditScreen = balanceObj.showCreditScreen
                        totalCredits = balanceObj.totalCredits.toInt()
                        // This string is read back in checkIfNumberAvailable, which drops its
                        // first and last characters and splits the rest on commas. It therefore
                        // expects a bracketed form such as "[91, 1]".
                        sharedPrefs.setCountriesCallsEnabledList(
                            balanceObj.callsEnabled.toString()
                        )

                    } else if (balanceObj.isDowntime) {

                        // The message starts empty and takes the stored info text only when one
                        // exists; the text is cleared after display, so it appears once.
                        var message = ""
                        if (sharedPrefs.getInfoTextMessage().length > 0)
                            message = sharedPrefs.getInfoTextMessage()
                        ShowInAppMessage(this,
                            2, {}, true, false, R.color.colorheaderOrange,
                            {}, getString(R.string.ok), null, message).displayInAppMessage()
                        sharedPrefs.setInfoTextMessage("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * This clears the stored preferences and application data, flags the intro screen with
     * LOGGED_OUT="yes", and calls finishAffinity so that Back cannot return to any activity of
     * this task.
     */
    private fun openIntroScreen() {
        sharedPrefs.clearSharedPreference(this)
        NewUtils.getNewUtils().clearApplicationData()
        val introIntent = Intent(this, IntroScreenActivity::class.java)
        introIntent.putExtra("LOGGED_OUT", "yes")
        startActivity(introIntent)
        finishAffinity()
    }

    /**
     * The keyboard is hidden again on each resume, because focus may land on the number field when
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        hideSoftKeyboard()
    }



    override fun onRestart() {
        super.onRestart()
        DebugLogManager.getInstance()
            .logsForDebugging("Permission", "onRestart called")

    }

    /**
     * Toggles the dial pad. When it is visible, its input is reset and it fades out while the
     * keypad FAB returns. When it is hidden, the key listeners are wired, the field gets focus,
     * the FAB is hidden and the pad fades in; bringToFront draws it above the pager.
     */
    private fun openDialer() {
        if (keypadView.getVisibility() == View.VISIBLE) {
            binding.fabKeypad.visibility = View.VISIBLE
            val keypadfadeOut =
                AnimationUtils.loadAnimation(this, R.anim.fade_out)
            // The pad is reset before hiding so that it reopens with an empty field and hidden
            // contact actions.
            resetKeypadView()
            keypadView.setAnimation(keypadfadeOut)
            keypadView.setVisibility(View.GONE)

        } else {
            // This runs on every opening of the pad, so the listeners and text watchers are set up
            // each time it is shown.
            handleKeypadKeyActions()
            etnumberinput.requestFocus()
            binding.fabKeypad.visibility = View.GONE

            val keypadfadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            keypadView.setAnimation(keypadfadeIn)
            keypadView.setVisibility(View.VISIBLE)
            keypadView.setClickable(true)
            keypadView.setFocusable(true)
            keypadView.bringToFront()

        }
    }

    /**
     * This returns the pad to its initial state. clContactaction is made INVISIBLE rather than
     * GONE, so it keeps its layout space.
     */
    private fun resetKeypadView() {
        etnumberinput.setText("")
        tvNameinput.text = ""
        btnclearnum.visibility = View.GONE
        clContactaction.visibility = View.INVISIBLE

    }

    /**
     * Wires the numeric keys, the collapse button, a formatting watcher and a watcher that shows
     * contact actions and looks up a name once the number is long enough.
     */
    private fun handleKeypadKeyActions() {

        val inActiveBtnKeypad = findViewById<AppCompatImageView>(R.id.iv_inactivekeypad)
        setOnBtnClickListner()

        inActiveBtnKeypad.setOnClickListener {
            hideSoftKeyboard()

            openDialer()
        }
        addPhoneNumberFormattingWatcher()

        etnumberinput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // With 5 or more trimmed characters the contact actions are shown and, if
            // READ_CONTACTS is granted, the matching contact name too; with fewer, the actions are
            // hidden and the name is cleared. For example, "98765" shows the actions and "9876"
            // hides them.
            override fun afterTextChanged(editable: Editable?) {

                val calledNumber = etnumberinput.getText().toString().trim()

                if (calledNumber.length > 0 && calledNumber.length >= 5) {
                    // The untrimmed text, including any characters added by the formatter, is what
                    // goes to the contacts lookup.
                    val numberFiltered = etnumberinput.getText().toString()
                   lladdContact.visibility =
                        View.VISIBLE
                    llNewContact.visibility =
                        View.VISIBLE
                    clContactaction.visibility = View.VISIBLE
                    if (hasContactsPermission()) {
                        val name = getContactNameByNumber(numberFiltered)
                        // getContactNameByNumber returns "" when nothing matches, so a blank
                        // result means "no contact" and the name view is removed from the layout.
                        if (name!!.isNotBlank()) {
                            // Contact name found
                            tvNameinput.text = name
                            tvNameinput.visibility = View.VISIBLE


                        } else {
                            // Contact name not found
                            tvNameinput.visibility = View.GONE
                        }
                    } else {
                        tvNameinput.visibility = View.GONE
                    }
                } else {
                    clContactaction.visibility = View.INVISIBLE
                    tvNameinput.text = ""
                }
            }
        })


    }

    /**
     * PhoneNumberFormattingTextWatcher inserts separators while digits are typed, using the
     * default locale's conventions. Those characters become part of the text, so every later
     * length check counts them.
     */
    private fun addPhoneNumberFormattingWatcher() {
        val phoneNumberFormatter = PhoneNumberFormattingTextWatcher()
        etnumberinput!!.addTextChangedListener(phoneNumberFormatter)
    }

    /**
     * Moves the cursor to the end, then enables the call button at 5 or more characters. When no
     * contact name is shown, it also toggles the clear button and the add-contact rows. For
     * example, 4 characters dim the call button to alpha 0.4 and detach its listener.
     */
    private fun checkNumberLength() {
        val numberLength: Int = etnumberinput.getText()!!.length
        etnumberinput.setSelection(numberLength)
        if (tvNameinput.getText().toString().length == 0) {
            if (numberLength > 0) btnclearnum.visibility = View.VISIBLE else btnclearnum.visibility =
                View.INVISIBLE


            if (numberLength >= 5) {

                lladdContact.visibility =
                    View.VISIBLE
                llNewContact.visibility =
                    View.VISIBLE
                enableCall()
            } else {

                lladdContact.visibility =
                    View.INVISIBLE
                llNewContact.visibility =
                    View.INVISIBLE
                disableCall()
            }
        } else {

            if (numberLength >= 5) {
                enableCall()
            } else {
                disableCall()
            }
        }
    }

    /**
     * The regex accepts any mix of digits, plus signs and whitespace, including the empty string.
     * For example, "+91 98" passes and "12#" fails.
     */
    fun isValidPhoneNumber(input: String): Boolean {
        DebugLogManager.getInstance().logsForDebugging(TAG, "isValidPhoneNumber input-" + input)
        return Regex("^[\\d+\\s]*$").matches(input)
    }

    /**
     * Enabling re-attaches this activity as the click listener; disabling removes it, so a dimmed
     * button does nothing when tapped.
     */
    private fun enableCall() {
        btndialerCall.setOnClickListener(this)
        btndialerCall.setAlpha(1f)
    }

    private fun disableCall() {
        btndialerCall.setOnClickListener(null)
        btndialerCall.setAlpha(0.4f)
    }

    private fun setOnBtnClickListner() {
        findViewById<View>(R.id.numpad1).setOnClickListener(this)
        findViewById<View>(R.id.numpad2).setOnClickListener(this)
        findViewById<View>(R.id.numpad3).setOnClickListener(this)
        findViewById<View>(R.id.numpad4).setOnClickListener(this)
        findViewById<View>(R.id.numpad5).setOnClickListener(this)
        findViewById<View>(R.id.numpad6).setOnClickListener(this)
        findViewById<View>(R.id.numpad7).setOnClickListener(this)
        findViewById<View>(R.id.numpad8).setOnClickListener(this)
        findViewById<View>(R.id.numpad9).setOnClickListener(this)
        findViewById<View>(R.id.numpadstar).setOnClickListener(this)
        findViewById<View>(R.id.numpad0).setOnClickListener(this)
        findViewById<View>(R.id.numpadhash).setOnClickListener(this)
        numpad0.setOnClickListener(this)
        lladdContact.setOnClickListener(this)
        llNewContact.setOnClickListener(this)
        btnclearnum.setOnClickListener(this)
        // A long press on the clear button wipes the number and the name, hides the clear button
        // and the add-contact rows, and disables calling.
        btnclearnum!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                etnumberinput.setText("")
                tvNameinput.setText("")
                btnclearnum.setVisibility(View.INVISIBLE)
                lladdContact.setVisibility(View.INVISIBLE)
                llNewContact.setVisibility(View.INVISIBLE)
                disableCall()

                return true
            }
        })
        // A tap on the clear button deletes the last character. For example, "98765" becomes
        // "9876", which is below 5, so the rows are hidden and calling is disabled. On an empty
        // field it simply resets the same views.
        btnclearnum!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var fieldNumber: String = etnumberinput!!.getText().toString()
                if (fieldNumber!!.length > 0) {
                    fieldNumber = fieldNumber.substring(0, fieldNumber.length - 1)
                    etnumberinput.setText(fieldNumber)
                    // If placing the cursor at the end fails, it retries one position earlier.
                    try {
                        etnumberinput!!.setSelection(fieldNumber.length)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        etnumberinput.setSelection(fieldNumber.length - 1)
                    }
                    if (etnumberinput!!.getText()!!.length < 5) {
                        lladdContact.setVisibility(View.INVISIBLE)
                        llNewContact.setVisibility(View.INVISIBLE)
                        disableCall()
                    } else {
                        enableCall()
                    }
                } else {
                    etnumberinput.setText("")
                    tvNameinput.setText("")
                    btnclearnum.setVisibility(View.INVISIBLE)

                    lladdContact.setVisibility(View.INVISIBLE)
                    llNewContact.setVisibility(View.INVISIBLE)
                    disableCall()
                }
            }
        })

        // A long press on 0 appends "+" at the end of the current text, not at its start, then
        // shows the clear button and moves the cursor to the end.
        numpad0!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val typedNumber: String = etnumberinput!!.getText().toString()
                val numberWithPlus: String = "$typedNumber+"
                etnumberinput!!.setText(numberWithPlus)
                btnclearnum!!.setVisibility(View.VISIBLE)
                etnumberinput.setSelection(etnumberinput!!.getText()?.length ?: 0)
                return true
            }
        })

        // A long press on the star key appends "*"; unlike the 0 long press, it leaves the cursor
        // where setText puts it.
        numpadstar!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val typedNumber: String = etnumberinput!!.getText().toString()
                val numberWithStar: String = typedNumber + "*"
                etnumberinput.setText(numberWithStar)
                btnclearnum.setVisibility(View.VISIBLE)
                return true
            }
        })
    }

    override fun onClick(v: View) {
        // The text is captured before any change; only the hash branch uses it, rebuilding the
        // field with "#" appended.
        val fieldNumber: String = etnumberinput.getText().toString()
        when (v.id) {
            R.id.numpad1 -> {
                etnumberinput.append("1")
                checkNumberLength()
            }

            R.id.numpad2 -> {
                etnumberinput.append("2")
                checkNumberLength()
            }

            R.id.numpad3 -> {
                etnumberinput.append("3")
                checkNumberLength()
            }

            R.id.numpad4 -> {
                etnumberinput.append("4")
                checkNumberLength()
            }

            R.id.numpad5 -> {
                etnumberinput.append("5")
                checkNumberLength()
            }

            R.id.numpad6 -> {
                etnumberinput.append("6")
                checkNumberLength()
            }

            R.id.numpad7 -> {
                etnumberinput.append("7")
                checkNumberLength()
            }

            R.id.numpad8 -> {
                etnumberinput.append("8")
                checkNumberLength()
            }

            R.id.numpad9 -> {
                etnumberinput.append("9")
                checkNumberLength()
            }

            // Tapping star intentionally enters nothing; "*" comes only from the long press set in
            // setOnBtnClickListner.
            R.id.numpadstar -> {}
            R.id.numpad0 -> {
                etnumberinput.append("0")
                checkNumberLength()
            }

            R.id.pluszero -> {
                etnumberinput.append("0")
                checkNumberLength()
            }

            R.id.numpadhash -> {
                etnumberinput!!.setText(fieldNumber + "#")
                checkNumberLength()
            }
            R.id.ll_add_contact -> openAddContact()
            R.id.ll_new_contact -> {
                addContactIntent()
            }


            R.id.clearnumber -> {
                if (!etnumberinput.getText().toString().equals("", ignoreCase = true)) {
                    if (etnumberinput.getText().toString().length == 0) {
                        return
                    }
                }
                var fieldNum: String = etnumberinput.getText().toString()

                if (fieldNum.length > 0) fieldNum = fieldNum.substring(0, fieldNum.length - 1)

                etnumberinput.setText(fieldNum)
                checkNumberLength()
            }
            // Calls need at least 5 and at most 15 characters, counting the "+" and any formatting
            // characters. For example, "+91 98765 43210" has exactly 15 and goes through, while a
            // longer string is ignored without any message.
            R.id.iv_numpadcall -> {
                if(etnumberinput.getText().toString().length>0){
                    if (etnumberinput.getText().toString().length >= 5) {
                        // The shown contact name goes along with the call when it exists;
                        // otherwise the name is empty.
                        userName =
                            if (tvNameinput.getText()
                                    .toString().length > 0
                            ) tvNameinput.getText()
                                .toString() else ""
                        numToDial = etnumberinput.getText().toString()
                        var bPartyNum: String = numToDial

                        if (bPartyNum.startsWith("+")) {
                            bPartyNum = bPartyNum.substring(1)
                        }
                        if (bPartyNum.startsWith("0")) {
                            val replaceZero: String = bPartyNum.substring(1)
                        }

                        if (etnumberinput.getText().toString().length <= 15) {
                            checkIfDialCodeEnabledForCalling(numToDial, userName);
                            FirebaseAnalyticsSendLogs.getInstance()?.sendEventstoElastic(true, "contactsScreen",
                                "callFromDialer")
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether afterTextChanged may query the contacts provider for a name.
     */
    private fun hasContactsPermission():Boolean{
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED

    }
    /**
     * Opens the system editor for a new raw contact with the typed number, formatting included,
     * prefilled as the phone number.
     */
    private fun addContactIntent() {

        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
        intent.type = ContactsContract.RawContacts.CONTENT_TYPE

        // Pre-fill the phone number
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, etnumberinput.text)

        // Start the activity
        startActivity(intent)
    }

    private val REQUEST_CODE_ADD_TO_EXISTING_CONTACT = 1

    /**
     * ACTION_INSERT_OR_EDIT lets the user pick an existing contact to add the number to, or create
     * a new one; the result comes back under request code 1.
     */
    private fun openAddContact() {
        val insertOrEditIntent = Intent(Intent.ACTION_INSERT_OR_EDIT)
        insertOrEditIntent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        insertOrEditIntent.putExtra(ContactsContract.Intents.Insert.PHONE, etnumberinput.text.toString())
        startActivityForResult(insertOrEditIntent, REQUEST_CODE_ADD_TO_EXISTING_CONTACT)

    }
    /**
     * PhoneLookup's filter URI matches stored numbers against the given one, and Uri.encode keeps
     * "+", "#" and spaces intact in the path. The display name of the first row is returned, or ""
     * when the cursor is null or empty.
     */
    private fun getContactNameByNumber(phoneNumber: String): String {
        var contactName = ""

        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        // Define the columns to retrieve
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)

        // Perform the query on the contacts content provider
        val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)

        // Check if the cursor is not null and if we have results
        cursor?.use {
            if (it.moveToFirst()) {
                // Retrieve the contact name
                contactName = it.getString(it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
        }

        // Close the cursor
        cursor?.close()
        // If contactName is still empty, we will return an empty string
        return contactName
    }

    /**
     * Reports whether CALL_PHONE is currently granted to this app.
     */
    private fun checkCallPhonePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses the focused view's window token, falling back to the token of a new, unattached View
     * when nothing has focus.
     */
    fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken ?: View(this).windowToken, 0)
    }
    /**
     * Asks the view model to load the balance; the result is delivered to the observer set in
     * observers().
     */
    fun getBalance() {
        viewModel.getBalanceData(this)
    }
    /**
     * Stores the target in the _bParty fields so the asynchronous permission callback can resume
     * the call. If RECORD_AUDIO is already granted it proceeds at once; otherwise it launches
     * micResult, which continues only on a grant.
     */
    fun checkIfDialCodeEnabledForCalling(
        bPartyNumber: String,
        bPartyName: String
    )
    {
        this._bPartyNumber = bPartyNumber
        this._bPartyName = bPartyName
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        {
            DebugLogManager.getInstance()
                .logsForDebugging("Permission", "MIC Permission granted.")
            checkIfNumberAvailable()
        } else {
            DebugLogManager.getInstance()
                .logsForDebugging("Permission", "MIC Permission not granted.")
            micResult.launch(Manifest.permission.RECORD_AUDIO)
        }


    }
    /**
     * Formats the number, then checks whether the caller's calling code is in the stored allowed
     * list, whether the number has at least 7 characters, whether there is connectivity and
     * whether it passes isValidPhoneNumber. Only when all succeed is the calling screen opened;
     * the other outcomes end in a message or a dialog.
     */
    fun checkIfNumberAvailable() {
        // This local copy shadows the field, so the formatted value stays local and
        // this._bPartyNumber keeps the raw typed text for display and analytics.
        var _bPartyNumber = _bPartyNumber
        val newUtils = NewUtils.getNewUtils()
        _bPartyNumber  = newUtils.getFormattedNumberForCall(this@ContactsScreenActivity,
            _bPartyNumber)
        DebugLogManager.getInstance()
            .logsForDebugging(
                TAG,
                "_bPartyNumber::$_bPartyNumber and countryISO:: $countryISO"
            )
        // formatNumber returns null when it cannot format the number. Otherwise, parentheses,
        // hyphens and whitespace are stripped from its output; for example, "(987) 654-3210"
        // becomes "9876543210".
        if (PhoneNumberUtils.formatNumber(_bPartyNumber, countryISO) != null) {
            val formatter = PhoneNumberUtils.formatNumber(_bPartyNumber, countryISO)
            var unformattedNumber: String
            unformattedNumber = formatter.replace("[()\\-\\s]".toRegex(), "")
            unformattedNumber = unformattedNumber.replace("\\s".toRegex(), "")
            _bPartyNumber = unformattedNumber
        }

        // An empty stored list means no successful balance response has saved it yet, so the
        // country check is skipped and only the number checks below run.
        if (sharedPrefs.getCountriesCallsEnabledList().length>0) {

            // For example, "[91, 1]" loses its first and last characters to give "91, 1", which
            // splits and trims to ["91", "1"].
            val callsEnabledCountry: String = sharedPrefs.getCountriesCallsEnabledList()
            val callsEnabledCountryTrim: String = callsEnabledCountry.trim()
                .substring(1, callsEnabledCountry.length - 1)
            val itemList: List<String> = callsEnabledCountryTrim.split(",").map { it.trim() }
            // The leading "+" is removed so the stored calling code matches the list entries; for
            // example, "+91" becomes "91".
            var callingCode = sharedPrefs.getCallingCode()
            if (callingCode.startsWith("+"))
                callingCode = callingCode.substring(1)
            if (itemList.contains(callingCode)) {

                // Under 7 characters after formatting, the number is rejected with in-app message
                // type 10 and logged as an incorrect number.
                if (_bPartyNumber.length < 7) {
                    if (mFirebaseAnalyticsSendLogs != null) {
                        mFirebaseAnalyticsSendLogs.sendEventstoElastic(true, "contactsScreen",
                            "callNotAllowedIncorrectNumber", null,
                            null, null,
                            null, null, _bPartyNumber,
                            null, null,
                            null, null,
                            null)
                    }
                    ShowInAppMessage(
                        this,
                        10, {}, true
                    ).displayInAppMessage()
                } else if (NewUtils.getNewUtils().checkInternetConnectivity(this)) {
                    if (isValidPhoneNumber(_bPartyNumber)) {
                        DebugLogManager.getInstance()
                            .logsForDebugging(
                                TAG,
                                "getCallingCode::" + sharedPrefs.getCallingCode()
                            )
                        // The formatted number is passed as the number to dial, while the raw
                        // field value is passed as the number to display.
                        openCallingScreen(_bPartyName, _bPartyNumber, this._bPartyNumber);
                    } else {
                        ShowInAppMessage(
                            this,
                            10, {}, true
                        ).displayInAppMessage()
                        if (mFirebaseAnalyticsSendLogs != null) {
                            mFirebaseAnalyticsSendLogs.sendEventstoElastic(true, "contactsScreen",
                                "callNotAllowedIncorrectNumber",
                                null, null, null,
                                null, null, this._bPartyNumber, null,
                                null, null,
                                null, null)
                        }
                    }
                }
            } else {
                // The caller's calling code is not in the allowed list, so the attempt is logged
                // as a blocked destination and the "call not allowed from your country" dialog is
                // shown.
                if (mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs.sendEventstoElastic(true, "contactsScreen",
                        "callNotAllowedDestination", null, null, null,
                        null, null, this._bPartyNumber,
                        null, null,
                        null, null,
                        null)
                }
                NewUtils.getNewUtils()
                    .openCustomDialog(
                        this,
                        "",
                        getString(R.string.call_not_allowed_from_your_country),
                        getString(R.string.ok),
                        R.drawable.call_not_allowed_error_icon,
                        true,
                        true,
                        null,
                        null,
                        false,
                        null,
                        null,
                        clickListener
                    )
            }


        } else { //calls enabled list not obtained previously

            // These are the same length, connectivity and character checks as above, without the
            // country gate.
            if (_bPartyNumber.length < 7) {
                ShowInAppMessage(
                    this,
                    10, {}, true
                ).displayInAppMessage()
                if (mFirebaseAnalyticsSendLogs != null) {
                    mFirebaseAnalyticsSendLogs.sendEventstoElastic(true, "contactsScreen",
                        "callNotAllowedIncorrectNumber", null, null, null,
                        null, null, this._bPartyNumber,
                        null, null,
                        null, null, null)
                }
            } else if (NewUtils.getNewUtils()
                    .checkInternetConnectivity(this@ContactsScreenActivity)
            ) {

                if (isValidPhoneNumber(_bPartyNumber)) {
                    openCallingScreen(
                        _bPartyName,
                        _bPartyNumber,
                        this._bPartyNumber
                    )
                } else {
                    if (mFirebaseAnalyticsSendLogs != null) {
                        mFirebaseAnalyticsSendLogs.sendEventstoElastic(true, "contactsScreen",
                            "callNotAllowedIncorrectNumber", null,
                            null, null,
                            null, null, this._bPartyNumber,
                            null, null,
                            null, null,
                            null)
                    }
                    ShowInAppMessage(
                        this,
                        10, {}, true
                    ).displayInAppMessage()
                }
            }

        }

    }
    /**
     * Sends the name, the number to dial and the display number under the extras "name",
     * "dummytest" and "displaynumber". finish() keeps Back on the calling screen from returning
     * here.
     */
    private fun openCallingScreen(
        bPartyName: String,
        bPartyNumber: String,
        displayNumber: String
    ) {
        val callingIntent = Intent(this, CallingScreenActivity::class.java)
        DebugLogManager.getInstance()
            .logsForDebugging(TAG, "bpatytNum:$bPartyNumber")
        callingIntent.putExtra("name", bPartyName)
        callingIntent.putExtra("dummytest", bPartyNumber)
        callingIntent.putExtra("displaynumber", displayNumber)
        startActivity(callingIntent)
        finish()
    }

     /**
      * A number starting with "+" but not "+91" counts as valid. For "+91", the rest with spaces
      * removed must have exactly 10 characters, and any other number must have exactly 10
      * characters once spaces are removed. For example, "+91 98765 43210" gives "9876543210",
      * which is true, "98765" is false and "+44 20" is true.
      */
     fun isValidIndianPhoneNumber(phoneNumber: String): Boolean {
        if (phoneNumber.startsWith("+")) {
            // Check if it starts with "+91"
            if (!phoneNumber.startsWith("+91")) {
                // If it doesn't start with "+91", consider it a valid international number
                return true
            }

            // Remove the country code and any spaces, then check the length
            if (phoneNumber.startsWith("+91")) {
                var phoneNumberWithoutCountryCode = phoneNumber.substring(3)
                phoneNumberWithoutCountryCode = removeSpaces(phoneNumberWithoutCountryCode)
                if (phoneNumberWithoutCountryCode.length< 10) {
                    return false
                }else if(phoneNumberWithoutCountryCode.length>10){
                    return false
                }else {
                    return true
                }
            }
            return true
        } else {
            // Remove spaces and check the length
            var phoneNumberWithoutSpaces = removeSpaces(phoneNumber)
            if (phoneNumberWithoutSpaces.length<10) {
                return false

            }else if(phoneNumberWithoutSpaces.length>10){
                return false
            }
            return phoneNumberWithoutSpaces.length == 10
        }
    }
    /**
     * Removes every whitespace character, not only spaces, so tabs and newlines are dropped as
     * well.
     */
    private fun removeSpaces(input: String): String {
        return input.replace("\\s".toRegex(), "")
        }

}
