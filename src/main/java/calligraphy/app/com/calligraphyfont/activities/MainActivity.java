/*
 * Runs a one-screen editor that layers text stickers, asset stickers and hand-drawn stickers over
 * a background image inside a frame, then saves the result as a PNG. Every control registered in
 * findViews reports to the single onClick switch. That switch moves between the main bottom bar
 * and several slide-up panels (text tools, background thumbnails, gradient thumbnails, sticker
 * options), and manageVisibility brings the main bar back. Text editing works through shared
 * fields that getStickerValues fills from a sticker and runtimeTextStickerChanges writes back into
 * it. Backgrounds decode off the main thread in two AsyncTask subclasses that differ only in frame
 * height. findViews must run before setAdapters and the first background load, because both read
 * the views, assetManager and fontNames that it fills.
 */
package calligraphy.app.com.calligraphyfont.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;
import calligraphy.app.com.calligraphyfont.View.CDialog;
import calligraphy.app.com.calligraphyfont.View.ImageUtils;
import calligraphy.app.com.calligraphyfont.View.Preference;
import calligraphy.app.com.calligraphyfont.View.SingleMediaScanner;
import calligraphy.app.com.calligraphyfont.View.Utils;
import calligraphy.app.com.calligraphyfont.adapters.GradientThumAdapter;
import calligraphy.app.com.calligraphyfont.adapters.ThumAdapter;
import calligraphy.app.com.calligraphyfont.googlead.GoogleNativeAdManager;
import calligraphy.app.com.calligraphyfont.googlead.GoogleNativeAdView;
import calligraphy.app.com.calligraphyfont.newStickerLib.CalliDrawableSticker;
import calligraphy.app.com.calligraphyfont.newStickerLib.DrawableSticker;
import calligraphy.app.com.calligraphyfont.newStickerLib.Sticker;
import calligraphy.app.com.calligraphyfont.newStickerLib.StickerView;
import calligraphy.app.com.calligraphyfont.newStickerLib.TextSticker;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity that hosts the editor and also acts as the one View.OnClickListener for every control
 * it wires up, so adding a button means binding it in findViews and adding a case to onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    RelativeLayout sizeSelectorLayout;
    RelativeLayout saveButtonLayout;
    StickerView stickerView;
    ImageView previewImage;
    RelativeLayout imageLayout;
    FrameLayout frameLayout;
    /**
     * Frame height for banner mode, set in findViews from the image_height/image_width resource
     * ratio scaled to screenWidth; applyEffect passes it to adjustFrameSize, while square mode
     * uses screenWidth instead.
     */
    int imageHeight;
    public RecyclerView recyclerView;
    public RecyclerView gradientRV;
    public LinearLayoutManager gradientRVM;
    public LinearLayoutManager recycleViewManager;
    RelativeLayout gradientLayout;
    RelativeLayout effectLayout;
    RelativeLayout effectButtonLayout;
    RelativeLayout fontButtonLayout;
    RelativeLayout symbolButtonLayout;
    RelativeLayout gradientButtonLayout;
    RelativeLayout galleryButtonLayout;
    RelativeLayout penButtonLayout;
    ImageView scaleIcon;
    RelativeLayout fontListTab;
    ImageView fontListIcon;

    GradientThumAdapter gradientAdapter;
    ThumAdapter thumAdapter;
    /**
     * Only the text stickers, in the order addSticker created them; the fontBtn branch reopens
     * index 0 of this list, sticker clicks look stickers up here by id, and onStickerDeleted
     * removes entries.
     */
    ArrayList<TextSticker> textStickers = new ArrayList<>();

    RelativeLayout fullLayout;
    RecyclerView textColorGridRecycler;
    SeekBar textOpacitySeekBar;
    /**
     * Tint for the sticker color picker; onCreate, the drawing result and drawable-sticker clicks
     * reset it to Utils.colorselected when Utils.isdrawColorSelected is set, otherwise to black.
     */
    int currentColor = Color.RED;

    int screenWidth;

    RelativeLayout textStickerOperationLayout;
    RecyclerView fontListRecycler;
    String[] fontNames;
    int textColor;
    String fontName;
    Layout.Alignment alignment;
    RelativeLayout keyboardTab;
    RelativeLayout fontStyleTab;
    RelativeLayout colorTab;
    RelativeLayout addTextTab;
    RelativeLayout doneTab;

    RelativeLayout mainBottomLayout;
    /**
     * Alpha of the current text sticker, 0 to 255; textOpacitySeekBar has a max of 255 and writes
     * its progress here before reapplying the sticker.
     */
    int textOpacity = 255;
    /**
     * Must be one of "Normal", "Bold", "Italic" or "Bolditalic": setTextTypeSelection and
     * getStickerValues match these exact strings, and any other value leaves every style icon
     * gray.
     */
    String textStyle = "Normal";
    /**
     * Text for the current text sticker; addSticker overwrites it with its own default, and the
     * input dialog and request 1232 replace it before runtimeTextStickerChanges applies it.
     */
    String textContent = "Hello!";
    boolean textAddedFlag = false;
    /**
     * Id of the text sticker being edited; onStickerClicked uses it to find the matching entry in
     * textStickers.
     */
    int currentStickerId = 1;
    /**
     * Asset and drawn stickers added from activity results; text stickers are kept in textStickers
     * instead.
     */
    ArrayList<Sticker> stickers = new ArrayList<>();

    TextSticker currentTextSticker;

    /**
     * True while the frame is a screenWidth square; the sizeSelector branch flips it after
     * starting the other loader, and processEffect uses it to pick the loader for a new
     * background.
     */
    boolean squareMode = true;
    Animation slideUpAnimation, slideDownAnimation;
    /**
     * Lets adjustFrameSize install the one-shot layout listener that adds the first text sticker;
     * the listener itself clears the flag.
     */
    boolean firstLayout = true;
    /**
     * Path of the background being shown; both loader constructors set it and the gallery result
     * sets it to a file path, so a size toggle reloads the same image.
     */
    String imagePath;
    /**
     * Last selected non-text sticker; rotate, flip, delete, color and the sticker opacity bar act
     * on it, and it stays null until such a sticker is added or touched.
     */
    Sticker currentSticker;
    TextView canvasLabel;
    TextView gradientLabel;
    ImageView canvasIcon;
    ImageView gradientIcon;
    /**
     * Shared bitmap: the loader tasks decode the background into it, the gallery result replaces
     * it, and the save button overwrites it with a snapshot of frameLayout.
     */
    Bitmap previewBitmap;
    RelativeLayout topLayout;


    /**
     * Typeface recipe for text stickers: index 0 holds a Typeface style constant as a decimal
     * string that Integer.parseInt reads back, and index 1 holds a font file name under
     * assets/fonts.
     */
    public String[] finalTextStyle = new String[2];


    FontColorAdapter fontColorAdapter;
    FontListAdapter fontListAdapter;

    RelativeLayout colorOpacityLayout;
    ImageView fontStyleImage;
    ImageView fontColorImage;


    GoogleNativeAdView nativeAdView;

    LinearLayout stickerOptionsLayout;
    LinearLayout rotateButton;
    LinearLayout flipHorizontalButton;
    LinearLayout flipVerticalButton;
    LinearLayout addButton;
    LinearLayout deleteButton;
    LinearLayout stickerArrowButton;
    LinearLayout colorButton;

    RelativeLayout buttonLayout;
    ImageView normalStyleIcon;
    ImageView boldStyleIcon;
    ImageView italicStyleIcon;
    ImageView boldItalicStyleIcon;

    ImageView underlineIcon;
    ImageView shadowIcon;

    ImageView alignLeftIcon;
    ImageView alignCenterIcon;
    ImageView alignRightIcon;

    RelativeLayout normalStyleLayout;
    RelativeLayout boldStyleLayout;
    RelativeLayout italicStyleLayout;
    RelativeLayout boldItalicStyleLayout;
    RelativeLayout underlineLayout;
    RelativeLayout shadowLayout;

    RelativeLayout alignLeftLayout;
    RelativeLayout alignCenterLayout;
    RelativeLayout alignRightLayout;

    SeekBar stickerOpacitySeekBar;
    /**
     * Mirror the current text sticker's shadow and underline state so the toggle buttons know
     * which way to flip; addSticker clears them and getStickerValues reloads them when another
     * text sticker is selected.
     */
    boolean shadowEnabled = false;
    boolean underlineEnabled = false;
    /**
     * Next id for a new text sticker; it starts at 1 and addSticker post-increments it, so ids are
     * distinct within this activity and are not reused after a deletion.
     */
    int stickerIdCounter = 1;
    LinearLayout bottomLinearLayout;
    HorizontalScrollView horizontalScrollView;
     Preference preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Check for runtime permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When startPermissionActivity returns true the rest of setup is skipped, so this
            // instance gets no views bound, no adapters and no ad calls.
            if (RequestPermissionsActivity.startPermissionActivity(this)) {
                return;
            }
        }

        // Starts loading an interstitial early so that save() can show it if it is ready by the
        // time the user saves.
        IronSource.loadInterstitial();

        // findViews must come first: it binds the views and fills assetManager and fontNames,
        // which setAdapters and the background load below both read.
        findViews();
        nativeAdView = findViewById(R.id.adView);
        // The native ad slot is fixed at 60 dp; panels later shift the top and full layouts up by
        // this view's height.
        nativeAdView.setHeight(Utils.dpToPx(60));
        nativeAdView.setNativeAdLoader(GoogleNativeAdManager.getInstacenative().getNativeAd2(),true);

        nativeAdView.show();

        preference=new Preference(getApplicationContext());

        setAdapters();

        try {
            // Opens with the first file listed under assets/backgrounds as a square background;
            // the folder must hold at least one file, since index 0 is read directly.
            new applySquareEffect("backgrounds/" + assetManager.list("backgrounds")[0]).execute(new Void[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerOperations();
        // Runs after findViews, so bottomLinearLayout is already bound when its items are given
        // equal widths.
        setBottomItemSize(bottomLinearLayout);


        // First launch only: the bottom menu scrolls 350 px right over one second and then back to
        // 0 over half a second, hinting that it scrolls; the flag is stored only once the outward
        // scroll ends.
        if (!preference.getBoolean("Animated",false)){
            ObjectAnimator animator = ObjectAnimator.ofInt(horizontalScrollView, "scrollX", 350);
            animator.setDuration(1000);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ObjectAnimator animator1 = ObjectAnimator.ofInt(horizontalScrollView, "scrollX", 0);
                    animator1.setDuration(500);
                    animator1.start();
                    preference.setBoolean("Animated",true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        // Restores the drawing color shared through Utils, falling back to black when none has
        // been picked.
        if (Utils.isdrawColorSelected) {
            currentColor = Utils.colorselected;
        } else {
            currentColor = Color.BLACK;
        }

    }

    /**
     * Wires the background and gradient thumbnail lists, the vertical font list and the color
     * swatch row; each adapter reads activity fields, so fontNames and currentTextSticker must be
     * valid before these lists bind.
     */
    private void setAdapters() {
        //bg and gra
        recyclerView.setHasFixedSize(true);
        recycleViewManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(recycleViewManager);
        thumAdapter = new ThumAdapter(this, this);
        recyclerView.setAdapter(thumAdapter);
        // Both thumbnail adapters are given this activity; processEffect is the public method on
        // it that loads a chosen background.
        gradientAdapter = new GradientThumAdapter(this, this);
        gradientRV.setAdapter(gradientAdapter);
        gradientRV.setHasFixedSize(true);
        gradientRVM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gradientRV.setLayoutManager(gradientRVM);


        //fonts
        fontListAdapter = new FontListAdapter();

        fontListRecycler.setHasFixedSize(true);
        // The font list uses MyCustomLayoutManager so that smoothScrollToPosition, used to jump to
        // the selected font, runs with that class's slower scroller.
        MyCustomLayoutManager myCustomLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        fontListRecycler.setLayoutManager(myCustomLayoutManager);

        fontListRecycler.setAdapter(fontListAdapter);

        //text color

        fontColorAdapter = new FontColorAdapter();
        // A one-span GridLayoutManager turned horizontal lays the color swatches out as a single
        // scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridLayoutManager.isAutoMeasureEnabled();
        textColorGridRecycler.setLayoutManager(gridLayoutManager);

        textColorGridRecycler.setAdapter(fontColorAdapter);
    }

    /**
     * Returns to the main editing state: both tab highlights go back to black, the main bar slides
     * up if hidden, each open panel slides down, and the top and full layouts move back. Each
     * panel's visibility is checked first so a panel that is already gone does not replay its
     * slide-down animation.
     */
    private void manageVisibility() {


        gradientIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
        gradientLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
        canvasIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
        canvasLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
        if (mainBottomLayout.getVisibility() == View.GONE) {
            mainBottomLayout.setVisibility(View.VISIBLE);
            mainBottomLayout.startAnimation(slideUpAnimation);

        }

        if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
            textStickerOperationLayout.setVisibility(View.GONE);

            textStickerOperationLayout.startAnimation(slideDownAnimation);
        }
        if (gradientLayout.getVisibility() == View.VISIBLE) {
            gradientLayout.setVisibility(View.GONE);
            gradientLayout.startAnimation(slideDownAnimation);

        }

        if (effectLayout.getVisibility() == View.VISIBLE) {
            effectLayout.setVisibility(View.GONE);
            effectLayout.startAnimation(slideDownAnimation);

        }

        if (stickerOptionsLayout.getVisibility() == View.VISIBLE) {
            stickerOptionsLayout.setVisibility(View.GONE);
            stickerOptionsLayout.startAnimation(slideDownAnimation);
        }
        // Undoes the upward shift by the ad height that opening a panel applies.
        topLayout.animate().translationY(0);
        fullLayout.animate().translationY(0);


    }

    /**
     * Shown only when sizeSelector is pressed with stickers on the canvas; the size toggle runs
     * only from OK, so dismissing the dialog leaves the frame size unchanged.
     */
    private void ShowTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Changing the size may affect the placement of stickers and text.\nSo decide the orientation first , then add stickers and text.")
                .setTitle("Tip!!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        reset();
                        manageVisibility();
                        // Same toggle as the empty-canvas case in onClick: square mode starts the
                        // banner loader and shows the square icon as the next choice, banner mode
                        // does the reverse.
                        if (squareMode) {
                            new applyEffect(imagePath).execute(new Void[0]);
                            scaleIcon.setImageResource(R.drawable.ic_square);
                            squareMode = false;
                        } else {
                            new applySquareEffect(imagePath).execute(new Void[0]);
                            scaleIcon.setImageResource(R.drawable.ic_banner);
                            squareMode = true;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Edits the current text sticker's content in a non-cancelable dialog with the keyboard
     * raised. Blank or whitespace-only input shows an error and keeps the dialog open; if no text
     * sticker is current, OK does nothing and only Cancel closes it.
     */
    protected void showInputDialog(String value) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_dialog);
        dialog.setCancelable(false);
        final EditText editText = dialog.findViewById(R.id.edittext);
        editText.setText(value);
        // Places the cursor after the existing text so typing appends rather than overwrites.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        Button okButton = dialog.findViewById(R.id.okay);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError(getString(R.string.et_error));
                } else {
                    if (currentTextSticker != null) {
                        // The untrimmed text is stored, so leading spaces and line breaks are kept
                        // and count in the width and height that runtimeTextStickerChanges
                        // computes.
                        textContent = editText.getText().toString();

                        runtimeTextStickerChanges(currentTextSticker);
                        dialog.dismiss();
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Grays all four style icons, then tints only the one matching s orange; a string outside the
     * four known styles leaves them all gray.
     */
    public void setTextTypeSelection(String s) {
        normalStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        boldStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        italicStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        boldItalicStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);

        switch (s) {
            case "Normal":
                normalStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                break;
            case "Bold":
                boldStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                break;
            case "Italic":
                italicStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                break;
            case "Bolditalic":
                boldItalicStyleIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /**
     * Central dispatcher for the controls that findViews registers. Most branches first call
     * reset, which runs stickerView.removeAllline and redraws, and then switch panels, so the
     * order reset, then manageVisibility, then the panel change recurs throughout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyBoardTab:
                showInputDialog(textContent);
                break;
            // Opens the text panel. With no text sticker yet, one is created; otherwise the first
            // entry in textStickers becomes the handled sticker, and its values are loaded into
            // the shared fields and then into the list, swatch and opacity controls.
            case R.id.fontBtn:
                reset();

                if (mainBottomLayout.getVisibility() == View.VISIBLE) {
                    mainBottomLayout.setVisibility(View.GONE);
                    mainBottomLayout.startAnimation(slideDownAnimation);
                }
                if (textStickerOperationLayout.getVisibility() == View.GONE) {
                    textStickerOperationLayout.setVisibility(View.VISIBLE);

                    textStickerOperationLayout.startAnimation(slideUpAnimation);
                }


                if (gradientLayout.getVisibility() == View.VISIBLE) {
                    gradientLayout.setVisibility(View.GONE);
                    gradientLayout.startAnimation(slideDownAnimation);

                }

                if (effectLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.setVisibility(View.GONE);
                    effectLayout.startAnimation(slideDownAnimation);

                }
                // Opening a panel shifts the top and full layouts up by the native ad view's
                // height; manageVisibility moves them back to 0.
                topLayout.animate().translationY(-nativeAdView.getHeight());
                fullLayout.animate().translationY(-nativeAdView.getHeight());

                if (textStickers.size() < 1) {
                    addSticker();
                    Log.d("Stickerrrrrrrrrrr", "addddddddddd..........." + currentStickerId);


                } else {
                    stickerView.setHandlingSticker(textStickers.get(0));
                    currentTextSticker = textStickers.get(0);
                    currentStickerId = currentTextSticker.getid();
                    Log.d("Stickerrrrrrrrrrr", "click..........." + currentStickerId);


                    getStickerValues(currentTextSticker);
                    fontListAdapter.notifyDataSetChanged();
                    fontColorAdapter.notifyDataSetChanged();
                    textOpacitySeekBar.setProgress(textOpacity);
                    // getAdapterPosition finds fontName in fontNames so the font list scrolls to
                    // the entry that getStickerValues just loaded.
                    fontListRecycler.smoothScrollToPosition(fontListAdapter.getAdapterPosition());
                    stickerView.invalidate();
                }
                break;

            case R.id.doneTab:
                reset();
                manageVisibility();


                break;

            // The text panel has three tabs sharing one area: fontListTab shows the style,
            // underline, shadow and alignment buttons, fontStyleTab the font list and colorTab the
            // swatches with the opacity bar. Each branch shows one, hides the other two and tints
            // only its own icon orange.
            case R.id.fontListTab:
                fontListRecycler.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);

                fontStyleImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));
                fontColorImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));
                fontListIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                setTextTypeSelection(textStyle);


                break;
            case R.id.fontStyleTab:
                fontListRecycler.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);

                fontStyleImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                fontColorImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));
                fontListIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));

                break;

            case R.id.colorTab:
                fontListRecycler.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);

                fontStyleImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));
                fontColorImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                fontListIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_white));
                break;

            // Normal keeps fontName as it is, while Bold, Italic and Bold italic below fall back
            // to the first asset font when fontName is null.
            case R.id.txtNormal:
                finalTextStyle[1] = fontName;
                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);

                textStyle = "Normal";
                runtimeTextStickerChanges(currentTextSticker);
                setTextTypeSelection(textStyle);

                break;

            case R.id.txtBold:
                // Style buttons change only finalTextStyle and textStyle;
                // runtimeTextStickerChanges then rebuilds the typeface from them, so the two slots
                // must be set before that call.
                if (fontName != null) {
                    finalTextStyle[1] = fontName;
                    finalTextStyle[0] = String.valueOf(Typeface.BOLD);

                } else {
                    finalTextStyle[1] = fontNames[0];
                    finalTextStyle[0] = String.valueOf(Typeface.BOLD);

                }
                textStyle = "Bold";

                runtimeTextStickerChanges(currentTextSticker);
                setTextTypeSelection(textStyle);

                break;

            case R.id.txtItalic:
                if (fontName != null) {
                    finalTextStyle[1] = fontName;
                    finalTextStyle[0] = String.valueOf(Typeface.ITALIC);

                } else {
                    finalTextStyle[1] = fontNames[0];
                    finalTextStyle[0] = String.valueOf(Typeface.ITALIC);

                }
                textStyle = "Italic";

                runtimeTextStickerChanges(currentTextSticker);
                setTextTypeSelection(textStyle);

                break;

            case R.id.txtBoldItalic:
                Log.d("sssssssssss", "textFont : " + fontName);
                if (fontName != null) {
                    finalTextStyle[1] = fontName;
                    finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);

                } else {
                    finalTextStyle[1] = fontNames[0];
                    finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);

                }
                textStyle = "Bolditalic";

                runtimeTextStickerChanges(currentTextSticker);

                setTextTypeSelection(textStyle);

                break;

            // Underline and shadow toggle on the current sticker directly rather than through
            // runtimeTextStickerChanges, and do nothing when no text sticker is current.
            case R.id.txtUnderline:
                if (currentTextSticker != null) {
                    if (underlineEnabled) {
                        currentTextSticker.removeUnderLine();
                        underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = false;
                    } else {
                        currentTextSticker.drawUnderLine();
                        underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                        underlineEnabled = true;
                    }
                    stickerView.invalidate();
                }
                break;

            case R.id.txtShadow:
                if (currentTextSticker != null) {
                    if (shadowEnabled) {
                        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
                        currentTextSticker.removeShadow();
                        shadowEnabled = false;
                    } else {
                        currentTextSticker.setShadow();
                        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
                        shadowEnabled = true;
                    }
                    stickerView.invalidate();
                }

                break;

            // ALIGN_NORMAL and ALIGN_OPPOSITE are start and end alignment, which for left-to-right
            // text means left and right; the alignment is reapplied only when a text sticker is
            // current.
            case R.id.alignLeft:
                alignment = Layout.Alignment.ALIGN_NORMAL;

                alignLeftIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                alignCenterIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                alignRightIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                if (currentTextSticker != null) {
                    runtimeTextStickerChanges(currentTextSticker);
                }
                break;

            case R.id.alignCenter:
                alignLeftIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                alignCenterIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                alignRightIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                alignment = Layout.Alignment.ALIGN_CENTER;
                if (currentTextSticker != null) {
                    runtimeTextStickerChanges(currentTextSticker);
                }
                break;

            case R.id.alignRight:
                alignLeftIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                alignCenterIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                alignRightIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                if (currentTextSticker != null) {
                    runtimeTextStickerChanges(currentTextSticker);
                }
                break;

            // Picks any image type from the gallery; the result returns as request 1234 in
            // onActivityResult.
            case R.id.galleryBtn:
                Intent gl = new Intent(Intent.ACTION_PICK);
                gl.setType("image/*");
                startActivityForResult(gl, 1234);
                break;

            // Reads StickerView's stickers list directly; if any sticker of any kind is present,
            // the tip dialog must be confirmed before the frame size changes.
            case R.id.sizeSelector:
                if (stickerView.stickers.size() > 0) {
                    ShowTips();
                } else {
                    reset();
                    manageVisibility();

                    if (squareMode) {
                        new applyEffect(imagePath).execute(new Void[0]);
                        scaleIcon.setImageResource(R.drawable.ic_square);
                        squareMode = false;
                    } else {
                        new applySquareEffect(imagePath).execute(new Void[0]);
                        scaleIcon.setImageResource(R.drawable.ic_banner);
                        squareMode = true;
                    }
                }
                break;

            // Panels and lines are cleared first, and previewBitmap gets a snapshot of
            // frameLayout; save() itself writes the file through stickerView.save rather than from
            // this snapshot.
            case R.id.saveBtnLayout:
                reset();
                manageVisibility();

                previewBitmap = viewToBitmap(frameLayout);
                save();
                break;
            // manageVisibility first closes any other panel and resets the highlights, so only the
            // gradient tab ends up orange.
            case R.id.gradientBtn:

                reset();
                manageVisibility();

                gradientIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                gradientLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                gradientLayout.startAnimation(slideUpAnimation);
                gradientLayout.setVisibility(View.VISIBLE);
                topLayout.animate().translationY(-nativeAdView.getHeight());
                fullLayout.animate().translationY(-nativeAdView.getHeight());
                break;

            case R.id.effectBtn:
                reset();
                manageVisibility();

                canvasIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                canvasLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                effectLayout.startAnimation(slideUpAnimation);
                effectLayout.setVisibility(View.VISIBLE);
                topLayout.animate().translationY(-nativeAdView.getHeight());
                fullLayout.animate().translationY(-nativeAdView.getHeight());
                break;

            // The sticker grid returns an asset path as request 1266; the pen below opens the
            // drawing screen, whose result returns as request 444.
            case R.id.symbolBtn:
                reset();
                manageVisibility();
                startActivityForResult(new Intent(this, CalliStickerGridActivity.class), 1266);

                break;

            case R.id.penBtn:
                startActivityForResult(new Intent(getApplicationContext(), DrawActivity.class), 444);

                break;

            // Rotate, both flips and delete pass currentSticker to the view, so they act on the
            // last non-text sticker selected, not on a text sticker.
            case R.id.btn_rotate:
                stickerView.rotateSticker(currentSticker);

                break;

            case R.id.btn_fliph:
                stickerView.flipStickerH(currentSticker);
                break;

            case R.id.btn_flipv:
                stickerView.flipStickerV(currentSticker);
                break;

            // Utils.isstickerorCalli chooses what to add: true opens the drawing screen (444),
            // false the sticker grid (1266). Results and sticker clicks set it, so the button adds
            // another of the kind last used.
            case R.id.btn_add:
                reset();
                manageVisibility();

                if (Utils.isstickerorCalli) {
                    startActivityForResult(new Intent(getApplicationContext(), DrawActivity.class), 444);
                } else {
                    startActivityForResult(new Intent(this, CalliStickerGridActivity.class), 1266);
                }

                break;

            case R.id.btn_delete:
                stickerView.remove(currentSticker);
                break;

            case R.id.btn_sticker_arrow:
                reset();
                manageVisibility();
                break;

            // Opens a color wheel that starts at Utils.colorselected. On OK the choice is stored
            // back in Utils.colorselected and tints the current sticker's drawable, and the
            // sticker is replaced in the view so it redraws; moving the wheel without pressing OK
            // changes nothing.
            case R.id.btn_color:
                currentColor = Utils.colorselected;
                ColorPickerDialogBuilder
                        .with(MainActivity.this)
                        .setTitle("Choose color")
                        .initialColor(currentColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })

                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                Drawable drawable = currentSticker.getDrawable();
                                Utils.colorselected = selectedColor;
                                currentColor = Utils.colorselected;
                                // mutate() gives the wrapped drawable its own state, so the tint
                                // does not spread to other drawables that share its constant
                                // state.
                                DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), currentColor);
                                // The tint has already gone to the previously held sticker;
                                // currentSticker is then refreshed from the view before the
                                // replace call.
                                currentSticker = stickerView.getCurrentSticker();
                                stickerView.replace(currentSticker, true);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();

                break;

            // Tapping the image area clears sticker focus as well as panels, so no sticker stays
            // selected.
            case R.id.imgLayout:
                reset();
                stickerView.resetFocus();
                manageVisibility();

                break;
            // Each press adds another text sticker with default settings and makes it current,
            // without closing the text panel.
            case R.id.addTextTab:
                reset();
                addSticker();
                break;
            // Same behavior as onBackPressed, for an on-screen back button.
            case R.id.button_back:
                if (gradientLayout.getVisibility() != View.VISIBLE &&
                        textStickerOperationLayout.getVisibility() != View.VISIBLE && effectLayout.getVisibility() != View.VISIBLE &&
                        stickerOptionsLayout.getVisibility() != View.VISIBLE) {

                    stickerView.removeAllline();
                    stickerView.invalidate();
                    exitAct();

                } else {
                    reset();
                    manageVisibility();
                    stickerView.removeAllline();
                    stickerView.invalidate();
                    stickerView.resetFocus();

                }
                break;

            default:
                break;
        }
    }

    /**
     * Before normal dispatch, a touch-down outside the focused EditText clears its focus and hides
     * the keyboard. The event is still passed on, so the touched view also reacts to it.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Handles four request codes: 1232 brings new text, 1234 a gallery image, 1266 an asset
     * sticker path and 444 a drawing left in Utils.getPBit. Each adds its content, and the sticker
     * cases open the sticker options bar.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1232 carries the new text in the "love" extra and is applied only when a text
        // sticker is current; it also clears Utils.isstickerorCalli.
        if (requestCode == 1232) {
            if (resultCode == RESULT_OK) {
                Utils.isstickerorCalli = false;
                textContent = data.getStringExtra("love");
                if (currentTextSticker != null) {
                    runtimeTextStickerChanges(currentTextSticker);
                }
            }
        }
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            Uri u = data.getData();
            // The gallery Uri is resolved to a file path through the DATA column; a null or empty
            // cursor, or a row with no path there, shows a message instead.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(u, projection, null, null, null);
            String path = null;
            if (c != null) {
                int column = c.getColumnIndex(projection[0]);
                if (column != -1 && c.moveToFirst()) {
                    path = c.getString(column);
                }
                c.close();
            }
            if (path != null) {
                // The picked image replaces the background bitmap without adjustFrameSize, so the
                // frame keeps its current square or banner size.
                previewBitmap = ImageUtils.getInstant().getCompressedBitmap(path);
                previewImage.setImageBitmap(previewBitmap);
                // The file path becomes imagePath, so a later size toggle reloads it through
                // decodeImage's fallback when the asset open fails.
                imagePath = path;
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }

        // Utils.isstickerorCalli is cleared for any result from the grid, including a cancel, but
        // a sticker is added only on RESULT_OK.
        if (requestCode == 1266) {
            Utils.isstickerorCalli = false;
            if (resultCode == RESULT_OK) {
                String stickerPath = data.getStringExtra("path");
                Log.d("stickerPathhhh", stickerPath + "");
                try {
                    // The extra is an asset path; the stream is closed right after
                    // Drawable.createFromStream has decoded it.
                    InputStream is = assetManager.open(stickerPath);
                    Drawable drawable = Drawable.createFromStream(is, null);
                    is.close();
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    stickerView.addSticker(drawableSticker);
                    currentSticker = drawableSticker;
                    stickers.add(drawableSticker);
                    // Shows the sticker options bar in place of the main bar, with the color
                    // button hidden for asset stickers; the drawing result below shows it.
                    mainBottomLayout.setVisibility(View.GONE);
                    topLayout.animate().translationY(-nativeAdView.getHeight());
                    fullLayout.animate().translationY(-nativeAdView.getHeight());
                    stickerOptionsLayout.setVisibility(View.VISIBLE);
                    stickerOptionsLayout.startAnimation(slideUpAnimation);
                    stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
                    colorButton.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The drawing comes back through the static Utils.getPBit rather than the Intent, and a
        // null bitmap means the result is ignored even on RESULT_OK.
        if (requestCode == 444 && resultCode == RESULT_OK) {
            if (Utils.getPBit != null) {
                Utils.isstickerorCalli = true;
                if (Utils.isdrawColorSelected) {
                    currentColor = Utils.colorselected;
                } else {
                    currentColor = Color.BLACK;
                }
                Log.i("sizeeeeeeeeee", String.valueOf(Utils.getPBit.getWidth()));
                Log.i("sizeeeeeeeeee", String.valueOf(Utils.getPBit.getHeight()));
                Drawable image = new BitmapDrawable(getResources(), Utils.getPBit);
                CalliDrawableSticker calliDrawableSticker = new CalliDrawableSticker(image);
                stickerView.addSticker(calliDrawableSticker);
                currentSticker = calliDrawableSticker;
                stickers.add(calliDrawableSticker);
                mainBottomLayout.setVisibility(View.GONE);
                topLayout.animate().translationY(-nativeAdView.getHeight());
                fullLayout.animate().translationY(-nativeAdView.getHeight());
                stickerOptionsLayout.setVisibility(View.VISIBLE);
                stickerOptionsLayout.startAnimation(slideUpAnimation);
                stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
                colorButton.setVisibility(View.VISIBLE);


            }
        }


    }

    /**
     * Back leaves only from the main state: if the gradient, text, effect or sticker options panel
     * is showing, it closes panels and clears sticker focus instead; from the main state it asks
     * through exitAct before finishing.
     */
    @Override
    public void onBackPressed() {
        if (gradientLayout.getVisibility() != View.VISIBLE &&
                textStickerOperationLayout.getVisibility() != View.VISIBLE && effectLayout.getVisibility() != View.VISIBLE &&
                stickerOptionsLayout.getVisibility() != View.VISIBLE) {

            stickerView.removeAllline();
            stickerView.invalidate();
            exitAct();

        } else {
            reset();
            manageVisibility();
            stickerView.removeAllline();
            stickerView.invalidate();
            stickerView.resetFocus();

        }
    }

    private void reset() {
        stickerView.removeAllline();
        stickerView.invalidate();
    }

    /**
     * Discard confirmation: only the positive button finishes the activity, and the negative
     * button just closes the dialog.
     */
    public void exitAct() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.discard_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.create().show();


    }

    /**
     * Binds every view field, registers this activity as their click listener, loads the slide
     * animations, computes the screen-based sizes and lists the font assets. It must run before
     * any method that touches these fields.
     */
    private void findViews() {
        sizeSelectorLayout = findViewById(R.id.sizeSelector);
        saveButtonLayout = findViewById(R.id.saveBtnLayout);
        frameLayout = findViewById(R.id.frame);
        recyclerView = findViewById(R.id.recycler_view);
        gradientRV = findViewById(R.id.gradientrecycler_view);
        effectLayout = findViewById(R.id.linear);
        effectButtonLayout = findViewById(R.id.effectBtn);
        gradientLayout = findViewById(R.id.gradientlinear);
        gradientButtonLayout = findViewById(R.id.gradientBtn);
        fontButtonLayout = findViewById(R.id.fontBtn);
        symbolButtonLayout = findViewById(R.id.symbolBtn);
        imageLayout = findViewById(R.id.imgLayout);
        stickerView = findViewById(R.id.sticker_view);
        textStickerOperationLayout = findViewById(R.id.textStickerOperationLayout);
        fontListRecycler = findViewById(R.id.rvListandFont);
        keyboardTab = findViewById(R.id.keyBoardTab);
        fontStyleTab = findViewById(R.id.fontStyleTab);
        colorTab = findViewById(R.id.colorTab);
        addTextTab = findViewById(R.id.addTextTab);
        doneTab = findViewById(R.id.doneTab);
        mainBottomLayout = findViewById(R.id.mainBottom);
        previewImage = findViewById(R.id.rel);
        galleryButtonLayout = findViewById(R.id.galleryBtn);
        penButtonLayout = findViewById(R.id.penBtn);
        scaleIcon = findViewById(R.id.scale);
        fullLayout = findViewById(R.id.fullLayout);
        textColorGridRecycler = findViewById(R.id.textColorGridRecyclerview);
        textOpacitySeekBar = findViewById(R.id.textOpacitySB);
        fontStyleImage = findViewById(R.id.img_fontStyle);
        fontColorImage = findViewById(R.id.img_font_color);
        colorOpacityLayout = findViewById(R.id.colorOpacityLayout);
        topLayout = findViewById(R.id.top);
        canvasLabel = findViewById(R.id.tvCanvas);
        gradientLabel = findViewById(R.id.tvGradient);

        canvasIcon = findViewById(R.id.imgCan);
        gradientIcon = findViewById(R.id.imgGrad);

        fontListTab = findViewById(R.id.fontListTab);
        fontListIcon = findViewById(R.id.img_fontList);
        colorButton = findViewById(R.id.btn_color);

        stickerOptionsLayout = findViewById(R.id.sticker_opt);
        rotateButton = findViewById(R.id.btn_rotate);
        flipHorizontalButton = findViewById(R.id.btn_fliph);
        flipVerticalButton = findViewById(R.id.btn_flipv);
        addButton = findViewById(R.id.btn_add);
        deleteButton = findViewById(R.id.btn_delete);
        stickerArrowButton = findViewById(R.id.btn_sticker_arrow);

        stickerOpacitySeekBar = findViewById(R.id.stickOpacitySB);


        buttonLayout = findViewById(R.id.btnLayout);
        normalStyleIcon = findViewById(R.id.txt_normal);
        boldStyleIcon = findViewById(R.id.txt_bold);
        italicStyleIcon = findViewById(R.id.txt_italic);
        boldItalicStyleIcon = findViewById(R.id.txt_bolditalic);

        underlineIcon = findViewById(R.id.txt_underline);
        shadowIcon = findViewById(R.id.txt_shadow);

        alignLeftIcon = findViewById(R.id.img_aL);
        alignCenterIcon = findViewById(R.id.img_aC);
        alignRightIcon = findViewById(R.id.img_aR);

        normalStyleLayout = findViewById(R.id.txtNormal);
        boldStyleLayout = findViewById(R.id.txtBold);
        italicStyleLayout = findViewById(R.id.txtItalic);
        boldItalicStyleLayout = findViewById(R.id.txtBoldItalic);
        underlineLayout = findViewById(R.id.txtUnderline);
        shadowLayout = findViewById(R.id.txtShadow);

        alignLeftLayout = findViewById(R.id.alignLeft);
        alignCenterLayout = findViewById(R.id.alignCenter);
        alignRightLayout = findViewById(R.id.alignRight);

        bottomLinearLayout = findViewById(R.id.bottomLinear);
        horizontalScrollView = findViewById(R.id.hsv);


        normalStyleLayout.setOnClickListener(this);
        boldStyleLayout.setOnClickListener(this);
        italicStyleLayout.setOnClickListener(this);
        boldItalicStyleLayout.setOnClickListener(this);

        underlineLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);

        alignLeftLayout.setOnClickListener(this);
        alignCenterLayout.setOnClickListener(this);
        alignRightLayout.setOnClickListener(this);

        fontButtonLayout.setOnClickListener(this);

        saveButtonLayout.setOnClickListener(this);
        sizeSelectorLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        effectButtonLayout.setOnClickListener(this);
        symbolButtonLayout.setOnClickListener(this);
        gradientButtonLayout.setOnClickListener(this);
        doneTab.setOnClickListener(this);
        keyboardTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        addTextTab.setOnClickListener(this);
        galleryButtonLayout.setOnClickListener(this);
        penButtonLayout.setOnClickListener(this);
        fontStyleTab.setOnClickListener(this);


        rotateButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        stickerArrowButton.setOnClickListener(this);
        fontListTab.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        // The window width in pixels; the frame always takes this width, and square mode also uses
        // it as the height.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        final int baseHeight = getResources().getInteger(R.integer.image_height);
        final int baseWidth = getResources().getInteger(R.integer.image_width);
        // Scales the resource aspect ratio to the screen, with integer division truncating: for
        // example, base 400 by 1000 on a 1080 px screen gives 400 * 1080 / 1000 = 432 px.
        imageHeight = (baseHeight * screenWidth) / baseWidth;

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bg_slid_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.bg_slid_down);

        assetManager = getAssets();
        try {
            // fontNames lists assets/fonts and fontName starts at its first entry; if listing
            // throws, both stay null.
            fontNames = assetManager.list("fonts");
            fontName = fontNames[0];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Assigned in findViews and used by the background loaders, the asset sticker result and the
     * first background listing, so it is null until findViews has run.
     */
    public AssetManager assetManager;

    // Loads the background and sizes the frame as a square
    @SuppressLint("StaticFieldLeak")
    class applySquareEffect extends AsyncTask {

        /**
         * Asset path or file path to decode; the constructor also copies it into imagePath.
         */
        private String path;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(Object result) {
            showPreview((Bitmap) result);
        }

        /**
         * imagePath is set when the task is built, before loading runs, so a later toggle reopens
         * this path even if the load has not finished.
         */
        applySquareEffect(String path) {
            this.path = path;
            imagePath = path;
        }

        /**
         * Shows the loading dialog on the main thread; showPreview hides it once decoding ends.
         */
        protected void onPreExecute() {
            CDialog.showLoading(MainActivity.this);
        }

        protected Object doInBackground(Object... params) {
            return decodeImage((Void[]) params);
        }

        /**
         * Runs on a background thread. It opens the path as an asset first and, on IOException (as
         * with a gallery file path), decodes it through ImageUtils instead. It writes
         * previewBitmap directly and returns null, so showPreview reads the field and ignores its
         * argument.
         */
        protected Bitmap decodeImage(Void... param) {
            try {
                InputStream is = assetManager.open(path);
                previewBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                previewBitmap = ImageUtils.getInstant().getCompressedBitmap(path);
            }
            return null;
        }

        /**
         * On the main thread: sizes the frame to a screenWidth square, shows the decoded bitmap
         * and hides the loading dialog opened in onPreExecute.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void showPreview(Bitmap result) {
            super.onPostExecute(result);
            adjustFrameSize(screenWidth);
            previewImage.setImageBitmap(previewBitmap);
            CDialog.hideLoading();
        }
    }


    // Loads the background and sizes the frame with the banner aspect ratio
    @SuppressLint("StaticFieldLeak")
    class applyEffect extends AsyncTask {

        /**
         * Same flow as applySquareEffect, including the asset-then-file fallback and the null
         * return; only the frame height differs.
         */
        private String path;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(Object result) {
            showPreview((Bitmap) result);
        }

        applyEffect(String path) {
            this.path = path;
            imagePath = path;
        }

        protected void onPreExecute() {
            CDialog.showLoading(MainActivity.this);
        }

        protected Object doInBackground(Object... params) {
            return decodeImage((Void[]) params);
        }

        protected Bitmap decodeImage(Void... param) {
            try {
                InputStream is = assetManager.open(path);
                previewBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                previewBitmap = ImageUtils.getInstant().getCompressedBitmap(path);
            }
            return null;
        }

        /**
         * Sizes the frame to imageHeight, the banner height from findViews, instead of
         * screenWidth.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void showPreview(Bitmap result) {
            super.onPostExecute(result);
            adjustFrameSize(imageHeight);
            previewImage.setImageBitmap(previewBitmap);
            CDialog.hideLoading();
        }
    }


    /**
     * Creates a text sticker with default settings: "Normal" style, the first asset font, black,
     * fully opaque, centered, with no underline or shadow. It adds the sticker to the view and to
     * textStickers, gives it the next id and makes it current, then resets the style, underline,
     * shadow and alignment icons to match.
     */
    private void addSticker() {
        stickerView.removeAllline();
        underlineEnabled = false;
        shadowEnabled = false;
        textStyle = "Normal";
        textContent = "Your Name!";
        textColor = Color.BLACK;
        textOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        fontName = fontNames[0];
        finalTextStyle[1] = fontName;
        finalTextStyle[0] = String.valueOf(Typeface.NORMAL);

        // Sizing rule: height is 30 per line plus 50, and width is 22 per character plus 50 on one
        // line, or 3.5 per character plus 50 over several lines. For "Your Name!" (10 characters,
        // 1 line) that gives height 80 and width 270.
        int th = getLineCount(textContent) * 30 + 50;
        int tw = 0;

        if (getLineCount(textContent) > 1) {
            // Multi-line example: "a\nbb" has 4 characters over 2 lines, so width is (int)(4 * 3.5
            // + 50) = 64 and height is 2 * 30 + 50 = 110.
            tw = (int) (textContent.length() * 3.5f + 50);
        } else {
            tw = textContent.length() * 22 + 50;
        }

        TextSticker textSticker = new TextSticker(this);
        textSticker.setWidth(tw);
        textSticker.setHeight(th);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textContent);
        textSticker.setTextAlign(alignment);
        // Builds the typeface from the asset font file and reapplies the style constant parsed
        // back from finalTextStyle[0]; fontName is passed alongside it as the sticker's recorded
        // font name.
        textSticker.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), "fonts/" + finalTextStyle[1]), Integer.parseInt(finalTextStyle[0])), fontName);

        textSticker.setStyle(textStyle);
        textSticker.setAlpha(textOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();

        currentTextSticker = textSticker;
        stickerView.addSticker(textSticker);

        textStickers.add(textSticker);
        // The id is assigned after the sticker is added, taken from stickerIdCounter with a
        // post-increment.
        textSticker.setid(stickerIdCounter++);
        Log.d("StickerValues", "add..........." + textSticker.getid());
        currentStickerId = textSticker.getid();

        textAddedFlag = true;
        // textStickers is non-empty at this point, so Utils.tsString always receives the new
        // sticker's text.
        if (textStickers.size() != 0)
            Utils.tsString = currentTextSticker.getText();
        // A new sticker always starts with fontNames[0], so the font list scrolls to the top.
        fontListRecycler.smoothScrollToPosition(0);

        setTextTypeSelection(textStyle);
        // underlineEnabled and shadowEnabled were just set to false, so both icons are grayed
        // here, and the center icon is highlighted to match ALIGN_CENTER.
        if (underlineEnabled) {
            underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
        } else {
            underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        }
        if (shadowEnabled) {
            shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
        } else {
            shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        }
        alignCenterIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
        alignLeftIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        alignRightIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);


    }

    /**
     * Reapplies every shared text field to the given sticker in place: size by the same rule as
     * addSticker, then text, alignment, alpha, style, typeface and color. It resizes the text and
     * asks stickerView to replace the sticker so it redraws, so callers must set the shared fields
     * before calling.
     */
    private void runtimeTextStickerChanges(TextSticker textSticker) {
        int th = getLineCount(textContent) * 30 + 50;
        int tw = 0;

        if (getLineCount(textContent) > 1) {
            tw = (int) (textContent.length() * 3.5f + 50);
        } else {
            tw = textContent.length() * 22 + 50;
        }

        textSticker.setHeight(th);
        textSticker.setWidth(tw);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textContent);
        textSticker.setTextAlign(alignment);
        textSticker.setAlpha(textOpacity);
        textSticker.setStyle(textStyle);

        // The typeface is built from finalTextStyle while fontName is recorded beside it; the font
        // list and style buttons set the two together so they describe the same font.
        textSticker.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), "fonts/" + finalTextStyle[1]), Integer.parseInt(finalTextStyle[0])), fontName);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();

        stickerView.replace(textSticker);
        currentTextSticker = textSticker;
    }

    /**
     * Sets up the two opacity bars (both 0 to 255) and the StickerView listener that keeps
     * currentSticker, currentTextSticker and the visible panel in step with the sticker the user
     * touches.
     */
    private void stickerOperations() {
        stickerOpacitySeekBar.setMax(255);

        if (currentSticker != null) {
            stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
        }
        stickerOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentSticker != null) {
                    // setAlpha11 applies the bar value to the selected non-text sticker, and the
                    // view is invalidated so the new alpha shows.
                    currentSticker.setAlpha11(progress);
                    stickerView.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(textOpacity);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress calls made after a sticker is
                // selected also run runtimeTextStickerChanges with the reloaded values.
                textOpacity = progress;
                if (currentTextSticker != null) {
                    runtimeTextStickerChanges(currentTextSticker);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // The clicked sticker is first raised to the top drawing layer, whatever its kind.
                stickerView.swapToTopLayer(stickerView.getStickerPosition(sticker));
                if (sticker instanceof TextSticker) {

                    // Only a different text sticker reloads state: it is looked up by id in
                    // textStickers, and if no id matches, currentTextSticker keeps its old value.
                    // Any exception while reloading falls back to manageVisibility.
                    if (currentTextSticker != sticker) {
                        try {

                            currentStickerId = sticker.getid();
                            Log.d("StickerValues", "touch..........." + currentStickerId);

                            for (int i = 0; i < textStickers.size(); i++) {
                                if (currentStickerId == textStickers.get(i).getid()) {
                                    currentTextSticker = textStickers.get(i);
                                }
                            }
                            getStickerValues(currentTextSticker);
                            fontListAdapter.notifyDataSetChanged();
                            fontColorAdapter.notifyDataSetChanged();
                            textOpacitySeekBar.setProgress(textOpacity);
                            fontListRecycler.smoothScrollToPosition(fontListAdapter.getAdapterPosition());
                            stickerView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                            manageVisibility();
                            Log.d("StickerValues", "touchCatch..........." + currentStickerId);
                        }
                    }

                    // The text panel opens only if hidden; switching between text stickers while
                    // it is open leaves the panels as they are.
                    if (textStickerOperationLayout.getVisibility() == View.GONE) {
                        textStickerOperationLayout.setVisibility(View.VISIBLE);
                        textStickerOperationLayout.startAnimation(slideUpAnimation);

                        mainBottomLayout.setVisibility(View.GONE);
                        topLayout.animate().translationY(-nativeAdView.getHeight());
                        fullLayout.animate().translationY(-nativeAdView.getHeight());
                        if (gradientLayout.getVisibility() == View.VISIBLE) {
                            gradientLayout.setVisibility(View.GONE);
                            gradientLayout.startAnimation(slideDownAnimation);
                        }

                        if (effectLayout.getVisibility() == View.VISIBLE) {
                            effectLayout.setVisibility(View.GONE);
                            effectLayout.startAnimation(slideDownAnimation);
                        }

                        if (stickerOptionsLayout.getVisibility() == View.VISIBLE) {
                            stickerOptionsLayout.setVisibility(View.GONE);

                        }

                    }

                } else if (sticker instanceof DrawableSticker) {
                    // Drawable stickers clear Utils.isstickerorCalli, so btn_add then opens the
                    // sticker grid, and they show the options bar with the color button hidden.
                    if (Utils.isdrawColorSelected) {
                        currentColor = Utils.colorselected;
                    } else {
                        currentColor = Color.BLACK;
                    }
                    Utils.isstickerorCalli = false;
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                    }

                    if (gradientLayout.getVisibility() == View.VISIBLE) {
                        gradientLayout.setVisibility(View.GONE);
                        gradientLayout.startAnimation(slideDownAnimation);
                    }

                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.setVisibility(View.GONE);
                        effectLayout.startAnimation(slideDownAnimation);
                    }
                    if (sticker != null) {
                        if (currentSticker != sticker) {
                            currentSticker = sticker;
                            stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
                        }
                        if (stickerOptionsLayout.getVisibility() == View.GONE) {
                            mainBottomLayout.setVisibility(View.GONE);
                            topLayout.animate().translationY(-nativeAdView.getHeight());
                            fullLayout.animate().translationY(-nativeAdView.getHeight());

                            stickerOptionsLayout.setVisibility(View.VISIBLE);
                            stickerOptionsLayout.startAnimation(slideUpAnimation);
                            colorButton.setVisibility(View.GONE);

                        } else {
                            if (colorButton.getVisibility() == View.VISIBLE) {
                                colorButton.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        manageVisibility();
                    }

                } else if (sticker instanceof CalliDrawableSticker) {
                    // Drawn stickers set Utils.isstickerorCalli, so btn_add then opens the drawing
                    // screen, and they keep the color button visible so the tint picker can act on
                    // them.
                    Utils.isstickerorCalli = true;
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                    }

                    if (gradientLayout.getVisibility() == View.VISIBLE) {
                        gradientLayout.setVisibility(View.GONE);
                        gradientLayout.startAnimation(slideDownAnimation);
                    }

                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.setVisibility(View.GONE);
                        effectLayout.startAnimation(slideDownAnimation);
                    }

                    if (sticker != null) {
                        if (currentSticker != sticker) {
                            currentSticker = sticker;
                            stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
                        }

                        if (stickerOptionsLayout.getVisibility() == View.GONE) {
                            mainBottomLayout.setVisibility(View.GONE);
                            topLayout.animate().translationY(-nativeAdView.getHeight());
                            fullLayout.animate().translationY(-nativeAdView.getHeight());

                            stickerOptionsLayout.setVisibility(View.VISIBLE);
                            stickerOptionsLayout.startAnimation(slideUpAnimation);
                            colorButton.setVisibility(View.VISIBLE);

                        } else {
                            if (colorButton.getVisibility() == View.GONE) {
                                colorButton.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        manageVisibility();
                    }

                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                manageVisibility();
                if (sticker instanceof TextSticker) {
                    try {
                        Log.d("StickerValues", "delete..........." + currentStickerId);
                        if (currentTextSticker != null) {
                            textStickers.remove(sticker);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {


            }

            // Updates the selection on touch-down: a different text sticker loads its values into
            // the shared fields and controls, and any other sticker becomes currentSticker with
            // its alpha shown on the opacity bar.
            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    if (currentTextSticker != sticker) {
                        currentTextSticker = (TextSticker) sticker;
                        getStickerValues(currentTextSticker);
                        fontListAdapter.notifyDataSetChanged();
                        fontColorAdapter.notifyDataSetChanged();
                        textOpacitySeekBar.setProgress(textOpacity);
                        fontListRecycler.smoothScrollToPosition(fontListAdapter.getAdapterPosition());
                        stickerView.invalidate();
                    }
                } else if (currentSticker != sticker) {
                    currentSticker = sticker;
                    stickerOpacitySeekBar.setProgress(currentSticker.getAlpha());
                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

    }


    /**
     * Copies a text sticker's stored properties into the shared fields and rebuilds finalTextStyle
     * from its font name and style, then updates the style, underline and shadow icons. The
     * alignment icons are not touched, and an unknown style string leaves finalTextStyle[0]
     * unchanged.
     */
    private void getStickerValues(TextSticker textSticker) {
        textContent = textSticker.getText();
        textColor = textSticker.getColor();
        textOpacity = textSticker.getAlpha();
        alignment = textSticker.getAlignment();
        fontName = textSticker.getFontName();
        finalTextStyle[1] = textSticker.getFontName();
        underlineEnabled = textSticker.UnderLines();
        shadowEnabled = textSticker.getShadow();
        textStyle = textSticker.getStyle();
        switch (textStyle) {
            case "Normal":
                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
                break;

            case "Bold":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD);

                break;

            case "Italic":
                finalTextStyle[0] = String.valueOf(Typeface.ITALIC);

                break;
            case "Bolditalic":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);

                break;
            default:
                break;
        }
        setTextTypeSelection(textStyle);

        if (underlineEnabled) {
            underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
        } else {
            underlineIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        }
        if (shadowEnabled) {
            shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.orange_sel), PorterDuff.Mode.MULTIPLY);
        } else {
            shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_gray), PorterDuff.Mode.MULTIPLY);
        }

    }

    /**
     * Swatch row over Utils.gridColor, whose entries are color strings read with Color.parseColor.
     * The swatch equal to the current text sticker's color gets a border, and tapping a swatch
     * sets textColor, reapplies the sticker and rebinds every swatch so the border moves.
     */
    public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ViewHolder> {
        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.font_color_grid, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.colorImage.setBackgroundColor(Color.parseColor(Utils.gridColor[position]));
            holder.borderImage.setBackgroundColor(Color.TRANSPARENT);

            // Reads currentTextSticker's color on each bind, so a text sticker must exist before
            // this list binds.
            if (currentTextSticker.getColor() == Color.parseColor(Utils.gridColor[position])) {
                holder.borderImage.setBackgroundResource(R.drawable.image_border);
            } else {
                holder.borderImage.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textColor = Color.parseColor(Utils.gridColor[position]);
                    runtimeTextStickerChanges(currentTextSticker);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returning the position as the view type gives each position its own type, so
         * RecyclerView never reuses a holder bound to one position for another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return Utils.gridColor.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView colorImage;
            ImageView borderImage;

            ViewHolder(View itemView) {
                super(itemView);
                colorImage = itemView.findViewById(R.id.colorimg);
                borderImage = itemView.findViewById(R.id.simg);
            }
        }
    }

    /**
     * Font list layout manager: vertical, with smooth scrolls timed at MILLISECONDS_PER_INCH per
     * inch. For example, at 480 dpi, 50 / 480 gives about 0.104 ms per pixel.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {

        private Context mContext;


        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void setOrientation(int orientation) {
            // Ignores the argument and always sets VERTICAL, so this manager cannot be made
            // horizontal.
            super.setOrientation(VERTICAL);
        }


        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Defers direction to LinearLayoutManager, so the scroller moves up or down
                    // toward the target position.
                    return MyCustomLayoutManager.this
                            .computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }


            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private static final float MILLISECONDS_PER_INCH = 50f;
    }

    /**
     * Lists every font file in assets/fonts, each drawn in its own typeface. The entry equal to
     * fontName shows the selection mark, and tapping one sets fontName and finalTextStyle[1],
     * reapplies the current text sticker and rebinds the list.
     */
    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.font_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The typeface is created from the asset on every bind, with no caching.
            holder.fontStyleText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + fontNames[position]));
            // The selection mark changes only while a text sticker exists; otherwise a holder
            // keeps the visibility its layout gives it.
            if (currentTextSticker != null) {
                if (fontName.equals(fontNames[position])) {
                    holder.selectedImage.setVisibility(View.VISIBLE);

                } else {
                    holder.selectedImage.setVisibility(View.INVISIBLE);
                    Log.d("myFontssssss", fontNames[position] + "\n" + currentTextSticker.getFontName());
                }
            }

            holder.fontStyleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fontName = fontNames[position];
                    finalTextStyle[1] = fontNames[position];
                    runtimeTextStickerChanges(currentTextSticker);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return fontNames.length;
        }

        /**
         * Linear search for fontName in fontNames that returns the last matching index, or 0 when
         * nothing matches. For example, fontNames {a.ttf, b.ttf} with fontName b.ttf gives 1.
         */
        private int getAdapterPosition() {
            int temPos = 0;
            for (int i = 0; i < fontNames.length; i++) {
                if (fontName.equals(fontNames[i])) {
                    temPos = i;
                }
            }
            return temPos;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout fontItemLayout;
            ImageView selectedImage;
            TextView fontStyleText;

            ViewHolder(View itemView) {
                super(itemView);
                fontItemLayout = itemView.findViewById(R.id.lay);
                selectedImage = itemView.findViewById(R.id.image);
                fontStyleText = itemView.findViewById(R.id.textStyle);
            }
        }
    }

    /**
     * Gives frameLayout new RelativeLayout params of screenWidth by height; new params replace the
     * old ones, so any layout rules the frame had in XML no longer apply.
     */
    public void adjustFrameSize(int height) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        frameLayout.setLayoutParams(layoutParams);

        if (firstLayout) {

            // Adds the first text sticker once the frame has been laid out
            frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    // The listener removes itself before anything else, so later layouts, such as
                    // those after a size toggle, add no more stickers. reset then runs
                    // removeAllline on the newly added sticker.
                    frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    addSticker();
                    firstLayout = false;
                    reset();

                }
            });


        }


    }


    /**
     * Called with a chosen background path: it starts the loader matching the current size mode,
     * then clears a selection in one thumbnail adapter, the gradient adapter when id is 1 and the
     * thumbnail adapter for any other id.
     */
    public void processEffect(String path, int id) {

        if (squareMode) {
            new applySquareEffect(path).execute(new Void[0]);
        } else {
            new applyEffect(path).execute(new Void[0]);
        }

        if (id == 1) {
            gradientAdapter.removeSelection();
        } else {
            thumAdapter.removeSelection();
        }

    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; a view with zero width or
     * height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Writes the sticker view to a timestamped PNG in the save_folder directory under external
     * storage. If an interstitial is ready it is shown, and its close callback opens Saveimageview
     * with the file path and loads the next ad; otherwise Saveimageview opens at once.
     */
    private void save() {
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.save_folder));
        f.mkdirs();
        long n = System.currentTimeMillis();
        // The current time in milliseconds keeps names distinct between saves; if a file with this
        // name already exists it is deleted first.
        String fname = "Image-" + n + ".png";
        final File file = new File(f, fname);
        if (file.exists()) {
            file.delete();
        }
        try {
            stickerView.save(file);



            // The listener is installed after showInterstitial is called, and its close callback
            // is the only path to Saveimageview when an ad was shown.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(getString(R.string.iron_full));
            } else {
                Intent i = new Intent(getApplicationContext(), Saveimageview.class);
                i.putExtra("path", file.getAbsolutePath());
                startActivity(i);
            }

            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {


                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdClosed() {

                    Intent i = new Intent(getApplicationContext(), Saveimageview.class);
                    i.putExtra("path", file.getAbsolutePath());
                    startActivity(i);

                    IronSource.loadInterstitial();

                }
            });
            // Hands the saved file to SingleMediaScanner; any exception in saving, ad handling or
            // scanning shows "Image not saved".
            new SingleMediaScanner(this, file);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inserts a MediaStore row that records the file's absolute path in the DATA column, with a
     * PNG MIME type.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public int getLineCount(String text) {
        // Each \r\n pair, \n or \r ends a piece, and String.split drops trailing empty pieces.
        // So "a\n" counts as 1 line, "" counts as 1, and "a\r\nb" counts as 2.
        return text.split("\r\n|[\n\r]").length;
    }

    /**
     * Gives each RelativeLayout child of the container an equal share of the screen width, but
     * never less than 60 dp; other children are left as they are. For example, a 1080 px screen
     * with 8 items gives 135 px, and if 60 dp were 180 px each item would be 180 px and the row
     * wider than the screen.
     */
    public void setBottomItemSize(ViewGroup container) {
        int itemWidth = Utils.getScreenWidth() / Utils.mainMenuCnt;

        int minWidth = Utils.dpToPx(60);

        if (itemWidth <= minWidth) {
            itemWidth = minWidth;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RelativeLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                container.getChildAt(i).setLayoutParams(params);
            }


        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to IronSource; onPause below forwards the pause the same
        // way.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Counts calls in the "adCnt" preference. When the stored count equals Utils.AdClickCnt, it
     * shows the interstitial if one is ready and resets the count to 0; otherwise it increments
     * the count. For example, with AdClickCnt 3 and a stored 0, calls store 1, 2 and 3, and the
     * fourth call shows the ad.
     */
    public void showAd(){
        int adCnt=preference.getInteger("adCnt");
        if (adCnt==Utils.AdClickCnt){

            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(getString(R.string.iron_full));
            }

            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {


                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdClosed() {

                    // After an interstitial closes, the next one is loaded so a later call can
                    // find it ready.
                    IronSource.loadInterstitial();

                }
            });

            preference.setInteger("adCnt",0);
        }else {
            // Pre-increment stores the new count, so the value saved is one more than the value
            // just read.
            preference.setInteger("adCnt",++adCnt);
        }


    }

}
