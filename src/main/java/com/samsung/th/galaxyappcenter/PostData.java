/*
 * Holds the fields of a post being composed (media file, page and media modes, user identity,
 * message, rating, campaign and place ids, source link and picture) and serializes them by hand.
 * writeObject and readObject handle every field in one fixed order, so any field added, removed or
 * moved must change both methods at the same position or reads will misalign. The bitmap is never
 * written; the photo Uri is carried as its string form and parsed back on read.
 */
package com.samsung.th.galaxyappcenter;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PostData implements Serializable {

	/**
	 * Kept fixed so streams written with this class still match on read; changing it makes
	 * existing streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3973710559939616582L;

	public File gMediaFile = null;
	public int gPAGE_MODE;
	public int gModeMedia;
	public String gUID;
	public String gName;
	public String gUserType = "user";
	public String gPath;
	public String gMessage;
	public String gRating;
	public String gCampaignViewID;
	public String gPlaceNewDetailID;
	public String gPlaceNewDetailName;
	public String gSrcLink;
	public String gSrcPicture;
	public boolean gIsPostToReview;

	/**
	 * Not written to the stream, so after readObject it is null and must be rebuilt by whoever
	 * needs the image.
	 */
	public transient Bitmap gBitmapImage;
	public transient Uri gPhotoUri;

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeObject(gMediaFile);
		oos.writeInt(gPAGE_MODE);
		oos.writeInt(gModeMedia);
		oos.writeObject(gUID);
		oos.writeObject(gName);
		oos.writeObject(gUserType);
		oos.writeObject(gPath);
		oos.writeObject(gMessage);
		oos.writeObject(gRating);
		oos.writeObject(gCampaignViewID);
		oos.writeObject(gPlaceNewDetailID);
		oos.writeObject(gPlaceNewDetailName);
		oos.writeObject(gSrcLink);
		oos.writeObject(gSrcPicture);
		oos.writeBoolean(gIsPostToReview);
		// Uri is not serializable, so it is stored as its string form
		oos.writeObject(gPhotoUri == null ? null : gPhotoUri.toString());
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {

		gMediaFile = (File) ois.readObject();
		gPAGE_MODE = ois.readInt();
		gModeMedia = ois.readInt();
		gUID = (String) ois.readObject();
		gName = (String) ois.readObject();
		gUserType = (String) ois.readObject();
		gPath = (String) ois.readObject();
		gMessage = (String) ois.readObject();
		gRating = (String) ois.readObject();
		gCampaignViewID = (String) ois.readObject();
		gPlaceNewDetailID = (String) ois.readObject();
		gPlaceNewDetailName = (String) ois.readObject();
		gSrcLink = (String) ois.readObject();
		gSrcPicture = (String) ois.readObject();
		gIsPostToReview = ois.readBoolean();

        String strPhotoUri = (String)ois.readObject();
        // A null or empty string leaves gPhotoUri null, matching the null written when no Uri was
        // set.
        if(strPhotoUri != null && !strPhotoUri.equals("")){
        	Uri uriPhotoUri = Uri.parse(strPhotoUri);
            this.gPhotoUri = uriPhotoUri;
            this.gPhotoUri = uriPhotoUri;
        }
	}
}
