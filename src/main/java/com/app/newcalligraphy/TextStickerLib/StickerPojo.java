/*
 * Holds one sticker's placement (position, size, rotation, order), its look (colour, opacity, hue,
 * colour type, rotate and scale bar values) and where its image comes from, as plain fields behind
 * getters and setters. No method checks or converts a value: each getter returns exactly what the
 * matching setter last stored, or the Java default until then. The object has no behaviour of its
 * own, so any rule about these values lives with the code that fills and reads it.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One sticker layer of a design, as DBSQLITEHandler stores it in COMPONENT_INFO and
 * StickerAutoResizeView restores it. X_ROTATION, X_ROTATION1, RES_URI and BITMAP are not stored.
 */
public class StickerPojo {

    /**
     * Every int and float field starts at 0. Every String except FIELD_TWO, and the Uri and the
     * Bitmap, start at null, so an object read before it is filled gives zeros and nulls.
     */
    private int COMP_ID;
    private int TEMPLATE_ID;
    /**
     * Position is kept as float while WIDTH and HEIGHT are int, so a fractional size must be
     * rounded or cast before it is set.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    /**
     * ROTATION, the four rotation floats and the XRotateProg, YRotateProg and ZRotateProg ints sit
     * side by side with nothing here keeping them in step; setting one never updates another.
     */
    private float ROTATION;
    private float X_ROTATION;
    private float Y_ROTATION;
    private float X_ROTATION1;
    private float Y_ROTATION1;
    private String RES_ID;
    /**
     * RES_URI and BITMAP hold the very objects passed in, not copies. The Bitmap stays reachable
     * as long as this object is, and a change made to it elsewhere shows through getBITMAP.
     */
    private Uri RES_URI;
    private Bitmap BITMAP;
    private String TYPE;
    private int ORDER;
    private int STC_COLOR;
    private int STC_OPACITY;
    private int STC_HUE;
    private int XRotateProg;
    private int YRotateProg;
    private int ZRotateProg;
    private int ScaleProg;
    private String STKR_PATH;
    private String COLORTYPE;
    /**
     * FIELD_ONE starts at 0, and FIELD_THREE and FIELD_FOUR start at null, unlike FIELD_TWO.
     */
    private int FIELD_ONE;
    // "" means no saved margins: a new sticker (addSticker sets none) is placed at POS_X, POS_Y.
    private String FIELD_TWO = "";
    private String FIELD_THREE;
    private String FIELD_FOUR;

    public void setCOMP_ID(int COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getX_ROTATION() {
        return X_ROTATION;
    }

    public void setX_ROTATION(float X_ROTATION) {
        this.X_ROTATION = X_ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public float getX_ROTATION1() {
        return X_ROTATION1;
    }

    public void setX_ROTATION1(float X_ROTATION1) {
        this.X_ROTATION1 = X_ROTATION1;
    }

    public float getY_ROTATION1() {
        return Y_ROTATION1;
    }

    public void setY_ROTATION1(float Y_ROTATION1) {
        this.Y_ROTATION1 = Y_ROTATION1;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Uri getRES_URI() {
        return RES_URI;
    }

    public void setRES_URI(Uri RES_URI) {
        this.RES_URI = RES_URI;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    /**
     * Stores the reference as given; passing null clears the bitmap.
     */
    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getSTC_HUE() {
        return STC_HUE;
    }

    public void setSTC_HUE(int STC_HUE) {
        this.STC_HUE = STC_HUE;
    }

    public int getXRotateProg() {
        return XRotateProg;
    }

    public void setXRotateProg(int XRotateProg) {
        this.XRotateProg = XRotateProg;
    }

    public int getYRotateProg() {
        return YRotateProg;
    }

    public void setYRotateProg(int YRotateProg) {
        this.YRotateProg = YRotateProg;
    }

    public int getZRotateProg() {
        return ZRotateProg;
    }

    public void setZRotateProg(int ZRotateProg) {
        this.ZRotateProg = ZRotateProg;
    }

    public int getScaleProg() {
        return ScaleProg;
    }

    public void setScaleProg(int ScaleProg) {
        this.ScaleProg = ScaleProg;
    }

    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public int getFIELD_ONE() {
        return FIELD_ONE;
    }

    public void setFIELD_ONE(int FIELD_ONE) {
        this.FIELD_ONE = FIELD_ONE;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    /**
     * Accepts null, which then replaces the empty default, so a reader that tests only for the
     * empty string will not treat a null as having no saved value.
     */
    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getFIELD_THREE() {
        return FIELD_THREE;
    }

    public void setFIELD_THREE(String FIELD_THREE) {
        this.FIELD_THREE = FIELD_THREE;
    }

    public String getFIELD_FOUR() {
        return FIELD_FOUR;
    }

    public void setFIELD_FOUR(String FIELD_FOUR) {
        this.FIELD_FOUR = FIELD_FOUR;
    }
}
