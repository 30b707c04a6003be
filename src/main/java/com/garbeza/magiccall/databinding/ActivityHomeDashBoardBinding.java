/*
 * Builds and holds typed references to the views of the R.layout.activity_home_dash_board layout,
 * whose root is a DrawerLayout. The inflate overloads create the view tree from that layout and
 * pass its root to bind. bind looks up every required view by id in a fixed order, stops at the
 * first one that is absent, and reports that id in a NullPointerException. When all lookups
 * succeed, bind passes every view, plus a NavHeaderBinding built from the nav_layout view, to the
 * private constructor. The constructor stores each one in a final field, so a binding never
 * changes after it is created.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.crosswall.lib.coverflow.core.PagerContainer;
import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding so callers can treat it like any other binding through getRoot, while the
 * public final fields give direct typed access without further lookups.
 */
public final class ActivityHomeDashBoardBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the root view to DrawerLayout, so any root of another
   * class fails with a ClassCastException before this field could be set.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each view field's name follows its lookup id in bind: underscores are dropped and the next
   * letter is capitalised, so activity_homeBottomPc_pageContainer becomes this field and
   * bottom_spotlight_txt becomes bottomSpotlightTxt, which makes each field easy to match to its
   * lookup.
   */
  @NonNull
  public final PagerContainer activityHomeBottomPcPageContainer;

  /**
   * One of two ViewPager fields; it comes from R.id.activity_homeBottomVp_viewPager and is a
   * different view from activityHomeVpViewPager, which comes from R.id.activity_homeVp_viewPager.
   */
  @NonNull
  public final ViewPager activityHomeBottomVpViewPager;

  /**
   * Typed as GifImageView from the pl.droidsonroids gif library, so bind's lookup for this id
   * fails with a ClassCastException if the layout puts a plain ImageView there.
   */
  @NonNull
  public final GifImageView activityHomeDashBoardBottomGigTest;

  @NonNull
  public final ImageView activityHomeDashBoardBottomImgCallOnNum;

  @NonNull
  public final ImageView activityHomeDashBoardBottomImgFadedImg;

  /**
   * Typed as the CircleImageView from the hdodenhof library rather than ImageView, so callers can
   * use that class's own API directly without casting.
   */
  @NonNull
  public final CircleImageView activityHomeDashBoardBottomImgSoundImage;

  @NonNull
  public final ImageView activityHomeDashBoardBottomImgTestCall;

  @NonNull
  public final ImageView activityHomeDashBoardBottomImgTextToSpeech;

  @NonNull
  public final ImageView activityHomeDashBoardBottomImgVoiceMessage;

  @NonNull
  public final ProgressBar activityHomeDashBoardBottomPgProgress;

  @NonNull
  public final RelativeLayout activityHomeDashBoardBottomRelLayBottomCallerView;

  @NonNull
  public final TextView activityHomeDashBoardBottomTvCallOnNum;

  /**
   * Typed as AutofitTextView from the grantland library, as is apptitle; the other text fields are
   * plain TextView.
   */
  @NonNull
  public final AutofitTextView activityHomeDashBoardBottomTvSoundName;

  @NonNull
  public final TextView activityHomeDashBoardBottomTvTestCall;

  @NonNull
  public final TextView activityHomeDashBoardBottomTvTextToSpeech;

  @NonNull
  public final TextView activityHomeDashBoardBottomTvVoiceMessage;

  /**
   * Not looked up by id: bind casts the root view for this field, so it is the same DrawerLayout
   * object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout activityHomeDlDrawer;

  @NonNull
  public final ImageView activityHomeImgCloseView;

  @NonNull
  public final ImageView activityHomeImgMenu;

  @NonNull
  public final ImageView activityHomeImgRecharge;

  @NonNull
  public final ImageView activityHomeImgRecording;

  @NonNull
  public final ImageView activityHomeImgTrending;

  @NonNull
  public final TabLayout activityHomeTlTab;

  /**
   * Bound to R.id.activity_homeVp_viewPager; not to be confused with
   * activityHomeBottomVpViewPager, which has its own id.
   */
  @NonNull
  public final ViewPager activityHomeVpViewPager;

  @NonNull
  public final FrameLayout activityHomecontainer;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * Typed as AdView from the Google Mobile Ads library; adLayout is a separate LinearLayout field
   * with its own id.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final AutofitTextView apptitle;

  @NonNull
  public final LinearLayout bottomButtonLay;

  @NonNull
  public final TextView bottomSpotlightTxt;

  @NonNull
  public final RelativeLayout bottompagerLayout;

  @NonNull
  public final RelativeLayout callLayout;

  @NonNull
  public final ImageView cardShadowTlTab;

  @NonNull
  public final LinearLayout closeWarning;

  @NonNull
  public final LinearLayout creditsLayoutbottom;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final ImageView iconStatusClose;

  /**
   * Holds a NavHeaderBinding rather than a View: bind finds the view under R.id.nav_layout and
   * wraps it with NavHeaderBinding.bind, so callers reach its children through that binding.
   */
  @NonNull
  public final NavHeaderBinding navLayout;

  /**
   * Bound to R.id.nav_view, a separate id from nav_layout, which backs navLayout.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView recBadge;

  @NonNull
  public final ImageView recVideoButton;

  @NonNull
  public final RelativeLayout recordingLayout;

  @NonNull
  public final CoordinatorLayout referCoordinatorLayout;

  @NonNull
  public final LinearLayout reloaddashboardlayout;

  @NonNull
  public final RelativeLayout statusAlertLayout;

  @NonNull
  public final RelativeLayout testSoundLayout;

  @NonNull
  public final RelativeLayout textToSpeechLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * topSpacing1 and topSpacing2 come from two separate ids, top_spacing1 and top_spacing2, and
   * hold two different LinearLayout views.
   */
  @NonNull
  public final LinearLayout topSpacing1;

  @NonNull
  public final LinearLayout topSpacing2;

  @NonNull
  public final LinearLayout trendingLayout;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvSystemStatusAlert;

  @NonNull
  public final RelativeLayout voiceMessageLayout;

  @NonNull
  public final LinearLayout voiceRecordingContainer;

  @NonNull
  public final ImageView voicesReload;

  private ActivityHomeDashBoardBinding(@NonNull DrawerLayout rootView,
      @NonNull PagerContainer activityHomeBottomPcPageContainer,
      @NonNull ViewPager activityHomeBottomVpViewPager,
      @NonNull GifImageView activityHomeDashBoardBottomGigTest,
      @NonNull ImageView activityHomeDashBoardBottomImgCallOnNum,
      @NonNull ImageView activityHomeDashBoardBottomImgFadedImg,
      @NonNull CircleImageView activityHomeDashBoardBottomImgSoundImage,
      @NonNull ImageView activityHomeDashBoardBottomImgTestCall,
      @NonNull ImageView activityHomeDashBoardBottomImgTextToSpeech,
      @NonNull ImageView activityHomeDashBoardBottomImgVoiceMessage,
      @NonNull ProgressBar activityHomeDashBoardBottomPgProgress,
      @NonNull RelativeLayout activityHomeDashBoardBottomRelLayBottomCallerView,
      @NonNull TextView activityHomeDashBoardBottomTvCallOnNum,
      @NonNull AutofitTextView activityHomeDashBoardBottomTvSoundName,
      @NonNull TextView activityHomeDashBoardBottomTvTestCall,
      @NonNull TextView activityHomeDashBoardBottomTvTextToSpeech,
      @NonNull TextView activityHomeDashBoardBottomTvVoiceMessage,
      @NonNull DrawerLayout activityHomeDlDrawer, @NonNull ImageView activityHomeImgCloseView,
      @NonNull ImageView activityHomeImgMenu, @NonNull ImageView activityHomeImgRecharge,
      @NonNull ImageView activityHomeImgRecording, @NonNull ImageView activityHomeImgTrending,
      @NonNull TabLayout activityHomeTlTab, @NonNull ViewPager activityHomeVpViewPager,
      @NonNull FrameLayout activityHomecontainer, @NonNull LinearLayout adLayout,
      @NonNull AdView adView, @NonNull AutofitTextView apptitle,
      @NonNull LinearLayout bottomButtonLay, @NonNull TextView bottomSpotlightTxt,
      @NonNull RelativeLayout bottompagerLayout, @NonNull RelativeLayout callLayout,
      @NonNull ImageView cardShadowTlTab, @NonNull LinearLayout closeWarning,
      @NonNull LinearLayout creditsLayoutbottom, @NonNull RelativeLayout homeLayout,
      @NonNull ImageView iconStatusClose, @NonNull NavHeaderBinding navLayout,
      @NonNull NavigationView navView, @NonNull ImageView recBadge,
      @NonNull ImageView recVideoButton, @NonNull RelativeLayout recordingLayout,
      @NonNull CoordinatorLayout referCoordinatorLayout,
      @NonNull LinearLayout reloaddashboardlayout, @NonNull RelativeLayout statusAlertLayout,
      @NonNull RelativeLayout testSoundLayout, @NonNull RelativeLayout textToSpeechLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout topSpacing1,
      @NonNull LinearLayout topSpacing2, @NonNull LinearLayout trendingLayout,
      @NonNull TextView tvNoAds, @NonNull TextView tvSystemStatusAlert,
      @NonNull RelativeLayout voiceMessageLayout, @NonNull LinearLayout voiceRecordingContainer,
      @NonNull ImageView voicesReload) {
    // Only copies arguments into final fields and does no checks, so the parameter order here must
    // match the argument order in bind's constructor call exactly. Swapping two parameters of the
    // same type, such as two ImageViews, would still compile but would bind the wrong views.
    this.rootView = rootView;
    this.activityHomeBottomPcPageContainer = activityHomeBottomPcPageContainer;
    this.activityHomeBottomVpViewPager = activityHomeBottomVpViewPager;
    this.activityHomeDashBoardBottomGigTest = activityHomeDashBoardBottomGigTest;
    this.activityHomeDashBoardBottomImgCallOnNum = activityHomeDashBoardBottomImgCallOnNum;
    this.activityHomeDashBoardBottomImgFadedImg = activityHomeDashBoardBottomImgFadedImg;
    this.activityHomeDashBoardBottomImgSoundImage = activityHomeDashBoardBottomImgSoundImage;
    this.activityHomeDashBoardBottomImgTestCall = activityHomeDashBoardBottomImgTestCall;
    this.activityHomeDashBoardBottomImgTextToSpeech = activityHomeDashBoardBottomImgTextToSpeech;
    this.activityHomeDashBoardBottomImgVoiceMessage = activityHomeDashBoardBottomImgVoiceMessage;
    this.activityHomeDashBoardBottomPgProgress = activityHomeDashBoardBottomPgProgress;
    this.activityHomeDashBoardBottomRelLayBottomCallerView = activityHomeDashBoardBottomRelLayBottomCallerView;
    this.activityHomeDashBoardBottomTvCallOnNum = activityHomeDashBoardBottomTvCallOnNum;
    this.activityHomeDashBoardBottomTvSoundName = activityHomeDashBoardBottomTvSoundName;
    this.activityHomeDashBoardBottomTvTestCall = activityHomeDashBoardBottomTvTestCall;
    this.activityHomeDashBoardBottomTvTextToSpeech = activityHomeDashBoardBottomTvTextToSpeech;
    this.activityHomeDashBoardBottomTvVoiceMessage = activityHomeDashBoardBottomTvVoiceMessage;
    this.activityHomeDlDrawer = activityHomeDlDrawer;
    this.activityHomeImgCloseView = activityHomeImgCloseView;
    this.activityHomeImgMenu = activityHomeImgMenu;
    this.activityHomeImgRecharge = activityHomeImgRecharge;
    this.activityHomeImgRecording = activityHomeImgRecording;
    this.activityHomeImgTrending = activityHomeImgTrending;
    this.activityHomeTlTab = activityHomeTlTab;
    this.activityHomeVpViewPager = activityHomeVpViewPager;
    this.activityHomecontainer = activityHomecontainer;
    this.adLayout = adLayout;
    this.adView = adView;
    this.apptitle = apptitle;
    this.bottomButtonLay = bottomButtonLay;
    this.bottomSpotlightTxt = bottomSpotlightTxt;
    this.bottompagerLayout = bottompagerLayout;
    this.callLayout = callLayout;
    this.cardShadowTlTab = cardShadowTlTab;
    this.closeWarning = closeWarning;
    this.creditsLayoutbottom = creditsLayoutbottom;
    this.homeLayout = homeLayout;
    this.iconStatusClose = iconStatusClose;
    // Stores the NavHeaderBinding that bind built, not the raw nav_layout view.
    this.navLayout = navLayout;
    this.navView = navView;
    this.recBadge = recBadge;
    this.recVideoButton = recVideoButton;
    this.recordingLayout = recordingLayout;
    this.referCoordinatorLayout = referCoordinatorLayout;
    this.reloaddashboardlayout = reloaddashboardlayout;
    this.statusAlertLayout = statusAlertLayout;
    this.testSoundLayout = testSoundLayout;
    this.textToSpeechLayout = textToSpeechLayout;
    this.toolbar = toolbar;
    this.topSpacing1 = topSpacing1;
    this.topSpacing2 = topSpacing2;
    this.trendingLayout = trendingLayout;
    this.tvNoAds = tvNoAds;
    this.tvSystemStatusAlert = tvSystemStatusAlert;
    this.voiceMessageLayout = voiceMessageLayout;
    this.voiceRecordingContainer = voiceRecordingContainer;
    this.voicesReload = voicesReload;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated tree is left detached and its layout params
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must not be
   * null, because the view is added to it with addView.
   */
  @NonNull
  public static ActivityHomeDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants attaching. Passing
    // parent still lets the inflater build layout params for the root from that parent. Attaching
    // happens in the next step, so the root view stays available to bind.
    View root = inflater.inflate(R.layout.activity_home_dash_board, parent, false);
    if (attachToParent) {
      // Adds the root here rather than through the inflater. This keeps root pointing at the
      // layout's own DrawerLayout, which bind needs as its argument.
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as bind's NullPointerException,
    // after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Turns an existing view tree into a binding. rootView must be the layout's DrawerLayout root,
   * and every required id must be found among its descendants. The lookups run in the order
   * written, and the first missing id ends the method with an exception, so later ids are never
   * checked. Example: if only R.id.toolbar were absent, every lookup up to top_spacing1 would not
   * run; the error would name the toolbar id.
   */
  @NonNull
  public static ActivityHomeDashBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it with break
    // missingId. The only normal way out of the block is the return of a new binding.
    missingId: {
      // id is set before each lookup and left holding the last id tried. So when a lookup breaks
      // out, id names exactly the view that was missing, which the error code after the block
      // needs.
      id = R.id.activity_homeBottomPc_pageContainer;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches. The result is cast to the variable's declared type, so a view of
      // an unrelated class fails here with a ClassCastException instead of the missing-view error.
      PagerContainer activityHomeBottomPcPageContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout lacks this id. Breaking out here skips all later lookups
      // and the constructor.
      if (activityHomeBottomPcPageContainer == null) {
        break missingId;
      }

      id = R.id.activity_homeBottomVp_viewPager;
      ViewPager activityHomeBottomVpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeBottomVpViewPager == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomGig_test;
      GifImageView activityHomeDashBoardBottomGigTest = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomGigTest == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_callOnNum;
      ImageView activityHomeDashBoardBottomImgCallOnNum = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgCallOnNum == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_fadedImg;
      ImageView activityHomeDashBoardBottomImgFadedImg = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgFadedImg == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_soundImage;
      CircleImageView activityHomeDashBoardBottomImgSoundImage = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgSoundImage == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_testCall;
      ImageView activityHomeDashBoardBottomImgTestCall = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgTestCall == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_textToSpeech;
      ImageView activityHomeDashBoardBottomImgTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgTextToSpeech == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomImg_voiceMessage;
      ImageView activityHomeDashBoardBottomImgVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomImgVoiceMessage == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomPg_progress;
      ProgressBar activityHomeDashBoardBottomPgProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomPgProgress == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomRelLay_bottomCallerView;
      RelativeLayout activityHomeDashBoardBottomRelLayBottomCallerView = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomRelLayBottomCallerView == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomTv_callOnNum;
      TextView activityHomeDashBoardBottomTvCallOnNum = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomTvCallOnNum == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomTv_soundName;
      AutofitTextView activityHomeDashBoardBottomTvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomTvSoundName == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomTv_testCall;
      TextView activityHomeDashBoardBottomTvTestCall = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomTvTestCall == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomTv_textToSpeech;
      TextView activityHomeDashBoardBottomTvTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomTvTextToSpeech == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomTv_voiceMessage;
      TextView activityHomeDashBoardBottomTvVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomTvVoiceMessage == null) {
        break missingId;
      }

      // The drawer field takes rootView itself through a cast instead of a lookup. If rootView is
      // not a DrawerLayout, this throws a ClassCastException, but only after all sixteen lookups
      // above it have succeeded.
      DrawerLayout activityHomeDlDrawer = (DrawerLayout) rootView;

      // The lookups resume after the cast in the same way. Each assigns id first, so a failure
      // from here on still reports the correct id.
      id = R.id.activity_homeImg_closeView;
      ImageView activityHomeImgCloseView = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImgCloseView == null) {
        break missingId;
      }

      id = R.id.activity_homeImg_menu;
      ImageView activityHomeImgMenu = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImgMenu == null) {
        break missingId;
      }

      id = R.id.activity_homeImg_recharge;
      ImageView activityHomeImgRecharge = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImgRecharge == null) {
        break missingId;
      }

      id = R.id.activity_homeImg_recording;
      ImageView activityHomeImgRecording = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImgRecording == null) {
        break missingId;
      }

      id = R.id.activity_homeImg_trending;
      ImageView activityHomeImgTrending = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeImgTrending == null) {
        break missingId;
      }

      id = R.id.activity_homeTl_tab;
      TabLayout activityHomeTlTab = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeTlTab == null) {
        break missingId;
      }

      id = R.id.activity_homeVp_viewPager;
      ViewPager activityHomeVpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeVpViewPager == null) {
        break missingId;
      }

      id = R.id.activity_homecontainer;
      FrameLayout activityHomecontainer = ViewBindings.findChildViewById(rootView, id);
      if (activityHomecontainer == null) {
        break missingId;
      }

      // ad_layout and adView are looked up separately and are distinct views, even though their
      // names are alike.
      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.apptitle;
      AutofitTextView apptitle = ViewBindings.findChildViewById(rootView, id);
      if (apptitle == null) {
        break missingId;
      }

      id = R.id.bottomButtonLay;
      LinearLayout bottomButtonLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLay == null) {
        break missingId;
      }

      id = R.id.bottom_spotlight_txt;
      TextView bottomSpotlightTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpotlightTxt == null) {
        break missingId;
      }

      id = R.id.bottompager_layout;
      RelativeLayout bottompagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottompagerLayout == null) {
        break missingId;
      }

      id = R.id.callLayout;
      RelativeLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.card_shadow_tl_tab;
      ImageView cardShadowTlTab = ViewBindings.findChildViewById(rootView, id);
      if (cardShadowTlTab == null) {
        break missingId;
      }

      id = R.id.close_warning;
      LinearLayout closeWarning = ViewBindings.findChildViewById(rootView, id);
      if (closeWarning == null) {
        break missingId;
      }

      id = R.id.creditsLayoutbottom;
      LinearLayout creditsLayoutbottom = ViewBindings.findChildViewById(rootView, id);
      if (creditsLayoutbottom == null) {
        break missingId;
      }

      id = R.id.home_layout;
      RelativeLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.icon_status_close;
      ImageView iconStatusClose = ViewBindings.findChildViewById(rootView, id);
      if (iconStatusClose == null) {
        break missingId;
      }

      id = R.id.nav_layout;
      // Looked up as a plain View rather than a specific widget class. The field stores a binding
      // wrapped around this view, not the view itself.
      View navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so NavHeaderBinding.bind never receives null from
      // this method. Any failure inside that call comes from NavHeaderBinding, not from the
      // missing-view path here.
      NavHeaderBinding binding_navLayout = NavHeaderBinding.bind(navLayout);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recBadge;
      ImageView recBadge = ViewBindings.findChildViewById(rootView, id);
      if (recBadge == null) {
        break missingId;
      }

      id = R.id.rec_video_button;
      ImageView recVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (recVideoButton == null) {
        break missingId;
      }

      id = R.id.recordingLayout;
      RelativeLayout recordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.refer_coordinatorLayout;
      CoordinatorLayout referCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (referCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.reloaddashboardlayout;
      LinearLayout reloaddashboardlayout = ViewBindings.findChildViewById(rootView, id);
      if (reloaddashboardlayout == null) {
        break missingId;
      }

      id = R.id.status_alert_layout;
      RelativeLayout statusAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusAlertLayout == null) {
        break missingId;
      }

      id = R.id.testSoundLayout;
      RelativeLayout testSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (testSoundLayout == null) {
        break missingId;
      }

      id = R.id.textToSpeechLayout;
      RelativeLayout textToSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechLayout == null) {
        break missingId;
      }

      // Toolbar here is the androidx.appcompat widget from the imports, so a view of another
      // toolbar class under this id fails the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_spacing1;
      LinearLayout topSpacing1 = ViewBindings.findChildViewById(rootView, id);
      if (topSpacing1 == null) {
        break missingId;
      }

      id = R.id.top_spacing2;
      LinearLayout topSpacing2 = ViewBindings.findChildViewById(rootView, id);
      if (topSpacing2 == null) {
        break missingId;
      }

      id = R.id.trending_layout;
      LinearLayout trendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendingLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tv_systemStatusAlert;
      TextView tvSystemStatusAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemStatusAlert == null) {
        break missingId;
      }

      id = R.id.voiceMessageLayout;
      RelativeLayout voiceMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceMessageLayout == null) {
        break missingId;
      }

      id = R.id.voice_recording_container;
      LinearLayout voiceRecordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingContainer == null) {
        break missingId;
      }

      id = R.id.voices_reload;
      ImageView voicesReload = ViewBindings.findChildViewById(rootView, id);
      if (voicesReload == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all constructor arguments are non-null.
      // The root is cast to DrawerLayout again here, and it is the same object as
      // activityHomeDlDrawer. The argument order must stay in step with the constructor's
      // parameter order.
      return new ActivityHomeDashBoardBinding((DrawerLayout) rootView,
          activityHomeBottomPcPageContainer, activityHomeBottomVpViewPager,
          activityHomeDashBoardBottomGigTest, activityHomeDashBoardBottomImgCallOnNum,
          activityHomeDashBoardBottomImgFadedImg, activityHomeDashBoardBottomImgSoundImage,
          activityHomeDashBoardBottomImgTestCall, activityHomeDashBoardBottomImgTextToSpeech,
          activityHomeDashBoardBottomImgVoiceMessage, activityHomeDashBoardBottomPgProgress,
          activityHomeDashBoardBottomRelLayBottomCallerView,
          activityHomeDashBoardBottomTvCallOnNum, activityHomeDashBoardBottomTvSoundName,
          activityHomeDashBoardBottomTvTestCall, activityHomeDashBoardBottomTvTextToSpeech,
          activityHomeDashBoardBottomTvVoiceMessage, activityHomeDlDrawer,
          activityHomeImgCloseView, activityHomeImgMenu, activityHomeImgRecharge,
          activityHomeImgRecording, activityHomeImgTrending, activityHomeTlTab,
          activityHomeVpViewPager, activityHomecontainer, adLayout, adView, apptitle,
          bottomButtonLay, bottomSpotlightTxt, bottompagerLayout, callLayout, cardShadowTlTab,
          closeWarning, creditsLayoutbottom, homeLayout, iconStatusClose, binding_navLayout,
          navView, recBadge, recVideoButton, recordingLayout, referCoordinatorLayout,
          reloaddashboardlayout, statusAlertLayout, testSoundLayout, textToSpeechLayout, toolbar,
          topSpacing1, topSpacing2, trendingLayout, tvNoAds, tvSystemStatusAlert,
          voiceMessageLayout, voiceRecordingContainer, voicesReload);
    }
    // Runs only after a break out of the block, with id holding the id whose lookup returned null.
    // getResourceName turns the number into the "package:type/entry" form, so a missing adView is
    // reported by a name ending in id/adView rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with the resource
    // name. The same exception comes out of inflate, since both inflate overloads call bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
