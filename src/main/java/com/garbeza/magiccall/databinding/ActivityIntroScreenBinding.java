/*
 * Binds the intro screen layout, rooted in a ConstraintLayout, so callers get typed references to
 * its child views. inflate creates the tree without attaching it, optionally adds it to a parent,
 * and passes the root to bind. bind resolves every child by id in a fixed sequence and throws on
 * the first absent one, so a returned instance has no null fields. Each field holds a plain view;
 * no nested binding is built here.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.R;

public final class ActivityIntroScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox activityIntroCbTnc;

  /**
   * Uses the older androidx.viewpager ViewPager, not ViewPager2, so adapters and listeners
   * attached to it must follow that API.
   */
  @NonNull
  public final ViewPager activityIntroViewpager;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final FrameLayout flWhatsapplogin;

  @NonNull
  public final AppCompatImageView ivSms;

  @NonNull
  public final AppCompatImageView ivWhatsapp;

  @NonNull
  public final ImageView magiccallLogo;

  /**
   * Typed as FrameLayout rather than ProgressBar, so callers can only use FrameLayout methods on
   * it, such as changing its visibility.
   */
  @NonNull
  public final FrameLayout progressBar;

  /**
   * smsLoginButton and whatsappLoginButton are RelativeLayout containers rather than Button
   * widgets.
   */
  @NonNull
  public final RelativeLayout smsLoginButton;

  @NonNull
  public final LinearLayout termsAndConditionsContainer;

  @NonNull
  public final AppCompatTextView tnctext;

  @NonNull
  public final RelativeLayout whatsappLoginButton;

  /**
   * Reached only from bind once all twelve child lookups have succeeded.
   */
  private ActivityIntroScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox activityIntroCbTnc, @NonNull ViewPager activityIntroViewpager,
      @NonNull LinearLayout dotsLayout, @NonNull FrameLayout flWhatsapplogin,
      @NonNull AppCompatImageView ivSms, @NonNull AppCompatImageView ivWhatsapp,
      @NonNull ImageView magiccallLogo, @NonNull FrameLayout progressBar,
      @NonNull RelativeLayout smsLoginButton, @NonNull LinearLayout termsAndConditionsContainer,
      @NonNull AppCompatTextView tnctext, @NonNull RelativeLayout whatsappLoginButton) {
    this.rootView = rootView;
    this.activityIntroCbTnc = activityIntroCbTnc;
    this.activityIntroViewpager = activityIntroViewpager;
    this.dotsLayout = dotsLayout;
    this.flWhatsapplogin = flWhatsapplogin;
    this.ivSms = ivSms;
    this.ivWhatsapp = ivWhatsapp;
    this.magiccallLogo = magiccallLogo;
    this.progressBar = progressBar;
    this.smsLoginButton = smsLoginButton;
    this.termsAndConditionsContainer = termsAndConditionsContainer;
    this.tnctext = tnctext;
    this.whatsappLoginButton = whatsappLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the caller must add the returned root
   * itself, for example by passing getRoot() to an Activity's setContentView.
   */
  @NonNull
  public static ActivityIntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is recorded before its search so the failure message below can name it; the first null
   * breaks out of the labeled block and skips the constructor. The cast to ConstraintLayout
   * happens only once every view is found, and throws ClassCastException if the root has another
   * type.
   */
  @NonNull
  public static ActivityIntroScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_intro_cb_tnc;
      CheckBox activityIntroCbTnc = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroCbTnc == null) {
        break missingId;
      }

      id = R.id.activity_intro_viewpager;
      ViewPager activityIntroViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroViewpager == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.fl_whatsapplogin;
      FrameLayout flWhatsapplogin = ViewBindings.findChildViewById(rootView, id);
      if (flWhatsapplogin == null) {
        break missingId;
      }

      id = R.id.iv_sms;
      AppCompatImageView ivSms = ViewBindings.findChildViewById(rootView, id);
      if (ivSms == null) {
        break missingId;
      }

      id = R.id.iv_whatsapp;
      AppCompatImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.magiccall_logo;
      ImageView magiccallLogo = ViewBindings.findChildViewById(rootView, id);
      if (magiccallLogo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sms_login_button;
      RelativeLayout smsLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (smsLoginButton == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_container;
      LinearLayout termsAndConditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsContainer == null) {
        break missingId;
      }

      id = R.id.tnctext;
      AppCompatTextView tnctext = ViewBindings.findChildViewById(rootView, id);
      if (tnctext == null) {
        break missingId;
      }

      id = R.id.whatsapp_login_button;
      RelativeLayout whatsappLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLoginButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several arguments share a
      // type, such as ivSms and ivWhatsapp, so a swap would still compile and bind views to the
      // wrong fields.
      return new ActivityIntroScreenBinding((ConstraintLayout) rootView, activityIntroCbTnc,
          activityIntroViewpager, dotsLayout, flWhatsapplogin, ivSms, ivWhatsapp, magiccallLogo,
          progressBar, smsLoginButton, termsAndConditionsContainer, tnctext, whatsappLoginButton);
    }
    // The resource name in package:id/name form makes the message point at the exact view, for
    // example com.garbeza.magiccall:id/tnctext.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means one view was absent; no binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
