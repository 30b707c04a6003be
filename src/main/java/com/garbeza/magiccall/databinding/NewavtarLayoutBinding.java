/*
 * Binds the 19 required child views of the newavtar_layout resource, whose root is a LinearLayout,
 * to typed final fields. Besides platform widgets, it includes a CircleImageView, a GifImageView
 * from the app's Utils package and the AppCompat Toolbar. Both inflate overloads build the tree
 * and pass it to bind. bind searches the children by ID in a fixed order, keeps the ID being
 * searched in one shared variable, and on the first null result leaves the labelled block and
 * throws a NullPointerException naming that ID. The private constructor is reached only from bind,
 * after every lookup has succeeded.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.GifImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NewavtarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView activityAvatarImage;

  @NonNull
  public final TextView activityAvatarProgress;

  @NonNull
  public final EditText avatarName;

  @NonNull
  public final Button btnCreateLayout;

  @NonNull
  public final ImageView createAvatarBack;

  /**
   * Typed as the app's own GifImageView, so the layout must declare that class for this ID or the
   * lookup in bind fails with a cast error.
   */
  @NonNull
  public final GifImageView gifTestAvatar;

  @NonNull
  public final ImageView imageTestAvatar;

  @NonNull
  public final LinearLayout linearCreateAvatarLayout;

  @NonNull
  public final LinearLayout linearCreateBtnLayout;

  @NonNull
  public final LinearLayout linearSeekbarlayout;

  @NonNull
  public final TextView listeningText;

  @NonNull
  public final TextView recreate;

  @NonNull
  public final RelativeLayout rlBgAvatar;

  @NonNull
  public final TextView titlebarText;

  /**
   * The AppCompat Toolbar, not android.widget.Toolbar; the two classes are not interchangeable for
   * this field.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdjustPitch;

  @NonNull
  public final TextView tvAdjustTone;

  @NonNull
  public final SeekBar uiAvatarPitchSeekBar;

  @NonNull
  public final SeekBar uiAvatarToneSeekBar;

  /**
   * Private and called only from bind. Several parameters are TextView or LinearLayout in a row,
   * so the argument order in bind must match this list exactly, or views are silently mislabelled.
   */
  private NewavtarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView activityAvatarImage, @NonNull TextView activityAvatarProgress,
      @NonNull EditText avatarName, @NonNull Button btnCreateLayout,
      @NonNull ImageView createAvatarBack, @NonNull GifImageView gifTestAvatar,
      @NonNull ImageView imageTestAvatar, @NonNull LinearLayout linearCreateAvatarLayout,
      @NonNull LinearLayout linearCreateBtnLayout, @NonNull LinearLayout linearSeekbarlayout,
      @NonNull TextView listeningText, @NonNull TextView recreate,
      @NonNull RelativeLayout rlBgAvatar, @NonNull TextView titlebarText, @NonNull Toolbar toolbar,
      @NonNull TextView tvAdjustPitch, @NonNull TextView tvAdjustTone,
      @NonNull SeekBar uiAvatarPitchSeekBar, @NonNull SeekBar uiAvatarToneSeekBar) {
    this.rootView = rootView;
    this.activityAvatarImage = activityAvatarImage;
    this.activityAvatarProgress = activityAvatarProgress;
    this.avatarName = avatarName;
    this.btnCreateLayout = btnCreateLayout;
    this.createAvatarBack = createAvatarBack;
    this.gifTestAvatar = gifTestAvatar;
    this.imageTestAvatar = imageTestAvatar;
    this.linearCreateAvatarLayout = linearCreateAvatarLayout;
    this.linearCreateBtnLayout = linearCreateBtnLayout;
    this.linearSeekbarlayout = linearSeekbarlayout;
    this.listeningText = listeningText;
    this.recreate = recreate;
    this.rlBgAvatar = rlBgAvatar;
    this.titlebarText = titlebarText;
    this.toolbar = toolbar;
    this.tvAdjustPitch = tvAdjustPitch;
    this.tvAdjustTone = tvAdjustTone;
    this.uiAvatarPitchSeekBar = uiAvatarPitchSeekBar;
    this.uiAvatarToneSeekBar = uiAvatarToneSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewavtarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewavtarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but never attached by the inflater; any attachment happens on
    // the next lines.
    View root = inflater.inflate(R.layout.newavtar_layout, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewavtarLayoutBinding bind(@NonNull View rootView) {
    // Written before each search so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.activity_avatar_image;
      CircleImageView activityAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (activityAvatarImage == null) {
        break missingId;
      }

      id = R.id.activity_avatar_progress;
      TextView activityAvatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityAvatarProgress == null) {
        break missingId;
      }

      id = R.id.avatar_name;
      EditText avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = R.id.btn_create_layout;
      Button btnCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateLayout == null) {
        break missingId;
      }

      id = R.id.create_avatar_back;
      ImageView createAvatarBack = ViewBindings.findChildViewById(rootView, id);
      if (createAvatarBack == null) {
        break missingId;
      }

      id = R.id.gif_test_avatar;
      // findChildViewById returns the found view typed by this assignment. A view with this ID but
      // of another class throws ClassCastException here instead of taking the missing-view path.
      GifImageView gifTestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (gifTestAvatar == null) {
        break missingId;
      }

      id = R.id.image_test_avatar;
      ImageView imageTestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageTestAvatar == null) {
        break missingId;
      }

      id = R.id.linear_create_avatar_layout;
      LinearLayout linearCreateAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearCreateAvatarLayout == null) {
        break missingId;
      }

      id = R.id.linear_create_btn_layout;
      LinearLayout linearCreateBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearCreateBtnLayout == null) {
        break missingId;
      }

      id = R.id.linear_seekbarlayout;
      LinearLayout linearSeekbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (linearSeekbarlayout == null) {
        break missingId;
      }

      id = R.id.listening_text;
      TextView listeningText = ViewBindings.findChildViewById(rootView, id);
      if (listeningText == null) {
        break missingId;
      }

      id = R.id.recreate;
      TextView recreate = ViewBindings.findChildViewById(rootView, id);
      if (recreate == null) {
        break missingId;
      }

      id = R.id.rl_bg_avatar;
      RelativeLayout rlBgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlBgAvatar == null) {
        break missingId;
      }

      id = R.id.titlebar_text;
      TextView titlebarText = ViewBindings.findChildViewById(rootView, id);
      if (titlebarText == null) {
        break missingId;
      }

      // If the layout used the framework Toolbar for this ID, the assignment fails with
      // ClassCastException rather than a missing-view error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_adjustPitch;
      TextView tvAdjustPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustPitch == null) {
        break missingId;
      }

      id = R.id.tv_adjustTone;
      TextView tvAdjustTone = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTone == null) {
        break missingId;
      }

      id = R.id.ui_avatar_pitch_seekBar;
      SeekBar uiAvatarPitchSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (uiAvatarPitchSeekBar == null) {
        break missingId;
      }

      id = R.id.ui_avatar_tone_seekBar;
      SeekBar uiAvatarToneSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (uiAvatarToneSeekBar == null) {
        break missingId;
      }

      // The root cast runs only after all 19 lookups pass, and throws ClassCastException if the
      // root is not a LinearLayout.
      return new NewavtarLayoutBinding((LinearLayout) rootView, activityAvatarImage,
          activityAvatarProgress, avatarName, btnCreateLayout, createAvatarBack, gifTestAvatar,
          imageTestAvatar, linearCreateAvatarLayout, linearCreateBtnLayout, linearSeekbarlayout,
          listeningText, recreate, rlBgAvatar, titlebarText, toolbar, tvAdjustPitch, tvAdjustTone,
          uiAvatarPitchSeekBar, uiAvatarToneSeekBar);
    }
    // When only the two seek bars are absent, the break comes at ui_avatar_pitch_seekBar, the
    // earlier lookup, so the message reads Missing required view with ID:
    // com.garbeza.magiccall:id/ui_avatar_pitch_seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
