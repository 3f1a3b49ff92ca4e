package com.app.newcalligraphy.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.app.newcalligraphy.Adapter.RecyclerEffectAdapter;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.ColorPickerView.LineColorPicker;
import com.app.newcalligraphy.Fragment.ListFragment;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.View.Constants;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editing screen that holds text views (TextAutoFitRelLayout) and sticker views
 * (StickerAutoResizeView) as children of canvasLayout. Almost every action here affects only the
 * children whose border is currently visible.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public LineColorPicker shadowColorPicker;
    public RelativeLayout whiteColorLayout;
    public ImageView previewImage;
    public ImageView drawLinesImage;
    public RelativeLayout canvasLayout;
    public Bitmap bitmapOriginal;
    public RelativeLayout imageContainerLayout;
    public ListFragment fragmentList;
    /**
     * Holds an aspect-ratio label such as "1:1" or "16:9". It is compared with equals, so it must
     * be set before a ratio button is clicked.
     */
    public String currentProfile;
    public LinearLayout layoutOptionsA;
    public SeekBar bgAlphaSeekBar;
    public LinearLayout layoutOptionsB;
    public LinearLayout optionsLayout;
    public RecyclerView effectRecycler;
    public LinearLayout stickerControlPanel;
    public TextureTextAdapter textureAdapter;
    public LinearLayout sticker3dPanel;
    public RecyclerEffectAdapter effectAdapter;
    public LinearLayout bottomPanel;
    public TextBackgroundAdapter textBackgroundAdapter;
    public LinearLayout backgroundLayout;
    public HorizontalScrollView layersScrollView;
    public LinearLayout layersButtonPanel;
    public LinearLayout colorPanel;
    public LinearLayout controlsPanel;
    public RelativeLayout bottomLayout2;
    public LinearLayout layoutColorsB;
    public LinearLayout fontsPanel;
    /**
     * stickerColor, lastTextColor, shadowColor and bgColor seed the initial colors of their picker
     * dialogs.
     */
    public int stickerColor;
    public int textColor;
    public RelativeLayout canvasLayout2;
    public SavePicOperation savePicTask;
    public int lastTextColor;
    public SaveDesignOperation saveDesignTask;
    public RelativeLayout bottomItemLayout;
    public UpdateDesignOperation updateDesignTask;
    public RelativeLayout overlayLayout;
    public ImageView imageIcon;
    public RelativeLayout calligraphyLayout;
    public Bitmap backgroundBitmap;
    public Bitmap extraBitmap;
    public RelativeLayout blurPanel;
    public RelativeLayout layoutMenuB;
    public RelativeLayout secondaryLayout;
    public FrameLayout frameSlideMenu;
    public RelativeLayout coloredLayout;
    public LineColorPicker stickerColorPicker;
    public LineColorPicker textColorPicker;
    public String stickerColorType;
    public RelativeLayout mainLayout;
    public int bgAlpha;
    public String bgDrawable;
    public String texturePath;
    /**
     * These are boxed Booleans. homeDialogFlag is unboxed in the home handler, so it needs a
     * non-null value before that click.
     */
    public Boolean isSaved;
    public Boolean exitRequested;
    public Boolean homeDialogFlag;
    public String overlayName;
    /**
     * overlayId 500 together with an empty overlayName means no overlay is selected.
     */
    public int overlayId;
    public int shadowColor;
    public int bgColor;

    @Override

    @RequiresApi(api = Build.VERSION_CODES.M)

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.lay_txtcenter) {
            // One counter is shared by the while loops for flip, rotate and sticker delete. Every
            // case returns, so it is still 0 for whichever loop runs.
            int i = 0;
            switch (id) {
                case R.id.add_duplitext:
                    // The child count is read once, before the loop. Copies added to canvasLayout
                    // inside the loop therefore land beyond the bound and are never visited or
                    // copied again. With one bordered text, exactly one copy is made.
                    int count = canvasLayout.getChildCount();
                    for (int i2 = 0; i2 < count; i2++) {
                        View childAt = canvasLayout.getChildAt(i2);
                        if (childAt instanceof TextAutoFitRelLayout) {
                            if (((TextAutoFitRelLayout) childAt).getBorderVisibility()) {
                                TextAutoFitRelLayout textAutoFitRelLayout = new TextAutoFitRelLayout(CalligraphyActivity.this);
                                // The copy is attached to canvasLayout first. Only then does it
                                // get its text info, id, size and touch listener.
                                canvasLayout.addView(textAutoFitRelLayout);
                                remove_img_border();
                                textAutoFitRelLayout.setTextInfo(((TextAutoFitRelLayout) childAt).getTextInfo(), false);
                                textAutoFitRelLayout.setId(View.generateViewId());
                                // The bounds come from canvasLayout2, not from canvasLayout, which
                                // the copy is added to.
                                textAutoFitRelLayout.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
                                textAutoFitRelLayout.setOnTouchCallbackListener(CalligraphyActivity.this);
                                // Setting the border visible comes after remove_img_border.
                                // Whatever that call did to the other children, the copy ends up
                                // as the bordered view.
                                textAutoFitRelLayout.setBorderVisibility(true);
                            }
                        }
                    }
                    return;
                case R.id.add_layout:
                    SelectionFunctionLayout(R.id.ratio_lay);
                    imageContainerLayout.setVisibility(View.VISIBLE);
                    remove_img_border();
                    visible_layout();
                    blurPanel.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    return;
                case R.id.add_sticker:
                    remove_img_border();
                    MainFunctionSelect();
                    Intent intent = new Intent(this, StickerActivity.class);
                    // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP (0x20000000). Request code 1001
                    // is what identifies the sticker result when it comes back.
                    intent.setFlags(536870912);
                    startActivityForResult(intent, 1001);
                    return;
                case R.id.add_text:
                    remove_img_border();
                    MainFunctionSelect();
                    goToTextActivity();
                    return;
                default:
                    // Each case returns. An id falls into the next nested switch only when no case
                    // above matched it. Ids matched nowhere reach the final default and do
                    // nothing.
                    switch (id) {
                        case R.id.back1:
                            onBackPressed();
                            return;
                        case R.id.blur_bg:
                            SelectionFunctionLayout(R.id.blur_bg);
                            remove_img_border();
                            blurPanel.setVisibility(View.VISIBLE);
                            imageContainerLayout.setVisibility(View.GONE);
                            bottomPanel.setVisibility(View.GONE);
                            return;
                        case R.id.btn_locklayers:
                            remove_img_border();
                            MainFunctionSelect();
                            // This is a toggle. GONE means closed, so the menu is opened and slid
                            // to its left edge. Any other state slides it out to the left by its
                            // right edge and hides it afterwards.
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
                            // The delay equals the 200 ms animation. The menu is hidden and the
                            // layer buttons come back only after the slide has finished. new
                            // Handler() binds to the looper of the current thread, which is the
                            // main thread inside onClick.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    frameSlideMenu.setVisibility(View.GONE);
                                    layersButtonPanel.setVisibility(View.VISIBLE);

                                }
                            }, 200);
                            return;
                        case R.id.btn_piclColor:
                            // The position is read before remove_img_border runs, so it refers to
                            // the selection as it was at click time.
                            int selectedIndex = getRemoveBoderPosition();
                            remove_img_border();
                            // The snapshot is taken after remove_img_border but before hide_text.
                            // The text is therefore still shown in the captured image. extraBitmap
                            // is replaced on every pick.
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            Uri saveTeditedPicPath=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            // The first argument tells the picker which color this pick is for.
                            // "txtColor", "txtShadow", "txtBg" and "stkrColor" are the only modes
                            // passed in this handler.
                            OpenColorPicActivity("txtColor", selectedIndex, lastTextColor,saveTeditedPicPath.getPath());
                            return;
                        case R.id.btn_piclColor2:
                            int selectedIndex2 = getRemoveBoderPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            Uri saveTeditedPicPath2=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("txtShadow", selectedIndex2, shadowColor,saveTeditedPicPath2.getPath());
                            return;
                        case R.id.btn_piclColor3:
                            int selectedIndex3 = getRemoveBoderPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_text();
                            Uri saveTeditedPicPath3=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            OpenColorPicActivity("txtBg", selectedIndex3, bgColor,saveTeditedPicPath3.getPath());
                            return;
                        case R.id.btn_st_c:
                            final AmbilWarnaDialog ambilWarnaDialog7 = new AmbilWarnaDialog(this, stickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        // Both branches resolve R.color.black. On OK, the line
                                        // picker's highlight is moved to black and updateColor
                                        // receives the color from the dialog.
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
                            int selectedIndex7 = getRemoveBoderPosition();
                            remove_img_border();
                            extraBitmap = viewToBitmap(canvasLayout2);
                            hide_sticker();
                            Uri saveTeditedPicPath7=Constants.saveImageToInternalStorage(getApplicationContext(),extraBitmap);

                            // The same order as the text picks, except that stickers are hidden
                            // after the snapshot instead of text.
                            OpenColorPicActivity("stkrColor", selectedIndex7, stickerColor,saveTeditedPicPath7.getPath());
                            return;
                        case R.id.btn_txtColor:
                            final AmbilWarnaDialog ambilWarnaDialog5 = new AmbilWarnaDialog(this, lastTextColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= 23) {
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
                            final AmbilWarnaDialog ambilWarnaDialog2 = new AmbilWarnaDialog(this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    int i2;
                                    if (Build.VERSION.SDK_INT >= 23) {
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
                            final AmbilWarnaDialog ambilWarnaDialog6 = new AmbilWarnaDialog(this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog value) {

                                }

                                @Override
                                public void onOk(AmbilWarnaDialog value, int i) {
                                    // Unlike the other color dialogs, no line picker is reset
                                    // here.
                                    updateBgColor(i);
                                }
                            });
                            ambilWarnaDialog6.show();
                            return;
                        default:
                            switch (id) {
                                case R.id.center_rel:
                                    bottomPanel.setVisibility(View.GONE);
                                    drawLinesImage.setVisibility(View.GONE);
                                    onTouchApply();
                                    return;
                                case R.id.design_lay:
                                    // Both flags are set before the task is started, so they are
                                    // already true when it runs.
                                    homeDialogFlag = true;
                                    exitRequested = true;
                                    // The task receives bitmapOriginal, and in this class only the
                                    // save button assigns it.
                                    saveDesignTask = new SaveDesignOperation(this, bitmapOriginal);
                                    saveDesignTask.execute(new Void[0]);
                                    return;

                                case R.id.gallery_image:
                                    MainFunctionSelect();
                                    remove_img_border();
                                    showGalleryPicker();
                                    return;

                                case R.id.home_lay:
                                    // homeDialogFlag is set true when the design or picture save
                                    // starts. Home then goes straight to AdActivity and clears the
                                    // flag; otherwise the home dialog is shown. The flag is
                                    // unboxed here, so it must be non-null.
                                    if (homeDialogFlag) {
                                        homeDialogFlag = Boolean.valueOf(false);
                                        Intent intent2 = new Intent(getApplicationContext(), AdActivity.class);
                                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
                                        // If AdActivity is already in the task, the activities
                                        // above it are finished.
                                        intent2.addFlags(67108864);
                                        startActivity(intent2);
                                        return;
                                    }
                                    showHomeDialogFromSaveScreen();
                                    return;
                                case R.id.image1:
                                    // Choosing the ratio already in effect does nothing.
                                    // currentProfile must be non-null, because equals is called on
                                    // it. Every ratio case updates currentProfile before calling
                                    // bitmapRatio.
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
                                        case R.id.lay_bgmain:
                                            SelectionFunction(R.id.lay_bgmain);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            layoutOptionsB.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.VISIBLE);
                                            controlsPanel.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_colors:
                                            SelectionFunction(R.id.lay_colors);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.VISIBLE);
                                            layoutOptionsB.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_colorsticker:
                                            SelectionFunctionSticker(R.id.lay_colorsticker);
                                            layoutColorsB.setVisibility(View.VISIBLE);
                                            sticker3dPanel.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.GONE);
                                            int count2 = canvasLayout.getChildCount();
                                            for (int i3 = 0; i3 < count2; i3++) {
                                                View childAt2 = canvasLayout.getChildAt(i3);
                                                if (childAt2 instanceof StickerAutoResizeView) {
                                                    StickerAutoResizeView stickerAutoResizeView2 = (StickerAutoResizeView) childAt2;
                                                    if (stickerAutoResizeView2.getBorderVisibilty()) {
                                                        stickerColorType = stickerAutoResizeView2.getColorType();
                                                        // colorType must be non-null. "white" shows the
                                                        // white color layout, and any other value shows the
                                                        // colored one. If no sticker is bordered, both
                                                        // layouts keep their previous visibility.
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
                                        case R.id.lay_downarrowlayout:
                                            SelectionFunctionLayout(R.id.lay_downarrowlayout);
                                            MainFunctionSelect();
                                            return;
                                        case R.id.lay_downarrowsticker:
                                            remove_img_border();
                                            MainFunctionSelect();
                                            return;
                                        case R.id.lay_editText:
                                            doubleTapEditing();
                                            return;
                                        case R.id.lay_fliph:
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
                                            layoutOptionsB.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_rotate:
                                            int count4 = canvasLayout.getChildCount();
                                            while (i < count4) {
                                                View childAt4 = canvasLayout.getChildAt(i);
                                                // Rotate calls setFlip_iv on each bordered sticker,
                                                // while the horizontal flip calls setFlip_ih.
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
                                            layoutOptionsB.setVisibility(View.VISIBLE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_st_3d:
                                            SelectionFunctionSticker(R.id.lay_st_3d);
                                            layoutColorsB.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.GONE);
                                            sticker3dPanel.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_sticker_control:
                                            SelectionFunctionSticker(R.id.lay_sticker_control);
                                            layoutColorsB.setVisibility(View.GONE);
                                            sticker3dPanel.setVisibility(View.GONE);
                                            stickerControlPanel.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_sticker_delete:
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
                                            // The child count is snapshotted here as well. The new
                                            // sticker is added past count6, so the loop never
                                            // duplicates its own copy.
                                            int count6 = canvasLayout.getChildCount();
                                            for (int i4 = 0; i4 < count6; i4++) {
                                                View childAt6 = canvasLayout.getChildAt(i4);
                                                if (childAt6 instanceof StickerAutoResizeView) {
                                                    StickerAutoResizeView stickerAutoResizeView3 = (StickerAutoResizeView) childAt6;
                                                    if (stickerAutoResizeView3.getBorderVisibilty()) {
                                                        StickerAutoResizeView stickerAutoResizeView4 = new StickerAutoResizeView(CalligraphyActivity.this);
                                                        canvasLayout.addView(stickerAutoResizeView4);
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
                                            layoutOptionsB.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.GONE);
                                            return;
                                        case R.id.lay_tD:
                                            SelectionFunction(R.id.lay_tD);
                                            fontsPanel.setVisibility(View.GONE);
                                            colorPanel.setVisibility(View.GONE);
                                            layoutOptionsB.setVisibility(View.GONE);
                                            backgroundLayout.setVisibility(View.GONE);
                                            controlsPanel.setVisibility(View.GONE);
                                            layoutOptionsA.setVisibility(View.VISIBLE);
                                            return;
                                        case R.id.lay_touchremove:
                                            // This does the same as center_rel.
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
                                        case R.id.ll_none:
                                            // 500 is the value used for "none" here. It goes to
                                            // both the adapter and overlayId, while overlayName is
                                            // emptied and the icon hidden.
                                            effectAdapter.setSelected(500);
                                            overlayId = 500;
                                            overlayName = "";
                                            imageIcon.setVisibility(View.GONE);
                                            return;
                                        case R.id.ll_none3:
                                            textBackgroundAdapter.setSelected(500);
                                            // 0 is a fully transparent ARGB color. bgDrawable "0"
                                            // below marks "no background drawable".
                                            bgColor = 0;
                                            int count7 = canvasLayout.getChildCount();
                                            for (int i5 = 0; i5 < count7; i5++) {
                                                View childAt7 = canvasLayout.getChildAt(i5);
                                                if (childAt7 instanceof TextAutoFitRelLayout) {
                                                    TextAutoFitRelLayout textAutoFitRelLayout2 = (TextAutoFitRelLayout) childAt7;
                                                    if (textAutoFitRelLayout2.getBorderVisibility()) {
                                                        // Alpha is taken from the seek bar for each bordered
                                                        // text. The background opacity setting survives even
                                                        // though color and drawable are cleared.
                                                        bgAlpha = bgAlphaSeekBar.getProgress();
                                                        textAutoFitRelLayout2.setBgAlpha(bgAlphaSeekBar.getProgress());
                                                        bgDrawable = 0 + "";
                                                        textAutoFitRelLayout2.setNull();
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.picture_lay:
                                            homeDialogFlag = true;
                                            savePicTask = new SavePicOperation(this, bitmapOriginal);
                                            savePicTask.execute(new Void[0]);
                                            return;
                                        case R.id.ratio_lay:
                                            SelectionFunctionLayout(R.id.ratio_lay);
                                            remove_img_border();
                                            imageContainerLayout.setVisibility(View.VISIBLE);
                                            bottomPanel.setVisibility(View.GONE);
                                            blurPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.saveBtnLayout:
                                            if (frameSlideMenu.getVisibility() == View.VISIBLE) {
                                                // The menu slides up by its bottom edge and is
                                                // hidden after the same 200 ms. The capture below
                                                // does not wait for this.
                                                frameSlideMenu.animate()
                                                        .translationY(-frameSlideMenu.getBottom())
                                                        .setDuration(200)
                                                        .setInterpolator(new AccelerateInterpolator())
                                                        .start();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        frameSlideMenu.setVisibility(View.GONE);
                                                    }
                                                }, 200);
                                            }
                                            remove_img_border();
                                            MainFunctionSelect();
                                            // The border removal and hiding drawLinesImage both
                                            // run before the capture, so the captured bitmap
                                            // already reflects them.
                                            drawLinesImage.setVisibility(View.GONE);
                                            isSaved = true;
                                            layoutMenuB.setVisibility(View.GONE);
                                            canvasLayout2.setDrawingCacheEnabled(true);
                                            // The drawing cache is enabled only around this
                                            // capture. The bitmap is copied before the cache is
                                            // disabled, because disabling releases the cache
                                            // bitmap.
                                            bitmapOriginal = Bitmap.createBitmap(canvasLayout2.getDrawingCache());
                                            canvasLayout2.setDrawingCacheEnabled(false);
                                            previewImage.setImageBitmap(bitmapOriginal);
                                            overlayLayout.setVisibility(View.VISIBLE);
                                            bottomLayout2.setVisibility(View.VISIBLE);
                                            calligraphyLayout.setVisibility(View.GONE);
                                            secondaryLayout.setVisibility(View.GONE);
                                            return;
                                        case R.id.scroll_lay:
                                            // The scroll is posted, so it runs 100 ms after this
                                            // handler returns, after the visibility change below.
                                            layersScrollView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    layersScrollView.fullScroll(View.FOCUS_RIGHT);
                                                }
                                            }, 100);
                                            bottomItemLayout.setVisibility(View.GONE);
                                            // The panel slides right by its own width.
                                            // setFillAfter keeps it at the end position, and alpha
                                            // 0 keeps it invisible too.
                                            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) bottomItemLayout.getWidth(), 0.0f, 0.0f);
                                            translateAnimation.setDuration(300);
                                            translateAnimation.setFillAfter(true);
                                            bottomItemLayout.startAnimation(translateAnimation);
                                            bottomItemLayout.setAlpha(0.0f);
                                            return;
                                        case R.id.select_backgnd:
                                            MainFunctionSelect();
                                            remove_img_border();
                                            bottomPanel.setVisibility(View.GONE);
                                            if (blurPanel.getVisibility() == View.VISIBLE) {
                                                blurPanel.setVisibility(View.GONE);
                                            }
                                            // Text and stickers are hidden before the background
                                            // picker opens.
                                            hide_text();
                                            hide_sticker();
                                            OpenBackgroundActivity();
                                            return;
                                        case R.id.select_background:
                                            SelectionFunctionLayout(R.id.select_background);
                                            hide_layout();
                                            bottomPanel.setVisibility(View.GONE);
                                            imageContainerLayout.setVisibility(View.GONE);
                                            OpenBackgroundActivity();
                                            return;
                                        case R.id.select_effect:
                                            SelectionFunctionLayout(R.id.select_effect);
                                            remove_img_border();
                                            bottomPanel.setVisibility(View.VISIBLE);
                                            effectRecycler.setVisibility(View.VISIBLE);
                                            imageContainerLayout.setVisibility(View.GONE);
                                            blurPanel.setVisibility(View.GONE);
                                            return;
                                        case R.id.share_lay:
                                            new ShareAsynTask().execute(new Void[0]);
                                            return;
                                        case R.id.temp_update_iay:
                                            if (frameSlideMenu.getVisibility() == View.VISIBLE) {
                                                frameSlideMenu.animate()
                                                        .translationY(-frameSlideMenu.getBottom())
                                                        .setDuration(200)
                                                        .setInterpolator(new AccelerateInterpolator())
                                                        .start();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        frameSlideMenu.setVisibility(View.GONE);
                                                    }
                                                }, 200);
                                            }
                                            remove_img_border();
                                            MainFunctionSelect();
                                            drawLinesImage.setVisibility(View.GONE);
                                            canvasLayout2.setDrawingCacheEnabled(true);
                                            // This is the same capture as the save button, but
                                            // into a local bitmap. bitmapOriginal, isSaved and the
                                            // preview stay untouched.
                                            Bitmap createBitmap = Bitmap.createBitmap(canvasLayout2.getDrawingCache());
                                            canvasLayout2.setDrawingCacheEnabled(false);
                                            updateDesignTask = new UpdateDesignOperation(this, createBitmap);
                                            updateDesignTask.execute(new Void[0]);
                                            return;
                                        case R.id.texturetext_none:
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                textColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
                                            } else {
                                                textColor = getApplicationContext().getResources().getColor(R.color.black);
                                            }
                                            textColorPicker.setSelectedColor(textColor);
                                            // The texture adapter gets 1000 for "none", unlike the
                                            // 500 given to the effect and background adapters.
                                            textureAdapter.setSelected(1000);
                                            int count8 = canvasLayout.getChildCount();
                                            for (int i6 = 0; i6 < count8; i6++) {
                                                View childAt8 = canvasLayout.getChildAt(i6);
                                                if (childAt8 instanceof TextAutoFitRelLayout) {
                                                    TextAutoFitRelLayout textAutoFitRelLayout3 = (TextAutoFitRelLayout) childAt8;
                                                    if (textAutoFitRelLayout3.getBorderVisibility()) {
                                                        textAutoFitRelLayout3.setShadernull();
                                                        textAutoFitRelLayout3.setTextColor(textColor);
                                                        // texturePath is cleared only when a bordered text
                                                        // exists. textColor and the picker are reset to
                                                        // black regardless.
                                                        texturePath = "";
                                                    }
                                                }
                                            }
                                            return;
                                        case R.id.trail_pen:
                                            remove_img_border();
                                            MainFunctionSelect();
                                            Intent intent3 = new Intent(getApplicationContext(), DrawActivity.class);
                                            intent3.setFlags(536870912);
                                            // 444 is the request code for the drawing result. The
                                            // same SINGLE_TOP flag is used as for stickers.
                                            startActivityForResult(intent3, 444);
                                            return;
                                        default:
                                            return;
                                    }
                            }
                    }
            }
        } else {
            setGravityText("C");
        }
    }

}
