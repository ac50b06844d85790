package com.fenrofen.sdk.bean;

import android.graphics.Bitmap;

/**
 * A face the device recognises.
 */
public class FaceInfo {

    private String faceID;
    private String faceName;
    private String faceUrl;         // object key of its picture in the object storage
    private boolean select;         // ticked on the manage page
    private transient Bitmap bitmap;

    public String getFaceID() {
        return faceID;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
