/*
 * Binds one face per row: its bitmap or a default head picture, its name, and a tick that shows
 * only while isDeleteState is set and is filled from the face's own select flag.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.sdk.bean.FaceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;

/** The faces a device recognises: picture (once downloaded) and name; in delete state each shows whether it is ticked. */
public class FaceAdapter extends BaseQuickAdapter<FaceInfo, BaseViewHolder> {

    private boolean isDeleteState = false;

    public FaceAdapter(int layoutResId, ArrayList<FaceInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceInfo item) {
        View convertView = helper.getConvertView();
        ImageView ivFace = convertView.findViewById(R.id.iv_face);
        TextView tvFaceName = convertView.findViewById(R.id.tv_face_name);
        ImageView ivSelect = convertView.findViewById(R.id.iv_select);
        // A face whose bitmap is still null shows the default head picture.
        if (item.getBitmap() != null) {
            ivFace.setImageBitmap(item.getBitmap());
        } else {
            ivFace.setImageResource(R.mipmap.personalhead);
        }
        tvFaceName.setText(item.getFaceName());
        ivSelect.setVisibility(isDeleteState ? View.VISIBLE : View.GONE);
        // Whether a face is ticked is stored on the FaceInfo itself, so it survives rebinding.
        ivSelect.setImageResource(item.isSelect() ? R.mipmap.ic_checkbox_circle_mid_p : R.mipmap.ic_checkbox_circle_mid_n);
    }

    /** Shows or hides the ticks; leaving the delete state unticks every face. */
    public void setItemState(boolean isShow) {
        isDeleteState = isShow;
        // Only leaving the delete state clears the ticks; entering it keeps them.
        if (!isShow) {
            for (FaceInfo info : getData()) {
                info.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
