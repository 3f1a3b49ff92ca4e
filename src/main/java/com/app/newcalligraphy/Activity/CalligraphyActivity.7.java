package com.app.newcalligraphy.Activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.View.ImageUtils;
import com.app.newcalligraphy.View.Preference;
import com.ironsource.mediationsdk.IronSource;
import java.io.IOException;

/**
 * Editor screen for the text and sticker views held in canvasLayout. Seek bars, touches and font
 * picks only change children whose border is visible, so with no border shown they change nothing.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener,
        StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public RelativeLayout whiteColorLayout;
    public SeekBar curveSeekBar;
    public ImageView drawLinesImage;
    public SeekBar xRotateSeekBar;
    public RelativeLayout canvasLayout;
    public SeekBar textXRotateSeekBar;
    public SeekBar yRotateSeekBar;
    public SeekBar textYRotateSeekBar;
    public SeekBar zRotateSeekBar;
    public SeekBar textZRotateSeekBar;
    public SeekBar bgAlphaSeekBar;
    public LinearLayout layoutOptionsC;
    public LinearLayout bottomBar;
    public LinearLayout bottomPanel;
    public Preference preference;
    public BlurAsyncTask blurTask;
    public MyAsyncTask backgroundTask;
    public RelativeLayout mainLayout;
    public SavePicOperation savePicTask;
    public SaveDesignOperation saveDesignTask;
    public View focused1;
    public RelativeLayout bottomItemLayout;
    public UpdateDesignOperation updateDesignTask;
    public StickerTextfromTemp stickerTextTask;
    public RelativeLayout optionsLayout;
    public ImageView imageIcon;
    public emojiAsync emojiTask;
    public GradientDrawable.Orientation gradientOrientation;
    public ImageView blurImage2;
    public ViewPager pager;
    public int processs;
    public RelativeLayout blurPanel;
    public RelativeLayout overlayContainer;
    public RelativeLayout coloredLayout;
    public String currentFontName;
    public String stickerColorType;
    public SeekBar textAlphaSeekBar = null;
    public int overlayOpacity2;
    public int bgAlpha;
    public String bgDrawable;
    public String bgAssetPath;
    public View focused2;
    public int min;
    public int bgColor;
    public int shadowProgress;
    public int mainMenuCnt;

    /**
     * Splits the screen width evenly across mainMenuCnt items, with a floor of 65dp per item.
     * mainMenuCnt must be non-zero or the division throws ArithmeticException. For example, 1080
     * px over 6 items gives 180 px each; if 65dp comes to more than 180 px, every item gets the
     * 65dp width instead.
     */
    public void setBottomItemSize(ViewGroup container) {

        // Get the width of the screen and calculate the layout params per child
        final int widthPx = ImageUtils.getScreenWidth(this) / mainMenuCnt;

        // Set the min size we request
        int minWidthPx = ImageUtils.dpToPx(getApplicationContext(),65);

        int width = 0;

        if (widthPx <= minWidthPx) {
            width = minWidthPx;
        } else {
            width = widthPx;
        }

        // bottomItemLayout is shown only when items sit at the minimum width, which includes an
        // even share exactly equal to it.
        if (width == minWidthPx) {
            bottomItemLayout.setVisibility(View.VISIBLE);
        } else {
            bottomItemLayout.setVisibility(View.GONE);
        }

        // Apply the calculated size
        for(int i = 0; i < container.getChildCount(); i++) {
            final View child = container.getChildAt(i);
            // Only RelativeLayout children are resized; any other child keeps its own layout
            // params.
            if(child instanceof RelativeLayout)
                child.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        }

    }

        /**
         * IronSource has to be told of every resume and pause of this activity.
         */
        @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }


    /**
     * Rotation bars map progress to an offset around a neutral centre: 45 for X and Y, 180 for Z
     * and 250 for curve. For example, X progress 30 gives 45 - 30 = 15, and Z progress 200 gives
     * 180 - 200 = -20.
     */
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
        switch (seekBar.getId()) {
            case R.id.XRote_seekBar:
                // Progress 0 is ignored on the rotation, curve and scale bars, so the lowest end
                // of each bar applies nothing.
                if (progress != 0) {

                    int action;
                    childCount = canvasLayout.getChildCount();
                    for (i = 0; i < childCount; i++) {
                        childView = canvasLayout.getChildAt(i);
                        if (childView instanceof StickerAutoResizeView) {
                            StickerAutoResizeView sticker = (StickerAutoResizeView) childView;
                            if (sticker.getBorderVisibilty()) {
                                if (progress>=snapLow && progress<=snapHigh) {
                                    xRotateSeekBar.setProgress(45);
                                    action = 45 - 45;
                                } else {
                                    action = 45 - progress;
                                }
                                // The first three arguments are offsets from neutral and the last
                                // three are raw bar positions. Both are taken after any snap has
                                // moved the bar.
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
                                    // Text views also get the curve offset, 250 minus the curve
                                    // bar, so a rotation change keeps the current curve.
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
                                // The Z bar snaps between 175 and 185, wider than the 42 to 48
                                // window used for X and Y.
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
            case R.id.seek:
                // overlayOpacity2 keeps the last overlay alpha. setImageAlpha is used from API 16,
                // and older versions fall back to setAlpha.
                overlayOpacity2 = progress;
                if (Build.VERSION.SDK_INT >= 16) {

                    imageIcon.setImageAlpha(progress);

                } else {
                    imageIcon.setAlpha(progress);
                }
                break;
            case R.id.seekBar2:
                // processs is stored even when no text is selected. onTouchClick later pushes it
                // back onto textAlphaSeekBar; 0 counts as never set.
                this.processs = progress;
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
                            // bgAlpha is only updated when a selected text view exists.
                            bgAlpha = progress;
                        }
                    }
                }
                break;

            case R.id.seek_blur:
                // min keeps the last non-zero blur value. Moving the bar to 0 hides blurImage2 but
                // leaves min unchanged.
                if (progress != 0) {
                    blurImage2.setVisibility(View.VISIBLE);
                    min = progress;
                    // setImageAlpha needs API 16, which is what the JELLY_BEAN requirement on this
                    // method covers.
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
     * Runs when any of these bars is released, and sets blurImage2 visibility from min each time.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (min != 0) {
            blurImage2.setVisibility(View.VISIBLE);
        } else {
            blurImage2.setVisibility(View.GONE);
        }

    }


    @Override
    public void onEdit(View v, Uri uri) {
    }

    /**
     * Clears the whole editing state: closes the text, sticker and layout panels, then drops every
     * border so nothing stays selected.
     */
    @RequiresApi(api = 23)
    public void onTouchApply() {

        hide_text();
        hide_sticker();
        hide_layout();
        remove_img_border();
    }

    @Override
    public void onDelete() {
        hide_sticker();
        hide_text();
        drawLinesImage.setVisibility(View.GONE);

    }
    @Override
    public void onDoubleTap() {
        doubleTapEditing();
    }

    @Override
    public void onTouchUp(View view) {
        touchUp(view);
    }

    @Override
    public void onTouchDown(View view) {
        // A plain touch passes "hideboder", while scale and rotate handles pass "viewboder" to the
        // same touchDown.
        touchDown(view,"hideboder");
    }

    @Override
    public void onTouchClick(View view) {

        // The option bars open only when the two focus references differ.
        if (focused2 != focused1)
        {
            layoutOptionsC.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }

        if (view instanceof TextAutoFitRelLayout) {
            if (processs != 0) {
                textAlphaSeekBar.setProgress(processs);
            }
        }


        if(drawLinesImage.getVisibility() == View.VISIBLE) {
            drawLinesImage.setVisibility(View.GONE);
        }
        if(blurPanel.getVisibility() == View.VISIBLE) {
            blurPanel.setVisibility(View.GONE);
        }
        // Every child is checked, so each selected view updates the panels in turn.
        int childCount = canvasLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout text = (TextAutoFitRelLayout) v;
                if (text.getBorderVisibility()) {
                    visible_text();
                    hide_layout();
                    // Saves the selected text's font under "fontName" and redraws the pager pages
                    // to match. pager must already have an adapter.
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

                    // The colour panel is switched only if one of the two is already open: "white"
                    // picks whiteColorLayout and any other type picks coloredLayout. getColorType
                    // must not return null here, or equals throws.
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

    /**
     * Hides the guide lines and bottom panel and clears the border on every text and sticker.
     * After this, bar changes apply to nothing until a view is selected again.
     */
    public void remove_img_border() {
        drawLinesImage.setVisibility(View.GONE);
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

        // Each task field may be null, so only tasks that exist are cancelled, passing true for
        // cancel's interrupt flag.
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


        // Runs after the tasks are cancelled.
        freeMemory();
    }

    /**
     * bg is an asset path. The selected text gets both the path and the drawable made from it, and
     * the background alpha comes from bgAlphaSeekBar.
     */
    public void setBG(String bg) {
        Drawable drawable = null;

        try {
            drawable = Drawable.createFromStream(getAssets().open(bg), null);
            // Assigned only after the asset opens. On IOException drawable stays null, bgAssetPath
            // keeps its earlier value, and the loop below still passes bg and the null drawable
            // on.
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
                    // bgColor is reset to 0 whenever an image background is applied.
                    bgColor = 0;
                    bgDrawable = text.getBgDrawable();
                    bgAlpha = bgAlphaSeekBar.getProgress();
                }
            }
        }
    }
    public void setBitmapOverlay(final Bitmap bitmap) {
        overlayContainer.setVisibility(View.VISIBLE);
        imageIcon.setVisibility(View.VISIBLE);

        // An OutOfMemoryError while setting the bitmap is swallowed. The overlay views stay
        // visible with whatever image they already held.
        try {
            imageIcon.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
        }
    }
    @Override
    public void onFontsText(String fontText, String selectedFontName) {
        // currentFontName takes the font text, while setTextFonts gets the selected font name. It
        // is set before get_array, which reads it.
        currentFontName = fontText;
        setTextFonts(selectedFontName);
        get_array(currentFontName);
    }
}
