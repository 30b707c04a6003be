/*
 * Wraps the fragment_mobibattle_referral resource, which exposes only its RelativeLayout root.
 * inflate builds the tree, and bind wraps it without looking up any child.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class FragmentMobibattleReferralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentMobibattleReferralBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobibattleReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobibattleReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mobibattle_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobibattleReferralBinding bind(@NonNull View rootView) {
    // With no child ids to check there is no labelled block; this explicit check makes a null root
    // fail with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException at this cast.
    return new FragmentMobibattleReferralBinding((RelativeLayout) rootView);
  }
}
