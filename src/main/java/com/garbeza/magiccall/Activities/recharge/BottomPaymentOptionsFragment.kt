/*
 * Bottom sheet that lists the payment methods held by its host RechargeScreenActivity. onCreate
 * sets the sheet style, and onCreateDialog builds a cancelable BottomSheetDialog with its own
 * theme and window animation. onCreateView inflates the binding, then onViewCreated runs initUI,
 * which reads the host's list and connects it to the RecyclerView through
 * BottomPaymentOptionsAdapter. Taps on rows are handled by that adapter and the activity, not by
 * this fragment.
 */
package com.garbeza.magiccall.Activities.recharge

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.databinding.BottompaymentoptionsLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPaymentOptionsFragment : BottomSheetDialogFragment() {
    val TAG = "BottomPaymentOptionsFragment::"
    private lateinit var logManager: DebugLogManager

    private var binding: BottompaymentoptionsLayoutBinding? = null
    private lateinit var paymentOptionsList: List<String>
    private lateinit var bottomPaymentOptionsAdapter: BottomPaymentOptionsAdapter
    private var sharedPrefs: SharedPrefs? = null
    private var mLastClickTime: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Stored for initUI, which runs later from onViewCreated; the !! below holds because the
        // value is set on this line.
        binding = BottompaymentoptionsLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.PaymentOptionsBottomSheetDialogTheme)
        // Back press and taps outside the sheet both dismiss it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window

        window?.attributes?.windowAnimations = R.style.BottomSheetAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyTransparentBottomSheetDialogTheme)
    }

    private fun initUI() {
        sharedPrefs = SharedPrefs.getInstance(requireContext())
        logManager = DebugLogManager.getInstance()
        // Casts the host to RechargeScreenActivity and its list to ArrayList; either cast throws
        // ClassCastException if the host or the list has another type.
        paymentOptionsList = (context as RechargeScreenActivity).paymentOptionsList as ArrayList<String>
        // With an empty list, no adapter or layout manager is set, so the sheet shows an empty
        // RecyclerView.
        if (paymentOptionsList.isNotEmpty()) {
            bottomPaymentOptionsAdapter =
                BottomPaymentOptionsAdapter(requireContext(), paymentOptionsList as ArrayList<String>)
            val linearLayoutManager = LinearLayoutManager(requireContext())
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            binding?.rvPaymentoptions?.layoutManager = linearLayoutManager
            binding?.rvPaymentoptions?.adapter = bottomPaymentOptionsAdapter
        }
    }
}
