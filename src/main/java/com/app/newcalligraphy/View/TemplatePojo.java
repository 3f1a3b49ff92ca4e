/*
 * Holds one template's settings as public mutable fields, each paired with a plain getter and
 * setter. The settings cover overlay name, opacity and blur, shape, frame, ratio, color, paths,
 * and custom position and size values. The long constructor fills most fields at once. TEMPLATE_ID
 * and the save image size are left for their setters. No accessor validates or transforms a value,
 * and the public fields can be read or written directly, bypassing the accessors.
 */
package com.app.newcalligraphy.View;

public class TemplatePojo {

    /**
     * Overlay opacity and blur start at 0 under either constructor, unless the long constructor is
     * passed other values.
     */
    public int OVERLAY_OPACITY = 0;
    public int OVERLAY_BLUR = 0;
    /**
     * TEMPLATE_ID is not set by either constructor, so it reads 0 until setTEMPLATE_ID is called.
     */
    public int TEMPLATE_ID;
    /**
     * The no-argument and long constructors leave both save image dimensions at 0. Only the
     * setters change them.
     */
    public int saveImageWidth = 0;
    public int saveImageHeight = 0;
    public float custom_X;
    public float custom_Y;
    public float custom_Wi;
    public float custom_He;
    public float civ_width;
    public float civ_height;


    /**
     * TEMP_PATH, OVERLAY_NAME and TEMPCOLOR default to empty strings only with the no-argument
     * constructor. The long constructor overwrites them with whatever is passed, including null.
     * All other String fields start as null.
     */
    public String TEMP_PATH = "";
    public String THUMB_URI;
    public String FRAME_NAME;
    public String RATIO;

    public String PROFILE_TYPE;

    public String SEEK_VALUE;
    public String TYPE;
    public String OVERLAY_NAME = "";
    public String SHAP_NAME;
    public String TEMPCOLOR = "";

    public TemplatePojo() {
    }

    /**
     * The parameter order differs from the field order. Width and height come before x and y, so
     * callers must pass custom_Wi, custom_He, custom_X, custom_Y in that sequence. Swapping them
     * compiles silently, because all four are floats.
     */
    public TemplatePojo(String THUMB_URI, String FRAME_NAME, String RATIO, String PROFILE_TYPE, String SEEK_VALUE, String TYPE,
                        String TEMP_PATH, String TEMPCOLOR, String OVERLAY_NAME, int OVERLAY_OPACITY, int OVERLAY_BLUR,
                        String SHAP_NAME, float custom_Wi, float custom_He, float custom_X, float custom_Y,
                        float civ_width, float civ_height) {
        this.THUMB_URI = THUMB_URI;
        this.FRAME_NAME = FRAME_NAME;
        this.RATIO = RATIO;
        this.PROFILE_TYPE = PROFILE_TYPE;
        this.SEEK_VALUE = SEEK_VALUE;
        this.TYPE = TYPE;
        this.TEMP_PATH = TEMP_PATH;
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
        this.TEMPCOLOR = TEMPCOLOR;
        this.OVERLAY_NAME = OVERLAY_NAME;
        this.OVERLAY_BLUR = OVERLAY_BLUR;

        this.SHAP_NAME = SHAP_NAME;
        this.custom_Wi = custom_Wi;
        this.custom_He = custom_He;
        this.custom_X = custom_X;
        this.custom_Y = custom_Y;
        this.civ_width = civ_width;
        this.civ_height = civ_height;
    }

    /**
     * The getters return the stored values unchanged. A value set through a setter or through the
     * public field reads back the same.
     */
    public float getCiv_height() {
        return civ_height;
    }

    public float getCiv_width() {
        return civ_width;
    }

    public float getCustom_He() {
        return custom_He;
    }

    public float getCustom_Wi() {
        return custom_Wi;
    }

    public float getCustom_X() {
        return custom_X;
    }

    public float getCustom_Y() {
        return custom_Y;
    }

    public String getFRAME_NAME() {
        return FRAME_NAME;
    }

    public int getOVERLAY_BLUR() {
        return OVERLAY_BLUR;
    }

    public String getOVERLAY_NAME() {
        return OVERLAY_NAME;
    }

    public int getOVERLAY_OPACITY() {
        return OVERLAY_OPACITY;
    }

    public String getPROFILE_TYPE() {
        return PROFILE_TYPE;
    }

    public String getRATIO() {
        return RATIO;
    }

    public String getSEEK_VALUE() {
        return SEEK_VALUE;
    }

    public String getSHAP_NAME() {
        return SHAP_NAME;
    }

    public int getSaveImageHeight() {
        return saveImageHeight;
    }

    public int getSaveImageWidth() {
        return saveImageWidth;
    }

    public String getTEMPCOLOR() {
        return TEMPCOLOR;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setCiv_height(float civ_height) {
        this.civ_height = civ_height;
    }

    public void setCiv_width(float civ_width) {
        this.civ_width = civ_width;
    }

    public void setCustom_He(float custom_He) {
        this.custom_He = custom_He;
    }

    public void setCustom_Wi(float custom_Wi) {
        this.custom_Wi = custom_Wi;
    }

    public void setCustom_X(float custom_X) {
        this.custom_X = custom_X;
    }

    public void setCustom_Y(float custom_Y) {
        this.custom_Y = custom_Y;
    }

    public void setFRAME_NAME(String FRAME_NAME) {
        this.FRAME_NAME = FRAME_NAME;
    }

    public void setOVERLAY_BLUR(int OVERLAY_BLUR) {
        this.OVERLAY_BLUR = OVERLAY_BLUR;
    }

    public void setOVERLAY_NAME(String OVERLAY_NAME) {
        this.OVERLAY_NAME = OVERLAY_NAME;
    }

    public void setOVERLAY_OPACITY(int OVERLAY_OPACITY) {
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
    }

    public void setPROFILE_TYPE(String PROFILE_TYPE) {
        this.PROFILE_TYPE = PROFILE_TYPE;
    }

    public void setRATIO(String RATIO) {
        this.RATIO = RATIO;
    }

    public void setSEEK_VALUE(String SEEK_VALUE) {
        this.SEEK_VALUE = SEEK_VALUE;
    }

    public void setSHAP_NAME(String SHAP_NAME) {
        this.SHAP_NAME = SHAP_NAME;
    }

    public void setSaveImageHeight(int saveImageHeight) {
        this.saveImageHeight = saveImageHeight;
    }

    public void setSaveImageWidth(int saveImageWidth) {
        this.saveImageWidth = saveImageWidth;
    }

    public void setTEMPCOLOR(String TEMPCOLOR) {
        this.TEMPCOLOR = TEMPCOLOR;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public void setTEMP_PATH(String TEMP_PATH) {
        this.TEMP_PATH = TEMP_PATH;
    }

    public void setTHUMB_URI(String THUMB_URI) {
        this.THUMB_URI = THUMB_URI;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

}
