/*
 * Wraps a FrameLayout root holding one RecyclerView and exposes it as a typed field for list
 * setup. The inflate overloads load R.layout.fragment_dash_board_voice and delegate to bind, which
 * throws a NullPointerException naming the id when the RecyclerView is not found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class FragmentDashBoardVoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.fragment_voiceDashBoardRv_list; it is final and never null once the binding
   * exists.
   */
  @NonNull
  public final RecyclerView fragmentVoiceDashBoardRvList;

  private FragmentDashBoardVoiceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentVoiceDashBoardRvList) {
    this.rootView = rootView;
    this.fragmentVoiceDashBoardRvList = fragmentVoiceDashBoardRvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashBoardVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashBoardVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root; the addView below attaches it and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dash_board_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashBoardVoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.fragment_voiceDashBoardRv_list;
      RecyclerView fragmentVoiceDashBoardRvList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceDashBoardRvList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentDashBoardVoiceBinding((FrameLayout) rootView, fragmentVoiceDashBoardRvList);
    }
    // Builds the message from the full resource name, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
