/*
 * Groups one sticker's name and image source with the SmartImageView that shows it, plus Matrix,
 * PointF, mode and distance state kept separately for each layer; nothing here updates that state.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.loopj.android.image.SmartImageView;

public class StickerLayer {
    public String Name = "";
    public String ImageSrc = "";
    public SmartImageView Sticker;
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public int mode = 0; //NONE
    public PointF start = new PointF();
    public PointF mid = new PointF();
    public float oldDist = 1f;

    public StickerLayer(){}

    public StickerLayer(String name, String imageSrc, SmartImageView sticker){
        this.Name = name;
        this.ImageSrc = imageSrc;
        this.Sticker = sticker;
    }
}
