/*
 * Shows picked TImage photos in a list whose last entry is drawn as an add-photo tile instead of a
 * photo. Delete and add clicks call into FeedbackActivity, so the context must be that activity.
 * The tile counts size - 1 photos out of four and hides once the list holds five entries.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TImage> imageList;
    /**
     * View types: 1 for a photo cell, 2 for the add-photo tile.
     */
    private int ITEM_TYPE_PICTURE=1, ITEM_TYPE_SELECTER=2;

    public PhotoAdapter(Context context, List<TImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==ITEM_TYPE_PICTURE){
            return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_selected,parent,false));
        }
        if (viewType==ITEM_TYPE_SELECTER){
            return new SelecterHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_selecter,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder){
            PhotoHolder holder1= (PhotoHolder) holder;
            holder1.sdv_photo.setImageURI(Uri.parse("file://"+imageList.get(position).getPath()));
            Log.i("tag","-----"+imageList.get(position).getPath());
            // The listener captures the position at bind time and passes it to deletePhoto.
            holder1.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FeedbackActivity)context).deletePhoto(position);
                }
            });
        }
        if (holder instanceof SelecterHolder){
            // Five entries mean four photos plus the tile, so the tile is hidden.
            if (imageList.size()>=5){
                ((SelecterHolder)holder).view.setVisibility(View.GONE);
            }else {
                ((SelecterHolder)holder).view.setVisibility(View.VISIBLE);
            }
            // For example 3 entries show "2/4".
            if (imageList.size()<=5)
            ((SelecterHolder)holder).tv_size.setText(imageList.size()-1+"/4");
            ((SelecterHolder)holder).view.setOnClickListener(new View.OnClickListener() {
                // The picker is asked for the remaining slots, 4 - (size - 1), for example 2 when
                // the list has 3 entries.
                @Override
                public void onClick(View view) {
                    ((FeedbackActivity)context).showSelectPhotoPop(false,4-(imageList.size()-1));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the tile.
        if (imageList.size()-1==position)
            return ITEM_TYPE_SELECTER;
        return ITEM_TYPE_PICTURE;
    }
    class SelecterHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_size;
        public SelecterHolder(View view) {
            super(view);
            this.view=view;
            tv_size=view.findViewById(R.id.tv_size);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        View view;
        SimpleDraweeView sdv_photo;
        ImageView iv_delete;
        public PhotoHolder(View view) {
            super(view);
            this.view=view;
            sdv_photo=view.findViewById(R.id.sdv_photo);
            iv_delete=view.findViewById(R.id.iv_delete);
        }
    }
}
