/*
 * Stand-in for the CoverFlow view library (me.crosswall.lib.coverflow, JitPack only; not served,
 * not the real library): a ViewPager shown as a cover flow, neighbouring pages visible beside the
 * centre one, scaled down (and, if asked, turned and moved) by how far they are from the centre.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Lays each page out by its position (0 the current page, -1 the one to its left, 1 to its right):
 * <ul>
 * <li>scale: a page one step away is drawn {@code 1 - scale} as large (no further shrinking beyond);</li>
 * <li>pagerMargin: each step away moves a page that many pixels toward the centre;</li>
 * <li>spaceSize: when not 0, the gap a shrunk page leaves is closed down to this many pixels;</li>
 * <li>rotationY: a page one step away is turned that many degrees about its vertical axis, facing
 * the centre.</li>
 * </ul>
 */
public class CoverTransformer implements ViewPager.PageTransformer {

    private final float scale;
    private final float pagerMargin;
    private final float spaceSize;
    private final float rotationY;

    public CoverTransformer(float scale, float pagerMargin, float spaceSize, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceSize = spaceSize;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float side = Math.signum(position);

        float pageScale = 1f;
        if (scale != 0f) {
            pageScale = Math.max(0f, 1f - scale * distance);
            page.setScaleX(pageScale);
            page.setScaleY(pageScale);
        }

        float translation = 0f;
        if (pagerMargin != 0f) {
            translation -= pagerMargin * position;
        }
        if (spaceSize != 0f) {
            // a page scaled about its centre leaves (1 - pageScale) / 2 of its width free on each side
            float freed = page.getWidth() * (1f - pageScale) / 2f;
            translation -= side * Math.max(0f, freed - spaceSize);
        }
        page.setTranslationX(translation);

        if (rotationY != 0f) {
            page.setRotationY(-side * rotationY * distance);
        }
        // the page nearest the centre is drawn over its neighbours
        page.setTranslationZ(-distance);
    }
}
