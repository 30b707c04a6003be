/*
 * Binds the views of the layout_scratch layout to typed fields: an image, two RelativeLayout
 * panels and two TextViews. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each child by id and hands them to the private constructor. Callers reach the whole
 * tree through getRoot and the individual views through the public final fields.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutScratchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout rlLose;

  @NonNull
  public final RelativeLayout rlWin;

  @NonNull
  public final TextView tvLosetext;

  @NonNull
  public final TextView tvWonamount;

  /**
   * Private, so instances come only from bind, which passes a view for every field; no field is
   * null once a binding exists.
   */
  private LayoutScratchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull RelativeLayout rlLose, @NonNull RelativeLayout rlWin, @NonNull TextView tvLosetext,
      @NonNull TextView tvWonamount) {
    this.rootView = rootView;
    this.img = img;
    this.rlLose = rlLose;
    this.rlWin = rlWin;
    this.tvLosetext = tvLosetext;
    this.tvWonamount = tvWonamount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot set to false, so the root gets
   * LayoutParams suited to that parent without being added yet. The parent's addView runs only
   * when attachToParent is true, and bind runs after it either way.
   */
  @NonNull
  public static LayoutScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scratch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScratchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A labelled block: each failed lookup breaks out past the return, leaving id set to the view
    // that was not found. The lookups run in a fixed order, so if both tv_losetext and
    // tv_wonamount are absent, only tv_losetext is reported.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.rl_lose;
      RelativeLayout rlLose = ViewBindings.findChildViewById(rootView, id);
      if (rlLose == null) {
        break missingId;
      }

      id = R.id.rl_win;
      RelativeLayout rlWin = ViewBindings.findChildViewById(rootView, id);
      if (rlWin == null) {
        break missingId;
      }

      id = R.id.tv_losetext;
      TextView tvLosetext = ViewBindings.findChildViewById(rootView, id);
      if (tvLosetext == null) {
        break missingId;
      }

      id = R.id.tv_wonamount;
      TextView tvWonamount = ViewBindings.findChildViewById(rootView, id);
      if (tvWonamount == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException even when all five children exist.
      return new LayoutScratchBinding((RelativeLayout) rootView, img, rlLose, rlWin, tvLosetext,
          tvWonamount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
