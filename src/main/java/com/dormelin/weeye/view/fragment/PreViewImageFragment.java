/*
 * Shows one image file, loading it from a path that newInstance stores in the fragment arguments.
 * Instances must come from newInstance, since onCreateView reads the path and the face flag back
 * from those arguments; face images also get a black background.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;

public class PreViewImageFragment extends BaseFragment{
    @BindView(R.id.image)
    ImageView imageView;
    private static final String FILEPATH = "FILEPATH";

    public static PreViewImageFragment newInstance(FileInfo fileInfo) {
        PreViewImageFragment viewImageFragment = new PreViewImageFragment();
        Bundle bundle = new Bundle();
        // The path key and the literal "isFace" key must match the keys onCreateView reads.
        bundle.putString(FILEPATH, fileInfo.getPath());
        bundle.putBoolean("isFace", fileInfo.isFace());

        viewImageFragment.setArguments(bundle);
        return viewImageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_preview_image, null, false);
        ButterKnife.bind(this, view);
        String filePath = getArguments().getString(FILEPATH);
        boolean isFace = getArguments().getBoolean("isFace");
        if (isFace){
            view.setBackgroundColor(Color.parseColor("#000000"));
        }
        // Glide loads the file asynchronously into the bound ImageView, so the image may appear
        // after the view has been returned.
        Glide.with(getActivity()).load(filePath).into(imageView);
        return view;
    }

}
