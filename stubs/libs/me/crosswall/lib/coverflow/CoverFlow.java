/*
 * Stand-in for the CoverFlow view library (me.crosswall.lib.coverflow, JitPack only; not served,
 * not the real library): a ViewPager shown as a cover flow, neighbouring pages visible beside the
 * centre one, scaled down (and, if asked, turned and moved) by how far they are from the centre.
 */
package me.crosswall.lib.coverflow;

import androidx.viewpager.widget.ViewPager;

import me.crosswall.lib.coverflow.core.CoverTransformer;

/**
 * Turns a ViewPager into a cover flow: build() gives the pager the page margin (negative values let
 * the side pages overlap the centre one) and a CoverTransformer with the scale and space size.
 */
public class CoverFlow {

    private final ViewPager viewPager;

    private CoverFlow(Builder builder) {
        if (builder.viewPager == null) throw new IllegalStateException("CoverFlow needs a ViewPager: call with(pager)");
        viewPager = builder.viewPager;
        viewPager.setPageMargin(Math.round(builder.pagerMargin));
        viewPager.setPageTransformer(false, new CoverTransformer(builder.scale, 0f, builder.spaceSize, 0f));
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
