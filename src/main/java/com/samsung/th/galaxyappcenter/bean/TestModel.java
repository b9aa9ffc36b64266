/*
 * Plain holder of an alert's expiry, ID, target, type and text, reachable only through paired
 * setters and getters. Fields start null or 0 until set, and nothing is checked or converted on
 * the way in or out.
 */
package com.samsung.th.galaxyappcenter.bean;

//data class สำหรับทดสอบ
public class TestModel {
    private String TSExpires;
    private String AlertID;
    private int Target;
    private int Type;
    private String Text;


    public void setTSExpires(String TSExpires) {
        this.TSExpires = TSExpires;
    }

    public void setAlertID(String AlertID) {
        this.AlertID = AlertID;
    }

    public void setTarget(int Target) {
        this.Target = Target;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setText(String Text) {
        this.Text = Text;
    }



    public String getTSExpires() {
        return TSExpires;
    }

    public String getAlertID() {
        return AlertID;
    }

    public int getTarget() {
        return Target;
    }

    public int getType() {
        return Type;
    }

    public String getText() {
        return Text;
    }


}
