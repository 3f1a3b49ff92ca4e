package com.app.newcalligraphy.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.DBSQLITEHandler;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.app.newcalligraphy.View.RepeatListener;
import com.app.newcalligraphy.View.TemplatePojo;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editor screen for text and sticker layers on a canvas. It acts as the click, seek bar,
 * layer-touch and font-selection listener for every control it wires up in onCreate.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public static ArrayList<String> fontlist;
    public static ArrayList<String> fontlistget;
    /**
     * These asset name lists are static, so every instance shares them. onCreate clears and
     * refills each one, which means a second instance rebuilds the same lists the first one is
     * using.
     */
    public static List<String> alltextlist = new ArrayList<String>();
    public static List<String> texturetextlist = new ArrayList<String>();
    public static List<String> overlaylist = new ArrayList<String>();
    public RelativeLayout blurBgLayout;
    public TextView image8Label;
    public LineColorPicker shadowColorPicker;
    public RelativeLayout whiteColorLayout;
    public TextView image9Label;
    public SeekBar hueSeekBar;
    public RelativeLayout layoutCanvasLeft;
    public TextView image10Label;
    public SeekBar opacity;
    public RelativeLayout layoutCanvasRight;
    public ImageView previewImage;
    public SeekBar curveSeekBar;
    public RelativeLayout galleryImageLayout;
    public ImageView drawLinesImage;
    public SeekBar scaleSeekBar;
    public RelativeLayout trailPenLayout;
    public ImageView optionIcon1;
    public SeekBar xRotateSeekBar;
    public RelativeLayout canvasLayout;
    public ImageView optionIcon2;
    public SeekBar textXRotateSeekBar;
    public RelativeLayout stickerColorLayout;
    public ImageView optionIcon4;
    public SeekBar yRotateSeekBar;
    public RelativeLayout stickerControlLayout;
    public ImageView optionIcon5;
    public SeekBar textYRotateSeekBar;
    public RelativeLayout addLayout;
    public ImageView optionIcon6;
    public SeekBar zRotateSeekBar;
    public ScrollView mainScrollView;
    public RelativeLayout imageContainerLayout;
    public TextView addTextLabel;
    public SeekBar textZRotateSeekBar;
    public ListFragment fragmentList;
    public RelativeLayout ratioLayout;
    public TextView addStickerLabel;
    public SeekBar Zooms;
    public RelativeLayout backgroundPanel;
    public TextView tab3Label;
    public SeekBar blurSeekBar;
    public String currentProfile;
    public LinearLayout layoutOptionsA;
    public TextView imageLabel;
    public SeekBar bgAlphaSeekBar;
    public LinearLayout layoutOptionsB;
    public TextView selectEditLabel;
    public SeekBar seekBarShadow;
    public LinearLayout bottomLayout;
    public ImageView effectImage;
    public String frameName;
    public LinearLayout layoutOptionsC;
    public ImageView ratioImage;
    public RecyclerView textureTextRecycler;
    public String gradientType;
    public LinearLayout blurSeekBarContainer;
    public ImageView blurImage;
    public RecyclerView effectRecycler;
    public LinearLayout stickerControlPanel;
    public ImageView backgroundImage;
    public TextureTextAdapter textureAdapter;
    public int overlayOpacityProg2;
    public LinearLayout sticker3dPanel;
    public ImageView downArrowLayoutImage;
    public FontspagerAdapter fontsPagerAdapter;
    public int overlayBlurProg2;
    public LinearLayout bottomBar;
    public ImageView stickerControlIcon;
    public RecyclerEffectAdapter effectAdapter;
    public LinearLayout bottomPanel;
    public ImageView colorStickerIcon;
    public TextBackgroundAdapter textBackgroundAdapter;
    public LinearLayout backgroundLayout;
    public ImageView sticker3dIcon;
    public HorizontalScrollView layersScrollView;
    public LinearLayout layoutLockers;
    public ImageView rotateImage;
    public TabLayout fontTabLayout;
    public float canvasHeight;
    public LinearLayout colorPanel;
    public ImageView flipHImage;
    public Preference preference;
    public float canvasWidth;
    public LinearLayout controlsPanel;
    public ImageView stickerDeleteImage;
    public DBSQLITEHandler dbHandler;
    public RelativeLayout backLayout;
    public LinearLayout bottomBar2;
    public ImageView downArrowStickerImage;
    public Animation animDown;
    public String[] alltext;
    public RelativeLayout bottomLayout2;
    public LinearLayout layoutColorsB;
    public ImageView fontsIcon;
    public Animation animUp;
    public RelativeLayout bottomLayout3;
    public LinearLayout fontsPanel;
    public ImageView colorsIcon;
    public int stickerColor;
    public RelativeLayout colorLayout;
    public LinearLayout duplicateTextLayout;
    public ImageView shadowIcon;
    public int textColor;
    public RelativeLayout canvasLayout2;
    public LinearLayout editTextLayout;
    public ImageView backgroundIcon;
    public int lastTextColor;
    public RelativeLayout centerLayout;
    public LinearLayout stickerDuplicateLayout;
    public ImageView imageIconTD;
    public RelativeLayout bottomItemLayout;
    public LinearLayout pictureLayout;
    public ImageView styleIcon;
    public RelativeLayout layoutHolder;
    public LinearLayout shareLayout;
    public ImageView downArrowIcon;
    public StickerTextfromTemp stickerTextTask;
    public String profileType;
    public RelativeLayout overlayLayout;
    public LinearLayout designLayout;
    public ImageView imageIcon;
    public emojiAsync emojiTask;
    public GradientDrawable.Orientation gradientOrientation;
    public RelativeLayout calligraphyLayout;
    public LinearLayout image1Layout;
    public ImageView blurImage2;
    public int[] gradientColors;
    public RelativeLayout textLayout;
    public LinearLayout image2Layout;
    public ImageView backgroundPreviewImage;
    public RelativeLayout fontsLayout;
    public LinearLayout image3Layout;
    public ImageView textureNoneImage;
    public String[] fontAssets;
    public RelativeLayout stickerLayout;
    public LinearLayout image4Layout;
    public ImageView ratioOption1;
    public Bitmap imageBitmap;
    public RelativeLayout stickerDeleteLayout;
    public LinearLayout image5Layout;
    public ImageView ratioOption2;
    public RelativeLayout downArrowLayout;
    public LinearLayout image6Layout;
    public ImageView ratioOption3;
    public String[] overlayarr;
    public RelativeLayout downArrowStickerLayout;
    public LinearLayout image7Layout;
    public ImageView ratioOption4;
    public String backgroundPath;
    public ViewPager pager;
    public RelativeLayout rotateLayout;
    public LinearLayout image8Layout;
    public ImageView ratioOption5;
    public int selectedBgIndex;
    public RelativeLayout flipHLayout;
    public LinearLayout image9Layout;
    public ImageView ratioOption6;
    public int templateId2;
    public RelativeLayout blurPanel;
    public LinearLayout image10Layout;
    public ImageView ratioOption7;
    public int selectedcolor;
    public RelativeLayout layoutMenuA;
    public TextView image1Label;
    public ImageView ratioOption8;
    public String[] texturetext;
    public RelativeLayout layoutMenuB;
    public TextView image2Label;
    public ImageView ratioOption9;
    public String databaseName;
    public RelativeLayout secondaryLayout;
    public TextView image3Label;
    public ImageView ratioOption10;
    public String bgDrawable;
    public String texturePath;
    public int shadowColor;
    public int bgColor;

    // Applies a picked color to the selected text (color, shadow or background) or sticker
    public void onColor(int color, String type, int index) {
        // A color of 0 (fully transparent) is not applied. It is treated as a request to close
        // both the text and sticker panels.
        if (color != 0) {
            int childCount = canvasLayout.getChildCount();
            // For shadow and background, the child at index is first given a visible border. Then
            // every text layer whose border is visible gets the color, so the change reaches all
            // bordered text layers, not just the one at index.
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
                            // Marks the background as a plain color instead of an image. The
                            // texture list click handler does the opposite by resetting bgColor.
                            bgDrawable = "0";
                            textView.setBgColor(color);
                            textView.setBgAlpha(bgAlphaSeekBar.getProgress());
                            textLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Text color and sticker color act only on the child at index. An index outside
                // the children gives a null child, which matches neither instanceof check, so
                // nothing changes.
                View child = canvasLayout.getChildAt(index);
                if (child instanceof TextAutoFitRelLayout) {
                    ((TextAutoFitRelLayout) canvasLayout.getChildAt(index)).setBorderVisibility(true);
                    TextAutoFitRelLayout textView = (TextAutoFitRelLayout) child;
                    if (textView.getBorderVisibility()) {
                        textColor = color;
                        lastTextColor = color;
                        textView.setTextColor(color);
                        // A solid text color replaces any texture, so the stored texture path and
                        // the shader are both cleared.
                        texturePath = "";
                        textView.setShadernull();
                        textLayout.setVisibility(View.VISIBLE);
                    }
                }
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
        // The interstitial is requested here so it has time to load before showAd is called after
        // an overlay change.
        IronSource.loadInterstitial();

        Intent intent = getIntent();
        // The extra defaults to true, so a launch without it starts a new blank design. Only a
        // launch with false loads the template whose id is passed as temp_id.
        isFromSavedDesign = intent.getBooleanExtra("isNotTemplate", true);
        if (isFromSavedDesign) {
            profileType = "Color";
            galleryCropFlag = Boolean.FALSE;
            overlayName = "";
            currentProfile = "1:1";
            selectedcolor = Color.WHITE;
        }
        // These gradient defaults hold until a gradient template replaces them. The replacement
        // writes into gradientColors in place, so the array must keep exactly two entries.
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
        textLayout = findViewById(R.id.lay_Text);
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
        layoutMenuD = findViewById(R.id.add_sticker);
        trailPenLayout = findViewById(R.id.trail_pen);
        contentLayout = findViewById(R.id.add_text);
        bottomPanel = findViewById(R.id.lay_effects);
        blurBgLayout = findViewById(R.id.blur_bg);
        ratioLayout = findViewById(R.id.ratio_lay);
        imageContainerLayout = findViewById(R.id.image_container);
        layoutMenuB = findViewById(R.id.saveBtnLayout);
        layoutOptionsC = findViewById(R.id.seekbar_container);
        secondaryLayout = findViewById(R.id.temp_update_iay);
        blurSeekBarContainer = findViewById(R.id.seekbar_blur);
        overlayContainer = findViewById(R.id.lay_filter);
        bottomBar = findViewById(R.id.lay_textEdit);
        layoutLockers = findViewById(R.id.btn_locklayers);
        coloredLayout = findViewById(R.id.lay_stcolor);
        stickerColorPicker = findViewById(R.id.whitepicker);
        whiteColorLayout = findViewById(R.id.lay_stwhite);
        fontsPanel = findViewById(R.id.fontsShow);
        colorPanel = findViewById(R.id.colorShow);
        layoutOptionsB = findViewById(R.id.shadowlay);
        backgroundLayout = findViewById(R.id.bg_layout);
        controlsPanel = findViewById(R.id.controlsShow);
        layoutOptionsA = findViewById(R.id.text_3d_lay);
        duplicateTextLayout = findViewById(R.id.add_duplitext);
        editTextLayout =  findViewById(R.id.lay_editText);
        bottomLayout2 =  findViewById(R.id.home_lay);
        stickerDuplicateLayout = findViewById(R.id.lay_sticker_dupli);
        stickerDeleteLayout = findViewById(R.id.lay_sticker_delete);
        downArrowStickerLayout = findViewById(R.id.lay_downarrowsticker);
        downArrowLayout = findViewById(R.id.lay_downarrowlayout);
        layoutColorsB = findViewById(R.id.lay_sticker_color_opacity);
        sticker3dPanel = findViewById(R.id.sticker_3d);
        stickerControlPanel = findViewById(R.id.StickercontrolsShow);
        rotateLayout = findViewById(R.id.lay_rotate);
        flipHLayout = findViewById(R.id.lay_fliph);

        textColorPicker = (LineColorPicker) findViewById(R.id.picker);
        shadowColorPicker = (LineColorPicker) findViewById(R.id.pickerShadow);
        backgroundColorPicker = (LineColorPicker) findViewById(R.id.pickerBg);

        drawLinesImage = findViewById(R.id.drawlines);
        bottomLayout3 = findViewById(R.id.rellative);
        calligraphyLayout = findViewById(R.id.calli_lay);
        overlayLayout = findViewById(R.id.save_layout);
        designLayout = findViewById(R.id.design_lay);
        pictureLayout = findViewById(R.id.picture_lay);
        shareLayout = findViewById(R.id.share_lay);
        previewImage = findViewById(R.id.save_img_view);

        blurSeekBar = findViewById(R.id.seek_blur);
        textAlphaSeekBar = findViewById(R.id.seekBar2);
        Zooms = findViewById(R.id.seek);
        opacity = findViewById(R.id.alpha_seekBar);
        bgAlphaSeekBar = findViewById(R.id.seekBar3);
        seekBarShadow = findViewById(R.id.seekBar_shadow);
        hueSeekBar = findViewById(R.id.st_color_seekBar);

        LinearLayout linearLayout_righttext = (LinearLayout) findViewById(R.id.lay_txtright);
        LinearLayout linearLayout_centertext = (LinearLayout) findViewById(R.id.lay_txtcenter);
        LinearLayout linearLayout_lefttext = (LinearLayout) findViewById(R.id.lay_txtleft);
        optionIcon1 = findViewById(R.id.b1);
        optionIcon2 = findViewById(R.id.b2);
        optionIcon4 = findViewById(R.id.b4);
        optionIcon5 = findViewById(R.id.b5);
        optionIcon6 = findViewById(R.id.b6);
        imageIcon = (ImageView)findViewById(R.id.trans_img);
        image1Layout = findViewById(R.id.ll_image1);
        image1Label = findViewById(R.id.txt_image1);
        image2Layout = findViewById(R.id.ll_image2);
        image2Label = findViewById(R.id.txt_image2);
        image3Layout = findViewById(R.id.ll_image3);
        image3Label = findViewById(R.id.txt_image3);
        image4Layout = findViewById(R.id.ll_image4);
        image4Label = findViewById(R.id.txt_image4);
        image5Layout = findViewById(R.id.ll_image5);
        image5Label = findViewById(R.id.txt_image5);
        image6Layout = findViewById(R.id.ll_image6);
        image6Label = findViewById(R.id.txt_image6);
        image7Layout = findViewById(R.id.ll_image7);
        image7Label = findViewById(R.id.txt_image7);
        image8Layout = findViewById(R.id.ll_image8);
        image8Label = findViewById(R.id.txt_image8);
        image9Layout = findViewById(R.id.ll_image9);
        image9Label = findViewById(R.id.txt_image9);
        image10Layout = findViewById(R.id.ll_image10);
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
        imageIconTD = findViewById(R.id.txt_tD);
        styleIcon = findViewById(R.id.img_style);
        downArrowIcon = findViewById(R.id.img_downarrow);
        stickerControlIcon = findViewById(R.id.img_s_control);
        colorStickerIcon = findViewById(R.id.img_colorsticker);
        layoutMenuA = findViewById(R.id.lay_st_3d);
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

        // The listeners are attached before the initial setProgress calls below. So each call that
        // changes a value also reaches onProgressChanged, with fromUser false.
        xRotateSeekBar.setOnSeekBarChangeListener(this);
        yRotateSeekBar.setOnSeekBarChangeListener(this);

        zRotateSeekBar.setOnSeekBarChangeListener(this);
        scaleSeekBar.setOnSeekBarChangeListener(this);

        textXRotateSeekBar.setOnSeekBarChangeListener(this);
        textYRotateSeekBar.setOnSeekBarChangeListener(this);

        textZRotateSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);

        xRotateSeekBar.setProgress(45);

        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);

        scaleSeekBar.setProgress(10);
        textXRotateSeekBar.setProgress(45);

        textYRotateSeekBar.setProgress(45);
        textZRotateSeekBar.setProgress(180);

        curveSeekBar.setProgress(250);


        bottomLayout2.setOnClickListener(this);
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

        layoutMenuA.setOnClickListener(this);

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
        Zooms.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        textAlphaSeekBar.setOnSeekBarChangeListener(this);

        layoutLockers.setOnClickListener(this);
        galleryImageLayout.setOnClickListener(this);
        layoutCanvasLeft.setOnClickListener(this);
        blurBgLayout.setOnClickListener(this);
        ratioLayout.setOnClickListener(this);
        layoutCanvasRight.setOnClickListener(this);
        layoutMenuD.setOnClickListener(this);
        trailPenLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        layoutHolder.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        layoutMenuB.setOnClickListener(this);

        // The default tab of each menu is selected only after all views are found and their
        // listeners are set.
        MainFunctionSelect();
        SelectionFunction(R.id.lay_style);
        SelectionFunctionSticker(R.id.lay_sticker_control);
        SelectionFunctionLayout(R.id.ratio_lay);

        imageIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.trans));
        hueSeekBar.setProgress(1);
        // The max must be set before the progress, because a SeekBar clamps progress to its
        // current max.
        Zooms.setMax(255);
        Zooms.setProgress(80);
        blurSeekBar.setMax(255);
        seekBarShadow.setProgress(0);
        bgAlphaSeekBar.setProgress(255);
        blurSeekBar.setProgress(min);

        // ImageView.setImageAlpha exists only from API 16. Older versions fall back to the
        // view-level setAlpha with the same value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageIcon.setImageAlpha(transImageAlpha);
        } else {
            imageIcon.setAlpha(transImageAlpha);
        }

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
        // Each font folder name has its first two characters dropped for display. For example,
        // "a_Calligraphy" is shown as "Calligraphy". Every entry under fonts must therefore be at
        // least two characters long, or substring throws.
        for(int i=0;i< fontAssets.length;i++)
        {
            String j=fontAssets[i].substring(2);
            // fontlistget keeps the raw folder names at the same positions as the display names in
            // fontlist. The adapter receives both lists, so they must stay index-aligned.
            fontlistget.add(fontAssets[i]);
            fontlist.add(j);

        }

        fontsPagerAdapter = new FontspagerAdapter(this, getSupportFragmentManager(),fontlist,fontlistget);
        fontsPagerAdapter.notifyDataSetChanged();
        pager.setAdapter(fontsPagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // While the pager is being dragged, the tab indicator follows the scroll position
                // directly, without waiting for a page to be selected.
                fontTabLayout.setScrollPosition(i, 0, true);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Tabs are created from the adapter's count after setAdapter, so there is one tab per font
        // folder, in the same order.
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

        try {
            alltextlist.clear();
            alltext = getApplicationContext().getAssets().list("TextBg");
            // The list is built from the number of files under TextBg, not from their names. With
            // 12 files it holds "1.jpg" to "12.jpg", so the folder must hold exactly that
            // sequence.
            for (int i = 0; i < alltext.length; ++i) {
                String s = String.valueOf(i + 1);
                alltextlist.add(s + ".jpg");
            }
            // Only the count was needed, so the listed names are dropped once the list is built.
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

        textBackgroundAdapter.setClickListener(new TextBackgroundAdapter.TextBGItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the already selected background does nothing. bgColor is reset to 0 so
                // that the image, not a color, is treated as the current text background.
                if (selectedBgIndex != position) {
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
            texturetext = getApplicationContext().getAssets().list("Texture");
            // Texture files follow the same numbered rule with a "t" prefix: "t1.jpg" to "tN.jpg".
            for (int i = 0; i < texturetext.length; ++i) {
                String s = String.valueOf(i + 1);
                texturetextlist.add("t" + s + ".jpg");
            }
            Arrays.fill(texturetext, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textureAdapter = new TextureTextAdapter(this, texturetextlist);
        textureTextRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

        textureTextRecycler.setHasFixedSize(true);
        textureTextRecycler.setAdapter(textureAdapter);

        textureAdapter.setClickListener(new TextureTextAdapter.TItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A texture resets the text color to black and moves the text picker to black
                // before the texture is applied. Every tap reapplies, even on the same item.
                textColor = Build.VERSION.SDK_INT >= 23 ?
                        ContextCompat.getColor(getApplicationContext(), R.color.black) :
                        getApplicationContext().getResources().getColor(R.color.black);

                textColorPicker.setSelectedColor(textColor);
                textureAdapter.setSelected(position);
                texturePath = "Texture/" + texturetextlist.get(position);
                Bitmap sdBitmap = Constants.getBitmapFromAsset(getApplicationContext(),"Texture/" + texturetextlist.get(position));
                applyTexture(CalligraphyActivity.this, sdBitmap, texturePath);
                textureAdapter.notifyDataSetChanged();
            }
        });

        try {
            overlaylist.clear();
            overlayarr = getApplicationContext().getAssets().list("Overlay");
            // Overlay files are "1.jpg" to "N.jpg". A list position is stored as overlayId, and a
            // template stores that same position as its overlay name.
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
                // Selecting the current overlay again does nothing, so the ad is shown only when
                // the overlay actually changes.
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

        fragmentList = new ListFragment();
        // The layer list fragment gets the canvas, the slide container and the lock button before
        // it is shown.
        fragmentList.setRelLayout(canvasLayout, frameSlideMenu, layoutLockers);
        showFragment(fragmentList);

        setBottomItemSize(bottomLayout);
        layersScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Scrolling the layer strip back to its start slides the item row in from the
                // right. Scrolling it away hides the row and slides it out.
                if (layersScrollView.getScrollX() == 0) {
                    if (bottomItemLayout.getVisibility() == View.GONE) {
                        // Each menu item gets screen width divided by mainMenuCnt, with a floor of
                        // 65 dp. For example, on a 1080 px wide screen at density 3 with 6 items,
                        // 180 px is raised to 195 px. The row becomes visible only when this floor
                        // applies.
                        int size = ImageUtils.getScreenWidth(CalligraphyActivity.this) / mainMenuCnt;

                        int dp40 = ImageUtils.dpToPx(getApplicationContext(), 65);
                        if (size <= dp40) {
                            size = dp40;
                        }

                        if (size == dp40) {
                            bottomItemLayout.setVisibility(View.VISIBLE);
                        }

                        TranslateAnimation animate = new TranslateAnimation(bottomItemLayout.getWidth(), 0, 0, 0);
                        animate.setDuration(300);
                        // Fill-after keeps the row at its end position once the 300 ms slide
                        // finishes. The alpha is set at the same time, so the row does not stay
                        // half visible.
                        animate.setFillAfter(true);
                        bottomItemLayout.startAnimation(animate);
                        bottomItemLayout.setAlpha(1);
                    }
                } else {
                    if (bottomItemLayout.getVisibility() == View.VISIBLE) {
                        // The row is marked GONE before the slide-out starts. A later scroll back
                        // to 0 sees GONE and runs the slide-in again.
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
        if (Build.VERSION.SDK_INT >= 23) {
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

        // The last text color starts as white, while the current text color starts as black.
        lastTextColor = bgDefaultColor;
        int bitmapSize = ImageUtils.dpToPx(getApplicationContext(), 50);
        // A 50 dp square filled with dark gray is the starting canvas image until a background is
        // drawn.
        Bitmap colorBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        colorBitmap.eraseColor(backgroundDefaultColor);
        setImageBitmap(colorBitmap);

        new emojiAsync().execute();
        // With inScaled off, later decodes keep their pixel size instead of being scaled by screen
        // density.
        bitmapOptions.inScaled = false;
        canvasWidth = ImageUtils.getScreenWidth(this);
        // The canvas height is the screen height minus 105 dp for the bars. For example, 2340 px
        // at density 3 gives 2340 − 315 = 2025 px.
        canvasHeight = ImageUtils.getScreenHeight(this) - ImageUtils.dpToPx(this, 105);

        // A new design starts at 1:1 with a plain white color profile, the Airplane Script font
        // and an empty background path. The font path is also saved to preferences. pendingAddText
        // is set as well.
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

            // This loads the entries of the default font folder, the same "a_Calligraphy" name set
            // just above.
            get_array(currentFontName);

        } else {
            secondaryLayout.setVisibility(View.VISIBLE);
            templateId2 = intent.getIntExtra("temp_id",0);
            // The template row is read here. Applying it is posted to centerLayout, so it runs
            // after the first layout pass, when the views have their sizes.
            TemplatePojo template = DBSQLITEHandler.getDbHandler(getApplicationContext()).getTemplateByID(templateId2);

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
                        // Template colors are stored as hex without the '#', so it is added before
                        // parsing.
                        selectedcolor = Color.parseColor("#" + template.getTEMPCOLOR());
                    } else if (profileType.equals("Gradient")) {

                        // A gradient is stored as "ORIENTATION:color1:color2", for example
                        // "TOP_BOTTOM:FFCDD2:90CAF9". The first part must exactly match a
                        // GradientDrawable.Orientation constant name, or valueOf throws
                        // IllegalArgumentException.
                        String[] gradienta = template.getTEMPCOLOR().split(":");
                        Log.i("Tag", template.getTEMPCOLOR());
                        Log.i("Tag", gradienta[1]);
                        Log.i("Tag", gradienta[2]);
                        gradientOrientation = GradientDrawable.Orientation.valueOf(gradienta[0]);
                        gradientColors[0] = Color.parseColor("#" + gradienta[1]);
                        gradientColors[1] = Color.parseColor("#" + gradienta[2]);
                        gradientType = template.getTYPE();
                    }

                    // The background is drawn only after ratio, profile type and the image, color
                    // or gradient have all been read from the template.
                    drawBackgroundImage(currentProfile, backgroundPath, profileType, "nonCreated");

                    // Text and sticker layers for the template are restored by a separate task,
                    // after the background draw has been started.
                    stickerTextTask = new StickerTextfromTemp(templateId2);
                    stickerTextTask.execute();

                    String tempOverlay = template.getOVERLAY_NAME();
                    overlayOpacityProg2 = template.getOVERLAY_OPACITY();
                    overlayBlurProg2 = template.getOVERLAY_BLUR();
                    // Overlay opacity and blur are restored through their seek bars before the
                    // overlay bitmap is set.
                    Zooms.setProgress(overlayOpacityProg2);
                    blurSeekBar.setProgress(overlayBlurProg2);
                    // An empty overlay name means the template has no overlay. Otherwise it is an
                    // index into overlaylist and must be below its size.
                    if (!tempOverlay.isEmpty()) {
                        int position = Integer.valueOf(tempOverlay);
                        Bitmap sdBitmap = Constants.getBitmapFromAsset(getApplicationContext(), "Overlay/" + overlaylist.get(position));
                        setBitmapOverlay(sdBitmap);
                        overlayId = position;
                        overlayName = overlaylist.get(position);
                        effectAdapter.setSelected(position);
                    }

                    // The saved ratio string selects the matching size button. A ratio not in this
                    // list leaves the size selection unchanged.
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

        // Text, shadow and sticker share one palette. The text background picker uses its own
        // palette.
        int[] colors = new int[colorHex.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorHex[i]);
        }

        int[] backgroundColors = new int[bg_colorHex.length];
        for (int i = 0; i < backgroundColors.length; i++) {
            backgroundColors[i] = Color.parseColor(bg_colorHex[i]);
        }

        stickerColorPicker.setColors(colors);
        textColorPicker.setColors(colors);
        shadowColorPicker.setColors(colors);
        backgroundColorPicker.setColors(backgroundColors);

        int textDefaultColor, shadowDefaultColor;
        if (Build.VERSION.SDK_INT >= 23) {
            textDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
            shadowDefaultColor = ContextCompat.getColor(getApplicationContext(), R.color.black);
        } else {
            textDefaultColor = getResources().getColor(R.color.black);
            shadowDefaultColor = getResources().getColor(R.color.black);
        }

        // Each picker is set to a default, and the value read back from the picker is what gets
        // applied. This keeps the applied color and the picker's selection in step.
        textColorPicker.setSelectedColor(textDefaultColor);
        int textColor1 = textColorPicker.getColor();
        shadowColorPicker.setSelectedColor(shadowDefaultColor);
        int shadowColor1 = shadowColorPicker.getColor();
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

        shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Picking a shadow color while the shadow size is 0 raises it to 5 first, so the
                // new color can be seen.
                if(shadowProgress == 0) {
                    seekBarShadow.setProgress(5);
                    shadowProgress = 5;
                }
                updateShadow(color);
            }
        });

        stickerColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                // The sticker picker calls updateColor, the same handler the text picker uses.
                updateColor(selectedColor);
            }
        });

        backgroundColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                updateBgColor(selectedColor);
            }
        });

        // Returning true consumes every touch on the scroll view, so it never scrolls on its own.
        // Each touch runs onTouchApply.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                onTouchApply();

                return true;
            }
        });

        // The scroll view fills the width, wraps its content height and is centered in its parent.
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

        // The text arrows and the sticker arrows call the same updatePositionSticker with the same
        // directions. Up is decY because screen y grows downward.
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

}
