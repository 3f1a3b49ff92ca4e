package com.app.newcalligraphy.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.newcalligraphy.Adapter.FontspagerAdapter;
import com.app.newcalligraphy.Adapter.RecyclerEffectAdapter;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.ColorPickerView.LineColorPicker;
import com.app.newcalligraphy.Fragment.ListFragment;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.EmojiObject;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.google.android.material.tabs.TabLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public String[] colorPalette = {
            "#ffffff", "#4182b6", "#4149b6", "#7641b6",
            "#b741a7", "#c54657", "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59",
            "#fa7916", "#16a1fa", "#165efa", "#1697fa", "#000000",

    };
    /**
     * This palette has one more entry than colorPalette and starts with a fully transparent
     * #00000000 (alpha 00). As a result, the same index does not pick the same color in both
     * palettes.
     */
    public String[] bgColorPalette = {
            "#00000000","#4182b6", "#4149b6", "#7641b6",
            "#b741a7", "#c54657", "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59",
            "#fa7916", "#16a1fa", "#165efa", "#1697fa", "#ffffff", "#000000",

    };
    public String[] fontAssetsList;
    public ArrayList<EmojiObject> emojiList = new ArrayList<EmojiObject>();
    public boolean galleryImageButtonPressed = false, isFirstTime = true, editMode = false;

    /**
     * These lists are static, so every instance shares them and they outlive any single activity
     * instance.
     */
    public static List<String> alltextlist = new ArrayList<String>();
    public static List<String> texturetextlist = new ArrayList<String>();
    public static List<String> overlaylist = new ArrayList<String>();
    public static ArrayList<String> fontlist;
    public static ArrayList<String> fontlistget;

    public String databaseName;
    public DBSQLITEHandler dbHandler;

    public Animation animUp, animDown;

    public Preference preference;

    public String currentProfile;
    /**
     * bgAlpha is on the 0–255 scale, where 255 is fully opaque.
     */
    public int overlayOpacity=80, bgAlpha = 255;
    public String bgDrawable="0";
    public String bgAssetPath="", fontName="", texturePath="";
    public FontspagerAdapter fontsPagerAdapter;

    public ScrollView mainScrollView;

    public RelativeLayout centerLayout, contentLayout, overlayContainer, downArrowStickerLayout, canvasLayout2, flipHLayout, downArrowLayout, rotateLayout, blurPanel, ratioLayout;
    public RelativeLayout rotateImage, backgroundLayout, layersButtonPanel, addLayout, imageContainerLayout, galleryImageLayout;
    public RelativeLayout textLayout, stickerLayout, backLayout, ratioImage, stickerColorLayout, bottomItemLayout, watermarkLayout, centerButton, forwardButton, backButton, duplicateButton, stickerControlLayout;
    public RelativeLayout fontsLayout, textureLayout, calligraphyLayout, blurLayout, canvasLayout, overlayLayout, secondaryLayout, coloredLayout;
    public RelativeLayout layoutCanvasLeft, layoutCanvasRight, backgroundImageLayout;
    public SeekBar hueSeekBar, blurSeekBar, bgAlphaSeekBar, scaleSeekBar, zRotateSeekBar, xRotateSeekBar, yRotateSeekBar, textXRotateSeekBar, textYRotateSeekBar, textZRotateSeekBar, textAlphaSeekBar, alphaSeekBar, seekBarShadow, overlayOpacitySeekBar;
    public SeekBar selectedSeekBar = null;
    /**
     * Request codes for startActivityForResult. They must stay distinct so that each result can be
     * matched to its request.
     */
    public final int PICKCOLOR_ACITIVITY = 102, SELECT_PICTURE_FROM_GALLERY = 51, CROP_IMAGE = 100, TEXT_ACTIVITY = 103, SYMBOL_ACTIVITY = 1001;
    public FrameLayout frameSlideMenu;
    public LinearLayout stickerDeleteLayout, colorLayout, symbolLayout, duplicateTextLayout, stickerDuplicateLayout, editTextLayout, designLayout, backgroundPanel, stickerControlPanel, pictureLayout, bottomLayout, shareLayout, bottomBar, bottomPanel, signLayout;
    public LinearLayout fontsPanel, colorPanel, sticker3dPanel, textColorPanel, textBgPanel, shadowPanel, opacityPanel, texturePanel, overlayPanel, gradientPanel, ratioPanel, blurOptionPanel, stickerHuePanel, stickerOpacityPanel, rotationPanel, layersPanel, savePanel;
    public HorizontalScrollView layersScrollView;
    public TabLayout fontTabLayout;
    public RecyclerView textureTextRecycler, effectRecycler;
    public LineColorPicker textColorPicker, backgroundColorPicker, stickerColorPicker, shadowColorPicker;
    public View focused1;
    public View focused2 = null;
    public ImageView backButtonImage, backgroundImageView, backgroundPreviewImage, blurImage, backgroundImage, textureNoneImage;
    public ImageView styleIcon, backgroundIcon, imageIcon, rotateIcon, sticker3dIcon, stickerControlIcon, shadowIcon, downArrowIcon, fontsIcon, colorsIcon;
    public ImageView effectImage;
    public ImageView ratioOption1, ratioOption2, ratioOption3, ratioOption4, ratioOption5, ratioOption6, ratioOption7, ratioOption8, ratioOption9, ratioOption10;
    public ImageView stickerControlMirror, stickerControlRotation, stickerControlFlip, stickerControlEnlarge, stickerControlDelete;
    public ImageView stickerDeleteImage, flipHImage;
    public ImageView addTextImage, addStickerImage, addSymbolImage, signImage;
    public ImageView downArrowLayoutImage, downArrowStickerImage;
    public TextView selectEditLabel, addStickerLabel, addTextLabel, fontsLabel, colorLabel, textureLabel, shadowLabel, backgroundLabel, opacityLabel, stickerLabel;
    public TextView ratioLabel, blurLabel, overlayLabel, layersLabel, saveLabel;
    public TextureTextAdapter textureAdapter;
    public TextBackgroundAdapter textBackgroundAdapter;
    public RecyclerEffectAdapter effectAdapter;
    public String[] texturetext;
    public String[] alltext;
    public ViewPager pager;
    public String[] overlayarr;
    public int postexturebg, processs;
    public Bitmap stickerBitmap, bitmapOriginal, bitmapPreview, croppedBitmap, defaultStickerBitmap, backgroundBitmap, imageBitmap;
    public Bitmap extraBitmap = null;
    public SaveDesignOperation saveDesignOperation;
    public UpdateDesignOperation updateDesignOperation;
    public SavePicOperation savePicOperation;
    public MyAsyncTask myAsyncTask;
    public BlurAsyncTask blurAsyncTask;
    public StickerTextfromTemp stickerTextTemparary;
    public emojiAsync emojiAsync;
    public float canvasHeight, canvasWidth;
    public String stickerColorType;
    public int[] gradient_color;
    public GradientDrawable.Orientation gradient_type;
    public int gradient_prograss = 50;
    public float text_ratition = 0.0F;
    public Boolean isSaved = false, exitFlag = false, flag_home = false, flag_gallery = false;
    public int overlayid = 500;
    public BitmapFactory.Options options = new BitmapFactory.Options();
    public int shadowColor = Color.BLACK, bgColor = Color.BLACK, shadowProg = 0;
    public int textAlpha = 100, selectedBgIndex,selectedcolor;
    public boolean isFromSavedDesign = true;
    public int AdClickCnt = 9;
    public int mainMenuCnt = 6;
    public String frameName,gradientType,textGravity = "C",overlayName = "";
    public int templateId;
    public String szTemplateId;
    public int templateId2 = 0,min = 0;
    public String currentFontName;
    public ListFragment fragmentList;
    public String textureName, symbolPath, saveFileName;
    public int screenWidth, screenHeight, bgColorIndex, textColor, textColorIndex;



    public CalligraphyActivity() {
    }

    // Static bridge to the private setTextTexture for callers outside an instance method.
    public static void applyTextTexture(CalligraphyActivity activity, Bitmap bitmap, String s) {
        activity.setTextTexture(bitmap, s);
    }



    /**
     * Edits the topmost child of canvasLayout, which must be a TextAutoFitRelLayout or the cast
     * throws ClassCastException. On an empty canvas getChildAt(-1) returns null, and getTextInfo
     * then throws NullPointerException.
     */
    private void doubleTapEditing() {
        editMode = true;
        RelativeLayout textViewLayout = canvasLayout;
        TextAutoFitRelLayout textLayout = (TextAutoFitRelLayout) textViewLayout.getChildAt(textViewLayout.getChildCount() - 1);
        TextPojo textPojo = textLayout.getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();

        b.putFloat("X", textPojo.getPOS_X());
        b.putFloat("Y", textPojo.getPOS_Y());
        b.putInt("wi", textPojo.getWIDTH());
        b.putInt("he", textPojo.getHEIGHT());
        b.putString("text", textPojo.getTEXT());
        b.putString("fontName", textPojo.getFONT_NAME());
        b.putString("textTetureString", textPojo.getTexture());
        b.putString("dpass", bgAssetPath);
        b.putInt("tColor", textPojo.getTEXT_COLOR());

        b.putInt("tAlpha", textPojo.getTEXT_ALPHA());
        b.putInt("shadowColor", textPojo.getSHADOW_COLOR());
        b.putInt("shadowProg", textPojo.getSHADOW_PROG());
        b.putString("bgDrawable", textPojo.getBG_DRAWABLE());

        b.putInt("bgColor", textPojo.getBG_COLOR());
        b.putInt("bgAlpha", textPojo.getBG_ALPHA());

        b.putFloat("rotation", textPojo.getROTATION());

        intent.putExtras(b);
        // REORDER_TO_FRONT brings an existing TextActivity instance forward instead of starting a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, TEXT_ACTIVITY);
    }

    /**
     * View.generateViewId exists only from API 17, which is why this method carries RequiresApi.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addSticker(String stickerId, String stickerPath, Bitmap bitmap) {
        MainFunctionSelect();
        visible_sticker();
        // The hue progress is set before the pojo is built, so the new sticker records a hue of 1.
        hueSeekBar.setProgress(1);
        remove_img_border();
        StickerPojo stickerPojo = new StickerPojo();
        // Center a 200dp sticker on the canvas, pinning it to an edge when the canvas is smaller
        if (canvasLayout2.getWidth() >= ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() >= ImageUtils.dpToPx(this, 200)) {
            stickerPojo.setPOS_X((float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            stickerPojo.setPOS_Y((float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        } else if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() > ImageUtils.dpToPx(this, 200)) {
            stickerPojo.setPOS_X(0.0F);
            stickerPojo.setPOS_Y((float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        } else if (canvasLayout2.getWidth() > ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
            stickerPojo.setPOS_X((float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            stickerPojo.setPOS_Y(0.0F);
        }
        stickerPojo.setWIDTH(ImageUtils.dpToPx(this, 200));
        stickerPojo.setHEIGHT(ImageUtils.dpToPx(this, 200));
        stickerPojo.setROTATION(0.0F);
        stickerPojo.setRES_ID(stickerId);
        stickerPojo.setBITMAP(bitmap);
        stickerPojo.setCOLORTYPE(stickerColorType);
        stickerPojo.setTYPE("STICKER");
        stickerPojo.setSTC_OPACITY(100);
        stickerPojo.setSTKR_PATH(stickerPath);
        stickerPojo.setSTC_HUE(hueSeekBar.getProgress());
        stickerPojo.setXRotateProg(45);
        stickerPojo.setYRotateProg(45);
        stickerPojo.setZRotateProg(180);
        stickerPojo.setScaleProg(10);
        StickerAutoResizeView stickerAutoResizeView2 = new StickerAutoResizeView(this);
        canvasLayout.addView(stickerAutoResizeView2);
        stickerAutoResizeView2.optimizeScreen(canvasWidth, canvasHeight);
        stickerAutoResizeView2.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        stickerAutoResizeView2.setComponentInfo(stickerPojo);
        stickerAutoResizeView2.setId(View.generateViewId());
        stickerAutoResizeView2.setOnTouchCallbackListener(this);
        stickerAutoResizeView2.setBorderVisibility(false);
        // The new sticker was added to canvasLayout just above, so it is always the last child
        // here. This turns back on the border that was switched off a few lines earlier, and the
        // new sticker ends up with its border visible.
        int count = canvasLayout.getChildCount();
        if (count != 0) {
            View lastView = canvasLayout.getChildAt(count - 1);
            if (lastView instanceof StickerAutoResizeView) {
                StickerAutoResizeView stickerAutoResizeView3 = (StickerAutoResizeView) lastView;
                if (!stickerAutoResizeView3.getBorderVisibilty()) {
                    stickerAutoResizeView3.setBorderVisibility(true);
                }
            }
        }
    }



    /**
     * Scales dropHeight by backgroundWidth / imageWidth. For example, imageWidth 500,
     * backgroundWidth 1000 and dropHeight 50 give 100. This is float division, so an imageWidth of
     * 0 yields Infinity or NaN instead of throwing.
     */
    private float getnewHeight(int imageWidth, int backgroundWidth, float dropHeight, float x) {
        return (((((float) backgroundWidth) * dropHeight) / ((float) imageWidth)));
    }

    /**
     * Scales dropWidth by imageWidth / backgroundWidth, the reverse of getnewHeight. For example,
     * imageWidth 500, backgroundWidth 1000 and dropWidth 100 give 50. A backgroundWidth of 0
     * yields Infinity or NaN instead of throwing.
     */
    private float getnewWidth(int imageWidth, int backgroundWidth, float dropWidth, float y) {
        return (((((float) imageWidth) * dropWidth) / ((float) backgroundWidth)));
    }

    /**
     * On IOException the empty array created before the call is returned instead.
     */
    private String[] get_fontarr(String font) {
        String[] fontarr = new String[0];
        try {
            fontarr = getAssets().list(font);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontarr;
    }

    /**
     * Requires currentFontName to be non-null and fontlistget to be filled. It lists fonts/<font>
     * once for each entry equal to currentFontName.
     */
    private void get_array(String font) {
        for (int i = 0; i < fontlistget.size(); i++) {
            if (currentFontName.equals(fontlistget.get(i))) {
                get_fontarr("fonts/" + font);
            }
        }
    }

    private void goToTextActivity() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        TextPojo specificTextInfo = getSpecificTextInfo();
        // The same 200dp centering as for stickers, with different branch bounds. When the width
        // is under 200dp and the height is at most 200dp, or the width is exactly 200dp and the
        // height is below it, no put runs and the bundle carries no X or Y at all.
        if (canvasLayout2.getWidth() >= ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() >= ImageUtils.dpToPx(this, 200)) {
            bundle.putFloat("X", (float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            bundle.putFloat("Y", (float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        } else if (canvasLayout2.getWidth() >= ImageUtils.dpToPx(this, 200) || canvasLayout2.getHeight() <= ImageUtils.dpToPx(this, 200)) {
            if (canvasLayout2.getWidth() > ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
                bundle.putFloat("X", (float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
                bundle.putFloat("Y", 0.0F);
            }
        } else {
            bundle.putFloat("X", 0.0F);
            bundle.putFloat("Y", (float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        }
        bundle.putString("text", "");
        // When a text layer exists, the new text takes its font, texture, alpha, shadow,
        // background, rotation and gravity from the topmost one. The color always comes from the
        // textColor field. The size is always 200dp square, and the text always starts empty.
        if (specificTextInfo == null) {
            bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
            bundle.putInt("he", ImageUtils.dpToPx(this, 200));
            bundle.putString("fontName", "");
            bundle.putString("textTetureString", "");
            bundle.putString("dpass", bgAssetPath);
            bundle.putInt("tColor",textColor);
            bundle.putInt("tAlpha", 100);
            bundle.putInt("shadowColor", Color.BLACK);
            bundle.putInt("shadowProg", 5);
            bundle.putString("bgDrawable", "0");
            bundle.putInt("bgColor", 0);
            bundle.putInt("bgAlpha", 255);
            bundle.putFloat("rotation", 0.0F);
            bundle.putString("view", "mosaic");
            bundle.putString("gravity", textGravity);
        } else {
            bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
            bundle.putInt("he", ImageUtils.dpToPx(this, 200));
            bundle.putString("fontName", specificTextInfo.getFONT_NAME());
            bundle.putString("textTetureString", specificTextInfo.getTexture());
            bundle.putString("dpass", bgAssetPath);
            bundle.putInt("tColor", textColor);
            bundle.putInt("tAlpha", specificTextInfo.getTEXT_ALPHA());
            bundle.putInt("shadowColor", specificTextInfo.getSHADOW_COLOR());
            bundle.putInt("shadowProg", specificTextInfo.getSHADOW_PROG());
            bundle.putString("bgDrawable", specificTextInfo.getBG_DRAWABLE());
            bundle.putInt("bgColor", specificTextInfo.getBG_COLOR());
            bundle.putInt("bgAlpha", specificTextInfo.getBG_ALPHA());
            bundle.putFloat("rotation", specificTextInfo.getROTATION());
            bundle.putString("view", "mosaic");
            bundle.putString("gravity", specificTextInfo.getTEXT_GRAVITY());
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, TEXT_ACTIVITY);
    }


    /**
     * Applies to every text layer whose border is visible. textGravity changes only if at least
     * one layer matched; with none it keeps its old value.
     */
    private void setGravityText(String gravity) {
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View lastview = canvasLayout.getChildAt(i);
            if (lastview instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout textAutoFitRelLayout = (TextAutoFitRelLayout) lastview;
                if (textAutoFitRelLayout.getBorderVisibility()) {
                    textAutoFitRelLayout.setTextGravity(gravity);
                    textGravity = gravity;
                }
            }
        }
    }

    /**
     * Fills the ten ratio thumbnails in a fixed order, each cropped to its ratio and then rounded
     * with radius 5. A null bitmap leaves them as they were.
     */
    private void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            for (int j = 0; j < 10; j++) {
                if (j == 0) {
                    ratioOption1.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 1, 1), 5));
                } else if (j == 1) {
                    ratioOption2.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 16, 9), 5));
                } else if (j == 2) {
                    ratioOption3.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 9, 16), 5));
                } else if (j == 3) {
                    ratioOption4.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 4, 3), 5));
                } else if (j == 4) {
                    ratioOption5.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 3, 4), 5));
                } else if (j == 5) {
                    ratioOption6.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 2, 3), 5));
                } else if (j == 6) {
                    ratioOption7.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 4, 6), 5));
                } else if (j == 7) {
                    ratioOption8.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 5, 7), 5));
                } else if (j == 8) {
                    ratioOption9.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 8, 10), 5));
                } else if (j == 9) {
                    ratioOption10.setImageBitmap(Constants.getRoundedCornerBitmap(cropInRatio(bitmap, 3, 2), 5));
                }
            }
        }
    }

    /**
     * Returns the info of the topmost text layer. The loop keeps overwriting, so the last
     * TextAutoFitRelLayout in child order wins. Returns null when the canvas holds no text layer.
     */
    private TextPojo getSpecificTextInfo() {
        TextPojo textPojo = null;
        int count = canvasLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View lastView = canvasLayout.getChildAt(i);
            if (lastView instanceof TextAutoFitRelLayout) {
                textPojo = ((TextAutoFitRelLayout) lastView).getTextInfo();
            }
        }
        return textPojo;
    }




}
