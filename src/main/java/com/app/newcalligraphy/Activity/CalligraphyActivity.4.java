package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.Adapter.FontspagerAdapter;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.Fragment.ListFragment;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        TextAutoFitRelLayout.TouchEventListener,
        StickerAutoResizeView.TouchEventListener,OnTextFontSelected
{
    public SeekBar hueSeekBar;
    public String bgImagePath;
    public RelativeLayout layoutCanvasLeft;
    public SeekBar alphaSeekBar;
    public RelativeLayout layoutCanvasRight;
    public SeekBar curveSeekBar;
    public RelativeLayout galleryImageLayout;
    public ImageView drawLinesImage;
    public SeekBar scaleSeekBar;
    public SeekBar xRotateSeekBar;
    public RelativeLayout canvasLayout;
    public SeekBar textXRotateSeekBar;
    public SeekBar yRotateSeekBar;
    public Bitmap bitmapPreview;
    public SeekBar textYRotateSeekBar;
    public Bitmap bitmapOriginal;
    public SeekBar zRotateSeekBar;
    public ScrollView mainScrollView;
    public SeekBar textZRotateSeekBar;
    public ListFragment fragmentList;
    public SeekBar blurSeekBar;
    public String selectedRatio;
    public LinearLayout layoutOptionsA;
    public SeekBar bgAlphaSeekBar;
    public LinearLayout layoutOptionsB;
    public SeekBar seekBarShadow;
    public String serverBgUrl;
    public LinearLayout layoutOptionsC;
    public String gradientType;
    public TextureTextAdapter textureTextAdapter;
    public LinearLayout sticker3dPanel;
    public FontspagerAdapter fontsPagerAdapter;
    public LinearLayout bottomBar;
    public LinearLayout layoutMenuB;
    public TextBackgroundAdapter textBackgroundAdapter;
    public LinearLayout backgroundLayout;
    public LinearLayout layersButtonPanel;
    public float canvasHeight;
    public LinearLayout colorPanel;
    public float canvasWidth;
    public LinearLayout controlsPanel;
    public Animation animUp;
    public RelativeLayout subMenuPanel;
    public LinearLayout layoutColorsB;
    public Animation animDown;
    public LinearLayout fontsPanel;
    public RelativeLayout colorLayout;
    public MyAsyncTask backgroundTask;
    public int textColor;
    public RelativeLayout canvasLayout2;
    public RelativeLayout centerLayout;
    public View focused1;
    public RelativeLayout layoutHolder;
    public String profileType;
    public RelativeLayout subMenuHeader;
    public ImageView imageIcon;
    public GradientDrawable.Orientation gradientOrientation;
    public RelativeLayout mainMenuLayout;
    public ImageView blurImage2;
    public int[] gradientColors;
    public RelativeLayout textLayout;
    public ImageView backgroundPreviewImage;
    public Bitmap stickerBitmap;
    public Bitmap backgroundBitmap;
    public RelativeLayout stickerLayout;
    public Bitmap imageBitmap;
    public Bitmap defaultStickerBitmap;
    public Bitmap extraBitmap;
    public int postexturebg;
    public int selectedcolor;
    public RelativeLayout layoutMenuA;
    public RelativeLayout topBarLayout;
    public FrameLayout frameSlideMenu;
    public RelativeLayout coloredLayout;
    public RelativeLayout layoutMenuD;
    public String stickerColorType;
    public RelativeLayout contentLayout;
    public SeekBar textAlphaSeekBar = null;
    public boolean textEditPending;
    public boolean editMode;
    public int bgAlpha;
    public String bgDrawable;
    public String fontName;
    // true while a sub menu is open; the back key closes it first
    public Boolean subMenuOpen;
    // true when the back key should finish the activity at once
    public Boolean finishOnBack;
    public Boolean galleryCropFlag;
    public View focused2;
    public String textGravity;
    public int gradientRadiusProg;
    public float textRotation;
    public int shadowColor;
    public int bgColor;
    public int shadowProgress;
    public int textAlpha;
    public Bitmap croppedBitmap;

    /**
     * Loads the background for the given profile. "no" leaves the canvas untouched and an unknown
     * profile draws nothing. Background and Texture load from serverBgUrl on a MyAsyncTask. Image,
     * Color and Gradient build a bitmap here and pass it to bitmapRatio.
     */
    public void drawBackgroundImage(String ratio, String bgUrl, String profile, String status) {
        if (!profile.equals("no")) {
            if (profile.equals("Background")) {
                // Background always restarts postexturebg at 0, even though the background-picker
                // result has just stored a value for it. Texture keeps the stored value.
                postexturebg = 0;
                backgroundTask = new MyAsyncTask(ratio, status);
                backgroundTask.execute(serverBgUrl);
            } else {
                Bitmap selectedBitmap;
                if (profile.equals("Image")) {
                    selectedBitmap = imageBitmap;
                    backgroundBitmap = selectedBitmap;
                } else if (profile.equals("Color")) {
                    // A fixed 500x650 bitmap filled with the picked colour. bitmapRatio receives
                    // it with the ratio and status.
                    selectedBitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                    selectedBitmap.eraseColor(selectedcolor);
                    backgroundBitmap = selectedBitmap;
                } else if (profile.equals("Gradient")) {
                    GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
                    drawable.mutate();
                    if (gradientType.equals("LINEAR")) {
                        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    } else {
                        // The radial radius is measured on a 300x300 blank cropped to the chosen
                        // ratio and then resized to the canvas. The crop and resize decide which
                        // side ends up shorter.
                        Bitmap ratioBitmap = null;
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
                        // Integer arithmetic, so the radius is truncated. For example, a shorter
                        // side of 720 with gradientRadiusProg 50 gives 360, and progress 0 gives
                        // radius 0.
                        drawable.setGradientRadius(shorterSide * gradientRadiusProg / 100);
                    }
                    // Two separate conversions of the same drawable, one stored as
                    // backgroundBitmap and one passed on to bitmapRatio.
                    backgroundBitmap = Constants.drawableToBitmap(drawable, (int) canvasWidth, (int) canvasHeight);
                    selectedBitmap = Constants.drawableToBitmap(drawable, (int) canvasWidth, (int) canvasHeight);
                } else {
                    if (profile.equals("Texture")) {
                        backgroundTask = new MyAsyncTask(ratio, status);
                        backgroundTask.execute(serverBgUrl);
                    }
                    // Texture and unknown profiles stop here, so bitmapRatio is never called
                    // synchronously for them.
                    return;
                }
                bitmapRatio(ratio, selectedBitmap, status);
            }
        }
    }

    /**
     * Recycles every held bitmap and drops the view, adapter and animation references. Any later
     * call that touches these fields will hit null, so this must be the activity's last use of
     * them.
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
        // Under the Image profile, backgroundBitmap and imageBitmap are the same object.
        // Bitmap.recycle on an already recycled bitmap returns without effect.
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
            layoutMenuD = null;contentLayout = null;
            centerLayout = null;canvasLayout2 = null;layoutHolder = null;
            layoutMenuB = null;coloredLayout = null;textLayout = null;stickerLayout = null;
            animDown = null;animUp = null;
            if (bitmapPreview != null) {
                bitmapPreview.recycle();
                bitmapPreview = null;
            }

            xRotateSeekBar = null;yRotateSeekBar = null;zRotateSeekBar = null;scaleSeekBar = null;
            textXRotateSeekBar = null;textYRotateSeekBar = null;textZRotateSeekBar = null;curveSeekBar = null;
            blurImage2 = null;alphaSeekBar = null;hueSeekBar = null;bgAlphaSeekBar = null;seekBarShadow = null;
            bottomBar = null;layoutOptionsC = null;blurSeekBar = null;backgroundPreviewImage = null;imageIcon = null;drawLinesImage = null;
            focused1 = null;focused2 = null;mainScrollView = null;fontsPanel = null;
            colorPanel = null;
            layoutOptionsB = null;backgroundLayout = null;controlsPanel = null;layoutColorsB = null;
            sticker3dPanel = null;layoutMenuA = null;layoutOptionsA = null;textBackgroundAdapter = null;fontsPagerAdapter = null;
            frameSlideMenu = null;layersButtonPanel = null;fragmentList = null;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only a request to the runtime; collection is not guaranteed.
        System.gc();
        Runtime.getRuntime().gc();

    }

    /**
     * Applies a default Gaussian blur on the GPU. On any Error or Exception, including out of
     * memory, it returns the input bitmap unchanged, so the caller cannot tell a failed blur from
     * a blurred one.
     */
    public Bitmap gaussinBlur(Activity activity, Bitmap bitmap) {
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
     * Returns the index of the last canvas child, text or sticker, whose border is visible. It
     * returns 0 when none is, which is also the index of the first child.
     */
    public int getRemoveBoderPosition(){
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
     * Plays the up animation and hides the panel, but only when it is currently visible.
     */
    public void hide_layout() {
        if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.startAnimation(animUp);
            colorLayout.setVisibility(View.GONE);
        }
    }

    public void hide_sticker() {
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.startAnimation(animUp);
            stickerLayout.setVisibility(View.GONE);

        }
    }

    public void hide_text() {

        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.startAnimation(animUp);
            textLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @RequiresApi(api = 17)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            hide_sticker();
            // Results 4, 103, 51 and 102 enter even without data. 100, 444 and 1001 are handled
            // only when data is non-null. Every successful result hides the sticker panel first.
            if (data != null || requestCode == 4 || requestCode == 103 || requestCode == 51 || requestCode == 102) {
                // 103 is the text editor's result. The extras fill a TextPojo and are also copied
                // into the activity fields as the current text style.
                if (requestCode == 103) {
                    Bundle extras = data.getExtras();
                    TextPojo textPojo = new TextPojo();
                    textPojo.setPOS_X(extras.getFloat("X", 0.0F));
                    textPojo.setPOS_Y(extras.getFloat("Y", 0.0F));
                    // When the editor sends no size, the text box defaults to 200dp square.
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
                    if (textEditPending) {
                        textEditPending = false;
                    }
                    if (editMode) {
                        // the text being edited is the topmost child of the canvas
                        TextAutoFitRelLayout lastText = (TextAutoFitRelLayout) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1);
                        // Copying the rotation and curve progress from the existing view keeps
                        // editing the text from resetting its 3D transform.
                        textPojo.setXRotateProg(lastText.getXRotateProg());
                        textPojo.setYRotateProg(lastText.getYRotateProg());
                        textPojo.setZRotateProg(lastText.getZRotateProg());
                        textPojo.setCurveRotateProg(lastText.getCurveRotateProg());
                        textXRotateSeekBar.setProgress(lastText.getXRotateProg());
                        textYRotateSeekBar.setProgress(lastText.getYRotateProg());
                        textZRotateSeekBar.setProgress(lastText.getZRotateProg());
                        try {
                            // The curve bar shows 250 minus the stored value. A stored 100 shows
                            // as 150, and a stored 0 shows as 250. Any failure here, such as
                            // focused1 being null or not a text view, is logged and the edit
                            // continues.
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
                            View child = canvasLayout.getChildAt(childCount - 1);
                            if (child instanceof TextAutoFitRelLayout) {
                                TextAutoFitRelLayout textLayoutChild = (TextAutoFitRelLayout) child;
                                // Border is switched off, then on, so the edited text always ends
                                // with its border shown.
                                textLayoutChild.setBorderVisibility(false);
                                if (!textLayoutChild.getBorderVisibility()) {
                                    textLayoutChild.setBorderVisibility(true);
                                }
                            }
                        }
                        // Cleared so the next editor result adds a new text instead of replacing
                        // the top one.
                        editMode = false;
                    } else {
                        // New text starts at rotations 45/45/180 with curve 0, and the bars are
                        // set to match. Curve 0 shows as 250 on the curve bar.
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
                        // The new view becomes the last child, which the border check below and
                        // later edits rely on.
                        canvasLayout.addView(newText);
                        newText.setTextInfo(textPojo, false);
                        // View.generateViewId is what requires API 17 for this method.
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
                    visible_text();
                }
                if (requestCode == 51) {
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    try {
                        // GIFs are rejected with a toast and never reach the crop screen.
                        if (ImageUtils.getRealPathFromURI(data.getData(), getApplicationContext()).endsWith(".gif")) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.gif_warning), Toast.LENGTH_LONG).show();
                            return;
                        }
                        galleryCropFlag = Boolean.FALSE;
                        Uri pictureUri = data.getData();
                        Intent cropIntent = new Intent(getApplicationContext(), StartCropActivity.class);
                        cropIntent.putExtra("picture", pictureUri.toString());
                        // The crop result comes back as request 100 and is added as a coloured
                        // sticker.
                        startActivityForResult(cropIntent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (requestCode == 100) {
                    String croppedPath = data.getStringExtra("croppedImagePath");
                    if (croppedPath != null) {
                        croppedBitmap = BitmapFactory.decodeFile(croppedPath);
                        stickerColorType = "colored";
                        add_stickerimg(croppedBitmap);
                    }
                }
                // 444 decodes the trail image into defaultStickerBitmap and adds it as a white
                // sticker.
                if (requestCode == 444 && resultCode == RESULT_OK) {
                    String trailPath = data.getStringExtra("trailpath");
                    if (trailPath != null) {
                        defaultStickerBitmap = BitmapFactory.decodeFile(trailPath);
                        stickerColorType = "white";
                        add_stickerTrail(trailPath);
                    }
                }
                if (requestCode == 102) {
                    textureTextAdapter.setSelected(1000);
                    textBackgroundAdapter.setSelected(500);
                    textBackgroundAdapter.notifyDataSetChanged();
                    textureTextAdapter.notifyDataSetChanged();
                    Bundle extras = data.getExtras();
                    // 102 passes the picked pixel colour, its target ("way") and list position to
                    // onColor.
                    onColor(extras.getInt("pixel"), extras.getString("way"), extras.getInt("visiblePosition"));
                }
                if (requestCode == 1001 && resultCode == RESULT_OK) {
                    // 1001 loads the sticker from the assets path and keeps the colour type the
                    // picker reports.
                    String emojiPath = data.getStringExtra("emojipath");
                    stickerColorType = data.getStringExtra("StickerIdentifyPath");
                    Log.i("color_Type", " onActivity : " + stickerColorType);
                    stickerBitmap = Constants.getBitmapFromAsset(getApplicationContext(), emojiPath);
                    add_stickerMain(stickerBitmap);
                }
                // 4 is the background picker. It stores the settings for the returned profile and
                // then redraws with the current selectedRatio.
                if (requestCode == 4) {
                    try {
                        profileType = data.getStringExtra("profile");
                        if (profileType.equals("Image")) {
                            String croppedPath = data.getStringExtra("croppedImagePath");
                            if (croppedPath != null) {
                                bgImagePath = croppedPath;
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
                            gradientOrientation = GradientDrawable.Orientation.valueOf(data.getStringExtra("ortnIs"));
                            // Colours arrive as hex parts joined by ":". Only the first two parts
                            // are used, and each gets "#" prefixed for Color.parseColor.
                            // gradientColors must already hold at least two entries.
                            String[] colors = data.getStringExtra("colors").split(":");
                            gradientColors[0] = Color.parseColor("#" + colors[0]);
                            gradientColors[1] = Color.parseColor("#" + colors[1]);
                        }
                        if (profileType.equals("Background") || profileType.equals("Texture")) {
                            postexturebg = data.getIntExtra("postexturebg", 0);
                            serverBgUrl = data.getStringExtra("serverbgurl");
                        }
                        drawBackgroundImage(selectedRatio, serverBgUrl, profileType, "nonCreated");
                    } catch (NullPointerException | OutOfMemoryError e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        } else if (requestCode == 103) {
            // A cancelled text editor also clears editMode, so a later result adds new text.
            editMode = false;
        }
    }

    @Override
    @RequiresApi(api = 23)
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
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
                // The 200 ms delay matches the slide animation, so the menu is hidden only after
                // it has moved off screen.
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
            MainFunctionSelect();
        }
    }
}
