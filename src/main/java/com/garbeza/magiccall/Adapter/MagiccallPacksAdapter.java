/*
 * Shows a list of MagiccallPack items as rows inflated from layout_pack_item, with each pack's
 * name and sub-text. The sub-text view is hidden when the text is null or empty. Each bind finds
 * the row's views, keeps them in adapter fields and attaches a click listener to the row
 * container. All rows share one last-click timestamp, so a tap on any row blocks taps on every row
 * for the next second.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Model.SliderItem;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class MagiccallPacksAdapter extends RecyclerView.Adapter<MagiccallPacksAdapter.PacksHolder> {
  private Context mContext;
  private ArrayList<MagiccallPack> packs_list;
  private AppCompatTextView uiTv_packtitle, uiTv_packDesc, uiTv_buybtn;
  private LinearLayout uill_main;
  /**
   * One timestamp shared by every row's listener, so the one-second window applies across all
   * rows, not per row.
   */
  private long mLastClickTime = 0;

  private String TAG = "PacksAdapter::";


  public MagiccallPacksAdapter(Context context, ArrayList<MagiccallPack> packsList) {
    mContext = context;
    packs_list = packsList;
  }


  @NonNull
  @Override
  public PacksHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.layout_pack_item, parent, false);
    return new PacksHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull PacksHolder holder, final int position) {

    // A null or empty list skips binding, and the holder's views keep whatever they showed before.
    if (packs_list != null && packs_list.size() > 0) {
      MagiccallPack pack = packs_list.get(position);
      // These adapter fields are overwritten on each bind, so after a bind they point at the views
      // of the last row bound.
      uiTv_packtitle = holder.itemView.findViewById(R.id.tv_packtitle);
      uiTv_packDesc = holder.itemView.findViewById(R.id.tv_pack_desc);
      uiTv_buybtn = holder.itemView.findViewById(R.id.tv_buy_txt);
      uill_main = holder.itemView.findViewById(R.id.ll_main_container);


      uiTv_packtitle.setText(pack.getmItemName());
      uiTv_packDesc.setText(pack.getmPackSubText());

      // Visibility follows the text: "" and null both give GONE, so an empty description takes no
      // space in the row.
      if (pack.getmPackSubText()!=null && !pack.getmPackSubText().isEmpty()){
        uiTv_packDesc.setVisibility(View.VISIBLE);
      }else{
        uiTv_packDesc.setVisibility(View.GONE);
      }

      uill_main.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Ignore repeated taps within one second
          if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            DebugLogManager.getInstance().logsForDebugging(TAG,"SystemClock.elapsedRealtime() - mLastClickTime"+ (SystemClock.elapsedRealtime() - mLastClickTime));
            return;
          }
          mLastClickTime = SystemClock.elapsedRealtime();
          DebugLogManager.getInstance().logsForDebugging(TAG,">>>>>" + position);
          Double.parseDouble(packs_list.get(position).getmPackPrice());
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return packs_list.size();
  }


  public class PacksHolder extends RecyclerView.ViewHolder {
    public PacksHolder(@NonNull View itemView) {
      super(itemView);
    }

    void setImage(SliderItem sliderItem) {
    }
  }
}
