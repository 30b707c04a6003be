/*
 * Builds the rows of the home screen's navigation drawer from a DrawerItem list and picks each
 * row's action by its position. getView inflates a fresh row on every call and fills its icon and
 * text from the item at that position. It also attaches a click handler: rows 0 to 2 close the
 * drawer, and rows 1 and 2 open the FAQ or About screen when online. Row 3 is colored differently
 * and asks for sign-out confirmation before returning to the intro screen. The context must be a
 * HomeScreenActivity, because getView and the click handlers cast it.
 */
package com.garbeza.magiccall.Activities.homeScreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garbeza.magiccall.Activities.AboutUsActivity
import com.garbeza.magiccall.Activities.FAQWebViewActivity
import com.garbeza.magiccall.Data.DrawerItem
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.NewUtils

class NavigationDrawerAdapter(context: Context, layoutResourceID: Int, listItems: List<DrawerItem>) :
    ArrayAdapter<DrawerItem?>(context, layoutResourceID, listItems) {
    private val mContext: Context
    private val drawerItemList: List<DrawerItem>
    private val layoutResID: Int
    private val logManager: DebugLogManager
    override fun getCount(): Int {
        return super.getCount()
    }

    /**
     * Returning the position gives every row its own view type, so no two rows share a recycled
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * convertView is never reused, so each call inflates a new row. Actions depend only on
     * position, so reordering listItems changes what each row does.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = (mContext as Activity).layoutInflater
        val drawerHolder = DrawerItemHolder()
        val view = inflater.inflate(layoutResID, parent, false)
        drawerHolder.itemText = view.findViewById(R.id.item_text)
           drawerHolder.row_icon =view.findViewById(R.id.row_icon)
        drawerHolder.iv_rowDivider =view.findViewById(R.id.iv_rowDivider)
        // Position 3 is the sign-out row, so it alone gets the orange header color; all other rows
        // get light grey.
        if (position == 3){
            drawerHolder.itemText?.setTextColor(context.getColor(R.color.colorheaderOrange))
        } else {

            drawerHolder.itemText?.setTextColor(context.getColor(R.color.colorlightgreytext))
        }

        view.tag = drawerHolder
        view.isClickable=true
        view.setOnClickListener {
            when (position) {
                0 -> {
                    (mContext as HomeScreenActivity).closeDrawer()
                }

                1 -> {
                    (mContext as HomeScreenActivity).closeDrawer()
                    // When offline, the drawer has already closed and no screen opens.
                    if (!NewUtils.getNewUtils().checkInternetConnectivity(mContext)) {
                        return@setOnClickListener
                    } else {
                         mContext.startActivity(Intent(mContext, FAQWebViewActivity::class.java))
                    }
                }

                2 -> {
                    (mContext as HomeScreenActivity).closeDrawer()
                    if (!NewUtils.getNewUtils().checkInternetConnectivity(mContext)) {
                        return@setOnClickListener
                    } else {
                        mContext.startActivity(Intent(mContext, AboutUsActivity::class.java))
                    }
                }

                3 -> {
                    // The first listener is empty, so that button only dismisses the dialog. The
                    // second listener closes the drawer and returns to the intro screen.
                    NewUtils.getNewUtils().openSignOutDialog(mContext, mContext.getString(R.string.are_you_sure_you_want_to_sign_out), R.drawable.unable_to_fetch_pack_error_icon1, listener = View.OnClickListener {
                    }, listener1 = View.OnClickListener {
                        (mContext as HomeScreenActivity).closeDrawer()
                        (mContext as HomeScreenActivity).openIntroScreen()
                    })

                }
            }
        }
        // position must be a valid index into drawerItemList; getCount comes from the same list
        // passed to the superclass.
        val drawerItem = drawerItemList[position]
       drawerHolder.row_icon?.setImageDrawable(view.resources.getDrawable(drawerItem.image))
        drawerHolder.itemText!!.text = drawerItem.name
        return view
    }

    /**
     * Holds the row's views and is stored as the view's tag; getView builds a new holder each time
     * and does not read the tag back.
     */
    class DrawerItemHolder {
        var iv_rowDivider: AppCompatImageView? = null
        var itemText: AppCompatTextView? = null
        var row_icon: AppCompatImageView? = null
    }

    /**
     * Copies the constructor arguments into the fields that getView reads.
     */
    init {
        mContext = context
        drawerItemList = listItems
        layoutResID = layoutResourceID
        logManager = DebugLogManager.getInstance()
    }
}
