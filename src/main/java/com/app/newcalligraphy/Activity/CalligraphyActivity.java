/*
 * Runs the calligraphy editor. A background bitmap is cropped to a chosen aspect ratio, and text
 * layers (TextAutoFitRelLayout) and sticker layers (StickerAutoResizeView) are stacked as children
 * of canvasLayout. A layer is selected when its border is visible. Nearly every click, seek-bar
 * and color callback walks canvasLayout and edits only bordered children, so remove_img_border,
 * getSelectedPosition and touchDown decide what an edit reaches. Other screens hand back texts,
 * stickers, picked colors and backgrounds through onActivityResult, keyed by request code. Inner
 * AsyncTasks blur the background, decode drawables and write designs to files and dbHandler rows,
 * which StickerTextfromTemp reads back in saved order.
 */
package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.newcalligraphy.Adapter.FontspagerAdapter;
import com.app.newcalligraphy.Adapter.RecyclerEffectAdapter;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.ColorPickerView.LineColorPicker;
import com.app.newcalligraphy.ColorPickerView.OnColorChangedListener;
import com.app.newcalligraphy.Fragment.ListFragment;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.StickerPojo;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.EmojiObject;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.app.newcalligraphy.View.RepeatListener;
import com.app.newcalligraphy.View.TemplatePojo;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click, seek-bar, layer-touch and font listener. Every view registered in
 * onCreate therefore lands in the single onClick switch or the single onProgressChanged switch,
 * chosen by view id, so a new control needs a case there as well as a registration.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    /**
     * Parsed with Color.parseColor in onCreate into the text, shadow and sticker line pickers.
     * Each entry must stay in a form parseColor accepts, #RRGGBB or #AARRGGBB, or onCreate throws
     * IllegalArgumentException before the screen is usable.
     */
    public String[] colorPalette = {
            "#ffffff", "#4182b6", "#4149b6", "#7641b6",
            "#b741a7", "#c54657", "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59",
            "#fa7916", "#16a1fa", "#165efa", "#1697fa", "#000000",

    };
    /**
     * Palette for the text background picker. The first entry has alpha 00, so picking it gives a
     * transparent background. The rest are the colorPalette colors with white moved next to black.
     */
    public String[] bgColorPalette = {
            "#00000000","#4182b6", "#4149b6", "#7641b6",
            "#b741a7", "#c54657", "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59",
            "#fa7916", "#16a1fa", "#165efa", "#1697fa", "#ffffff", "#000000",

    };
    public String[] fontAssetsList;
    public ArrayList<EmojiObject> emojiList = new ArrayList<EmojiObject>();
    /**
     * editMode is set by doubleTapEditing. It makes the next successful TEXT_ACTIVITY result
     * replace the selected text in place instead of appending a new one.
     */
    public boolean galleryImageButtonPressed = false, isFirstTime = true, editMode = false;

    /**
     * Static, so these lists are shared by every instance of the activity and outlive it. onCreate
     * clears and refills each one before building its adapter, so a second instance overwrites
     * what the first one listed.
     */
    public static List<String> alltextlist = new ArrayList<String>();
    public static List<String> texturetextlist = new ArrayList<String>();
    public static List<String> overlaylist = new ArrayList<String>();
    public static ArrayList<String> fontlist;
    public static ArrayList<String> fontlistget;

    /**
     * For a stored template this holds the THUMB_URI read when it opened. UpdateDesignOperation
     * passes it to deleteDatabase and then replaces it with the new thumbnail path.
     */
    public String databaseName;
    public DBSQLITEHandler dbHandler;

    public Animation animUp, animDown;

    public Preference preference;

    /**
     * overlayOpacity is the starting overlay image alpha on the 0 to 255 scale, the same value
     * overlaySeekBar starts at. bgAlpha is the text background alpha, where 255 is opaque and is
     * the value new texts get.
     */
    public int overlayOpacity=80, bgAlpha = 255;
    /**
     * "0" means the text has no background drawable. touchDown tests for it, ll_none3 and
     * updateBgColor restore it, and setBG replaces it with the asset path of the chosen drawable.
     */
    public String bgDrawable="0";
    public String bgAssetPath="", fontName="", texturePath="";
    public FontspagerAdapter fontsPagerAdapter;

    public ScrollView mainScrollView;

    public RelativeLayout centerLayout, addTextLayout, overlayContainer, downArrowStickerLayout, canvasLayout2, flipHLayout, downArrowLayout, rotateLayout, blurPanel, ratioLayout;
    public RelativeLayout addLayout, imageContainerLayout, galleryImageLayout;
    public RelativeLayout textLayout, stickerLayout, backLayout, stickerColorLayout, bottomItemLayout, watermarkLayout, centerButton, forwardButton, backButton, duplicateButton, stickerControlLayout;
    public RelativeLayout fontsLayout, textureLayout, calligraphyLayout, blurLayout, canvasLayout, saveLayout, secondaryLayout, coloredLayout;
    public RelativeLayout layoutCanvasLeft, layoutCanvasRight, backgroundImageLayout;
    public SeekBar hueSeekBar, blurSeekBar, bgAlphaSeekBar, scaleSeekBar, zRotateSeekBar, xRotateSeekBar, yRotateSeekBar, textXRotateSeekBar, textYRotateSeekBar, textZRotateSeekBar, alphaSeekBar, seekBarShadow, overlayOpacitySeekBar;
    public SeekBar selectedSeekBar = null;
    /**
     * Request codes for startActivityForResult. onActivityResult also handles the literal codes 4
     * (the background picker) and 444 (the drawing screen), which have no constant here.
     */
    public final int PICKCOLOR_ACITIVITY = 102, SELECT_PICTURE_FROM_GALLERY = 51, CROP_IMAGE = 100, TEXT_ACTIVITY = 103, SYMBOL_ACTIVITY = 1001;
    public FrameLayout frameSlideMenu;
    public LinearLayout symbolLayout, duplicateTextLayout, stickerDuplicateLayout, editTextLayout, designLayout, stickerControlPanel, pictureLayout, bottomLayout, shareLayout, bottomBar, bottomPanel, signLayout;
    public LinearLayout fontsPanel, colorPanel, sticker3dPanel, textColorPanel, textBgPanel, shadowPanel, opacityPanel, texturePanel, overlayPanel, gradientPanel, ratioPanel, blurOptionPanel, stickerHuePanel, stickerOpacityPanel, rotationPanel, layersPanel, savePanel;
    public HorizontalScrollView layersScrollView;
    public TabLayout fontTabLayout;
    public RecyclerView textureTextRecycler, effectRecycler;
    public LineColorPicker textColorPicker, backgroundColorPicker, stickerColorPicker, shadowColorPicker;
    public View focused1;
    public View focused2 = null;
    public ImageView backButtonImage, text3dIcon, backgroundPreviewImage, blurImage, backgroundImage, textureNoneImage;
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
    public int postexturebg, textAlphaProgress;
    /**
     * bitmapOriginal is the canvas capture taken when the save screen opens, and save, share and
     * design save all use it. backgroundBitmap is the uncropped background source that the ratio
     * buttons crop again. imageBitmap is the decoded image background.
     */
    public Bitmap stickerBitmap, bitmapOriginal, bitmapPreview, croppedBitmap, defaultStickerBitmap, backgroundBitmap, imageBitmap;
    public Bitmap extraBitmap = null;
    public SaveDesignOperation saveDesignOperation;
    public UpdateDesignOperation updateDesignOperation;
    public SavePicOperation savePicOperation;
    public MyAsyncTask myAsyncTask;
    public BlurAsyncTask blurAsyncTask;
    public StickerTextfromTemp stickerTextFromTemplate;
    public emojiAsync emojiAsync;
    /**
     * Set in onCreate to the screen width and to the screen height less 105dp. Every background is
     * scaled into this box, and stickers receive it through optimizeScreen.
     */
    public float canvasHeight, canvasWidth;
    public String stickerColorType;
    public int[] gradient_color;
    public GradientDrawable.Orientation gradient_type;
    public int gradient_progress = 50;
    public float text_rotation = 0.0F;
    /**
     * isSaved is true while the save screen is showing. onBackPressed uses it to return to editing
     * instead of asking to discard.
     */
    public Boolean isSaved = false, exitFlag = false, flag_home = false, flag_gallery = false;
    public int overlayid = 500;
    public BitmapFactory.Options options = new BitmapFactory.Options();
    public int shadowColor = Color.BLACK, bgColor = Color.BLACK, shadowProg = 0;
    /**
     * textAlpha and the other text style fields hold the style of the last touched or edited text.
     * addTextNew and goToTextActivity copy it into the next text, so touching a text changes how
     * the next one looks.
     */
    public int textAlpha = 100, selectedBgIndex = 500,selectedcolor;
    /**
     * True unless the launching intent sets isNotTemplate to false. When false, onCreate loads the
     * stored template savedTemplateId instead of starting a blank 1:1 white design.
     */
    public boolean isFromSavedDesign = true;
    /**
     * When the stored counter reaches this value, showAd tries to show an interstitial and resets
     * the counter.
     */
    public int AdClickCnt = 9;
    /**
     * setBottomItemSize and the scroll listener divide the screen width by this item count.
     */
    public int mainMenuCnt = 6;
    /**
     * textGravity is "L", "C" or "R", as set by setGravityText. It starts centered and is sent to
     * the editor when the canvas has no text.
     */
    public String frameName,gradientType,textGravity = "C",overlayName = "";
    public int templateId;
    public String templateIdString;
    /**
     * savedTemplateId is the database id of the template being edited, read from the temp_id
     * extra. blurProgress is the alpha of the blurred background layer from seek_blur, and 0 hides
     * that layer.
     */
    public int savedTemplateId = 0,blurProgress = 0;
    public String currentFontName;
    public ListFragment fragmentList;
    public String textureName, symbolPath, saveFileName;
    public int screenWidth, screenHeight, bgColorIndex, textColor, textColorIndex;



    public CalligraphyActivity() {
    }

    // Static bridge to the private setTextTexture for callers outside an instance method.
    public static void applyTextTexture(CalligraphyActivity activity, Bitmap bitmap, String assetPath) {
        // The texture item listener in onCreate calls this. Only texts whose border is visible
        // receive the shader.
        activity.setTextTexture(bitmap, assetPath);
    }



    /**
     * Edits the selected text, the last canvas child whose border is visible: a tap selects the
     * text it lands on. That child must be a TextAutoFitRelLayout or the cast throws
     * ClassCastException. On an empty canvas getChildAt(0) returns null, and getTextInfo then
     * throws NullPointerException.
     */
    private void doubleTapEditing() {
        // Set first so that a RESULT_OK from the editor rewrites this text through the editMode
        // branch of onActivityResult. Any other outcome of TEXT_ACTIVITY clears it again there.
        editMode = true;
        TextAutoFitRelLayout selectedText = (TextAutoFitRelLayout) canvasLayout.getChildAt(getSelectedPosition());
        TextPojo textPojo = selectedText.getTextInfo();
        Intent intent = new Intent(this, TextActivity.class);
        Bundle b = new Bundle();

        // These keys are the ones goToTextActivity sends and onActivityResult reads from the
        // editor's result extras. A renamed key must change in all three places, or the value
        // silently falls back to that method's default.
        b.putFloat("X", textPojo.getPOS_X());
        b.putFloat("Y", textPojo.getPOS_Y());
        b.putInt("wi", textPojo.getWIDTH());
        b.putInt("he", textPojo.getHEIGHT());
        b.putString("text", textPojo.getTEXT());
        b.putString("fontName", textPojo.getFONT_NAME());
        b.putString("textTetureString", textPojo.getTexture());
        // "dpass" carries bgAssetPath, the asset path last applied by setBG, not this text's own
        // background. onActivityResult copies the returned value into BG_DRAWABLE1.
        b.putString("dpass", bgAssetPath);
        b.putInt("tColor", textPojo.getTEXT_COLOR());

        b.putInt("tAlpha", textPojo.getTEXT_ALPHA());
        b.putInt("shadowColor", textPojo.getSHADOW_COLOR());
        b.putInt("shadowProg", textPojo.getSHADOW_PROG());
        b.putString("bgDrawable", textPojo.getBG_DRAWABLE());

        b.putInt("bgColor", textPojo.getBG_COLOR());
        b.putInt("bgAlpha", textPojo.getBG_ALPHA());

        // Here rotation comes from the stored text info. touchDown instead reads the live view
        // rotation into textRotation.
        b.putFloat("rotation", textPojo.getROTATION());
        b.putString("gravity", textPojo.getTEXT_GRAVITY());

        intent.putExtras(b);
        // REORDER_TO_FRONT brings a TextActivity already in the task to the front instead of
        // starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, TEXT_ACTIVITY);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void addSticker(String stickerId, String stickerPath, Bitmap bitmap) {
        // MainFunctionSelect clears every border, so the hue reset below fires onProgressChanged
        // with no sticker selected and changes no existing sticker.
        MainFunctionSelect();
        visible_sticker();
        // The hue bar starts at 1, and that value is copied into the new sticker's STC_HUE further
        // down.
        hueSeekBar.setProgress(1);
        remove_img_border();
        StickerPojo stickerPojo = new StickerPojo();
        // Center a 200dp sticker on the canvas, pinning it to an edge when the canvas is smaller
        if (canvasLayout2.getWidth() >= ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() >= ImageUtils.dpToPx(this, 200)) {
            // Worked example: if 100dp converts to 200 px and the canvas is 1000 by 1200 px, the
            // sticker sits at x 500 - 200 = 300 and y 600 - 200 = 400. When both sides are under
            // 200dp, or a side is exactly 200dp in the later tests, no branch runs and the
            // position stays at StickerPojo's starting value.
            stickerPojo.setPOS_X((float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            stickerPojo.setPOS_Y((float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        } else if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() > ImageUtils.dpToPx(this, 200)) {
            // The canvas is narrower than the sticker, so the sticker is pinned to the left edge
            // and centered vertically. The next branch does the same for height.
            stickerPojo.setPOS_X(0.0F);
            stickerPojo.setPOS_Y((float) (canvasLayout2.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
        } else if (canvasLayout2.getWidth() > ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
            stickerPojo.setPOS_X((float) (canvasLayout2.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            stickerPojo.setPOS_Y(0.0F);
        }
        // The sticker is 200dp square whatever the bitmap's own size.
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
        // 45, 45 and 180 are the neutral positions of the X, Y and Z rotation bars, and 10 is the
        // scale bar start. These match color_view and onCreate, so the bars and the new sticker
        // agree.
        stickerPojo.setXRotateProg(45);
        stickerPojo.setYRotateProg(45);
        stickerPojo.setZRotateProg(180);
        stickerPojo.setScaleProg(10);
        StickerAutoResizeView stickerAutoResizeView2 = new StickerAutoResizeView(this);
        // Appended as the last child, so it draws above earlier layers and is the child the check
        // below looks at.
        canvasLayout.addView(stickerAutoResizeView2);
        stickerAutoResizeView2.optimizeScreen(canvasWidth, canvasHeight);
        stickerAutoResizeView2.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        stickerAutoResizeView2.setComponentInfo(stickerPojo);
        stickerAutoResizeView2.setId(View.generateViewId());
        stickerAutoResizeView2.setOnTouchCallbackListener(this);
        stickerAutoResizeView2.setBorderVisibility(false);
        // The new sticker is last and every border was cleared before it was added, so this check
        // turns on its border and leaves it selected for the sticker panel.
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
     * Returns backgroundWidth times dropHeight over imageWidth. cropInRatio passes the two ratio
     * parts and the bitmap width, so for 16:9 on a 500 px wide bitmap this gives 9 * 500 / 16 =
     * 281.25, the height that width needs for the ratio.
     */
    private float getnewHeight(int imageWidth, int backgroundWidth, float dropHeight, float x) {
        return (((((float) backgroundWidth) * dropHeight) / ((float) imageWidth)));
    }

    /**
     * Scales the height y by imageWidth / backgroundWidth: the width of that ratio at that height.
     * For example, imageWidth 3, backgroundWidth 4 and y 650 give 487.5. A backgroundWidth of 0
     * yields Infinity or NaN instead of throwing.
     */
    private float getnewWidth(int imageWidth, int backgroundWidth, float dropWidth, float y) {
        return (((((float) imageWidth) * y) / ((float) backgroundWidth)));
    }

    /**
     * Lists the given asset folder. An IOException is logged and the empty array created first is
     * returned, so a failed listing never yields null from here.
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
     * Runs get_fontarr on fonts/<font> once for each fontlistget entry equal to currentFontName.
     * fontlistget must already be filled by onCreate, and currentFontName must be non-null, or the
     * equals call throws.
     */
    private void get_array(String font) {
        for (int i = 0; i < fontlistget.size(); i++) {
            if (currentFontName.equals(fontlistget.get(i))) {
                get_fontarr("fonts/" + font);
            }
        }
    }

    /**
     * Opens the text editor for a new text. Style comes from getSpecificTextInfo, which returns
     * the topmost text in draw order, not the selected one. With no text on the canvas, fixed
     * defaults are used. The result comes back as TEXT_ACTIVITY with editMode false, so it is
     * appended.
     */
    private void goToTextActivity() {
        Intent intent = new Intent(this, TextActivity.class);
        Bundle bundle = new Bundle();
        TextPojo specificTextInfo = getSpecificTextInfo();
        // Both sides at least 200dp: X and Y center a 200dp box. Otherwise a width over 200dp with
        // a height under it goes to the top edge, and a width under with a height over falls to
        // the final else and is pinned left. When both sides are under 200dp, no X or Y is put at
        // all.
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
        // A new text always starts with empty text. The editor's result supplies what was typed.
        bundle.putString("text", "");
        // With no text on the canvas yet, the editor gets shadow progress 5, full text alpha, no
        // background drawable ("0"), a transparent background color and no rotation.
        if (specificTextInfo == null) {
            bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
            bundle.putInt("he", ImageUtils.dpToPx(this, 200));
            bundle.putString("fontName", "");
            bundle.putString("textTetureString", "");
            bundle.putString("dpass", bgAssetPath);
            // Both branches send the textColor field, so a new text takes the most recent color,
            // not the color of the text whose other style is copied.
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
     * Applies the gravity to every bordered text. textGravity is updated only when at least one
     * text is selected, so a tap with nothing selected leaves the remembered gravity unchanged.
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
     * Fills the ten ratio buttons with previews of one bitmap, each center-cropped by cropInRatio
     * and rounded with radius 5. The order matches the ratios the image1 to image10 clicks apply,
     * so ratioOption2 previews 16:9 just as image2 selects it. The loop index only picks the
     * branch, and every pass crops the same source. A null bitmap leaves the buttons unchanged.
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
     * Returns the info of the last text child in canvasLayout order, which is the topmost text,
     * whether or not it is selected. Returns null when the canvas holds no text.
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

    public RelativeLayout whiteColorLayout;
    public SeekBar curveSeekBar;
    public ImageView drawLinesImage;
    public ImageView optionIcon1;
    public ImageView optionIcon2;
    public ImageView optionIcon4;
    public ImageView optionIcon5;
    public ImageView optionIcon6;
    public TextView tab3Label;
    public TextView imageLabel;
    public ImageView ratioImage;
    public LinearLayout optionsLayout;
    public LinearLayout bottomBar2;
    public BlurAsyncTask blurTask;
    public RelativeLayout colorLayout;
    public int lastTextColor;
    public String profileType;
    public GradientDrawable.Orientation gradientOrientation;
    public ImageView blurImage2;
    public int[] gradientColors;
    public SeekBar textAlphaSeekBar = null;
    public Boolean galleryCropFlag;
    public int gradientRadiusProg;
    public float textRotation;
    public int shadowProgress;

    /**
     * Sizes the canvas container to the bitmap's exact pixel size, shows the bitmap as the visible
     * background and starts blurring the same bitmap. bitmap must be non-null, because its width
     * is read first.
     */
    private void setImageBitmapAndResizeLayout(final Bitmap bitmap, String tag) {
        canvasLayout2.getLayoutParams().width = bitmap.getWidth();
        canvasLayout2.getLayoutParams().height = bitmap.getHeight();
        // requestLayout applies the new size. getWidth and getHeight keep returning the old size
        // until the next layout pass.
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        backgroundPreviewImage.setImageBitmap(bitmap);
        bitmapPreview = bitmap;
        // Posted so that it runs after that layout pass, when getWidth and getHeight give the size
        // the guide lines must cover. Exceptions and Errors such as OutOfMemoryError are only
        // logged, which leaves the previous guide image.
        canvasLayout2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    drawLinesImage.setImageBitmap(Constants.drawlines_bitmap(CalligraphyActivity.this, canvasLayout2.getWidth(), canvasLayout2.getHeight()));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
        // The blurred layer is visible only while blurProgress is non-zero.
        if (blurProgress != 0) {
            blurImage2.setVisibility(View.VISIBLE);
        } else {
            blurImage2.setVisibility(View.GONE);
        }
        // Each call starts a new BlurAsyncTask and overwrites blurTask. On completion the task
        // puts the blurred copy into blurImage2 and gives every layer the canvas size. When
        // pendingAddText is set, it also adds the first text. tag becomes the task's loadMode.
        blurTask = new BlurAsyncTask(this, bitmap, blurImage2, tag);
        blurTask.execute("");
    }

    /**
     * fontName is stored even when no text is selected, and addTextNew gives it to the next text.
     */
    private void setTextFonts(String fontName) {
        this.fontName = fontName;
        int numView = canvasLayout.getChildCount();
        for (int i = 0; i < numView; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout textAutoFitRelLayout = (TextAutoFitRelLayout) v;
                if (textAutoFitRelLayout.getBorderVisibility()) {
                    textAutoFitRelLayout.setTextFont(fontName);
                }
            }
        }
    }

    /**
     * Gives each bordered text a BitmapShader of the texture, tiled with REPEAT on both axes, so a
     * texture smaller than the text repeats across it. A separate shader is built for each text,
     * and the asset path is handed along so the text can report its texture later.
     */
    private void setTextTexture(Bitmap bitmap, String assetPath) {

        int numView = canvasLayout.getChildCount();

        for (int i = 0; i < numView; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout textAutoFitRelLayout = (TextAutoFitRelLayout) v;
                if (textAutoFitRelLayout.getBorderVisibility()) {
                    BitmapShader shader = new BitmapShader(bitmap,
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textAutoFitRelLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textAutoFitRelLayout.setShader(shader,assetPath);
                }
            }
        }
    }

    /**
     * Confirms discarding the design. Discard resets the texture, text background and overlay
     * selections to their none values (1000, 500, 500), the profile to Color and the stored font
     * name, then finishes. A design opened from a stored template first starts
     * Saved_DesignActivity in a new task.
     */
    private void showBackDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CalligraphyActivity.this, R.style.AlertDialogCustom);
        alertDialog.setMessage(getString(R.string.discard_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                textureAdapter.setSelected(1000);
                textBackgroundAdapter.setSelected(500);
                effectAdapter.setSelected(500);
                overlayId = 500;
                profileType = "Color";
                galleryCropFlag = false;
                overlayName = "";
                preference.setString("fontName", "");
                // isFromSavedDesign is false only when the activity was opened on a stored
                // template.
                if (!isFromSavedDesign) {
                    Intent intent = new Intent(getApplicationContext(), Saved_DesignActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();

            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        alertDialog.create().show();
    }

    /**
     * Replaces whatever lay_container holds, the frame that slides in as the layers menu, with the
     * given fragment under the tag "fragment".
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lay_container, fragment, "fragment").commit();
    }

    private void showGalleryPicker() {
        String[] mimeTypes = {"image/jpeg", "image/png"};
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
    }

    /**
     * Shown by home_lay when homeDialogFlag is false, that is, when nothing has been saved since
     * the save screen opened. Discard clears the flag and goes to AdActivity with CLEAR_TOP, and
     * cancel stays on the save screen.
     */
    private void showHomeDialogFromSaveScreen() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setMessage(getString(R.string.discard_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                homeDialogFlag = false;
                Intent intent = new Intent(CalligraphyActivity.this.getApplicationContext(), AdActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Makes v the focused layer and copies its stored state into the activity fields and edit
     * controls, so the bars and pickers show that layer. The tag "hideboder", sent on a plain
     * touch down, clears all borders first. Scale and rotate gestures send "viewboder" and keep
     * the current borders.
     */
    private void touchDown(View v, String tag) {
        this.focused1 = v;
        if (tag.equals("hideboder")) {
            remove_img_border();
        }
        if (v instanceof StickerAutoResizeView) {
            hide_text();
            hide_layout();
            final StickerAutoResizeView myStickerView = (StickerAutoResizeView) v;
            myStickerView.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
            // Each setProgress here can fire onProgressChanged, which applies the bar to bordered
            // stickers. The values set are read from the touched sticker itself.
            stickerColor = myStickerView.getColor();
            alphaSeekBar.setProgress(myStickerView.getAlphaProg());
            hueSeekBar.setProgress(myStickerView.getHueProg());
            xRotateSeekBar.setProgress(myStickerView.getXRotateProg());
            yRotateSeekBar.setProgress(myStickerView.getYRotateProg());
            zRotateSeekBar.setProgress(myStickerView.getZRotateProg());
            scaleSeekBar.setProgress(myStickerView.geScaleProg());
            // stickerColorType must be non-null for the equals call below. It chooses between the
            // white and colored color panels, and only while one of the two is already showing.
            stickerColorType = myStickerView.getColorType();
            if (whiteColorLayout.getVisibility() == View.VISIBLE || coloredLayout.getVisibility() == View.VISIBLE) {
                if (stickerColorType.equals("white")) {
                    whiteColorLayout.setVisibility(View.VISIBLE);
                    coloredLayout.setVisibility(View.GONE);
                } else {
                    whiteColorLayout.setVisibility(View.GONE);
                    coloredLayout.setVisibility(View.VISIBLE);
                }
            }

        }


        if (v instanceof TextAutoFitRelLayout) {
            hide_sticker();
            hide_layout();
            final TextAutoFitRelLayout textView = (TextAutoFitRelLayout) v;
            textView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
            TextPojo textPojo = textView.getTextInfo();
            // lastTextColor becomes the starting color of the custom color dialog and of the
            // picker screen for text color.
            lastTextColor = textPojo.getTEXT_COLOR();
            fontName = textPojo.getFONT_NAME();
            textColor = textPojo.getTEXT_COLOR();
            shadowColor = textPojo.getSHADOW_COLOR();
            shadowProgress = textPojo.getSHADOW_PROG();
            textAlpha = textPojo.getTEXT_ALPHA();
            bgDrawable = textPojo.getBG_DRAWABLE();
            bgAlpha = textPojo.getBG_ALPHA();
            // Rotation is read from the live view, so a rotation made by gesture is what
            // addTextNew copies to the next text.
            textRotation = v.getRotation();
            bgColor = textPojo.getBG_COLOR();
            textGravity = textView.getTextGravity();
            // The stored font name is refreshed, and then the font pager's adapter is told to
            // redraw its pages.
            preference.setString("fontName", fontName);
            pager.getAdapter().notifyDataSetChanged();
            // In the controls, a background drawable and a background color exclude each other. A
            // drawable resets the color picker to 0, and no drawable sets the drawable list to
            // 500, the same none value that ll_none3 uses.
            if (!textPojo.getBG_DRAWABLE().equals("0")) {
                textBackgroundAdapter.BgSet(textPojo.getBG_DRAWABLE());
                backgroundColorPicker.setSelectedColor(0);
            } else {
                textBackgroundAdapter.setSelected(500);
                backgroundColorPicker.setSelectedColor(textPojo.getBG_COLOR());
            }

            // The same rule applies to texture and color. A texture resets the color picker, and
            // no texture selects 1000, the none value that texturetext_none also sets.
            if (textPojo.getTexture() != null && !textPojo.getTexture().isEmpty()) {
                textureAdapter.TextTextureSet(textPojo.getTexture());
                textColorPicker.setSelectedColor(0);
            } else {
                textureAdapter.setSelected(1000);
                textColorPicker.setSelectedColor(textPojo.getTEXT_COLOR());
            }
            textAlphaSeekBar.setProgress(textAlpha);
            seekBarShadow.setProgress(shadowProgress);
            bgAlphaSeekBar.setProgress(bgAlpha);
            textXRotateSeekBar.setProgress(textView.getXRotateProg());
            textYRotateSeekBar.setProgress(textView.getYRotateProg());
            textZRotateSeekBar.setProgress(textView.getZRotateProg());
            textView.getCurveRotateProg();
            // The curve bar shows 250 minus the stored curve, the inverse of onProgressChanged. A
            // stored curve of 150 puts the bar at 100, and curve 0 puts it at the 250 center.
            curveSeekBar.setProgress(250 - textView.getCurveRotateProg());
        }
    }

    /**
     * Shows the guide lines while a layer moves and keeps the sticker alpha and hue bars in step
     * with the moved sticker.
     */
    private void touchMove(View v) {
        if (drawLinesImage.getVisibility() == View.GONE) {
            drawLinesImage.setVisibility(View.VISIBLE);
        }
        if (v instanceof StickerAutoResizeView) {
            final StickerAutoResizeView myStickerView = (StickerAutoResizeView) v;
            alphaSeekBar.setProgress(myStickerView.getAlphaProg());
            hueSeekBar.setProgress(myStickerView.getHueProg());
        }
    }

    /**
     * Hides the guide lines at the end of a drag, scale or rotate gesture.
     */
    private void touchUp(View v) {
        if (drawLinesImage.getVisibility() == View.VISIBLE) {
            drawLinesImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the editor to its main menu. All five main icons and their labels go back to the
     * accent color, the main footer slides up if hidden, the text, sticker and layout panels
     * close, and every border is cleared. mutate keeps each color filter on this view's drawable
     * instead of on the drawable state shared with other users of the same resource.
     */
    public void MainFunctionSelect() {
        optionIcon1.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        optionIcon2.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        optionIcon4.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        optionIcon5.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        optionIcon6.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        addTextLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        addStickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        tab3Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        imageLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        selectEditLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        if (bottomBar2.getVisibility() == View.GONE) {
            bottomBar2.setVisibility(View.VISIBLE);
            bottomBar2.startAnimation(animUp);
        }
        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
            textLayout.startAnimation(animDown);
            textLayout.requestLayout();
            textLayout.postInvalidate();
        }
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.startAnimation(animDown);
            stickerLayout.setVisibility(View.GONE);
            stickerLayout.requestLayout();
            stickerLayout.postInvalidate();
        }
        if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.setVisibility(View.GONE);
            colorLayout.startAnimation(animDown);
        }
        remove_img_border();

    }

    /**
     * Sends the current background settings to BackgroundActivity as request 4. The colors travel
     * as two hex strings joined by ":": the default pink #FFCDD2 becomes "ffffcdd2", alpha
     * included, and onActivityResult parses it back by prefixing "#". The orientation travels as
     * its enum name, such as TOP_BOTTOM, for valueOf on return.
     */
    public void OpenBackgroundActivity() {
        galleryCropFlag = true;
        String color1 = Integer.toHexString(gradientColors[0]);
        String color2 = Integer.toHexString(gradientColors[1]);
        Intent _intent = new Intent(this, BackgroundActivity.class);
        _intent.putExtra("profile", profileType);
        _intent.putExtra("selectedcolor", selectedcolor);
        _intent.putExtra("isBackground", galleryCropFlag);
        _intent.putExtra("prog_radious", gradientRadiusProg);
        _intent.putExtra("ortnIs", String.valueOf(gradientOrientation));
        _intent.putExtra("colors", color1 + ":" + color2);
        startActivityForResult(_intent, 4);
    }

    /**
     * Starts the picker screen on a snapshot of the canvas. way names the target ("txtColor",
     * "txtShadow", "txtBg" or "stkrColor") and position the layer index. Both come back in the
     * result and go to onColor.
     */
    public void OpenColorPicActivity(String way, int position, int color, String uripath) {
        Intent _intent = new Intent(this, ColorPicActivity.class);
        _intent.putExtra("way", way);
        _intent.putExtra("visiPosition", position);
        _intent.putExtra("color", color);
        _intent.putExtra("uripath", uripath);
        startActivityForResult(_intent, PICKCOLOR_ACITIVITY);
    }

    /**
     * Writes backgroundBitmap, the uncropped background source, as a PNG under getsavedir2 and
     * returns its absolute path. Create and write failures are only logged, so the path is
     * returned even when nothing was written. A null backgroundBitmap throws NullPointerException,
     * which these catches do not cover.
     */
    public String SaveBgImages(String filename) {
        File file1 = new File(Constants.getsavedir2(getApplicationContext()).getAbsolutePath(),
                "/" + filename);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (OutputStream fOut1 = new FileOutputStream(file1)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut1);
            fOut1.flush();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return file1.getAbsolutePath();
    }

    /**
     * The same write as SaveBgImages, for the given thumbnail under getsavedir. The design save
     * tasks pass the same file name to both methods, so the thumbnail and the background share a
     * name in two folders.
     */
    public String SaveThumb(String filename, Bitmap thumb) {
        File file1 = new File(Constants.getsavedir(getApplicationContext()).getAbsolutePath(),
                "/" + filename);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (OutputStream fOut1 = new FileOutputStream(file1)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, fOut1);
            fOut1.flush();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return file1.getAbsolutePath();
    }

    /**
     * Tints the text sub-menu icons: all white first, then the selection color on the icon for id.
     * Only six ids have a case, so any other id, and the down-arrow icon always, stays white.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void SelectionFunction(int id) {
        fontsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        colorsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        shadowIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        backgroundIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        text3dIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        styleIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        downArrowIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        switch (id) {
            case R.id.lay_fonts: {
                fontsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.lay_colors: {
                colorsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.lay_shadow: {
                shadowIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.lay_bgmain: {
                backgroundIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.lay_tD: {
                text3dIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.lay_style: {
                styleIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
        }
    }

    /**
     * The same reset-then-highlight pattern for the layout menu. Only select_effect, ratio_lay and
     * blur_bg have a highlight case, so select_background and lay_downarrowlayout leave every icon
     * white.
     */
    public void SelectionFunctionLayout(int id) {
        effectImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        ratioImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        blurImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        downArrowLayoutImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        backgroundImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);

        switch (id) {
            case R.id.select_effect: {
                effectImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.ratio_lay: {
                ratioImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }
            case R.id.blur_bg: {
                blurImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.selection),
                        PorterDuff.Mode.MULTIPLY);
                break;
            }

        }
    }

    public LinearLayout itemLayout1;
    public LinearLayout itemLayout2;
    public LinearLayout itemLayout3;
    public LinearLayout itemLayout4, itemLayout5, itemLayout6, itemLayout7, itemLayout8, itemLayout9, itemLayout10;

    public LinearLayout layersButtonPanel;

    public RelativeLayout txtMainLayout, itemlayout_Text;

    public ImageView rotateImage;

    public TextView image1Label;
    public TextView image2Label;
    public TextView image3Label;
    public TextView selectionLabel4;
    public TextView selectionLabel5;
    public TextView image8Label;
    public TextView image9Label;
    public TextView image10Label;
    public TextView selectionLabel6;
    public TextView selectionLabel7;

    public ImageView colorStickerIcon;

    public emojiAsync emojiTask;

    // Highlights the chosen size item and its label, resetting all others.
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void SelectionFunctionSize(int id) {
        // Every item background and label is reset before the chosen one is marked. After a known
        // id exactly one ratio item is highlighted, and after any other id none is.
        itemLayout1.setBackgroundResource(0);
        itemLayout2.setBackgroundResource(0);
        itemLayout3.setBackgroundResource(0);
        itemLayout4.setBackgroundResource(0);
        itemLayout5.setBackgroundResource(0);
        itemLayout6.setBackgroundResource(0);
        itemLayout7.setBackgroundResource(0);
        itemLayout8.setBackgroundResource(0);
        itemLayout9.setBackgroundResource(0);
        itemLayout10.setBackgroundResource(0);

        // ContextCompat.getColor is used from API 23. Older versions fall back to
        // Resources.getColor without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.image1Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.image2Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.image3Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.selectionLabel4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.selectionLabel5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.selectionLabel6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.selectionLabel7.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.image8Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.image9Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.image10Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        } else {
            this.image1Label.setTextColor(getResources().getColor(R.color.colorAccent));
            this.image2Label.setTextColor(getResources().getColor(R.color.colorAccent));
            this.image3Label.setTextColor(getResources().getColor(R.color.colorAccent));
            this.selectionLabel4.setTextColor(getResources().getColor(R.color.colorAccent));
            this.selectionLabel5.setTextColor(getResources().getColor(R.color.colorAccent));
            this.selectionLabel6.setTextColor(getResources().getColor(R.color.colorAccent));
            this.selectionLabel7.setTextColor(getResources().getColor(R.color.colorAccent));
            this.image8Label.setTextColor(getResources().getColor(R.color.colorAccent));
            this.image9Label.setTextColor(getResources().getColor(R.color.colorAccent));
            this.image10Label.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        switch (id) {
            case R.id.image1:
                itemLayout1.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image1Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image1Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;
            case R.id.image2:
                itemLayout2.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image2Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image2Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image3:
                itemLayout3.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image3Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image3Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image4:
                itemLayout4.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.selectionLabel4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.selectionLabel4.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image5:
                itemLayout5.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.selectionLabel5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.selectionLabel5.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image6:
                itemLayout6.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.selectionLabel6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.selectionLabel6.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image7:
                itemLayout7.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.selectionLabel7.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.selectionLabel7.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image8:

                itemLayout8.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image8Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image8Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image9:
                itemLayout9.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image9Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image9Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;

            case R.id.image10:

                itemLayout10.setBackgroundResource(R.drawable.rectangle_shape2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.image10Label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selection));
                } else {
                    this.image10Label.setTextColor(getResources().getColor(R.color.selection));

                }
                break;
        }
    }

    /**
     * The same reset-then-highlight pattern for the sticker menu. Only the color, 3D and control
     * icons have a highlight case.
     */
    public void SelectionFunctionSticker(int id) {

        colorStickerIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        sticker3dIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        rotateImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        flipHImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerDeleteImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        downArrowStickerImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerControlIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        switch (id) {

            case R.id.lay_colorsticker:
                colorStickerIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;

            case R.id.lay_st_3d:
                sticker3dIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;

            case R.id.lay_sticker_control:
                stickerControlIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
        }

    }

    /**
     * Adds a placeholder text, the double-tap hint string, placed as in addSticker and styled from
     * the current fields. MainFunctionSelect clears all borders first, so the bar resets below
     * change no existing text through onProgressChanged. The new text's border is left off.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addTextNew() {
        MainFunctionSelect();
        TextPojo textPojo = new TextPojo();
        // Same canvas-size cases as addSticker. When both sides are under 200dp, neither inner
        // branch runs and the position stays at TextPojo's starting value.
        if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) || canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
            if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() > ImageUtils.dpToPx(this, 200)) {
                textPojo.setPOS_X(0);
                textPojo.setPOS_Y((canvasLayout2.getHeight() / 2) - (ImageUtils.dpToPx(this, 100)));
            } else if (canvasLayout2.getWidth() > ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
                textPojo.setPOS_X((canvasLayout2.getWidth() / 2) - (ImageUtils.dpToPx(this, 100)));
                textPojo.setPOS_Y(0);
            }
        } else {
            textPojo.setPOS_X((canvasLayout2.getWidth() / 2) - (ImageUtils.dpToPx(this, 100)));
            textPojo.setPOS_Y((canvasLayout2.getHeight() / 2) - (ImageUtils.dpToPx(this, 100)));
        }
        textPojo.setTEXT_COLOR(textColor);
        textPojo.setWIDTH(ImageUtils.dpToPx(this, 200));
        textPojo.setHEIGHT(ImageUtils.dpToPx(this, 200));
        textPojo.setTEXT(getResources().getString(R.string.txtDoubletap));
        textPojo.setFONT_NAME(fontName);
        textPojo.setTEXT_COLOR(textColor);
        textPojo.setTEXT_ALPHA(textAlpha);
        textPojo.setSHADOW_COLOR(shadowColor);
        textPojo.setSHADOW_PROG(shadowProgress);

        // The background color always starts transparent. The drawable, texture, alpha and
        // rotation come from the last edited or touched text.
        textPojo.setBG_COLOR(Color.TRANSPARENT);
        textPojo.setBG_DRAWABLE(bgDrawable);
        textPojo.setTexture(texturePath);
        textPojo.setBG_ALPHA(bgAlpha);
        textPojo.setROTATION(textRotation);
        textPojo.setFIELD_TWO("");
        textPojo.setXRotateProg(45);
        textPojo.setYRotateProg(45);
        textPojo.setZRotateProg(180);
        textPojo.setCurveRotateProg(0);


        textXRotateSeekBar.setProgress(45);
        textYRotateSeekBar.setProgress(45);
        textZRotateSeekBar.setProgress(180);
        // 250 is the curve bar's center, meaning no curve.
        curveSeekBar.setProgress(250);
        textAlphaSeekBar.setProgress(100);
        seekBarShadow.setProgress(0);
        bgAlphaSeekBar.setProgress(255);
        final TextAutoFitRelLayout textAutoFitRelLayout = new TextAutoFitRelLayout(this);
        canvasLayout.addView(textAutoFitRelLayout);
        textAutoFitRelLayout.setTextInfo(textPojo, true);
        textAutoFitRelLayout.setId(View.generateViewId());
        textAutoFitRelLayout.setOnTouchCallbackListener(this);
        textAutoFitRelLayout.setBorderVisibility(false);
        textAutoFitRelLayout.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        // templateId is assigned only in onCreate's new-design branch, as 0, and otherwise keeps
        // its field default of 0. Both calls therefore land on the first font page.
        if (pager != null) {
            pager.setCurrentItem(0, true);
            pager.setCurrentItem(templateId, true);
        }

    }

    /**
     * Adds a sticker chosen on the symbol screen: color_view resets the controls, then the bitmap
     * is added with no resource id or path.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerMain(Bitmap bitmap) {
        color_view();
        addSticker("", "", bitmap);
    }

    /**
     * Adds a sticker drawn on the drawing screen. RES_ID "colored" and the drawn file's path are
     * stored in its StickerPojo, which setTempData saves. The sticker draws defaultStickerBitmap,
     * which the 444 result decodes just before this call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerTrail(String trailPath) {
        color_view();
        addSticker("colored", trailPath, defaultStickerBitmap);
    }

    /**
     * Adds the cropped gallery image as a sticker, with no resource id or path.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerimg(Bitmap bitmap) {
        color_view();
        addSticker("", "", bitmap);
    }

    /**
     * Resets the sticker controls for a new sticker: opacity 100, rotations 45, 45 and 180, scale
     * 10. It also shows the layers button and closes the text panel. The caller must set
     * stickerColorType first, because it chooses the white or colored panel whenever one of them
     * is showing.
     */
    public void color_view() {
        alphaSeekBar.setProgress(100);
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        layersButtonPanel.setVisibility(View.VISIBLE);
        hide_text();
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        if (whiteColorLayout.getVisibility() == View.VISIBLE || coloredLayout.getVisibility() == View.VISIBLE) {
            if (stickerColorType.equals("white")) {
                whiteColorLayout.setVisibility(View.VISIBLE);
                coloredLayout.setVisibility(View.GONE);
            } else {
                whiteColorLayout.setVisibility(View.GONE);
                coloredLayout.setVisibility(View.VISIBLE);
            }
        }
        bottomPanel.setVisibility(View.GONE);
        txtMainLayout.setVisibility(View.GONE);
    }

    // Crops the bitmap to the named ratio (unknown ratios give null) and shows it resized to the canvas.
    public void bitmapRatio(String ratio, Bitmap bitmap, String loadMode) {
        // An empty ratio skips cropping and passes the bitmap through unchanged. Every result is
        // scaled to the canvas box before it becomes the background.
        if (!ratio.equals("")) {
            if (ratio.equals("1:1")) {
                bitmap = cropInRatio(bitmap, 1, 1);
            } else if (ratio.equals("16:9")) {
                bitmap = cropInRatio(bitmap, 16, 9);
            } else if (ratio.equals("9:16")) {
                bitmap = cropInRatio(bitmap, 9, 16);
            } else if (ratio.equals("4:3")) {
                bitmap = cropInRatio(bitmap, 4, 3);
            } else if (ratio.equals("3:4")) {
                bitmap = cropInRatio(bitmap, 3, 4);
            } else if (ratio.equals("2:3")) {
                bitmap = cropInRatio(bitmap, 2, 3);
            } else if (ratio.equals("4:6")) {
                bitmap = cropInRatio(bitmap, 4, 6);
            } else if (ratio.equals("5:7")) {
                bitmap = cropInRatio(bitmap, 5, 7);
            } else if (ratio.equals("8:10")) {
                bitmap = cropInRatio(bitmap, 8, 10);
            } else if (ratio.equals("3:2")) {
                bitmap = cropInRatio(bitmap, 3, 2);
            } else {
                bitmap = null;
            }
        }
        setImageBitmapAndResizeLayout(ImageUtils.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight), loadMode);
    }

    // Centre-crops the bitmap to the widthRatio:heightRatio aspect ratio.
    public Bitmap cropInRatio(Bitmap bitmap, int widthRatio, int heightRatio) {
        Bitmap bitmap2;
        Bitmap bitmap3;
        // Worked example: a 500 by 650 bitmap at 1:1 gives newHeight 500 and newWidth 650. The
        // width cannot grow, so there is no width crop, and the result is the 500 by 500 strip
        // starting at y 75. At 9:16, newWidth is 365.6 and newHeight 888.9, so the 365 by 650
        // strip starting at x 67 is returned.
        float height = (float) bitmap.getHeight();
        float width = (float) bitmap.getWidth();
        float newHeight = getnewHeight(widthRatio, heightRatio, width, height);
        float newWidth = getnewWidth(widthRatio, heightRatio, width, height);
        // Only one crop can apply. newWidth below width means the bitmap is wider than the ratio,
        // and newHeight below height means it is taller. A bitmap already in the ratio reaches the
        // equality test and is returned as is, not copied.
        if (newWidth <= width && newWidth < width) {
            bitmap2 = Bitmap.createBitmap(bitmap, (int) ((width - newWidth) / 2.0f), 0, (int) newWidth, (int) height);
        } else {
            bitmap2 = null;
        }
        if (newHeight <= height && newHeight < height) {
            bitmap3 = Bitmap.createBitmap(bitmap, 0, (int) ((height - newHeight) / 2.0f), (int) width, (int) newHeight);
        } else {
            bitmap3 = bitmap2;
        }
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        return bitmap3;
    }

    /**
     * Set only by a request-4 Image result, to the cropped file's path, and never cleared in this
     * class. While it is set, the save tasks write a background file and setTempData takes the
     * Image branch.
     */
    public String bgImagePath;
    public String selectedRatio;
    public LinearLayout text3dPanel;
    public LinearLayout textShadowPanel;
    /**
     * A drawable resource name for the Background and Texture profiles. MyAsyncTask resolves it
     * with getIdentifier, and setTempData saves it as TEMP_PATH.
     */
    public String serverBgUrl;
    public LinearLayout seekbarContainer;
    public TextureTextAdapter textureTextAdapter;
    public LinearLayout backgroundLayout;
    public LinearLayout controlsPanel;
    public RelativeLayout subMenuPanel;
    public LinearLayout stickerColorOpacityPanel;
    public MyAsyncTask backgroundTask;
    public RelativeLayout layoutHolder;
    public RelativeLayout subMenuHeader;
    public RelativeLayout mainMenuLayout;
    public RelativeLayout sticker3dLayout;
    public RelativeLayout topBarLayout;
    public RelativeLayout addStickerLayout;
    public boolean textEditPending;
    // true while a sub menu is open; the back key closes it first
    public Boolean subMenuOpen = false;
    // true when the back key should finish the activity at once
    public Boolean finishOnBack = false;

    /**
     * Builds the background bitmap for a profile and passes it, with the ratio, to bitmapRatio.
     * Background and Texture hand serverBgUrl to MyAsyncTask, which decodes it and calls
     * bitmapRatio itself. Image, Color and Gradient build the bitmap here. Each branch keeps the
     * uncropped source in backgroundBitmap for later ratio changes. The profile "no", or one with
     * no branch, does nothing.
     */
    public void drawBackgroundImage(String ratio, String bgUrl, String profile, String status) {
        if (!profile.equals("no")) {
            if (profile.equals("Background")) {
                postexturebg = 0;
                backgroundTask = new MyAsyncTask(ratio, status);
                backgroundTask.execute(serverBgUrl);
            } else {
                Bitmap selectedBitmap;
                if (profile.equals("Image")) {
                    selectedBitmap = imageBitmap;
                    backgroundBitmap = selectedBitmap;
                } else if (profile.equals("Color")) {
                    // A plain color is a fixed 500 by 650 bitmap that bitmapRatio then crops and
                    // scales. A flat color looks the same at any scale.
                    selectedBitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                    selectedBitmap.eraseColor(selectedcolor);
                    backgroundBitmap = selectedBitmap;
                } else if (profile.equals("Gradient")) {
                    GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
                    drawable.mutate();
                    // Any gradientType other than "LINEAR" is drawn as a radial gradient.
                    if (gradientType.equals("LINEAR")) {
                        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    } else {
                        Bitmap ratioBitmap = null;
                        // The blank 300 by 300 bitmap, cropped to the ratio, only supplies the
                        // ratio's shape. At 16:9 it becomes 300 by 168, and resizeBitmap scales
                        // that to the canvas before the shorter side is measured. A ratio outside
                        // the list leaves ratioBitmap null.
                        Bitmap blankBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                        if (ratio.equals("1:1")) {
                            ratioBitmap = cropInRatio(blankBitmap, 1, 1);
                        } else if (ratio.equals("16:9")) {
                            ratioBitmap = cropInRatio(blankBitmap, 16, 9);
                        } else if (ratio.equals("9:16")) {
                            ratioBitmap = cropInRatio(blankBitmap, 9, 16);
                        } else if (ratio.equals("4:3")) {
                            ratioBitmap = cropInRatio(blankBitmap, 4, 3);
                        } else if (ratio.equals("3:4")) {
                            ratioBitmap = cropInRatio(blankBitmap, 3, 4);
                        } else if (ratio.equals("2:3")) {
                            ratioBitmap = cropInRatio(blankBitmap, 2, 3);
                        } else if (ratio.equals("4:6")) {
                            ratioBitmap = cropInRatio(blankBitmap, 4, 6);
                        } else if (ratio.equals("5:7")) {
                            ratioBitmap = cropInRatio(blankBitmap, 5, 7);
                        } else if (ratio.equals("8:10")) {
                            ratioBitmap = cropInRatio(blankBitmap, 8, 10);
                        } else if (ratio.equals("3:2")) {
                            ratioBitmap = cropInRatio(blankBitmap, 3, 2);
                        }
                        Bitmap resizedBitmap = ImageUtils.resizeBitmap(ratioBitmap, (int) canvasWidth, (int) canvasHeight);
                        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        // the radius is a percentage of the shorter side
                        int shorterSide;
                        if (resizedBitmap.getWidth() > resizedBitmap.getHeight()) {
                            shorterSide = resizedBitmap.getHeight();
                        } else {
                            resizedBitmap.getWidth();
                            resizedBitmap.getHeight();
                            shorterSide = resizedBitmap.getWidth();
                        }
                        // Integer math: a shorter side of 1000 px at progress 50 gives a radius of
                        // 1000 * 50 / 100 = 500 px.
                        drawable.setGradientRadius(shorterSide * gradientRadiusProg / 100);
                    }
                    // The same drawable is drawn twice at canvas size. One bitmap is kept as the
                    // source and the other is handed on for cropping.
                    backgroundBitmap = Constants.drawableToBitmap(drawable, (int) canvasWidth, (int) canvasHeight);
                    selectedBitmap = Constants.drawableToBitmap(drawable, (int) canvasWidth, (int) canvasHeight);
                } else {
                    if (profile.equals("Texture")) {
                        backgroundTask = new MyAsyncTask(ratio, status);
                        backgroundTask.execute(serverBgUrl);
                    }
                    return;
                }
                bitmapRatio(ratio, selectedBitmap, status);
            }
        }
    }

    /**
     * Recycles the bitmaps the activity holds and drops its view references. It runs last in
     * onDestroy, after every task is cancelled. Later use of these fields finds null, and a
     * recycled bitmap cannot be drawn again.
     */
    public  void freeMemory(){

        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (imageBitmap != null) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
        if (defaultStickerBitmap != null) {
            defaultStickerBitmap.recycle();
            defaultStickerBitmap = null;
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (extraBitmap != null) {
            extraBitmap.recycle();
            extraBitmap = null;
        }
        if (bitmapOriginal != null) {
            bitmapOriginal.recycle();
            bitmapOriginal = null;
        }
        try {
            galleryImageLayout = null;layoutCanvasLeft = null;layoutCanvasRight = null;
            addStickerLayout = null;addTextLayout = null;
            centerLayout = null;canvasLayout2 = null;layoutHolder = null;
            saveButtonLayout = null;coloredLayout = null;textLayout = null;stickerLayout = null;
            animDown = null;animUp = null;
            if (bitmapPreview != null) {
                bitmapPreview.recycle();
                bitmapPreview = null;
            }

            xRotateSeekBar = null;yRotateSeekBar = null;zRotateSeekBar = null;scaleSeekBar = null;
            textXRotateSeekBar = null;textYRotateSeekBar = null;textZRotateSeekBar = null;curveSeekBar = null;
            blurImage2 = null;alphaSeekBar = null;hueSeekBar = null;bgAlphaSeekBar = null;seekBarShadow = null;
            bottomBar = null;seekbarContainer = null;blurSeekBar = null;backgroundPreviewImage = null;imageIcon = null;drawLinesImage = null;
            focused1 = null;focused2 = null;mainScrollView = null;fontsPanel = null;
            colorPanel = null;
            textShadowPanel = null;backgroundLayout = null;controlsPanel = null;stickerColorOpacityPanel = null;
            sticker3dPanel = null;sticker3dLayout = null;text3dPanel = null;textBackgroundAdapter = null;fontsPagerAdapter = null;
            frameSlideMenu = null;layersButtonPanel = null;fragmentList = null;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // System.gc and Runtime.gc only request a collection. Neither waits for memory to be
        // freed.
        System.gc();
        Runtime.getRuntime().gc();

    }

    /**
     * Applies GPUImage's Gaussian blur filter with its default settings and returns the filtered
     * bitmap. Any Exception or Error, such as OutOfMemoryError, is logged and the input is
     * returned, so the blur layer then shows the sharp background.
     */
    public Bitmap gaussianBlur(Activity activity, Bitmap bitmap) {
        try {
            GPUImage gpuImage = new GPUImage(activity);
            gpuImage.setFilter(new GPUImageGaussianBlurFilter());
            gpuImage.requestRender();
            return gpuImage.getBitmapWithFilterApplied(bitmap);

        }catch (Error | Exception e){
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Returns the index of the last child whose border is visible, text or sticker. With nothing
     * selected it returns 0, the same as when child 0 is selected. Callers that cast the child
     * therefore depend on a selection existing.
     */
    public int getSelectedPosition(){
        int txtPos = 0;
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++){
            View child = canvasLayout.getChildAt(i);
            if (child instanceof TextAutoFitRelLayout && ((TextAutoFitRelLayout) child).getBorderVisibility()){
                txtPos = i;
            }
            if (child instanceof StickerAutoResizeView && ((StickerAutoResizeView) child).getBorderVisibilty()){
                txtPos = i;
            }
        }

        return txtPos;
    }

    /**
     * Hides the layout panel if it is showing. The three hide helpers play animUp, the animation
     * the visible_ helpers also use to show.
     */
    public void hide_layout() {
        if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.startAnimation(animUp);
            colorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the sticker panel if it is showing.
     */
    public void hide_sticker() {
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.startAnimation(animUp);
            stickerLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Hides the text panel if it is showing.
     */
    public void hide_text() {

        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.startAnimation(animUp);
            textLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled in full. Any other result for TEXT_ACTIVITY clears editMode in
        // the final else, so the next editor result appends a text instead of replacing one.
        if (resultCode == RESULT_OK) {
            hide_sticker();
            // Results 4 and 51 enter even without data. 103, 100, 444, 102 and 1001 are handled
            // only when data is non-null. Every successful result hides the sticker panel first.
            if (data != null || requestCode == 4 || requestCode == SELECT_PICTURE_FROM_GALLERY) {
                // Builds a TextPojo from the editor's extras with the keys goToTextActivity and
                // doubleTapEditing send. It also copies the style into the activity fields, so the
                // next new text inherits it.
                if (requestCode == TEXT_ACTIVITY) {
                    Bundle extras = data.getExtras();
                    TextPojo textPojo = new TextPojo();
                    textPojo.setPOS_X(extras.getFloat("X", 0.0F));
                    textPojo.setPOS_Y(extras.getFloat("Y", 0.0F));
                    textPojo.setWIDTH(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
                    textPojo.setHEIGHT(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
                    textPojo.setTEXT(extras.getString("text", ""));
                    textPojo.setFONT_NAME(extras.getString("fontName", ""));
                    textPojo.setTEXT_COLOR(extras.getInt("tColor", 0));
                    textPojo.setTEXT_ALPHA(extras.getInt("tAlpha", 100));
                    textPojo.setSHADOW_COLOR(extras.getInt("shadowColor", 0));
                    textPojo.setSHADOW_PROG(extras.getInt("shadowProg", 5));
                    textPojo.setBG_COLOR(extras.getInt("bgColor", 0));
                    textPojo.setBG_DRAWABLE(extras.getString("bgDrawable", "0"));
                    textPojo.setTexture(extras.getString("textTetureString", "0"));
                    textPojo.setBG_DRAWABLE1(extras.getString("dpass", "0"));
                    textPojo.setBG_ALPHA(extras.getInt("bgAlpha", 255));
                    textPojo.setROTATION(extras.getFloat("rotation", 0.0F));
                    textPojo.setFIELD_TWO(extras.getString("field_two", ""));
                    fontName = extras.getString("fontName", "");
                    textColor = extras.getInt("tColor", 0);
                    shadowColor = extras.getInt("shadowColor", 0);
                    shadowProgress = extras.getInt("shadowProg", 5);
                    textAlpha = extras.getInt("tAlpha", 100);
                    bgDrawable = extras.getString("bgDrawable", "0");
                    bgAlpha = extras.getInt("bgAlpha", 255);
                    textRotation = extras.getFloat("rotation", 0.0F);
                    bgColor = extras.getInt("bgColor", 0);
                    textGravity = extras.getString("gravity", "");
                    textPojo.setTEXT_GRAVITY(textGravity);
                    if (textEditPending) {
                        textEditPending = false;
                    }
                    if (editMode) {
                        // the text being edited is the selected one, as in doubleTapEditing
                        TextAutoFitRelLayout lastText = (TextAutoFitRelLayout) canvasLayout.getChildAt(getSelectedPosition());
                        // The editor does not return 3D rotation or curve, so these are taken from
                        // the text being replaced and set on the bars as well.
                        textPojo.setXRotateProg(lastText.getXRotateProg());
                        textPojo.setYRotateProg(lastText.getYRotateProg());
                        textPojo.setZRotateProg(lastText.getZRotateProg());
                        textPojo.setCurveRotateProg(lastText.getCurveRotateProg());
                        textXRotateSeekBar.setProgress(lastText.getXRotateProg());
                        textYRotateSeekBar.setProgress(lastText.getYRotateProg());
                        textZRotateSeekBar.setProgress(lastText.getZRotateProg());
                        try {
                            // focused1 is cast to a text view. When it holds a sticker or null,
                            // the exception is caught and logged, and the curve bar keeps its
                            // current value.
                            if (((TextAutoFitRelLayout) focused1).getCurveRotateProg() == 250) {
                                curveSeekBar.setProgress(250);
                            } else {
                                curveSeekBar.setProgress(250 - ((TextAutoFitRelLayout) focused1).getCurveRotateProg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastText.setTextInfo(textPojo, false);
                        int childCount = canvasLayout.getChildCount();
                        if (childCount != 0) {
                            View child = lastText;
                            if (child instanceof TextAutoFitRelLayout) {
                                TextAutoFitRelLayout textLayoutChild = (TextAutoFitRelLayout) child;
                                // Turning the border off and then on leaves the edited text
                                // selected for the text panel opened below.
                                textLayoutChild.setBorderVisibility(false);
                                if (!textLayoutChild.getBorderVisibility()) {
                                    textLayoutChild.setBorderVisibility(true);
                                }
                            }
                        }
                        // Cleared so the next editor result adds a new text instead of replacing
                        // the selected one.
                        editMode = false;
                    } else {
                        // A new text starts at the neutral 3D positions with no curve, and the
                        // bars are reset to match.
                        textPojo.setXRotateProg(45);
                        textPojo.setYRotateProg(45);
                        textPojo.setZRotateProg(180);
                        textPojo.setCurveRotateProg(0);
                        textXRotateSeekBar.setProgress(45);
                        textYRotateSeekBar.setProgress(45);
                        textZRotateSeekBar.setProgress(180);
                        curveSeekBar.setProgress(250);
                        textAlphaSeekBar.setProgress(100);
                        seekBarShadow.setProgress(shadowProgress);
                        bgAlphaSeekBar.setProgress(255);
                        TextAutoFitRelLayout newText = new TextAutoFitRelLayout(this);
                        // Appended last, so the last-child check below finds the new text and
                        // selects it.
                        canvasLayout.addView(newText);
                        newText.setTextInfo(textPojo, false);
                        newText.setId(View.generateViewId());
                        newText.setOnTouchCallbackListener(this);
                        newText.setBorderVisibility(false);
                        newText.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                        int childCount = canvasLayout.getChildCount();
                        if (childCount != 0) {
                            View child = canvasLayout.getChildAt(childCount - 1);
                            if (child instanceof TextAutoFitRelLayout) {
                                TextAutoFitRelLayout textLayoutChild = (TextAutoFitRelLayout) child;
                                if (!textLayoutChild.getBorderVisibility()) {
                                    textLayoutChild.setBorderVisibility(true);
                                }
                            }
                        }
                    }
                    // Opens the text panel for the text just added or edited.
                    visible_text();
                }
                if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    try {
                        // getRealPathFromURI turns the picked URI into a path, and a .gif path is
                        // refused with a toast. A null data, URI or path throws into the catch
                        // below, which only logs.
                        if (ImageUtils.getRealPathFromURI(data.getData(), getApplicationContext()).endsWith(".gif")) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.gif_warning), Toast.LENGTH_LONG).show();
                            return;
                        }
                        galleryCropFlag = Boolean.FALSE;
                        Uri pictureUri = data.getData();
                        // The pick goes through StartCropActivity. Its CROP_IMAGE result carries
                        // croppedImagePath, which becomes a colored sticker below.
                        Intent cropIntent = new Intent(getApplicationContext(), StartCropActivity.class);
                        cropIntent.putExtra("picture", pictureUri.toString());
                        startActivityForResult(cropIntent, CROP_IMAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (requestCode == CROP_IMAGE) {
                    // decodeFile returns null for a file it cannot read, and that null is passed
                    // on as the sticker bitmap.
                    String croppedPath = data.getStringExtra("croppedImagePath");
                    if (croppedPath != null) {
                        croppedBitmap = BitmapFactory.decodeFile(croppedPath);
                        // The color type is set before the sticker is added, because color_view
                        // and addSticker read it.
                        stickerColorType = "colored";
                        add_stickerimg(croppedBitmap);
                    }
                }
                if (requestCode == 444 && resultCode == RESULT_OK) {
                    String trailPath = data.getStringExtra("trailpath");
                    if (trailPath != null) {
                        // Request 444 is the drawing screen that trail_pen starts. The drawn
                        // stroke is decoded into defaultStickerBitmap, which add_stickerTrail
                        // draws, and the sticker is stored with color type white.
                        defaultStickerBitmap = BitmapFactory.decodeFile(trailPath);
                        stickerColorType = "white";
                        add_stickerTrail(trailPath);
                    }
                }
                if (requestCode == PICKCOLOR_ACITIVITY) {
                    // A picked color replaces any texture or background drawable, so both lists
                    // return to their none values (1000 and 500) first.
                    textureTextAdapter.setSelected(1000);
                    textBackgroundAdapter.setSelected(500);
                    textBackgroundAdapter.notifyDataSetChanged();
                    textureTextAdapter.notifyDataSetChanged();
                    Bundle extras = data.getExtras();
                    // pixel is the picked color, way the target and visiblePosition the layer
                    // index. A pixel of 0 makes onColor just close the panels.
                    onColor(extras.getInt("pixel"), extras.getString("way"), extras.getInt("visiblePosition"));
                }
                if (requestCode == SYMBOL_ACTIVITY && resultCode == RESULT_OK) {
                    String emojiPath = data.getStringExtra("emojipath");
                    // StickerIdentifyPath supplies the color type. It must be present, because
                    // color_view calls equals on it when a color panel is showing.
                    stickerColorType = data.getStringExtra("StickerIdentifyPath");
                    Log.i("color_Type", " onActivity : " + stickerColorType);
                    // emojipath is a path inside the app assets, decoded with getBitmapFromAsset.
                    stickerBitmap = Constants.getBitmapFromAsset(getApplicationContext(), emojiPath);
                    add_stickerMain(stickerBitmap);
                }
                // 4 is the background picker. It stores the settings for the returned profile and
                // then redraws with the current ratio, currentProfile.
                if (requestCode == 4) {
                    try {
                        // A null data or a missing profile throws NullPointerException into the
                        // catch below, which finishes the activity. An OutOfMemoryError while
                        // decoding has the same result.
                        profileType = data.getStringExtra("profile");
                        if (profileType.equals("Image")) {
                            String croppedPath = data.getStringExtra("croppedImagePath");
                            if (croppedPath != null) {
                                bgImagePath = croppedPath;
                                // bgImagePath is assigned only here and never cleared in this
                                // class. From now on the save tasks and setTempData test it
                                // alongside the profile.
                                imageBitmap = BitmapFactory.decodeFile(croppedPath);
                            }
                        }
                        if (profileType.equals("Color")) {
                            selectedcolor = data.getIntExtra("selectedcolor", 0);
                        }
                        if (profileType.equals("Gradient")) {
                            gradientType = data.getStringExtra("typeGradient");
                            Log.i("typeGradient", gradientType);
                            gradientRadiusProg = data.getIntExtra("prog_radious", 0);
                            // ortnIs must hold an enum name, as OpenBackgroundActivity sends it.
                            // valueOf throws IllegalArgumentException for any other text, and the
                            // catch below does not cover that.
                            gradientOrientation = GradientDrawable.Orientation.valueOf(data.getStringExtra("ortnIs"));
                            String[] colors = data.getStringExtra("colors").split(":");
                            // Each part is eight hex digits including alpha, as
                            // Integer.toHexString wrote them, for example "ff90caf9" for the
                            // second default gradient color. The "#" prefix makes it parseable.
                            gradientColors[0] = Color.parseColor("#" + colors[0]);
                            gradientColors[1] = Color.parseColor("#" + colors[1]);
                        }
                        if (profileType.equals("Background") || profileType.equals("Texture")) {
                            // For category backgrounds, serverBgUrl is a drawable name that
                            // MyAsyncTask resolves.
                            postexturebg = data.getIntExtra("postexturebg", 0);
                            serverBgUrl = data.getStringExtra("serverbgurl");
                        }
                        drawBackgroundImage(currentProfile, serverBgUrl, profileType, "nonCreated");
                    } catch (NullPointerException | OutOfMemoryError e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        } else if (requestCode == TEXT_ACTIVITY) {
            editMode = false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBackPressed() {
        // The checks run in order: the immediate-finish flag, the save screen, an open sub menu,
        // then open edit panels and the layers menu. The discard dialog appears only when none of
        // these applies.
        if (finishOnBack) {
            finish();
            return;
        }
        if (isSaved) {
            // Back on the save screen goes on editing: the editing body and its buttons come back,
            // and a save made before counts no more for home.
            isSaved = false;
            homeDialogFlag = false;
            saveLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            calligraphyLayout.setVisibility(View.VISIBLE);
            saveButtonLayout.setVisibility(View.VISIBLE);
            if (!isFromSavedDesign) {
                secondaryLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (subMenuOpen) {
            topBarLayout.setVisibility(View.VISIBLE);
            subMenuHeader.setVisibility(View.GONE);
            subMenuPanel.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.VISIBLE);
            subMenuOpen = Boolean.FALSE;
        } else if (textLayout.getVisibility() != View.VISIBLE && stickerLayout.getVisibility() != View.VISIBLE
                && colorLayout.getVisibility() != View.VISIBLE) {
            if (frameSlideMenu.getVisibility() == View.VISIBLE) {
                // slide the menu out to the left, then show the layers panel again
                frameSlideMenu.animate().translationX(-frameSlideMenu.getRight()).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator()).start();
                // The 200 ms delay matches the slide duration, so the frame is hidden only after
                // it has moved out of view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameSlideMenu.setVisibility(View.GONE);
                        layersButtonPanel.setVisibility(View.VISIBLE);
                    }
                }, 200L);
            } else {
                showBackDialog();
            }
        } else {
            // An open text, sticker or layout panel is closed by going back to the main menu
            // instead of leaving.
            MainFunctionSelect();
        }
    }

    public ImageView previewImage;
    public String currentProfile;
    public RelativeLayout homeLayout;
    public int stickerColor;
    public SavePicOperation savePicTask;
    public SaveDesignOperation saveDesignTask;
    public UpdateDesignOperation updateDesignTask;
    public RelativeLayout saveButtonLayout;
    public RelativeLayout mainLayout;
    public Boolean exitRequested;
    public Boolean homeDialogFlag = false;
    public int overlayId = 500;

    @Override

    @RequiresApi(api = Build.VERSION_CODES.M)

    public void onClick(View view) {
        // One dispatcher for every registered view. The nested switches amount to one flat choice
        // by id, and each case returns. lay_txtcenter is tested first and centers the selected
        // text.
        int id = view.getId();
        if (id != R.id.lay_txtcenter) {
            // i is shared by the flip, rotate and delete loops below, each of which counts it up
            // from 0.
            int i = 0;
            switch (id) {
                case R.id.add_duplitext:
                    // count is read before the loop, so the copy appended at the end is never
                    // visited. remove_img_border clears every border, the original's included, so
                    // at most one text is copied per click, and the copy ends up selected.
                    int count = canvasLayout.getChildCount();
                    for (int i2 = 0; i2 < count; i2++) {
                        View childAt = canvasLayout.getChildAt(i2);
                        if (childAt instanceof TextAutoFitRelLayout) {
                            if (((TextAutoFitRelLayout) childAt).getBorderVisibility()) {
                                TextAutoFitRelLayout textAutoFitRelLayout = new TextAutoFitRelLayout(CalligraphyActivity.this);
                                canvasLayout.addView(textAutoFitRelLayout);
                                remove_img_border();
                                textAutoFitRelLayout.setTextInfo(((TextAutoFitRelLayout) childAt).getTextInfo(), false);
                                textAutoFitRelLayout.setId(View.generateViewId());
                                textAutoFitRelLayout.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                textAutoFitRelLayout.setOnTouchCallbackListener(CalligraphyActivity.this);
                                textAutoFitRelLayout.setBorderVisibility(true);
                            }
                        }
                    }
                    return;
                case R.id.add_layout:
                    // Opens the layout panel on the ratio list, with the blur and effects panels
                    // closed.
                    SelectionFunctionLayout(R.id.ratio_lay);
                    imageContainerLayout.setVisibility(View.VISIBLE);
                    remove_img_border();
                    visible_layout();
                    blurPanel.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    return;
                case R.id.add_sticker:
                    // Borders are cleared and the main menu restored before the sticker screen
                    // opens.
                    remove_img_border();
                    MainFunctionSelect();
                    Intent intent = new Intent(this, StickerActivity.class);
                    // Request code 1001 is what identifies the sticker result when it comes back.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, SYMBOL_ACTIVITY);
                    return;
                case R.id.add_text:
                    remove_img_border();
                    MainFunctionSelect();
                    // goToTextActivity starts the editor for a new text. editMode stays false, so
                    // the result is appended as a new layer.
                    goToTextActivity();
                    return;
                default:
                    switch (id) {
                        case R.id.back1:
                            onBackPressed();
                            return;
                        case R.id.blur_bg:
                            // Opens the blur panel in place of the ratio list and the effects bar.
                            SelectionFunctionLayout(R.id.blur_bg);
                            remove_img_border();
                            blurPanel.setVisibility(View.VISIBLE);
                            imageContainerLayout.setVisibility(View.GONE);
                            bottomPanel.setVisibility(View.GONE);
                            return;
                        // Toggles the layers menu. Opening refreshes the fragment's list of canvas
                        // children through getLayoutChild before sliding in. Closing slides the
                        // menu left and hides it 200 ms later, matching the animation.
                        case R.id.btn_locklayers:
                            remove_img_border();
                            MainFunctionSelect();
                            if (frameSlideMenu.getVisibility() == View.GONE) {
                                layersButtonPanel.setVisibility(View.GONE);
                                fragmentList.getLayoutChild();
                                frameSlideMenu.setVisibility(View.VISIBLE);
                                frameSlideMenu.animate()
                                        .translationX(frameSlideMenu.getLeft())
                                        .setDuration(200)
                                        .setInterpolator(new DecelerateInterpolator())
                                        .start();
                                return;
                            }
                            frameSlideMenu.setVisibility(View.VISIBLE);
                            frameSlideMenu.animate()
                                    .translationX(-frameSlideMenu.getRight())
                                    .setDuration(200)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .start();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    frameSlideMenu.setVisibility(View.GONE);
                                    layersButtonPanel.setVisibility(View.VISIBLE);

                                }
                            }, 200);
                            return;
                        case R.id.btn_piclColor:
                            // The selected index is read before remove_img_border clears borders,
                            // and borders are cleared before viewToBitmap so the snapshot shows no
                            // selection frame. onColor later uses the index to reselect the layer.
                            int selectedIndex = getSelectedPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            // The snapshot is written to internal storage, and only its path goes
                            // to the picker screen.
                            Uri snapshotUri=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("txtColor", selectedIndex, lastTextColor,snapshotUri.getPath());
                            return;
                        case R.id.btn_piclColor2:
                            // Same steps as btn_piclColor, with the shadow color as the picker's
                            // start.
                            int selectedIndex2 = getSelectedPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            Uri snapshotUri2=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("txtShadow", selectedIndex2, shadowColor,snapshotUri2.getPath());
                            return;
                        case R.id.btn_piclColor3:
                            // Same steps as btn_piclColor, for the text background color.
                            int selectedIndex3 = getSelectedPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            Uri snapshotUri3=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("txtBg", selectedIndex3, bgColor,snapshotUri3.getPath());
                            return;
                        case R.id.btn_st_c:
                            // Custom color dialog that starts at the sticker's color. On OK the
                            // sticker palette's selection moves to black, and the chosen color
                            // goes through updateColor, which recolors a bordered text as well as
                            // a bordered sticker.
                            final AmbilWarnaDialog ambilWarnaDialog7 = new AmbilWarnaDialog(this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        i2 = ContextCompat.getColor(getApplicationContext(), R.color.black);
                                    } else {
                                        i2 = getApplicationContext().getResources().getColor(R.color.black);
                                    }

                                    stickerColorPicker.setSelectedColor(i2);

                                    updateColor(i);
                                }
                            });
                            ambilWarnaDialog7.show();
                            return;
                        case R.id.btn_st_pick:
                            // Same snapshot steps as btn_piclColor, for the sticker color. It
                            // closes the sticker panel instead of the text panel.
                            int selectedIndex7 = getSelectedPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_sticker();
                            Uri snapshotUri7=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("stkrColor", selectedIndex7, stickerColor,snapshotUri7.getPath());
                            return;
                        case R.id.btn_txtColor:
                            // Same dialog for the text color, starting from lastTextColor.
                            final AmbilWarnaDialog ambilWarnaDialog5 = new AmbilWarnaDialog(this, lastTextColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        i2 = ContextCompat.getColor(getApplicationContext(), R.color.black);
                                    } else {
                                        i2 = getApplicationContext().getResources().getColor(R.color.black);
                                    }

                                    textColorPicker.setSelectedColor(i2);

                                    updateColor(i);
                                }
                            });
                            ambilWarnaDialog5.show();
                            return;
                        case R.id.btn_txtColor2:
                            // Same dialog for the shadow color. On OK the shadow palette's
                            // selection moves to black before updateShadow runs.
                            final AmbilWarnaDialog ambilWarnaDialog2 = new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        i2 = ContextCompat.getColor(getApplicationContext(), R.color.black);
                                    } else {
                                        i2 = getApplicationContext().getResources().getColor(R.color.black);
                                    }

                                    shadowColorPicker.setSelectedColor(i2);

                                    updateShadow(i);
                                }
                            });
                            ambilWarnaDialog2.show();
                            return;
                        case R.id.btn_txtColor3:
                            // For the text background, the palette's selection is left as it is.
                            final AmbilWarnaDialog ambilWarnaDialog6 = new AmbilWarnaDialog(this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    updateBgColor(i);
                                }
                            });
                            ambilWarnaDialog6.show();
                            return;
                        default:
                            switch (id) {
                                // A tap on the empty area around the canvas closes the panels and
                                // deselects every layer through onTouchApply.
                                case R.id.center_rel:
                                    bottomPanel.setVisibility(View.GONE);
                                    drawLinesImage.setVisibility(View.GONE);
                                    onTouchApply();
                                    return;
                                case R.id.design_lay:
                                    // homeDialogFlag lets home leave without the discard dialog
                                    // once the design is stored. The save uses bitmapOriginal, the
                                    // capture taken when the save screen opened.
                                    homeDialogFlag = true;
                                    exitRequested = true;
                                    saveDesignTask = new SaveDesignOperation(this, bitmapOriginal);
                                    saveDesignTask.execute(new Void[0]);
                                    return;

                                case R.id.gallery_image:
                                    MainFunctionSelect();
                                    remove_img_border();
                                    showGalleryPicker();
                                    return;

                                case R.id.home_lay:
                                    // After a save this goes straight home. Otherwise the discard
                                    // dialog asks first.
                                    if (homeDialogFlag) {
                                        homeDialogFlag = Boolean.valueOf(false);
                                        Intent intent2 = new Intent(getApplicationContext(), AdActivity.class);
                                        // If AdActivity is already in the task, the activities
                                        // above it are finished.
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent2);
                                        return;
                                    }
                                    showHomeDialogFromSaveScreen();
                                    return;
                                case R.id.image1:
                                    // Does nothing when the ratio is already current. Otherwise
                                    // the ratio goes into currentProfile and the uncropped
                                    // backgroundBitmap is cropped afresh, so going from 16:9 to
                                    // 9:16 loses no picture to the earlier crop.
                                    if (!currentProfile.equals("1:1")) {
                                        SelectionFunctionSize(R.id.image1);
                                        Log.i("ClickLayout", " : image1 " + 1);
                                        currentProfile = "1:1";
                                        bitmapRatio("1:1", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image10:
                                    if (!currentProfile.equals("3:2")) {
                                        SelectionFunctionSize(R.id.image10);
                                        currentProfile = "3:2";
                                        bitmapRatio("3:2", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image2:
                                    if (!currentProfile.equals("16:9")) {
                                        SelectionFunctionSize(R.id.image2);
                                        Log.i("ClickLayout", " : image1 " + 2);
                                        currentProfile = "16:9";
                                        bitmapRatio("16:9", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image3:
                                    if (!currentProfile.equals("9:16")) {
                                        SelectionFunctionSize(R.id.image3);
                                        currentProfile = "9:16";
                                        bitmapRatio("9:16", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image4:
                                    if (!currentProfile.equals("4:3")) {
                                        SelectionFunctionSize(R.id.image4);
                                        currentProfile = "4:3";
                                        bitmapRatio("4:3", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image5:
                                    if (!currentProfile.equals("3:4")) {
                                        SelectionFunctionSize(R.id.image5);
                                        currentProfile = "3:4";
                                        bitmapRatio("3:4", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image6:
                                    if (!currentProfile.equals("2:3")) {
                                        SelectionFunctionSize(R.id.image6);
                                        currentProfile = "2:3";
                                        bitmapRatio("2:3", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image7:
                                    if (!currentProfile.equals("4:6")) {
                                        SelectionFunctionSize(R.id.image7);
                                        currentProfile = "4:6";
                                        bitmapRatio("4:6", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image8:
                                    if (!currentProfile.equals("5:7")) {
                                        SelectionFunctionSize(R.id.image8);
                                        currentProfile = "5:7";
                                        bitmapRatio("5:7", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                case R.id.image9:
                                    if (!currentProfile.equals("8:10")) {
                                        SelectionFunctionSize(R.id.image9);
                                        currentProfile = "8:10";
                                        bitmapRatio("8:10", backgroundBitmap, "nonCreated");
                                        return;
                                    }
                                    return;
                                default:
                                    switch (id) {
                                        // The six text sub menus share one area. Each case shows
                                        // its own panel and hides the other five.
                                        case R.id.lay_bgmain:
                                            SelectionFunction(R.id.lay_bgmain);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            textShadowPanel.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.VISIBLE);
                                            controlsPanel.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_colors:
                                            SelectionFunction(R.id.lay_colors);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.VISIBLE);
                                            textShadowPanel.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_colorsticker:
                                            // Shows the sticker color panel and chooses the white
                                            // or colored variant from the bordered sticker's color
                                            // type.
                                            SelectionFunctionSticker(R.id.lay_colorsticker);
                                            stickerColorOpacityPanel.setVisibility(View.VISIBLE);
                                            sticker3dPanel.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.GONE);
                                            int count2 = canvasLayout.getChildCount();
                                            for (int i3 = 0; i3 < count2; i3++) {
                                                View childAt2 = canvasLayout.getChildAt(i3);
                                                if (childAt2 instanceof StickerAutoResizeView) {
                                                    StickerAutoResizeView stickerAutoResizeView2 = (StickerAutoResizeView) childAt2;
                                                    if (stickerAutoResizeView2.getBorderVisibilty()) {
                                                        stickerColorType = stickerAutoResizeView2.getColorType();
                                                        if (stickerColorType.equals("white")) {
                                                            whiteColorLayout.setVisibility(View.VISIBLE);
                                                            coloredLayout.setVisibility(View.GONE);
                                                        } else {
                                                            whiteColorLayout.setVisibility(View.GONE);
                                                            coloredLayout.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.lay_downarrow:
                                            MainFunctionSelect();
                                            remove_img_border();
                                            return;
                                        // The layout icons are all reset, since this id has no
                                        // highlight case, and the editor goes back to the main
                                        // menu.
                                        case R.id.lay_downarrowlayout:
                                            SelectionFunctionLayout(R.id.lay_downarrowlayout);
                                            MainFunctionSelect();
                                            return;
                                        case R.id.lay_downarrowsticker:
                                            remove_img_border();
                                            MainFunctionSelect();
                                            return;
                                        case R.id.lay_editText:
                                            // Edits the selected text. doubleTapEditing casts the
                                            // selected child to a text.
                                            doubleTapEditing();
                                            return;
                                        case R.id.lay_fliph:
                                            // setFlip_ih runs on every bordered sticker.
                                            int count3 = canvasLayout.getChildCount();
                                            while (i < count3) {
                                                View childAt3 = canvasLayout.getChildAt(i);
                                                if ((childAt3 instanceof StickerAutoResizeView) && ((StickerAutoResizeView) childAt3).getBorderVisibilty()) {
                                                    ((StickerAutoResizeView) childAt3).setFlip_ih();
                                                }
                                                i++;
                                            }
                                            return;
                                        case R.id.lay_fonts:
                                            SelectionFunction(R.id.lay_fonts);
                                            fontsPanel.setVisibility(View.VISIBLE);
                                            colorPanel.setVisibility(View.GONE);
                                            textShadowPanel.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.GONE);
                                            return;
                                        // setFlip_iv runs on every bordered sticker.
                                        case R.id.lay_rotate:
                                            int count4 = canvasLayout.getChildCount();
                                            while (i < count4) {
                                                View childAt4 = canvasLayout.getChildAt(i);
                                                if ((childAt4 instanceof StickerAutoResizeView) && ((StickerAutoResizeView) childAt4).getBorderVisibilty()) {
                                                    ((StickerAutoResizeView) childAt4).setFlip_iv();
                                                }
                                                i++;
                                            }
                                            return;
                                        case R.id.lay_shadow:
                                            SelectionFunction(R.id.lay_shadow);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            textShadowPanel.setVisibility(View.VISIBLE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_st_3d:
                                            SelectionFunctionSticker(R.id.lay_st_3d);
                                            stickerColorOpacityPanel.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.GONE);
                                            sticker3dPanel.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_sticker_control:
                                            SelectionFunctionSticker(R.id.lay_sticker_control);
                                            stickerColorOpacityPanel.setVisibility(View.GONE);
                                            sticker3dPanel.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_sticker_delete:
                                            // deletesticker runs on every bordered sticker. The
                                            // child count is read once before the loop.
                                            int count5 = canvasLayout.getChildCount();
                                            while (i < count5) {
                                                View childAt5 = canvasLayout.getChildAt(i);
                                                if ((childAt5 instanceof StickerAutoResizeView) && ((StickerAutoResizeView) childAt5).getBorderVisibilty()) {
                                                    ((StickerAutoResizeView) childAt5).deletesticker();
                                                }
                                                i++;
                                            }
                                            return;
                                        case R.id.lay_sticker_dupli:
                                            // Copies the bordered sticker in the same way
                                            // add_duplitext copies a text. The fixed count and the
                                            // border clearing mean one copy per click, and the
                                            // copy is left selected.
                                            int count6 = canvasLayout.getChildCount();
                                            for (int i4 = 0; i4 < count6; i4++) {
                                                View childAt6 = canvasLayout.getChildAt(i4);
                                                if (childAt6 instanceof StickerAutoResizeView) {
                                                    StickerAutoResizeView stickerAutoResizeView3 = (StickerAutoResizeView) childAt6;
                                                    if (stickerAutoResizeView3.getBorderVisibilty()) {
                                                        StickerAutoResizeView stickerAutoResizeView4 = new StickerAutoResizeView(CalligraphyActivity.this);
                                                        canvasLayout.addView(stickerAutoResizeView4);
                                                        remove_img_border();
                                                        stickerAutoResizeView4.setComponentInfo(stickerAutoResizeView3.getComponentInfo());
                                                        stickerAutoResizeView4.setId(View.generateViewId());
                                                        stickerAutoResizeView4.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                                        stickerAutoResizeView4.setOnTouchCallbackListener(CalligraphyActivity.this);
                                                        stickerAutoResizeView4.setBorderVisibility(true);
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.lay_style:
                                            SelectionFunction(R.id.lay_style);
                                            controlsPanel.setVisibility(View.VISIBLE);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            textShadowPanel.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_tD:
                                            SelectionFunction(R.id.lay_tD);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            textShadowPanel.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            text3dPanel.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_touchremove:
                                            bottomPanel.setVisibility(View.GONE);
                                            drawLinesImage.setVisibility(View.GONE);
                                            onTouchApply();
                                            return;
                                        case R.id.lay_txtleft:
                                            setGravityText("L");
                                            return;
                                        case R.id.lay_txtright:
                                            setGravityText("R");
                                            return;
                                        // Removes the overlay. Selection 500 and an empty
                                        // overlayName, which setTempData reads as no overlay, are
                                        // set, and the overlay image is hidden.
                                        case R.id.ll_none:
                                            effectAdapter.setSelected(500);
                                            overlayId = 500;
                                            overlayName = "";
                                            imageIcon.setVisibility(View.GONE);
                                            return;
                                        case R.id.ll_none3:
                                            // Clears the text background: color 0, drawable "0"
                                            // and setNull on each bordered text. The background
                                            // alpha takes the bar's value.
                                            textBackgroundAdapter.setSelected(500);
                                            bgColor = 0;
                                            int count7 = canvasLayout.getChildCount();
                                            for (int i5 = 0; i5 < count7; i5++) {
                                                View childAt7 = canvasLayout.getChildAt(i5);
                                                if (childAt7 instanceof TextAutoFitRelLayout) {
                                                    TextAutoFitRelLayout textAutoFitRelLayout2 = (TextAutoFitRelLayout) childAt7;
                                                    if (textAutoFitRelLayout2.getBorderVisibility()) {
                                                        bgAlpha = bgAlphaSeekBar.getProgress();
                                                        textAutoFitRelLayout2.setBgAlpha(bgAlphaSeekBar.getProgress());
                                                        bgDrawable = 0 + "";
                                                        textAutoFitRelLayout2.setNull();
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.picture_lay:
                                            // Saves bitmapOriginal as an image file through
                                            // SavePicOperation. The flag lets home skip the
                                            // discard dialog afterwards.
                                            homeDialogFlag = true;
                                            savePicTask = new SavePicOperation(this, bitmapOriginal);
                                            savePicTask.execute(new Void[0]);
                                            return;
                                        case R.id.ratio_lay:
                                            // Shows the ratio list, with the effects and blur
                                            // panels closed.
                                            SelectionFunctionLayout(R.id.ratio_lay);
                                            remove_img_border();
                                            imageContainerLayout.setVisibility(View.VISIBLE);
                                            bottomPanel.setVisibility(View.GONE);
                                            blurPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.saveBtnLayout:
                                            if (frameSlideMenu.getVisibility() == View.VISIBLE) {
                                                // The menu slides out to the left, as when it is
                                                // closed, and is hidden after the same 200 ms. The
                                                // capture below does not wait for this.
                                                frameSlideMenu.animate()
                                                        .translationX(-frameSlideMenu.getRight())
                                                        .setDuration(200)
                                                        .setInterpolator(new AccelerateInterpolator())
                                                        .start();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        frameSlideMenu.setVisibility(View.GONE);
                                                        layersButtonPanel.setVisibility(View.VISIBLE);
                                                    }
                                                }, 200);
                                            }
                                            // Borders, panels and guide lines are removed before
                                            // the capture, so none of them appears in the saved
                                            // picture.
                                            remove_img_border();
                                            MainFunctionSelect();
                                            drawLinesImage.setVisibility(View.GONE);
                                            // isSaved lets the back key return to editing from the
                                            // save screen.
                                            isSaved = true;
                                            saveButtonLayout.setVisibility(View.GONE);
                                            // The drawing cache is copied with createBitmap
                                            // because disabling the cache releases it. The copy
                                            // becomes bitmapOriginal, which save, share and design
                                            // save use.
                                            canvasLayout2.setDrawingCacheEnabled(true);
                                            bitmapOriginal = Bitmap.createBitmap(canvasLayout2.getDrawingCache());
                                            canvasLayout2.setDrawingCacheEnabled(false);
                                            previewImage.setImageBitmap(bitmapOriginal);
                                            saveLayout.setVisibility(View.VISIBLE);
                                            homeLayout.setVisibility(View.VISIBLE);
                                            calligraphyLayout.setVisibility(View.GONE);
                                            secondaryLayout.setVisibility(View.GONE);
                                            return;
                                        case R.id.scroll_lay:
                                            // Scrolls the bottom menu fully right after 100 ms and
                                            // slides the scroll hint out to the right. The scroll
                                            // listener from onCreate brings the hint back when the
                                            // menu returns to its start.
                                            layersScrollView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    layersScrollView.fullScroll(View.FOCUS_RIGHT);
                                                }
                                            }, 100);
                                            bottomItemLayout.setVisibility(View.GONE);
                                            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) bottomItemLayout.getWidth(), 0.0f, 0.0f);
                                            translateAnimation.setDuration(300);
                                            translateAnimation.setFillAfter(true);
                                            bottomItemLayout.startAnimation(translateAnimation);
                                            bottomItemLayout.setAlpha(0.0f);
                                            return;
                                        case R.id.select_backgnd:
                                            // Closes panels and opens the background picker. Its
                                            // result arrives as request 4.
                                            MainFunctionSelect();
                                            remove_img_border();
                                            bottomPanel.setVisibility(View.GONE);
                                            if (blurPanel.getVisibility() == View.VISIBLE) {
                                                blurPanel.setVisibility(View.GONE);
                                            }
                                            hide_text();
                                            hide_sticker();
                                            OpenBackgroundActivity();
                                            return;
                                        case R.id.select_background:
                                            // Same picker, opened from the layout menu. The ratio
                                            // list closes first.
                                            SelectionFunctionLayout(R.id.select_background);
                                            hide_layout();
                                            bottomPanel.setVisibility(View.GONE);
                                            imageContainerLayout.setVisibility(View.GONE);
                                            OpenBackgroundActivity();
                                            return;
                                        case R.id.select_effect:
                                            // Shows the overlay effects bar, with the ratio list
                                            // and blur panel closed.
                                            SelectionFunctionLayout(R.id.select_effect);
                                            remove_img_border();
                                            bottomPanel.setVisibility(View.VISIBLE);
                                            effectRecycler.setVisibility(View.VISIBLE);
                                            imageContainerLayout.setVisibility(View.GONE);
                                            blurPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.share_lay:
                                            // ShareAsynTask writes bitmapOriginal to external
                                            // storage and opens a share chooser.
                                            new ShareAsynTask().execute(new Void[0]);
                                            return;
                                        case R.id.temp_update_iay:
                                            // Updates the template being edited. The canvas is
                                            // captured without borders or guide lines, as in
                                            // saveBtnLayout, and handed to UpdateDesignOperation,
                                            // which replaces the stored rows for savedTemplateId.
                                            if (frameSlideMenu.getVisibility() == View.VISIBLE) {
                                                frameSlideMenu.animate()
                                                        .translationX(-frameSlideMenu.getRight())
                                                        .setDuration(200)
                                                        .setInterpolator(new AccelerateInterpolator())
                                                        .start();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        frameSlideMenu.setVisibility(View.GONE);
                                                        layersButtonPanel.setVisibility(View.VISIBLE);
                                                    }
                                                }, 200);
                                            }
                                            remove_img_border();
                                            MainFunctionSelect();
                                            drawLinesImage.setVisibility(View.GONE);
                                            canvasLayout2.setDrawingCacheEnabled(true);
                                            Bitmap createBitmap = Bitmap.createBitmap(canvasLayout2.getDrawingCache());
                                            canvasLayout2.setDrawingCacheEnabled(false);
                                            updateDesignTask = new UpdateDesignOperation(this, createBitmap);
                                            updateDesignTask.execute(new Void[0]);
                                            return;
                                        case R.id.texturetext_none:
                                            // Removes the texture from bordered texts and paints
                                            // them black, the same color a texture pick sets.
                                            // texturePath is cleared so new texts get no texture.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                textColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
                                            } else {
                                                textColor = getApplicationContext().getResources().getColor(R.color.black);
                                            }
                                            textColorPicker.setSelectedColor(textColor);
                                            textureAdapter.setSelected(1000);
                                            int count8 = canvasLayout.getChildCount();
                                            for (int i6 = 0; i6 < count8; i6++) {
                                                View childAt8 = canvasLayout.getChildAt(i6);
                                                if (childAt8 instanceof TextAutoFitRelLayout) {
                                                    TextAutoFitRelLayout textAutoFitRelLayout3 = (TextAutoFitRelLayout) childAt8;
                                                    if (textAutoFitRelLayout3.getBorderVisibility()) {
                                                        textAutoFitRelLayout3.setShadernull();
                                                        textAutoFitRelLayout3.setTextColor(textColor);
                                                        texturePath = "";
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.trail_pen:
                                            remove_img_border();
                                            MainFunctionSelect();
                                            // Opens the drawing screen. Its result arrives as
                                            // request 444 and becomes a white sticker.
                                            Intent intent3 = new Intent(getApplicationContext(), DrawActivity.class);
                                            intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivityForResult(intent3, 444);
                                            return;
                                        default:
                                            return;
                                    }
                            }
                    }
            }
        } else {
            // lay_txtcenter centers the bordered texts.
            setGravityText("C");
        }
    }

    public RelativeLayout blurBgLayout;
    public SeekBar opacity;
    public RelativeLayout trailPenLayout;
    public SeekBar overlaySeekBar;
    public RelativeLayout backgroundPanel;
    public LinearLayout blurSeekBarContainer;
    public int overlayOpacityProg2;
    public int overlayBlurProg2;
    public LinearLayout layoutLockers;
    public RelativeLayout bottomLayout3;
    public ImageView imageIconTD;
    public StickerTextfromTemp stickerTextTask;
    public LinearLayout image1Layout;
    public LinearLayout image2Layout;
    public LinearLayout image3Layout;
    public String[] fontAssets;
    public LinearLayout image4Layout;
    public RelativeLayout stickerDeleteLayout;
    public LinearLayout image5Layout;
    public LinearLayout image6Layout;
    public LinearLayout image7Layout;
    public String backgroundPath;
    public LinearLayout image8Layout;
    public LinearLayout image9Layout;
    public LinearLayout image10Layout;

    // Applies a picked color to the selected text (color, shadow or background) or sticker
    public void onColor(int color, String type, int index) {
        // A color of 0 means no pick and only closes the text and sticker panels, so fully
        // transparent black cannot be applied from the picker.
        if (color != 0) {
            int childCount = canvasLayout.getChildCount();
            // For shadow and background, the index child is cast to a text and reselected on each
            // pass, so a sticker at that index throws ClassCastException. The picker launch
            // cleared every border, so only that child passes the border test.
            if (type.equals("txtShadow")) {
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextAutoFitRelLayout) {
                        ((TextAutoFitRelLayout) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                        TextAutoFitRelLayout textView = (TextAutoFitRelLayout) child;
                        if (textView.getBorderVisibility()) {
                            shadowColor = color;
                            textView.setTextShadowColor(color);
                            textLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (type.equals("txtBg")) {
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextAutoFitRelLayout) {
                        ((TextAutoFitRelLayout) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                        TextAutoFitRelLayout textView = (TextAutoFitRelLayout) child;
                        if (textView.getBorderVisibility()) {
                            bgColor = color;
                            bgDrawable = "0";
                            textView.setBgColor(color);
                            textView.setBgAlpha(bgAlphaSeekBar.getProgress());
                            textLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // For the text color the index alone is used. A text gets the color and loses its
                // texture, and a sticker gets the color. index is what getSelectedPosition gave at
                // launch, 0 when nothing was selected.
                View child = canvasLayout.getChildAt(index);
                if (child instanceof TextAutoFitRelLayout) {
                    ((TextAutoFitRelLayout) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                    TextAutoFitRelLayout textView = (TextAutoFitRelLayout) child;
                    if (textView.getBorderVisibility()) {
                        textColor = color;
                        lastTextColor = color;
                        textView.setTextColor(color);
                        texturePath = "";
                        textView.setShadernull();
                        textLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A sticker at the index takes the color, and the sticker panel reopens.
                if (child instanceof StickerAutoResizeView) {
                    ((StickerAutoResizeView) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                    StickerAutoResizeView stickerView = (StickerAutoResizeView) child;
                    if (stickerView.getBorderVisibilty()) {
                        stickerColor = color;
                        stickerView.setColor(color);
                        stickerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            hide_text();
            hide_sticker();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calligraphy);
        // An interstitial starts loading now, so one can be ready when showAd or a saved picture
        // asks for it.
        IronSource.loadInterstitial();

        Intent intent = getIntent();
        // isNotTemplate defaults to true, a new design. When it is false, the template
        // savedTemplateId is loaded from the database further down.
        isFromSavedDesign = intent.getBooleanExtra("isNotTemplate", true);
        if (isFromSavedDesign) {
            profileType = "Color";
            galleryCropFlag = Boolean.FALSE;
            overlayName = "";
            currentProfile = "1:1";
            selectedcolor = Color.WHITE;
        }
        // Gradient defaults. They are also the first values sent to the background picker.
        gradientOrientation =  GradientDrawable.Orientation.TOP_BOTTOM;
        gradientType = "LINEAR";
        gradientColors = new int[]{Color.parseColor("#FFCDD2"), Color.parseColor("#90CAF9")};

        preference = new Preference(getApplicationContext());
        dbHandler = DBSQLITEHandler.getDbHandler(getApplicationContext());

        animUp = Constants.getAnimUp(this);
        animDown = Constants.getAnimDown(this);

        bottomLayout = findViewById(R.id.bottomLinear);
        fontTabLayout = findViewById(R.id.tablayoutfont);
        pager = findViewById(R.id.pager);
        backLayout = findViewById(R.id.back1);
        bottomBar2 = findViewById(R.id.footer);
        canvasLayout2 = findViewById(R.id.main_rel);
        frameSlideMenu = findViewById(R.id.lay_container);
        centerLayout = findViewById(R.id.center_rel);
        layoutHolder = findViewById(R.id.lay_touchremove);
        layersScrollView = findViewById(R.id.hsv);
        bottomItemLayout = findViewById(R.id.scroll_lay);
        canvasLayout = findViewById(R.id.txt_stkr_rel);
        mainScrollView = findViewById(R.id.scrollviewlaymain);
        backgroundPanel = findViewById(R.id.select_background);
        // txtMainLayout and textLayout refer to the same view.
        txtMainLayout = textLayout = findViewById(R.id.lay_Text);
        stickerLayout = findViewById(R.id.lay_Sticker);
        fontsLayout = findViewById(R.id.lay_fonts);
        blurPanel = findViewById(R.id.lay_seekcontainer);
        colorLayout = findViewById(R.id.layout_main);
        addLayout = findViewById(R.id.add_layout);
        textureTextRecycler = findViewById(R.id.rectexturefor_text);
        textureNoneImage = findViewById(R.id.texturetext_none);
        effectRecycler = findViewById(R.id.overlay_rec);
        stickerColorLayout = findViewById(R.id.lay_colorsticker);
        stickerControlLayout = findViewById(R.id.lay_sticker_control);
        galleryImageLayout = findViewById(R.id.gallery_image);
        layoutCanvasLeft = findViewById(R.id.select_backgnd);
        layoutCanvasRight = findViewById(R.id.select_effect);
        addStickerLayout = findViewById(R.id.add_sticker);
        trailPenLayout = findViewById(R.id.trail_pen);
        addTextLayout = findViewById(R.id.add_text);
        bottomPanel = findViewById(R.id.lay_effects);
        blurBgLayout = findViewById(R.id.blur_bg);
        ratioLayout = findViewById(R.id.ratio_lay);
        imageContainerLayout = findViewById(R.id.image_container);
        saveButtonLayout = findViewById(R.id.saveBtnLayout);
        seekbarContainer = findViewById(R.id.seekbar_container);
        secondaryLayout = findViewById(R.id.temp_update_iay);
        blurSeekBarContainer = findViewById(R.id.seekbar_blur);
        overlayContainer = findViewById(R.id.lay_filter);
        bottomBar = findViewById(R.id.lay_textEdit);
        // layersButtonPanel and layoutLockers refer to the same view, which both toggles and is
        // hidden by the layers menu.
        layersButtonPanel = layoutLockers = findViewById(R.id.btn_locklayers);
        coloredLayout = findViewById(R.id.lay_stcolor);
        stickerColorPicker = findViewById(R.id.whitepicker);
        whiteColorLayout = findViewById(R.id.lay_stwhite);
        fontsPanel = findViewById(R.id.fontsShow);
        colorPanel = findViewById(R.id.colorShow);
        textShadowPanel = findViewById(R.id.shadowlay);
        backgroundLayout = findViewById(R.id.bg_layout);
        controlsPanel = findViewById(R.id.controlsShow);
        text3dPanel = findViewById(R.id.text_3d_lay);
        duplicateTextLayout = findViewById(R.id.add_duplitext);
        editTextLayout =  findViewById(R.id.lay_editText);
        homeLayout =  findViewById(R.id.home_lay);
        stickerDuplicateLayout = findViewById(R.id.lay_sticker_dupli);
        stickerDeleteLayout = findViewById(R.id.lay_sticker_delete);
        downArrowStickerLayout = findViewById(R.id.lay_downarrowsticker);
        downArrowLayout = findViewById(R.id.lay_downarrowlayout);
        stickerColorOpacityPanel = findViewById(R.id.lay_sticker_color_opacity);
        sticker3dPanel = findViewById(R.id.sticker_3d);
        stickerControlPanel = findViewById(R.id.StickercontrolsShow);
        rotateLayout = findViewById(R.id.lay_rotate);
        flipHLayout = findViewById(R.id.lay_fliph);

        textColorPicker = findViewById(R.id.picker);
        shadowColorPicker = findViewById(R.id.pickerShadow);
        backgroundColorPicker = findViewById(R.id.pickerBg);

        drawLinesImage = findViewById(R.id.drawlines);
        bottomLayout3 = findViewById(R.id.rellative);
        calligraphyLayout = findViewById(R.id.calli_lay);
        saveLayout = findViewById(R.id.save_layout);
        designLayout = findViewById(R.id.design_lay);
        pictureLayout = findViewById(R.id.picture_lay);
        shareLayout = findViewById(R.id.share_lay);
        previewImage = findViewById(R.id.save_img_view);

        blurSeekBar = findViewById(R.id.seek_blur);
        textAlphaSeekBar = findViewById(R.id.seekBar2);
        overlaySeekBar = findViewById(R.id.seek);
        // alphaSeekBar and opacity refer to the same bar.
        alphaSeekBar = opacity = findViewById(R.id.alpha_seekBar);
        bgAlphaSeekBar = findViewById(R.id.seekBar3);
        seekBarShadow = findViewById(R.id.seekBar_shadow);
        hueSeekBar = findViewById(R.id.st_color_seekBar);

        LinearLayout linearLayout_righttext = findViewById(R.id.lay_txtright);
        LinearLayout linearLayout_centertext = findViewById(R.id.lay_txtcenter);
        LinearLayout linearLayout_lefttext = findViewById(R.id.lay_txtleft);
        optionIcon1 = findViewById(R.id.b1);
        optionIcon2 = findViewById(R.id.b2);
        optionIcon4 = findViewById(R.id.b4);
        optionIcon5 = findViewById(R.id.b5);
        optionIcon6 = findViewById(R.id.b6);
        imageIcon = findViewById(R.id.trans_img);
        itemLayout1 = image1Layout = findViewById(R.id.ll_image1);
        image1Label = findViewById(R.id.txt_image1);
        itemLayout2 = image2Layout = findViewById(R.id.ll_image2);
        image2Label = findViewById(R.id.txt_image2);
        itemLayout3 = image3Layout = findViewById(R.id.ll_image3);
        image3Label = findViewById(R.id.txt_image3);
        itemLayout4 = image4Layout = findViewById(R.id.ll_image4);
        selectionLabel4 = findViewById(R.id.txt_image4);
        itemLayout5 = image5Layout = findViewById(R.id.ll_image5);
        selectionLabel5 = findViewById(R.id.txt_image5);
        itemLayout6 = image6Layout = findViewById(R.id.ll_image6);
        selectionLabel6 = findViewById(R.id.txt_image6);
        itemLayout7 = image7Layout = findViewById(R.id.ll_image7);
        selectionLabel7 = findViewById(R.id.txt_image7);
        itemLayout8 = image8Layout = findViewById(R.id.ll_image8);
        image8Label = findViewById(R.id.txt_image8);
        itemLayout9 = image9Layout = findViewById(R.id.ll_image9);
        image9Label = findViewById(R.id.txt_image9);
        itemLayout10 = image10Layout = findViewById(R.id.ll_image10);
        image10Label = findViewById(R.id.txt_image10);
        ratioOption1 = findViewById(R.id.image1);
        ratioOption2 = findViewById(R.id.image2);
        ratioOption3 = findViewById(R.id.image3);
        ratioOption4 = findViewById(R.id.image4);
        ratioOption5 = findViewById(R.id.image5);
        ratioOption6 = findViewById(R.id.image6);
        ratioOption7 = findViewById(R.id.image7);
        ratioOption8 = findViewById(R.id.image8);
        ratioOption9 = findViewById(R.id.image9);
        ratioOption10 = findViewById(R.id.image10);
        backgroundPreviewImage = findViewById(R.id.background_img);
        blurImage2 = findViewById(R.id.background_blur);
        addTextLabel = findViewById(R.id.txt_add_text);
        addStickerLabel = findViewById(R.id.txt_add_sticker);
        tab3Label = findViewById(R.id.txt_trail);
        imageLabel = findViewById(R.id.txt_image);
        selectEditLabel = findViewById(R.id.txt_select_edit);
        fontsIcon = findViewById(R.id.txt_fonts);
        colorsIcon = findViewById(R.id.txt_colors);
        shadowIcon = findViewById(R.id.txt_shadow);
        backgroundIcon = findViewById(R.id.txt_bg);
        text3dIcon = imageIconTD = findViewById(R.id.txt_tD);
        styleIcon = findViewById(R.id.img_style);
        downArrowIcon = findViewById(R.id.img_downarrow);
        stickerControlIcon = findViewById(R.id.img_s_control);
        colorStickerIcon = findViewById(R.id.img_colorsticker);
        sticker3dLayout = findViewById(R.id.lay_st_3d);
        sticker3dIcon = findViewById(R.id.img_tDS);
        rotateImage = findViewById(R.id.img_rotate);
        flipHImage = findViewById(R.id.img_fliph);
        stickerDeleteImage = findViewById(R.id.img_sticker_delete);
        downArrowStickerImage = findViewById(R.id.img_downarrowsticker);
        effectImage = findViewById(R.id.img_effect);
        ratioImage = findViewById(R.id.img_ratio);
        blurImage = findViewById(R.id.img_blur);
        downArrowLayoutImage = findViewById(R.id.img_downarrowlayout);
        backgroundImage = findViewById(R.id.img_background);
        xRotateSeekBar = findViewById(R.id.XRote_seekBar);
        yRotateSeekBar = findViewById(R.id.YRote_seekBar);
        zRotateSeekBar = findViewById(R.id.ZRote_seekBar);
        scaleSeekBar = findViewById(R.id.Scale_seekBar);
        textXRotateSeekBar = findViewById(R.id.XTRote_seekBar);
        textYRotateSeekBar = findViewById(R.id.YTRote_seekBar);
        textZRotateSeekBar = findViewById(R.id.ZTRote_seekBar);
        curveSeekBar = findViewById(R.id.CurveTRote_seekBar);

        // The rotation and curve bars are registered before their start values are set, so these
        // setProgress calls already reach onProgressChanged.
        xRotateSeekBar.setOnSeekBarChangeListener(this);
        yRotateSeekBar.setOnSeekBarChangeListener(this);

        zRotateSeekBar.setOnSeekBarChangeListener(this);
        scaleSeekBar.setOnSeekBarChangeListener(this);

        textXRotateSeekBar.setOnSeekBarChangeListener(this);
        textYRotateSeekBar.setOnSeekBarChangeListener(this);

        textZRotateSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);

        // 45, 45, 180 and 10 are the neutral positions the snap ranges in onProgressChanged return
        // to, and 250 is the curve bar's center.
        xRotateSeekBar.setProgress(45);

        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);

        scaleSeekBar.setProgress(10);
        textXRotateSeekBar.setProgress(45);

        textYRotateSeekBar.setProgress(45);
        textZRotateSeekBar.setProgress(180);

        curveSeekBar.setProgress(250);


        homeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        designLayout.setOnClickListener(this);


        secondaryLayout.setOnClickListener(this);
        linearLayout_righttext.setOnClickListener(this);
        linearLayout_centertext.setOnClickListener(this);
        linearLayout_lefttext.setOnClickListener(this);
        downArrowStickerLayout.setOnClickListener(this);
        downArrowLayout.setOnClickListener(this);
        stickerDeleteLayout.setOnClickListener(this);
        stickerDuplicateLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        flipHLayout.setOnClickListener(this);
        duplicateTextLayout.setOnClickListener(this);
        editTextLayout.setOnClickListener(this);

        opacity.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        seekBarShadow.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);

        stickerColorLayout.setOnClickListener(this);
        stickerControlLayout.setOnClickListener(this);

        sticker3dLayout.setOnClickListener(this);

        addLayout.setOnClickListener(this);
        backgroundPanel.setOnClickListener(this);
        bottomItemLayout.setOnClickListener(this);
        ratioOption1.setOnClickListener(this);
        ratioOption2.setOnClickListener(this);
        ratioOption3.setOnClickListener(this);
        ratioOption4.setOnClickListener(this);

        ratioOption5.setOnClickListener(this);
        ratioOption6.setOnClickListener(this);
        ratioOption7.setOnClickListener(this);
        ratioOption8.setOnClickListener(this);
        ratioOption9.setOnClickListener(this);
        ratioOption10.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        textureNoneImage.setOnClickListener(this);
        overlaySeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        textAlphaSeekBar.setOnSeekBarChangeListener(this);

        layoutLockers.setOnClickListener(this);
        galleryImageLayout.setOnClickListener(this);
        layoutCanvasLeft.setOnClickListener(this);
        blurBgLayout.setOnClickListener(this);
        ratioLayout.setOnClickListener(this);
        layoutCanvasRight.setOnClickListener(this);
        addStickerLayout.setOnClickListener(this);
        trailPenLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        layoutHolder.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        saveButtonLayout.setOnClickListener(this);

        MainFunctionSelect();
        SelectionFunction(R.id.lay_style);
        SelectionFunctionSticker(R.id.lay_sticker_control);
        SelectionFunctionLayout(R.id.ratio_lay);

        imageIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.trans));
        hueSeekBar.setProgress(1);
        // The overlay and blur bars run from 0 to 255, the range setImageAlpha takes.
        overlaySeekBar.setMax(255);
        overlaySeekBar.setProgress(80);
        blurSeekBar.setMax(255);
        seekBarShadow.setProgress(0);
        bgAlphaSeekBar.setProgress(255);
        blurSeekBar.setProgress(blurProgress);

        // setImageAlpha exists from API 16. Earlier versions use setAlpha(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageIcon.setImageAlpha(overlayOpacity);
        } else {
            imageIcon.setAlpha(overlayOpacity);
        }

        // Each folder under assets/fonts carries a two-character prefix. The display name drops
        // it, so "a_Calligraphy" shows as "Calligraphy" while fontlistget keeps the full name. A
        // failed listing leaves fontAssets null, and the loop then throws.
        fontlist = new ArrayList<String>();
        fontlistget =new ArrayList<String>();
        fontlistget.clear();
        fontlist.clear();
        try{
            fontAssets = getAssets().list("fonts");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        for(int i=0;i< fontAssets.length;i++)
        {
            String displayName=fontAssets[i].substring(2);
            fontlistget.add(fontAssets[i]);
            fontlist.add(displayName);

        }

        fontsPagerAdapter = new FontspagerAdapter(this, getSupportFragmentManager(),fontlist,fontlistget);
        fontsPagerAdapter.notifyDataSetChanged();
        pager.setAdapter(fontsPagerAdapter);

        // Only scrolling is handled: it keeps the tab strip's indicator in step with the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fontTabLayout.setScrollPosition(position, 0, true);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // One tab per pager page, titled by the adapter. Selecting or reselecting a tab moves the
        // pager to it.
        for (int i = 0; i < fontsPagerAdapter.getCount(); i++) {
            fontTabLayout.addTab(fontTabLayout.newTab().setText(fontsPagerAdapter.getPageTitle(i)));
        }

        fontTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (pager != null) {
                    pager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (pager != null) {
                    pager.setCurrentItem(tab.getPosition(), true);
                }
            }
        });

        // Names are generated from the folder's file count, not taken from the listing: 12 files
        // give 1.jpg to 12.jpg, so the folder must follow that naming. The listing array is nulled
        // once counted.
        try {
            alltextlist.clear();
            alltext = getApplicationContext().getAssets().list("TextBg");
            for (int i = 0; i < alltext.length; ++i) {
                String s = String.valueOf(i + 1);
                alltextlist.add(s + ".jpg");
            }
            Arrays.fill(alltext, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textBackgroundAdapter = new TextBackgroundAdapter(this, alltextlist);
        final RecyclerView recyclerView = findViewById(R.id.txtbg_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(textBackgroundAdapter);

        // A click on the already selected item does nothing. Otherwise the background color is
        // cleared and setBG applies the asset to the bordered texts.
        textBackgroundAdapter.setClickListener(new TextBackgroundAdapter.TextBGItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (textBackgroundAdapter.selectedPosition != position) {
                    bgColor = 0 ;
                    textBackgroundAdapter.setSelected(position);
                    setBG("TextBg/" + alltextlist.get(position));
                    selectedBgIndex = position;
                    textBackgroundAdapter.notifyDataSetChanged();
                }
            }
        });

        try {
            texturetextlist.clear();
            // Texture names follow the same count rule with a "t" prefix: t1.jpg, t2.jpg and so
            // on.
            texturetext = getApplicationContext().getAssets().list("Texture");
            for (int i = 0; i < texturetext.length; ++i) {
                String s = String.valueOf(i + 1);
                texturetextlist.add("t" + s + ".jpg");
            }
            Arrays.fill(texturetext, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textureTextAdapter = textureAdapter = new TextureTextAdapter(this, texturetextlist);
        textureTextRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

        textureTextRecycler.setHasFixedSize(true);
        textureTextRecycler.setAdapter(textureAdapter);

        textureAdapter.setClickListener(new TextureTextAdapter.TItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a texture resets the text color and the picker to black, keeps the path
                // for new texts, and applies the texture through applyTextTexture.
                textColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        ContextCompat.getColor(getApplicationContext(), R.color.black) :
                        getApplicationContext().getResources().getColor(R.color.black);

                textColorPicker.setSelectedColor(textColor);
                textureAdapter.setSelected(position);
                texturePath = "Texture/" + texturetextlist.get(position);
                Bitmap sdBitmap = Constants.getBitmapFromAsset(getApplicationContext(),"Texture/" + texturetextlist.get(position));
                applyTextTexture(CalligraphyActivity.this, sdBitmap, texturePath);
                textureAdapter.notifyDataSetChanged();
            }
        });

        try {
            overlaylist.clear();
            // Overlay names follow the same count rule as TextBg: 1.jpg, 2.jpg and so on.
            overlayarr = getApplicationContext().getAssets().list("Overlay");
            for (int i = 0; i < overlayarr.length; ++i) {
                String s = String.valueOf(i + 1);
                overlaylist.add(s + ".jpg");
            }
            Arrays.fill(overlayarr, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        effectAdapter = new RecyclerEffectAdapter(this, overlaylist);
        effectRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setHasFixedSize(true);
        effectRecycler.setAdapter(effectAdapter);

        effectAdapter.setClickListener(new RecyclerEffectAdapter.OverlayClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-clicking the current overlay does nothing. Each new overlay counts toward
                // showAd's interstitial counter.
                if (overlayId != position) {
                    overlayName = overlaylist.get(position);
                    Bitmap sdBitmap = Constants.getBitmapFromAsset(getApplicationContext(),"Overlay/" + overlaylist.get(position));
                    setBitmapOverlay(sdBitmap);
                    effectAdapter.setSelected(position);
                    effectAdapter.notifyDataSetChanged();
                    overlayId = position;

                    showAd();
                }
            }
        });

        // The layers fragment is given the canvas, the slide frame and the layers button, then
        // shown inside the slide frame.
        fragmentList = new ListFragment();
        fragmentList.setRelLayout(canvasLayout, frameSlideMenu, layoutLockers);
        showFragment(fragmentList);

        setBottomItemSize(bottomLayout);
        // At scroll 0 the hint returns, sliding in from the right, only when the items are at the
        // 65dp minimum, where the menu overflows. Once scrolled away from 0, a visible hint slides
        // out.
        layersScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (layersScrollView.getScrollX() == 0) {
                    if (bottomItemLayout.getVisibility() == View.GONE) {
                        int size = ImageUtils.getScreenWidth(CalligraphyActivity.this) / mainMenuCnt;

                        int minSize = ImageUtils.dpToPx(getApplicationContext(), 65);
                        if (size <= minSize) {
                            size = minSize;
                        }

                        if (size == minSize) {
                            bottomItemLayout.setVisibility(View.VISIBLE);
                        }

                        TranslateAnimation animate = new TranslateAnimation(bottomItemLayout.getWidth(), 0, 0, 0);
                        animate.setDuration(300);
                        animate.setFillAfter(true);
                        bottomItemLayout.startAnimation(animate);
                        bottomItemLayout.setAlpha(1);
                    }
                } else {
                    if (bottomItemLayout.getVisibility() == View.VISIBLE) {
                        bottomItemLayout.setVisibility(View.GONE);
                        TranslateAnimation animate = new TranslateAnimation(0, bottomItemLayout.getWidth(), 0, 0);
                        animate.setDuration(300);
                        animate.setFillAfter(true);
                        bottomItemLayout.startAnimation(animate);
                        bottomItemLayout.setAlpha(0);
                    }
                }
            }
        });

        int backgroundDefaultColor, bgDefaultColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.dark_gray);
            stickerColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
            textColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
            bgDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.white);

        } else {
            backgroundDefaultColor = getResources().getColor(R.color.dark_gray);
            stickerColor = getResources().getColor(R.color.white);
            textColor = getResources().getColor(R.color.black);
            bgDefaultColor = getApplicationContext().getResources().getColor(R.color.white);
        }

        // lastTextColor starts as white, bgDefaultColor, while textColor starts black.
        lastTextColor = bgDefaultColor;
        // setImageBitmap cuts the ratio previews from a 50dp square of the dark gray color.
        int bitmapSize = ImageUtils.dpToPx(getApplicationContext(), 50);
        Bitmap colorBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        colorBitmap.eraseColor(backgroundDefaultColor);
        setImageBitmap(colorBitmap);

        // Fills emojiList off the UI thread.
        emojiTask = (emojiAsync) new emojiAsync().execute();
        options.inScaled = false;
        // The canvas box is the screen width by the screen height less 105dp, and every background
        // is scaled into it.
        canvasWidth = ImageUtils.getScreenWidth(this);
        canvasHeight = ImageUtils.getScreenHeight(this) - ImageUtils.dpToPx(this, 105);

        // New design: the Airplane Script font under a_Calligraphy, ratio 1:1 and a white Color
        // background, set at the top of onCreate, are drawn now. pendingAddText makes
        // BlurAsyncTask add the first text once the canvas has its new size.
        if (isFromSavedDesign) {
            SelectionFunctionSize(R.id.image1);
            fontName = "fonts/a_Calligraphy/Airplane Script.ttf";
            preference.setString("fontName", "fonts/a_Calligraphy/Airplane Script.ttf");
            backgroundPath = "";
            currentFontName = "a_Calligraphy";
            pendingAddText = true;
            templateId = 0;
            gradientRadiusProg = 50;

            drawBackgroundImage(currentProfile, "", profileType, "nonCreated");

            get_array(currentFontName);

        } else {
            secondaryLayout.setVisibility(View.VISIBLE);
            savedTemplateId = intent.getIntExtra("temp_id",0);
            // The template row is read on the UI thread before layout. The posted Runnable uses it
            // after the first layout pass, when the canvas has real dimensions.
            TemplatePojo template = DBSQLITEHandler.getDbHandler(getApplicationContext()).getTemplateByID(savedTemplateId);

            centerLayout.post(new Runnable() {
                @Override
                public void run() {

                     currentProfile = template.getRATIO();
                     profileType = template.getPROFILE_TYPE();
                     frameName = template.getFRAME_NAME();
                     databaseName = template.getTHUMB_URI();

                    if (profileType.equals("Image")) {
                        imageBitmap = BitmapFactory.decodeFile(new File(template.getTEMP_PATH()).getAbsolutePath());
                    } else if (profileType.equals("Color")) {
                        // For Color, TEMPCOLOR holds the hex string setTempData wrote with
                        // Integer.toHexString, such as "ffffffff" for white. The "#" prefix makes
                        // it parseable.
                        selectedcolor = Color.parseColor("#" + template.getTEMPCOLOR());
                    } else if (profileType.equals("Gradient")) {

                        // For Gradient, TEMPCOLOR is "orientation:color1:color2", such as
                        // "TOP_BOTTOM:ffffcdd2:ff90caf9", split into its three parts.
                        String[] gradientParts = template.getTEMPCOLOR().split(":");
                        Log.i("Tag", template.getTEMPCOLOR());
                        Log.i("Tag", gradientParts[1]);
                        Log.i("Tag", gradientParts[2]);
                        gradientOrientation = GradientDrawable.Orientation.valueOf(gradientParts[0]);
                        gradientColors[0] = Color.parseColor("#" + gradientParts[1]);
                        gradientColors[1] = Color.parseColor("#" + gradientParts[2]);
                        gradientType = template.getTYPE();
                    } else if (profileType.equals("Background") || profileType.equals("Texture")) {
                        serverBgUrl = template.getTEMP_PATH();
                    }

                    // The background is drawn first. StickerTextfromTemp then adds the text and
                    // sticker rows in their saved order.
                    drawBackgroundImage(currentProfile, backgroundPath, profileType, "nonCreated");

                    stickerTextTask = new StickerTextfromTemp(savedTemplateId);
                    stickerTextTask.execute();

                    String tempOverlay = template.getOVERLAY_NAME();
                    overlayOpacityProg2 = template.getOVERLAY_OPACITY();
                    overlayBlurProg2 = template.getOVERLAY_BLUR();
                    overlaySeekBar.setProgress(overlayOpacityProg2);
                    blurSeekBar.setProgress(overlayBlurProg2);
                    // OVERLAY_NAME stores the overlay's list index as text, so "3" reloads
                    // overlaylist entry 3, "4.jpg". An empty value means no overlay.
                    if (!tempOverlay.isEmpty()) {
                        int position = Integer.valueOf(tempOverlay);
                        Bitmap sdBitmap = Constants.getBitmapFromAsset(getApplicationContext(), "Overlay/" + overlaylist.get(position));
                        setBitmapOverlay(sdBitmap);
                        overlayId = position;
                        overlayName = overlaylist.get(position);
                        effectAdapter.setSelected(position);
                    }

                    // The ratio string chooses which size item is highlighted. The pairs follow
                    // setImageBitmap's order.
                    if (currentProfile.equals("1:1")) {
                        SelectionFunctionSize(R.id.image1);
                    } else if (currentProfile.equals("16:9")) {
                        SelectionFunctionSize(R.id.image2);
                    } else if (currentProfile.equals("9:16")) {
                        SelectionFunctionSize(R.id.image3);
                    } else if (currentProfile.equals("4:3")) {
                        SelectionFunctionSize(R.id.image4);
                    } else if (currentProfile.equals("3:4")) {
                        SelectionFunctionSize(R.id.image5);
                    } else if (currentProfile.equals("2:3")) {
                        SelectionFunctionSize(R.id.image6);
                    } else if (currentProfile.equals("4:6")) {
                        SelectionFunctionSize(R.id.image7);
                    } else if (currentProfile.equals("5:7")) {
                        SelectionFunctionSize(R.id.image8);
                    } else if (currentProfile.equals("8:10")) {
                        SelectionFunctionSize(R.id.image9);
                    } else if (currentProfile.equals("3:2")) {
                        SelectionFunctionSize(R.id.image10);
                    }
                }
            });
        }

        // Color.parseColor throws IllegalArgumentException on a malformed palette entry.
        int[] colors = new int[colorPalette.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorPalette[i]);
        }

        int[] backgroundColors = new int[bgColorPalette.length];
        for (int i = 0; i < backgroundColors.length; i++) {
            backgroundColors[i] = Color.parseColor(bgColorPalette[i]);
        }

        stickerColorPicker.setColors(colors);
        textColorPicker.setColors(colors);
        shadowColorPicker.setColors(colors);
        backgroundColorPicker.setColors(backgroundColors);

        int textDefaultColor, shadowDefaultColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
            shadowDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
        } else {
            textDefaultColor = getResources().getColor(R.color.black);
            shadowDefaultColor = getResources().getColor(R.color.black);
        }

        // The pickers' starting colors go through the same update methods a pick uses. Those
        // methods act only on bordered texts and stickers.
        textColorPicker.setSelectedColor(textDefaultColor);
        int textColor1 = textColorPicker.getColor();
        shadowColorPicker.setSelectedColor(shadowDefaultColor);
        int shadowColor1 = shadowColorPicker.getColor();
        // bgColor starts as Color.BLACK, from its field initializer.
        backgroundColorPicker.setSelectedColor(bgColor);
        int bgColorTemp = backgroundColorPicker.getColor();

        updateColor(textColor1);
        updateShadow(shadowColor1);
        updateBgColor(bgColorTemp);

        textColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                updateColor(selectedColor);
            }
        });

        // When the shadow size is 0, picking a shadow color first raises it to 5, on the bar and
        // in shadowProgress, and then applies the color.
        shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if(shadowProgress == 0) {
                    seekBarShadow.setProgress(5);
                    shadowProgress = 5;
                }
                updateShadow(color);
            }
        });

        // The sticker palette also goes through updateColor, which colors a bordered text as well
        // as a bordered sticker.
        stickerColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                updateColor(selectedColor);
            }
        });

        backgroundColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                updateBgColor(selectedColor);
            }
        });

        // Any touch on the scroll view deselects every layer and closes the panels. Returning true
        // consumes the event, so the ScrollView's own touch handling does not run.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchApply();

                return true;
            }
        });

        // Centers the scroll view in its RelativeLayout parent, at full width and content height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainScrollView.setLayoutParams(params);
        mainScrollView.postInvalidate();
        mainScrollView.requestLayout();

        ImageButton btnRight = findViewById(R.id.btnRight);
        ImageButton btnLeft = findViewById(R.id.btnLeft);
        ImageButton btnUp = findViewById(R.id.btnUp);
        ImageButton btnDown = findViewById(R.id.btnDown);
        ImageButton s_btnRight = findViewById(R.id.s_btnRight);
        ImageButton s_btnLeft = findViewById(R.id.s_btnLeft);
        ImageButton s_btnUp = findViewById(R.id.s_btnUp);
        ImageButton s_btnDown = findViewById(R.id.s_btnDown);

        // The four arrow buttons move every bordered text or sticker one step through
        // updatePositionSticker. The s_ buttons repeat the same four moves.
        btnLeft.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("decX");
            }
        }));

        btnRight.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("incrX");
            }
        }));

        btnUp.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("decY");
            }
        }));

        btnDown.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("incrY");
            }
        }));

        s_btnLeft.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("decX");
            }
        }));

        s_btnRight.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("incrX");
            }
        }));

        s_btnUp.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("decY");
            }
        }));

        s_btnDown.setOnTouchListener(new RepeatListener(200, 100, drawLinesImage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                updatePositionSticker("incrY");
            }
        }));
    }

    /**
     * The last overlay bar value. setTempData saves it as OVERLAY_OPACITY.
     */
    public int overlayOpacity2;

    public void setBottomItemSize(ViewGroup container) {

        // Get the width of the screen and calculate the layout params per child
        final int widthPx = ImageUtils.getScreenWidth(this) / mainMenuCnt;

        // Set the min size we request
        int minWidthPx = ImageUtils.dpToPx(getApplicationContext(),65);

        int width = 0;

        // Width is the larger of a sixth of the screen and 65dp. On a 1080 px screen a sixth is
        // 180 px, so if 65dp converts to 171 px, 180 is used and the scroll hint hides. On a 720
        // px screen 120 px is raised to 171 and the hint shows, because the items no longer fit.
        if (widthPx <= minWidthPx) {
            width = minWidthPx;
        } else {
            width = widthPx;
        }

        if (width == minWidthPx) {
            bottomItemLayout.setVisibility(View.VISIBLE);
        } else {
            bottomItemLayout.setVisibility(View.GONE);
        }

        // Apply the calculated size
        for(int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            // Only RelativeLayout children are sized. The params are LinearLayout ones, matching
            // the LinearLayout container the caller passes.
            if(child instanceof RelativeLayout)
                child.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        }

    }

        @Override
    public void onResume() {
        // Forwards resume, and pause below, to the ad SDK.
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        int snapLow, snapHigh, zSnapLow, i;
        int childCount, index;
        View childView;
        // Progress values inside these ranges snap back to the neutral position
        snapLow = 42;
        snapHigh = 48;

        zSnapLow = 175;
        // One switch by bar id. Rotation bars act on bordered layers and pass offsets from
        // neutral: X and Y send 45 minus progress, and Z sends 180 minus progress, followed by the
        // raw bar values. Progress 0 is ignored on the rotation, curve and scale bars.
        switch (seekBar.getId()) {
            case R.id.XRote_seekBar:
                if (progress != 0) {

                    int action;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof StickerAutoResizeView) {
                            StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                            if (sticker.getBorderVisibilty()) {
                                // Progress 42 to 48 snaps to 45, an offset of 0, while progress 30
                                // gives an offset of 15. setProgress(45) re-enters this method
                                // with 45, which is in range and changes nothing further.
                                if (progress>=snapLow && progress<=snapHigh) {
                                    xRotateSeekBar.setProgress(45);
                                    action = 45 - 45;
                                } else {
                                    action = 45 - progress;
                                }
                                // The other two offsets are read from their bars, so all three
                                // axes are sent on every change.
                                sticker.setStickerRotateProg(action,45 - yRotateSeekBar.getProgress(),180 - zRotateSeekBar.getProgress(), xRotateSeekBar.getProgress(),  yRotateSeekBar.getProgress(), zRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.XTRote_seekBar:
                if (progress != 0) {
                    int action = 0;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof TextAutoFitRelLayout) {
                            TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                            if (text.getBorderVisibility()) {
                                if (progress>=snapLow && progress<=snapHigh) {
                                    textXRotateSeekBar.setProgress(45);
                                    action = 45 - 45;
                                } else {
                                    action = 45 - progress;
                                }
                                    // Texts also get the curve, which is 250 minus the curve bar.
                                    text.setTextRotateProg(action,45 - textYRotateSeekBar.getProgress(),180 - textZRotateSeekBar.getProgress(), textXRotateSeekBar.getProgress(), textYRotateSeekBar.getProgress(), textZRotateSeekBar.getProgress(),250 - curveSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.YRote_seekBar:
                if (progress != 0) {
                    int val1, val2;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof StickerAutoResizeView) {
                            StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                            if (sticker.getBorderVisibilty()) {
                                if (progress>=snapLow && progress<=snapHigh) {
                                    yRotateSeekBar.setProgress(45);
                                    val1=45-xRotateSeekBar.getProgress();
                                    val2 = 45 - 45;
                                } else {
                                    val1=45-xRotateSeekBar.getProgress();
                                    val2 = 45 - progress;
                                }
                                sticker.setStickerRotateProg(val1, val2,180 - zRotateSeekBar.getProgress(), xRotateSeekBar.getProgress(), yRotateSeekBar.getProgress(),  zRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.YTRote_seekBar:
                if (progress != 0) {
                    int val1, val2;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof TextAutoFitRelLayout) {
                            TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                            if (text.getBorderVisibility()) {
                                if (progress>=snapLow && progress<=snapHigh) {
                                    textYRotateSeekBar.setProgress(45);
                                    val1=45-textXRotateSeekBar.getProgress();
                                    val2 = 45 - 45;
                                } else {
                                    val1=45-textXRotateSeekBar.getProgress();
                                    val2 = 45 - progress;
                                }
                                text.setTextRotateProg(val1, val2,180 - textZRotateSeekBar.getProgress(), textXRotateSeekBar.getProgress(), textYRotateSeekBar.getProgress(), textZRotateSeekBar.getProgress(),250 - curveSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.ZRote_seekBar:
                if (progress != 0) {
                    int val1, val2,val3;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof StickerAutoResizeView) {
                            StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                            if (sticker.getBorderVisibilty()) {
                                // Z snaps from 175 to 185 to 180, an offset of 0. Progress 200
                                // gives an offset of -20.
                                if (progress>=zSnapLow && progress<=185) {
                                    zRotateSeekBar.setProgress(180);
                                    val1=45-xRotateSeekBar.getProgress();
                                    val2 = 45 - yRotateSeekBar.getProgress();
                                    val3=0;
                                } else {
                                    val1=45-xRotateSeekBar.getProgress();
                                    val2 = 45 - yRotateSeekBar.getProgress();
                                    val3= 180-progress;
                                }
                                sticker.setStickerRotateProg(val1, val2, val3, xRotateSeekBar.getProgress(), yRotateSeekBar.getProgress(),  zRotateSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.ZTRote_seekBar:
                if (progress != 0) {
                    int val1, val2,val3;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof TextAutoFitRelLayout) {
                            TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                            if (text.getBorderVisibility()) {
                                if (progress>=zSnapLow && progress<=185 ) {
                                    textZRotateSeekBar.setProgress(180);
                                    val1=45-textXRotateSeekBar.getProgress();
                                    val2 = 45 - textYRotateSeekBar.getProgress();
                                    val3 = 0;
                                } else {
                                    val1=45-textXRotateSeekBar.getProgress();
                                    val2 = 45 - textYRotateSeekBar.getProgress();
                                    val3 = 180 - progress;
                                }

                                text.setTextRotateProg(val1, val2,val3, textXRotateSeekBar.getProgress(), textYRotateSeekBar.getProgress(), textZRotateSeekBar.getProgress(),250 - curveSeekBar.getProgress());
                            }
                        }
                    }
                }
                break;
            case R.id.CurveTRote_seekBar:
                if (progress != 0) {

                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof TextAutoFitRelLayout) {
                            TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                            if (text.getBorderVisibility()) {
                                // The curve bar snaps from 245 to 255 to 250, meaning curve 0.
                                // Otherwise the curve is 250 minus progress: 100 gives 150 and 300
                                // gives -50.
                                if (progress>=245 && progress<=255) {
                                    curveSeekBar.setProgress(250);
                                    text.setTextCurveRotateProg(0);
                                } else {
                                    text.setTextCurveRotateProg(250 - progress);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.Scale_seekBar:
                if (progress != 0) {
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof StickerAutoResizeView) {
                            StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                            if (sticker.getBorderVisibilty()) {
                                 // The scale bar's raw progress goes to each bordered sticker.
                                 sticker.setScaleViewProg(progress);
                            }
                        }
                    }
                }
                break;
            case R.id.alpha_seekBar:
                childCount = canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    childView = canvasLayout.getChildAt(i);
                    if (childView instanceof StickerAutoResizeView) {
                        StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                        if (sticker.getBorderVisibilty()) {
                             sticker.setAlphaProg(progress);
                        }
                    }
                }
                break;
            case R.id.st_color_seekBar:
                childCount = canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    childView = canvasLayout.getChildAt(i);
                    if (childView instanceof StickerAutoResizeView) {
                        StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                        if (sticker.getBorderVisibilty()) {
                             sticker.setHueProg(progress);
                        }
                    }
                }
                break;
            // Overlay opacity. overlayOpacity2 is what setTempData saves as OVERLAY_OPACITY.
            case R.id.seek:
                overlayOpacity2 = progress;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    imageIcon.setImageAlpha(progress);

                } else {
                    imageIcon.setAlpha(progress);
                }
                break;
            case R.id.seekBar2:
                // textAlphaProgress is stored even when no text is selected. onTouchClick later
                // pushes it back onto textAlphaSeekBar; 0 counts as never set.
                this.textAlphaProgress = progress;
                childCount = canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextAutoFitRelLayout) {
                        TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                        if (text.getBorderVisibility()) {
                            text.setTextAlpha(progress);
                        }
                    }
                }
                break;

            case R.id.seekBar3:
                childCount = canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextAutoFitRelLayout) {
                        TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                        if (text.getBorderVisibility()) {
                            text.setBgAlpha(progress);
                            // bgAlpha, and shadowProgress in the shadow case, are stored only when
                            // a text is selected.
                            bgAlpha = progress;
                        }
                    }
                }
                break;

            case R.id.seek_blur:
                // Blur layer alpha, where 0 hides the layer. setTempData saves this bar's value as
                // OVERLAY_BLUR.
                blurProgress = progress;
                if (progress != 0) {
                    blurImage2.setVisibility(View.VISIBLE);
                    blurImage2.setImageAlpha(progress);
                } else {
                    blurImage2.setVisibility(View.GONE);
                }
                break;
            case R.id.seekBar_shadow:
                childCount = canvasLayout.getChildCount();
                for (i = 0; i < childCount; i++) {
                    childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextAutoFitRelLayout) {
                        TextAutoFitRelLayout text = (TextAutoFitRelLayout) childView;
                        if (text.getBorderVisibility()) {
                            text.setTextShadowProg(progress);
                            shadowProgress = progress;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs when any of these bars is released, and sets blurImage2 visibility from blurProgress
     * each time.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (blurProgress != 0) {
            blurImage2.setVisibility(View.VISIBLE);
        } else {
            blurImage2.setVisibility(View.GONE);
        }

    }


    @Override
    public void onEdit(View v, Uri uri) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onTouchApply() {

        // Closes the text, sticker and layout panels and deselects every layer. Taps on the empty
        // canvas area and touches on the scroll view lead here.
        hide_text();
        hide_sticker();
        hide_layout();
        remove_img_border();
    }

    @Override
    public void onDelete() {
        // Closes both edit panels and hides the guide lines.
        hide_sticker();
        hide_text();
        drawLinesImage.setVisibility(View.GONE);

    }
    @Override
    public void onDoubleTap() {
        // doubleTapEditing casts the selected child to a text.
        doubleTapEditing();
    }

    @Override
    public void onTouchUp(View view) {
        touchUp(view);
    }

    @Override
    public void onTouchDown(View view) {
        // A plain touch down clears all borders first. The scale and rotate downs below keep them.
        touchDown(view,"hideboder");
    }

    @Override
    public void onTouchClick(View view) {

        // focused2 is never assigned anything but null in this class, so the bars appear once
        // touchDown has set focused1.
        if (focused2 != focused1)
        {
            seekbarContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }

        if (view instanceof TextAutoFitRelLayout) {
            if (textAlphaProgress != 0) {
                textAlphaSeekBar.setProgress(textAlphaProgress);
            }
        }


        if(drawLinesImage.getVisibility() == View.VISIBLE) {
            drawLinesImage.setVisibility(View.GONE);
        }
        if(blurPanel.getVisibility() == View.VISIBLE) {
            blurPanel.setVisibility(View.GONE);
        }
        // Opens the panel for whichever layer has its border visible and refreshes its controls.
        // Texts get the text panel and the font pager, and stickers get the sticker panel and
        // their color-type variant.
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout text = (TextAutoFitRelLayout) v;
                if (text.getBorderVisibility()) {
                    visible_text();
                    hide_layout();
                    preference.setString("fontName",text.getFontName());
                    pager.getAdapter().notifyDataSetChanged();
                }
            }
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView sticker = (StickerAutoResizeView) v;
                if (sticker.getBorderVisibilty()) {

                    visible_sticker();
                    hide_layout();
                    stickerColorType = sticker.getColorType();

                    if ((whiteColorLayout.getVisibility()) == View.VISIBLE ||(coloredLayout.getVisibility()) == View.VISIBLE ) {
                        if (stickerColorType.equals("white")) {
                            whiteColorLayout.setVisibility(View.VISIBLE);
                            coloredLayout.setVisibility(View.GONE);
                        } else {
                            whiteColorLayout.setVisibility(View.GONE);
                            coloredLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onTouchMove(View view) {
        touchMove(view);
    }

    @Override
    public void onScaleDown(View view) {
        // Scale and rotate gestures keep the current borders and still load the layer's state into
        // the controls.
        touchDown(view,"viewboder");
    }

    @Override
    public void onScaleUp(View view) {
        touchUp(view);
    }

    @Override
    public void onScaleMove(View view) {
        touchMove(view);
    }

    @Override
    public void onRotateUp(View view) {
        touchUp(view);
    }

    @Override
    public void onRotateDown(View view) {
        touchDown(view,"viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        touchMove(view);
    }

    public void remove_img_border() {
        drawLinesImage.setVisibility(View.GONE);
        // Deselects every layer: the guide lines and the effects bar hide, and each text and
        // sticker border turns off. Most edits test the border, so afterwards they reach no layer
        // until a touch selects one.
        bottomPanel.setVisibility(View.GONE);
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout text = (TextAutoFitRelLayout) v;
                text.setBorderVisibility(false);
            }
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView sticker = (StickerAutoResizeView) v;
                sticker.setBorderVisibility(false);
            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each task is cancelled before freeMemory nulls the fields. A cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so its UI steps do not run on the cleared fields.
        if (blurTask != null) {
            blurTask.cancel(true);
        }
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
        }
        if (savePicTask != null) {
            savePicTask.cancel(true);
        }
        if (saveDesignTask != null) {
            saveDesignTask.cancel(true);
        }
        if (updateDesignTask != null) {
            updateDesignTask.cancel(true);
        }
        if (stickerTextTask != null) {
            stickerTextTask.cancel(true);
        }
        if (emojiTask != null) {
            emojiTask.cancel(true);
        }


        freeMemory();
    }

    public void setBG(String bg) {
        Drawable drawable = null;

        // Loads the asset as a Drawable and gives it, with its path, to each bordered text.
        // bgAssetPath keeps the path for the editor. On a failed open the error is logged,
        // bgAssetPath keeps its old value, and the texts get the path with a null drawable.
        try (InputStream in = getAssets().open(bg)) {
            drawable = Drawable.createFromStream(in, null);
            bgAssetPath = bg;

        } catch (IOException e) {
            e.printStackTrace();
        }

        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = canvasLayout.getChildAt(i);

            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout text = (TextAutoFitRelLayout) v;
                if (text.getBorderVisibility()) {
                    text.setBgDrawable(bg);
                    text.setBgDrawable1(drawable);
                    text.setBgAlpha(bgAlphaSeekBar.getProgress());
                    bgColor = 0;
                    bgDrawable = text.getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }
    public void setBitmapOverlay(final Bitmap bitmap) {
        // Shows the overlay container and image. An OutOfMemoryError from setImageBitmap is
        // swallowed, which leaves the previous image.
        overlayContainer.setVisibility(View.VISIBLE);
        imageIcon.setVisibility(View.VISIBLE);

        try {
            imageIcon.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
        }
    }
    @Override
    public void onFontsText(String fontText, String selectedFontName) {
        // fontText is the font folder, stored as currentFontName. selectedFontName becomes
        // fontName, in the form onCreate uses, such as the path of the Airplane Script file.
        currentFontName = fontText;
        setTextFonts(selectedFontName);
        get_array(currentFontName);
    }

    public LinearLayout bottomLayout1;

    public String sharedImagePath;

    public TemplatePojo setTempData(int tempId, File thumb, File bgFile)
    {
        // Writes one row for each text or sticker under tempId, with ORDER set to the child index
        // so StickerTextfromTemp can rebuild the stacking order. It then builds the TemplatePojo
        // for the background. It runs on the UI thread, from the save tasks' onPostExecute.
        final int childCount = canvasLayout.getChildCount();

        // save text and sticker rows for this template
        for (int i = 0; i < childCount; i++) {

            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl1 = (TextAutoFitRelLayout) v;

                final TextPojo tp = rl1.getTextInfo();
                // The object getTextInfo returns is tagged with the template id, order and type,
                // then inserted.
                tp.setTEMPLATE_ID(tempId);
                tp.setORDER(i);
                tp.setTYPE("TEXT");
                dbHandler.insertTextRow(tp);
            }

            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;

                final StickerPojo tp = rl.getComponentInfo();
                tp.setTEMPLATE_ID(tempId);
                tp.setORDER(i);
                tp.setTYPE("STICKER");
                dbHandler.insertStickerInfoRow(tp);
            }
        }

        final TemplatePojo templatePojo = new TemplatePojo();
        templatePojo.setFRAME_NAME(frameName);
        templatePojo.setTHUMB_URI(thumb.getAbsolutePath());
        templatePojo.setPROFILE_TYPE(profileType);
        templatePojo.setRATIO(currentProfile);
        // Overlay fields are written only when an overlay is chosen. overlayId is stored as its
        // list index in text form.
        if (!overlayName.isEmpty()) {
            templatePojo.setOVERLAY_NAME(String.valueOf(overlayId));
            templatePojo.setOVERLAY_OPACITY(overlayOpacity2);
        }
        templatePojo.setOVERLAY_BLUR(blurSeekBar.getProgress());

        // Color is saved as Integer.toHexString of the ARGB value, so white gives "ffffffff", and
        // Gradient as "orientation:color1:color2". The branches are tested in order, so a set
        // bgImagePath sends Background or Texture designs to the Image branch, which rewrites
        // profileType. The save tasks write bgFile under the same test.
        if (profileType.equals("Color")) {
            templatePojo.setTEMPCOLOR(Integer.toHexString(selectedcolor));
        } else if (profileType.equals("Gradient")) {
            templatePojo.setTEMPCOLOR(gradientOrientation + ":" + Integer.toHexString(gradientColors[0]) + ":" + Integer.toHexString(gradientColors[1]));
            templatePojo.setTYPE(gradientType);
        } else if (profileType.equals("Image") || bgImagePath != null) {
            profileType = "Image";
            templatePojo.setPROFILE_TYPE(profileType);
            templatePojo.setTEMP_PATH(bgFile.getAbsolutePath());
        } else if (profileType.equals("Background") || profileType.equals("Texture")) {
            // A category picture is stored by its drawable name, which MyAsyncTask loads again.
            templatePojo.setTEMP_PATH(serverBgUrl);
        }

        return templatePojo;
    }

    public void showAd()
    {
        // Counts qualifying clicks in the stored "adCnt". Below AdClickCnt it increments. At 9 it
        // shows an interstitial if one is loaded and resets to 0 either way. Starting from 0, that
        // is one show attempt per ten clicks.
        if (preference.getInteger("adCnt") == AdClickCnt) {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(getString(R.string.iron_full));
            }
            // The listener is registered after the show call. Only the close callback acts.
            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad has successfully loaded.
                 */
                @Override
                public void onInterstitialAdReady() {

                }

                /**
                 * Invoked when the ad fails to load.
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /**
                 * Invoked when the Interstitial is Dismissed
                 */
                @Override
                public void onInterstitialAdClosed() {

                    // After an ad closes, the next one starts loading, so a later show can find it
                    // ready.
                    IronSource.loadInterstitial();
                }

                /**
                 * Invoked when the ad was opened and shows successfully.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                /**
                 * Invoked when the ad fails to show
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                /**
                 * Invoked when end user clicked on the interstitial ad
                 */
                @Override
                public void onInterstitialAdClicked() {

                }
            });
            preference.setInteger("adCnt", 0);

        } else {
            preference.setInteger("adCnt", preference.getInteger("adCnt") + 1);
        }
    }

    public void updateBgColor(int color) {
        // Applies a background color to every bordered text and clears any background drawable.
        // bgDrawable becomes "0" and the drawable list's selection 500.
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    rl.setBgAlpha(bgAlphaSeekBar.getProgress());
                    rl.setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";
                    textBackgroundAdapter.setSelected(500);
                    textBackgroundAdapter.notifyDataSetChanged();
                }
            }
            tempid++;
        }
    }

    public void updateColor(int color) {
        // Recolors bordered texts, removing their texture, and bordered stickers. The color is
        // kept for new layers. The text, sticker and custom color pickers all come here.
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    rl.setShadernull();
                    texturePath = "";
                    rl.setTextColor(color);
                    textColor = color;
                    lastTextColor = color;
                    textureAdapter.setSelected(1000);
                    textureAdapter.notifyDataSetChanged();

                }
            }
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;
                if (rl.getBorderVisibilty()) {
                    rl.setColor(color);
                    stickerColor = color;
                }
            }
            tempid++;
        }
    }

    public void updatePositionSticker(String posType) {
        // posType is "incrX", "decX", "incrY" or "decY". Each bordered text and sticker moves by
        // its own step, and any other string moves nothing.
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    if (posType.equals("incrX")) {
                        rl.incrX();
                    }
                    if (posType.equals("decX")) {
                        rl.decX();
                    }
                    if (posType.equals("incrY")) {
                        rl.incrY();
                    }
                    if (posType.equals("decY")) {
                        rl.decY();
                    }
                }
            }
            if (v instanceof StickerAutoResizeView) {
                StickerAutoResizeView rl = (StickerAutoResizeView) v;
                if (rl.getBorderVisibilty()) {
                    if (posType.equals("incrX")) {
                        rl.incrX();
                    }
                    if (posType.equals("decX")) {
                        rl.decX();
                    }
                    if (posType.equals("incrY")) {
                        rl.incrY();
                    }
                    if (posType.equals("decY")) {
                        rl.decY();
                    }
                }
            }
            tempid++;
        }
    }

    public void updateShadow(int color) {
        // Sets the shadow color on every bordered text and keeps it for new texts.
        final int childCount = canvasLayout.getChildCount();
        int tempid = 0;
        while (tempid < childCount) {
            View v = canvasLayout.getChildAt(tempid);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout rl = (TextAutoFitRelLayout) v;
                if (rl.getBorderVisibility()) {
                    rl.setTextShadowColor(color);
                    shadowColor = color;
                }
            }
            tempid++;
        }
    }

    public Bitmap viewToBitmap(View view) {
        Bitmap result;
        try {
            // Renders the view into a new ARGB_8888 bitmap of its current size. A view not yet
            // laid out has a width or height of 0, and createBitmap then throws
            // IllegalArgumentException once the finally block has run.
            result = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(result));
        } finally {
            view.destroyDrawingCache();
        }
        return result;
    }

    public void visible_layout() {
        // Shows the layout panel with animUp when it is gone. The two helpers below do the same
        // for the sticker and text panels.
        if (colorLayout.getVisibility() == View.GONE) {
            colorLayout.startAnimation(animUp);
            colorLayout.setVisibility(View.VISIBLE);

        }
    }

    public void visible_sticker() {
        // Shows the sticker panel with animUp when it is gone.
        if (stickerLayout.getVisibility() == View.GONE) {
            stickerLayout.startAnimation(animUp);
            stickerLayout.setVisibility(View.VISIBLE);

        }
    }

    public void visible_text() {
        // Shows the text panel with animUp when it is gone.
        if (textLayout.getVisibility() == View.GONE) {
            textLayout.startAnimation(animUp);
            textLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Saves the thumbnail and, when needed, the background file off the UI thread, then replaces
     * the stored template savedTemplateId.
     */
    public class UpdateDesignOperation extends AsyncTask<Void, Void, String> {
        public File thumb;
        public Bitmap bmp;
        public Context context;
        /**
         * bgFile stays null unless a background file is written. setTempData uses it only under
         * the same condition that writes it.
         */
        public File bgFile = null;

        public UpdateDesignOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            // doInBackground only writes files. The database changes wait for onPostExecute on the
            // UI thread.
            if (isCancelled()) {
                return null;
            }
            Random myRandom = new Random();
            int random = myRandom.nextInt(10000);
            // The file name is profileType plus a random number below 10000, such as
            // "Color4821.png". It is used for both the thumbnail and the background file.
            String fileName = profileType + random + ".png";

            thumb = new File(SaveThumb(fileName, bmp));
            if (profileType.equals("Image") || bgImagePath != null) {
                bgFile = new File(SaveBgImages(fileName));
            }
            return "success";
        }

        @Override
        public void onPostExecute(String s) {
            // The loading dialog closes before the cancel check, so it never stays up after a
            // cancel.
            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }
            // The old text and sticker rows are deleted before setTempData inserts the current
            // ones under the same id, and then the template row itself is updated.
            dbHandler.deletetextsticker(savedTemplateId);
            final TemplatePojo tp = setTempData(savedTemplateId,thumb,bgFile);
            dbHandler.UpdateTemplateData(savedTemplateId, tp);
            // databaseName holds the thumbnail path of the previous save, read from THUMB_URI when
            // the template opened, and is handed to deleteDatabase.
            deleteDatabase(databaseName);
            // The new thumbnail is the one the next update replaces.
            databaseName = thumb.getAbsolutePath();

            Toast.makeText(getApplicationContext(), getString(R.string.design_update_success), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }



    /**
     * Decodes the drawable named by the first argument and, for the Texture profile, tiles it over
     * the canvas. The result is stored as backgroundBitmap and, on the UI thread, cropped and
     * shown through bitmapRatio. The loading dialog covers the whole run.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, String> {

        public String loadMode;
        public Bitmap bmp = null;
        public Bitmap tiledbmp = null;
        public String ratio;

        public MyAsyncTask(String ratio, String loadMode) {
            this.ratio = ratio;
            this.loadMode = loadMode;
        }

        @Override
        public String doInBackground(String... path) {
            if (isCancelled()) {
                return null;
            }
            // inJustDecodeBounds is turned off again before any decode, so only inSampleSize takes
            // effect, computed from the canvas size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // resample against the smaller canvas side
            options.inSampleSize = ImageUtils.getClosestResampleSize(
                    (int) canvasWidth, (int) canvasHeight,
                    (int) ((canvasWidth < canvasHeight) ? canvasWidth : canvasHeight));
            options.inJustDecodeBounds = false;
            // path[0] is a drawable resource name resolved by name. ratio from the constructor
            // is passed separately to bitmapRatio.
            bmp = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    getApplicationContext().getResources().getIdentifier(path[0], "drawable", getApplicationContext().getPackageName()), options);
            // Texture tiles the decoded drawable into a bitmap of canvas size. Other profiles keep
            // the decoded bitmap as it is.
            if (profileType.equals("Texture")) {
                tiledbmp = ImageUtils.getTiledBitmap(bmp, (int) canvasWidth, (int) canvasHeight);
                backgroundBitmap = tiledbmp;
            } else {
                backgroundBitmap = bmp;
            }
            return "success";
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPostExecute(String s) {
            CDialog.hideLoading();

            if (isCancelled()) {
                return;
            }

            // The same profile test chooses which bitmap gets cropped.
            if (profileType.equals("Texture")) {
                bitmapRatio(ratio, tiledbmp, loadMode);
            } else {
                bitmapRatio(ratio, bmp, loadMode);
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CDialog.showLoading(CalligraphyActivity.this);
        }

    }

    /**
     * Writes the thumbnail, and the background file for image backgrounds, off the UI thread. It
     * then inserts a new template with an id one above the current maximum.
     */
    public class SaveDesignOperation extends AsyncTask<Void, Void, String> {
        public File thumb,bgFile;
        public int saveId = 0;
        public Bitmap bmp;
        public Context context;

        public SaveDesignOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            // A task cancelled before it starts writes nothing.
            if (isCancelled()) {
                return null;
            }

            Random myRandom = new Random();
            int random = myRandom.nextInt(10000);
            String fileName = profileType + random + ".png";

            thumb = new File(SaveThumb(fileName, bmp));
            if (profileType.equals("Image") ||  bgImagePath != null) {
                bgFile = new File(SaveBgImages(fileName));
            }


            return "success";
        }

        @Override
        public void onPostExecute(String s) {

            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }

            // The id is taken at insert time. setTempData writes the text and sticker rows under
            // it before the template row is inserted.
            saveId = dbHandler.getMaxId() + 1;
            final TemplatePojo tp = setTempData(saveId,thumb,bgFile);
            dbHandler.insertTemplateRow(tp);
            Toast.makeText(getApplicationContext(), getString(R.string.design_save_success), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }

    /**
     * Writes the capture as "Img-<millis>.png" under getsaveImageOnly, asks the media scanner to
     * index it, and returns the path, or null when writing fails.
     */
    public class SavePicOperation extends AsyncTask<Void, Void, String> {
        public Bitmap bmp;
        public Context context;

        public SavePicOperation(Context context, Bitmap bmp) {
            this.bmp = bmp;
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }

            File file;
            String img_nm = "Img-" + System.currentTimeMillis() + ".png";
            file = new File(Constants.getsaveImageOnly(getApplicationContext()).getAbsolutePath(), "/" + img_nm);
            if (!file.exists()) {
                try {
                    // A failed create is only logged. Writing is still tried, and a failed write
                    // returns null instead of the path.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try (OutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to add the file, so gallery
            // apps can list it.
            CalligraphyActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(final String path) {
            CDialog.hideLoading();
            if (isCancelled()) {
                return;
            }
            if (path == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.image_save_failed), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.image_save_success), Toast.LENGTH_LONG).show();

            // When an interstitial is ready it shows first, and SaveImageActivity opens from the
            // listener once the ad closes. Otherwise SaveImageActivity opens at once.
            if(IronSource.isInterstitialReady()){
                IronSource.showInterstitial(getString(R.string.iron_full));
            }
            else {
                Intent saveImageIntent = new Intent(getApplicationContext(), SaveImageActivity.class);
                saveImageIntent.putExtra("path", path);
                startActivity(saveImageIntent);
            }

            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad has successfully loaded.
                 */
                @Override
                public void onInterstitialAdReady() {

                }

                /**
                 * Invoked when the ad fails to load.
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /**
                 * Invoked when the Interstitial is Dismissed
                 */
                @Override
                public void onInterstitialAdClosed() {

                        // Opens the saved-image screen after the ad, then starts loading the next
                        // ad.
                        Intent saveImageIntent = new Intent(getApplicationContext(), SaveImageActivity.class);
                        saveImageIntent.putExtra("path", path);
                        startActivity(saveImageIntent);

                        IronSource.loadInterstitial();
                }

                /**
                 * Invoked when the ad was opened and shows successfully.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                /**
                 * Invoked when the ad fails to show
                 *
                 * @param error - An object which represents the reason of failure
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                /**
                 * Invoked when end user clicked on the interstitial ad
                 */
                @Override
                public void onInterstitialAdClicked() {

                }
            });

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            CDialog.hideLoading();
        }

        @Override
        public void onPreExecute() {
            CDialog.showLoading(context);
        }
    }

    /**
     * Writes bitmapOriginal to external storage off the UI thread and shares it with a chooser.
     */
    public class ShareAsynTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            // An exception here skips onPostExecute's success path, and the loading dialog stays
            // open.
            Uri savedUri = Constants.saveImageToExternalStorage(getApplicationContext(), bitmapOriginal);
            sharedImagePath = savedUri.getPath();
            return "Success";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // doInBackground returns "Success" whenever it finishes, so the chooser opens after
            // every completed write. The loading dialog is closed only on this path.
            if (result.equals("Success")) {
                CDialog.hideLoading();
                File file = new File(sharedImagePath);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                Uri uri;
                // From API 22 the file goes out as a FileProvider content URI, which the receiver
                // reads through the granted read permission. Earlier versions share a file URI.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.example.calligraphy.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Choose an app"));
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CDialog.showLoading(CalligraphyActivity.this);
        }
    }

    /**
     * Fills emojiList with paths emoji1/s1.png, s2.png and so on, one for each file in the emoji1
     * folder. The names come from the count, so the files must follow that pattern. The list is
     * changed on the background thread, and the task returns nothing.
     */
    public class emojiAsync extends AsyncTask<Void, Void, ArrayList<EmojiObject>> {

        @Override
        public ArrayList<EmojiObject> doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                Context context = getApplicationContext();
                // A failed listing is logged and leaves the list as it was.
                String[] assets = context.getAssets().list("emoji1");
                emojiList.clear();
                for (int i = 0; i < assets.length; i++) {
                    EmojiObject emojiObject = new EmojiObject();
                    emojiObject.emoji_path = "emoji1/" + "s" + (i + 1) + ".png";
                    emojiList.add(emojiObject);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(ArrayList<EmojiObject> emojiObjects) {
            super.onPostExecute(emojiObjects);
            if (isCancelled()) {
                return;
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    public RelativeLayout toolsLayout;
    /**
     * Set for a new design. BlurAsyncTask adds the first text and then clears it.
     */
    public boolean pendingAddText;

    /**
     * Blurs the background off the UI thread and puts the result into imageView1. Any loadMode
     * other than "created" shows the loading dialog, then gives every layer the canvas size and
     * adds the first text when pendingAddText is set. "created" removes all layers instead.
     */
    public class BlurAsyncTask extends AsyncTask<String, Void, String> {
        public Activity activity;
        public Bitmap bitmap1;
        public ImageView imageView1;
        public String loadMode;

        public BlurAsyncTask(CalligraphyActivity activity, Bitmap bitmap, ImageView imageView, String mode) {
            this.activity = activity;
            bitmap1 = bitmap;
            imageView1 = imageView;
            loadMode = mode;
        }

        @Override
        public String doInBackground(String... params) {
            if (isCancelled()) {
                return "no";
            }
            // bitmap1 is replaced by the blurred bitmap, or stays the input when the blur fails.
            bitmap1 = gaussianBlur(activity, bitmap1);
            return "yes";
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            // The bitmap shown so far is recycled before the new one is set. A missing drawable or
            // one that is not a BitmapDrawable throws, and the exception is ignored.
            try {
                ((BitmapDrawable) imageView1.getDrawable()).getBitmap().recycle();
            } catch (Exception e) {
            }
            imageView1.setImageBitmap(bitmap1);

            // Every call shown in this class passes "nonCreated", which takes this branch.
            if (!loadMode.equals("created")) {
                CDialog.hideLoading();
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View view = canvasLayout.getChildAt(i);
                    if (view instanceof TextAutoFitRelLayout) {
                        TextAutoFitRelLayout textView = (TextAutoFitRelLayout) view;

                        textView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());

                    }
                    if(view instanceof StickerAutoResizeView){
                        ((StickerAutoResizeView) view).setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                    }
                }
                // The first text of a new design is added here, once, after the canvas container
                // was resized to the background, so addTextNew positions it against the resized
                // canvas.
                if(pendingAddText){
                    addTextNew();
                    pendingAddText = false;
                }
                return;
            }
            // In "created" mode every text and sticker layer is removed from the canvas.
            canvasLayout.removeAllViews();
        }

        @Override
        public void onPreExecute() {
            if (!loadMode.equals("created"))
                CDialog.showLoading(CalligraphyActivity.this);
        }
    }

    public class StickerTextfromTemp extends AsyncTask<String, Void, String> {
        public ArrayList<TextPojo> textInfos;
        public ArrayList<StickerPojo> stickerInfos;

        public int templateId;

        /**
         * templateId picks whose rows are loaded.
         */
        public StickerTextfromTemp(int templateId) {
            this.templateId = templateId;
        }

        @Override
        public String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            // Both lists are read off the UI thread. The views are built in onPostExecute.
            textInfos = dbHandler.getTextInfoList(templateId);
            stickerInfos = dbHandler.getStickerInfoList(templateId);

            return "success";
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            if (result.equals("success")) {
                // Texts and stickers are restored in their saved order
                HashMap<Integer, Object> allComponents = new HashMap<Integer, Object>();

                // Texts go in first and stickers second, so a sticker wins if both share an ORDER.
                // setTempData gives each child its own index, so a design it saved has no shared
                // values.
                for (TextPojo textPojo : textInfos)
                    allComponents.put(textPojo.getORDER(), textPojo);
                for (StickerPojo stickerPojo : stickerInfos)
                    allComponents.put(stickerPojo.getORDER(), stickerPojo);
                ArrayList<Integer> Keys = new ArrayList<>(allComponents.keySet());
                // Sorting the keys restores the saved stacking, because addView appends each layer
                // above the ones before it.
                Collections.sort(Keys);

                for (int i = 0; i < Keys.size(); i++) {
                    Object component = allComponents.get(Keys.get(i));
                    if (component instanceof StickerPojo) {
                        StickerAutoResizeView view1 = new StickerAutoResizeView(CalligraphyActivity.this);

                        canvasLayout.addView(view1);
                        // Stickers get optimizeScreen and the canvas size before their info, in
                        // the same order addSticker uses.
                        view1.optimizeScreen(canvasWidth, canvasHeight);
                        view1.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());

                        view1.setComponentInfo((StickerPojo) component);
                        view1.setId(View.generateViewId());
                        view1.setOnTouchCallbackListener(CalligraphyActivity.this);
                        view1.setBorderVisibility(false);
                    }
                    else {
                        TextAutoFitRelLayout textView = new TextAutoFitRelLayout(
                                CalligraphyActivity.this);

                        canvasLayout.addView(textView);
                        textView.setTextInfo((TextPojo) component, false);
                        textView.setId(View.generateViewId());
                        textView.setOnTouchCallbackListener(CalligraphyActivity.this);
                        textView.setBorderVisibility(false);
                        // Texts receive the canvas size after their info, as in addTextNew, and
                        // every restored layer starts unselected.
                        textView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                    }

                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
