/*
 * Backs an ExpandableListView in which each group pairs a contact name with that contact's phone
 * numbers, and each child is one of those numbers. A group row shows the name, a badge letter in a
 * coloured oval and either the single number or a shared multi-number string. A group with one
 * number or none collapses again as soon as it expands, so only contacts with several numbers open
 * to show children. setContacts swaps the whole list and redraws it. The adapter keeps the
 * ExpandableListView it feeds so it can collapse groups itself.
 */
package com.garbeza.magiccall.Adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import androidx.appcompat.widget.AppCompatTextView
import com.garbeza.magiccall.R

/**
 * Each Pair's first value is the display name and its second value is the list of numbers, and
 * every lookup below indexes into that list.
 */
class ContactExpandableListAdapter(
    private val context: Context,
    private var contactGroups: List<Pair<String, List<String>>>,
    private val expandableListView: ExpandableListView
): BaseExpandableListAdapter() {
    private var colorIndex = 0

    override fun getGroupCount(): Int {
        return contactGroups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws if groupPosition is outside contactGroups; the list view only asks for positions
        // below getGroupCount.
        return contactGroups.get(groupPosition).second.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return contactGroups.get(groupPosition).first
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return contactGroups.get(groupPosition).second[childPosition] // Return phone number at index
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Child ids are only unique within their group, because the group position is not part of the
     * id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Keeps the given list itself rather than a copy of it, then asks the view to rebuild every
     * visible row.
     */
    fun setContacts(updatedContactGroups: List<Pair<String, List<String>>>){
        this.contactGroups = updatedContactGroups
        notifyDataSetChanged()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        var groupName: AppCompatTextView
        var groupTitleText: AppCompatTextView
        val contactNo: AppCompatTextView

        // A recycled row is reused, and only a missing one is inflated from list_group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false)
        }

        groupTitleText = convertView.findViewById(R.id.groupTitle)
        val groupTitle = contactGroups.get(groupPosition).first
        groupName = convertView.findViewById(R.id.groupName)
        contactNo = convertView.findViewById(R.id.contactNo)
        val contactNumberList = contactGroups.get(groupPosition).second
        // Exactly one number is shown directly; an empty list or several numbers both show the
        // multi_num string.
        if(contactNumberList.size == 1){
            val contactNumber = contactNumberList[0]
            contactNo.text = contactNumber
        }else{
            contactNo.text = context.getString(R.string.multi_num)
        }
        // The badge is the upper-cased first character when it is an ASCII letter, and "#"
        // otherwise, so "bob" gives "B", "42" gives "#" and "émile" gives "#".
        if (groupTitle.isNotEmpty()) {
            var titleString = groupTitle.substring(0, 1)
            val c = titleString.uppercase()
            if (c.matches(Regex("[A-Z]"))) {
                titleString = c
                groupTitleText.text = titleString
            } else {
                groupTitleText.text = "#"
            }
        } else {
            groupTitleText.text = "#"
        }

        // Keeps the badge on one line, which the marquee below relies on.
        groupTitleText.setSingleLine()
        //Marquee only works if text is selected
        groupTitleText.setSelected(true)
        // The full name is shown even when the badge falls back to "#".
        groupName.text = contactGroups.get(groupPosition).first

        // The colour follows the order of getGroupView calls, not the group position, so a group
        // can get a different colour when redrawn. The index wraps once it reaches size, so
        // with five colours the cycle is 0, 1, 2, 3, 4.
        val colors: IntArray = context.resources.getIntArray(R.array.circle_colors)
        if (colorIndex >= colors.size) {
            colorIndex = 0
        }
        val color = colors[colorIndex]
        colorIndex++
        groupTitleText.background = createColorDrawable(color)
        return convertView
    }

    /**
     * Builds a new oval filled with the given colour int for each call, so rows do not share one
     * drawable.
     */
    fun createColorDrawable(color: Int): Drawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(color)
        return gradientDrawable
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val tv_phoneno: AppCompatTextView

        // As with group rows, only a missing view is inflated, here from child_items.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_items, parent, false)
        }

        tv_phoneno = convertView.findViewById(R.id.tv_phoneno)
        // childPosition indexes this group's number list and must be below its size.
        val contactNumberList = contactGroups.get(groupPosition).second

        tv_phoneno.text = contactNumberList[childPosition] // Display the selected phone number

        return convertView
    }

    /**
     * All children can be selected, so the list view can report taps on single numbers.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        val contactNumberList = contactGroups.get(groupPosition).second
        // With zero numbers or one number, the group collapses at once, so the single number
        // already shown on the group row is not repeated as a child.
        if (contactNumberList.size <= 1) {
            expandableListView.collapseGroup(groupPosition)
        }
    }
}
