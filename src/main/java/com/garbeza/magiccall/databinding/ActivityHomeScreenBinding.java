/*
 * Binds the home screen layout, rooted in a DrawerLayout, to typed final fields. inflate builds
 * the tree and hands the root to bind. bind resolves children by id one after another and either
 * constructs the binding or throws with the name of the first missing id. The root itself is also
 * published as drawerLayout without any lookup, and the navigation header is wrapped in a nested
 * NavHeaderBinding. All fields are set once by the private constructor.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHomeScreenBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to DrawerLayout; drawerLayout below refers to this same
   * object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Not looked up by id: bind assigns the root itself here, so drawerLayout and getRoot() return
   * one instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView drawerbutton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llBottomnav;

  @NonNull
  public final LinearLayout llDrawer;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Nested binding created from the view found under R.id.nav_layout; its children are accessed
   * through it rather than through this class.
   */
  @NonNull
  public final NavHeaderBinding navLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final AppCompatButton notificationButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatImageView whiteBackgroundShimmer;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * drawerLayout.
   */
  private ActivityHomeScreenBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatImageView drawerbutton,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout llBottomnav,
      @NonNull LinearLayout llDrawer, @NonNull ConstraintLayout mainContent,
      @NonNull NavHeaderBinding navLayout, @NonNull NavigationView navView,
      @NonNull AppCompatButton notificationButton, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ConstraintLayout topView,
      @NonNull ViewPager2 viewPager, @NonNull AppCompatImageView whiteBackgroundShimmer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.drawerbutton = drawerbutton;
    this.fragmentContainer = fragmentContainer;
    this.llBottomnav = llBottomnav;
    this.llDrawer = llDrawer;
    this.mainContent = mainContent;
    this.navLayout = navLayout;
    this.navView = navView;
    this.notificationButton = notificationButton;
    this.shimmerLayout = shimmerLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topView = topView;
    this.viewPager = viewPager;
    this.whiteBackgroundShimmer = whiteBackgroundShimmer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent to take layout params from and nothing
   * attached.
   */
  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, using parent only for layout params, then added explicitly
   * when attachToParent is true; a null parent in that case makes addView throw. The attached root
   * is then bound like any other.
   */
  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block is exited with break on the first null, skipping straight to the exception;
   * because id is set before each search, it names the view that failed. Searches run in the order
   * written, so with several views missing only the first is reported.
   */
  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The drawer is taken to be the root itself, so it is cast rather than searched for and id
      // is not updated. A root of another type throws ClassCastException at this point, before the
      // remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerbutton;
      AppCompatImageView drawerbutton = ViewBindings.findChildViewById(rootView, id);
      if (drawerbutton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottomnav;
      LinearLayout llBottomnav = ViewBindings.findChildViewById(rootView, id);
      if (llBottomnav == null) {
        break missingId;
      }

      id = R.id.ll_drawer;
      LinearLayout llDrawer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawer == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      View nav_layout = ViewBindings.findChildViewById(rootView, id);
      if (nav_layout == null) {
        break missingId;
      }
      // Only runs after the null check above, so the nested header binding always receives an
      // existing view.
      NavHeaderBinding binding_nav_layout = NavHeaderBinding.bind(nav_layout);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.notification_button;
      AppCompatButton notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.white_background_shimmer;
      AppCompatImageView whiteBackgroundShimmer = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackgroundShimmer == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one above and cannot fail here, since the same
      // object already passed it.
      return new ActivityHomeScreenBinding((DrawerLayout) rootView, appBarLayout,
          bottomNavigationView, drawerLayout, drawerbutton, fragmentContainer, llBottomnav,
          llDrawer, mainContent, binding_nav_layout, navView, notificationButton, shimmerLayout,
          tabLayout, toolbar, topView, viewPager, whiteBackgroundShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
