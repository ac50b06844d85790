/*
 * Lists ringtones as single-choice rows for one reminder kind, ring or motion, fixed at
 * construction. The adapter keeps one selected position: convert ticks the row at that position, a
 * click on another row moves it, redraws every row and sends that ring's URL to the presenter's
 * matching save method, and refreshSelectRing moves it to the ring whose URL matches a stored one.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.ChimeRingsResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

//需要先选中列表中的某一项后才能设置铃声，所以需要判断当前点击项是否与之前选中的不同，不同才设置
public class ChimeRingsAdapter extends BaseQuickAdapter<ChimeRingsResult.Ring, ChimeRingsAdapter.Holder> {
    private ChimeAudioContract.Ringtone.Presenter presenter;
    private RemindType remindType;

    public enum RemindType{
        RING,MOTION;
    }

    /**
     * -1 means no row is ticked, which holds until a click or a matching refreshSelectRing call.
     */
    private int selectPostion = -1;//存储上一个选择项


    public ChimeRingsAdapter(ChimeAudioContract.Ringtone.Presenter presenter, RemindType remindType) {
        super(R.layout.item_chime_rings);
        this.presenter = presenter;
        this.remindType = remindType;
    }

    @Override
    protected void convert(Holder holder, ChimeRingsResult.Ring item) {
        holder.ringName.setText(item.getRingName());
        int position = holder.getAdapterPosition();
        holder.selectImg.setTag(position);
        if (position == selectPostion) {
            holder.selectImg.setImageResource(R.drawable.ic_checkbox_circle_big_p);
        } else {
            holder.selectImg.setImageResource(R.drawable.ic_checkbox_circle_big_n);
        }
        holder.selectImg.setOnClickListener(v -> {
            // Position is read at click time, not bind time, so the comparison uses where the row
            // sits now.
            int curPosition = holder.getAdapterPosition();
            // Clicking the already ticked row neither unticks it nor saves again.
            if (selectPostion != curPosition) {
                selectPostion = curPosition;
                // A full refresh is needed so the previously ticked row is redrawn unticked.
                notifyDataSetChanged();

                //根据remindType保存
                if (remindType == RemindType.RING){
                    presenter.saveRingsUri(item.getRingUrl());
                }else if (remindType == RemindType.MOTION){
                    presenter.saveMotionUri(item.getRingUrl());
                }
            }
        });
    }

    public class Holder extends BaseViewHolder {
        private TextView ringName;
        private ImageView selectImg;

        public Holder(View itemView) {
            super(itemView);
            ringName = (TextView) itemView.findViewById(R.id.ring_name);
            selectImg = (ImageView) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * ringUri must be non-null because equals is called on it. Only the first match is chosen:
     * with rings A, B, C and ringUri equal to B's URL, the selection becomes 1. If nothing
     * matches, the selection and rows stay unchanged.
     */
    public void refreshSelectRing(String ringUri){
        for (int i = 0; i < mData.size(); i++) {
            if (ringUri.equals(mData.get(i).getRingUrl())){
                selectPostion = i;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
