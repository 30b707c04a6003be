/*
 * Supplies a ViewPager with three onboarding pages, each inflated from one layout and given an
 * image and HTML-styled text chosen by page position. instantiateItem adds the page view to the
 * container and returns that view as the page key; isViewFromObject and destroyItem both rely on
 * the key being the view itself.
 */
package com.garbeza.magiccall.Adapter

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.garbeza.magiccall.R

class SliderPagerAdapter(activity: Activity) : PagerAdapter() {
    var activity: Activity? = activity

    /**
     * Fixed at three because instantiateItem only has content for positions 0 to 2.
     */
    override fun getCount(): Int {
        return 3
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page view as its key.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val inflater: LayoutInflater? = activity?.layoutInflater
        // Not attached during inflation, because the view is added to the container explicitly
        // below.
        val v: View = inflater!!.inflate(R.layout.slider_item_layout, container, false)
        val sliderImage: AppCompatImageView = v.findViewById(R.id.intro_slider_image)
        val sliderText: AppCompatTextView = v.findViewById(R.id.intro_slider_text)

        when (position) {
            0 -> {
                sliderImage.setImageResource(R.drawable.onboarding_1)
                sliderText.text = Html.fromHtml(activity?.getString(R.string.change_voice_realtime_on_call))
            }

            1 -> {
                sliderImage.setImageResource(R.drawable.onboarding_2)
                sliderText.text = Html.fromHtml(activity?.getString(R.string.use_background_music_on_call))
            }

            2 -> {
                sliderImage.setImageResource(R.drawable.onboarding_3)
                sliderText.text = Html.fromHtml(activity?.getString(R.string.use_sound_emoticons_on_call))
            }
        }
        // The pager expects instantiateItem to add the page itself; destroyItem removes it again.
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
