/*
 * Holds the state of one camera or media pick as a Serializable bean, so it can be passed between
 * components or saved.
 */
package com.samsung.th.galaxyappcenter;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class CameraData implements Serializable{

    public String gPath;
    public File gMediaFile;
    public String gUID;

    /**
     * Transient, so this and the bitmap are not serialized and come back null after
     * deserialization.
     */
    public transient Uri gPhotoUri;
    public transient Bitmap gBitmapImage;
    public String gUserType = "user";
    public boolean gIsModeTakePhoto;
    public String gName;
}
