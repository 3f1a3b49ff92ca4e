package com.app.newcalligraphy.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.ImageUtils;

/**
 * The activity is its own listener for clicks, seek bars, touches on text and sticker views, and
 * font picks, so every callback runs here on the UI thread.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public int templateId;

    public LinearLayout itemLayout1;
    public LinearLayout itemLayout2;
    public LinearLayout itemLayout3;
    public LinearLayout itemLayout4, itemLayout5, itemLayout6, itemLayout7, itemLayout8, itemLayout9, itemLayout10;

    public LinearLayout bottomPanel;

    public LinearLayout layersButtonPanel;

    public float canvasWidth, canvasHeight;

    public String fontName;
    public String texturePath;
    public String bgDrawable;
    public int textAlpha;
    public int shadowProgress;
    public int shadowColor;
    public int bgAlpha;
    public float textRotation;
    public int textColor;

    public RelativeLayout txtMainLayout, itemlayout_Text, whiteColorLayout, coloredLayout;

    public Bitmap defaultStickerBitmap;

    public ImageView rotateImage;
    public ImageView flipHImage, downArrowStickerImage;

    public ImageView stickerDeleteImage;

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

    public RelativeLayout canvasLayout2;

    public ViewPager pager;

    public SeekBar textAlphaSeekBar = null;

    public SeekBar xRotateSeekBar, yRotateSeekBar, zRotateSeekBar, textXRotateSeekBar, textYRotateSeekBar, textZRotateSeekBar, curveSeekBar;
    public SeekBar alphaSeekBar, bgAlphaSeekBar, seekBarShadow;

    public ImageView imageIcon;

    public SeekBar scaleSeekBar;

    public RelativeLayout canvasLayout;

    public GradientDrawable.Orientation gradientOrientation;

    public ImageView stickerControlIcon, colorStickerIcon, sticker3dIcon;

    public String stickerColorType;

    public emojiAsync emojiTask;

    // Highlights the chosen size item and its label, resetting all others.
    @RequiresApi(api = 23)
    public void SelectionFunctionSize(int id) {
        // Clearing all ten backgrounds first leaves at most one item highlighted once the switch
        // below runs.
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
        // An id outside image1 to image10 matches no case, so every item stays cleared and every
        // label keeps the accent colour.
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
     * Tints the sticker toolbar icons white, then highlights the icon for the given id.
     */
    public void SelectionFunctionSticker(int id) {

        // mutate() gives each icon its own drawable state, so the filter does not spread to other
        // views that share the same drawable. MULTIPLY with white leaves each pixel unchanged,
        // which clears any earlier highlight.
        colorStickerIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        sticker3dIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        rotateImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        flipHImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerDeleteImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        downArrowStickerImage.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerControlIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        // Only these three ids can be highlighted; the rotate, flip, delete and down-arrow icons
        // always end up white here.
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
     * Adds a new 200dp text view with the current style settings and resets the text seek bars to
     * match it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addTextNew() {
        MainFunctionSelect();
        TextPojo textPojo = new TextPojo();
        // The 200dp box is centred only when both canvas sides are at least 200dp. If both sides
        // are smaller, or a side is exactly 200dp, neither inner branch sets a position and
        // TextPojo keeps its initial one.
        if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) || canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
            if (canvasLayout2.getWidth() < ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() > ImageUtils.dpToPx(this, 200)) {
                textPojo.setPOS_X(0);
                textPojo.setPOS_Y((canvasLayout2.getHeight() / 2) - (ImageUtils.dpToPx(this, 100)));
            } else if (canvasLayout2.getWidth() > ImageUtils.dpToPx(this, 200) && canvasLayout2.getHeight() < ImageUtils.dpToPx(this, 200)) {
                textPojo.setPOS_X((canvasLayout2.getWidth() / 2) - (ImageUtils.dpToPx(this, 100)));
                textPojo.setPOS_Y(0);
            }
        } else {
            // Half the canvas minus half the box centres it. For example, a 1080px-wide canvas
            // with 100dp = 300px gives x = 540 - 300 = 240.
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

        textPojo.setBG_COLOR(Color.TRANSPARENT);
        textPojo.setBG_DRAWABLE(bgDrawable);
        textPojo.setTexture(texturePath);
        textPojo.setBG_ALPHA(bgAlpha);
        textPojo.setROTATION(textRotation);
        textPojo.setFIELD_TWO("");
        // These rotation values match the seek bar positions set just below, so the bars show the
        // new text's state.
        textPojo.setXRotateProg(45);
        textPojo.setYRotateProg(45);
        textPojo.setZRotateProg(180);
        textPojo.setCurveRotateProg(0);


        textXRotateSeekBar.setProgress(45);
        textYRotateSeekBar.setProgress(45);
        textZRotateSeekBar.setProgress(180);
        curveSeekBar.setProgress(250);
        textAlphaSeekBar.setProgress(100);
        seekBarShadow.setProgress(0);
        bgAlphaSeekBar.setProgress(255);
        final TextAutoFitRelLayout textAutoFitRelLayout = new TextAutoFitRelLayout(this);
        canvasLayout.addView(textAutoFitRelLayout);
        textAutoFitRelLayout.setTextInfo(textPojo, true);
        // View.generateViewId() needs API 17, which is why this method carries the JELLY_BEAN_MR1
        // requirement.
        textAutoFitRelLayout.setId(View.generateViewId());
        textAutoFitRelLayout.setOnTouchCallbackListener(this);
        textAutoFitRelLayout.setBorderVisibility(false);
        textAutoFitRelLayout.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
        // ViewPager ignores a move to the page already shown. Going to page 0 first makes the
        // pager actually scroll to templateId, unless templateId is 0.
        if (pager != null) {
            pager.setCurrentItem(0, true);
            pager.setCurrentItem(templateId, true);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerMain(Bitmap bitmap) {
        color_view();
        addSticker("", "", bitmap);
    }

    /**
     * Uses defaultStickerBitmap, so that field must be set before this is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerTrail(String str) {
        color_view();
        addSticker("colored", str, defaultStickerBitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void add_stickerimg(Bitmap bitmap) {
        color_view();
        addSticker("", "", bitmap);
    }

    /**
     * Resets the sticker seek bars, shows the layer buttons and hides the text and bottom panels
     * before a sticker is added.
     */
    public void color_view() {
        alphaSeekBar.setProgress(100);
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        layersButtonPanel.setVisibility(View.VISIBLE);
        hide_text();
        // Setting these again after hide_text() makes sure they end at 45, 45, 180 and 10 whatever
        // hide_text() changed. alphaSeekBar is set only before that call.
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);

        // The colour panels are switched only if one is already visible; if both are hidden they
        // stay hidden. stickerColorType must be non-null on this path. Any value other than
        // "white" shows the coloured panel.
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
    public void bitmapRatio(String str, Bitmap bitmap, String str2) {
        // An empty ratio skips cropping and passes the bitmap through unchanged. A null ratio
        // throws here.
        if (!str.equals("")) {
            if (str.equals("1:1")) {
                bitmap = cropInRatio(bitmap, 1, 1);
            } else if (str.equals("16:9")) {
                bitmap = cropInRatio(bitmap, 16, 9);
            } else if (str.equals("9:16")) {
                bitmap = cropInRatio(bitmap, 9, 16);
            } else if (str.equals("4:3")) {
                bitmap = cropInRatio(bitmap, 4, 3);
            } else if (str.equals("3:4")) {
                bitmap = cropInRatio(bitmap, 3, 4);
            } else if (str.equals("2:3")) {
                bitmap = cropInRatio(bitmap, 2, 3);
            } else if (str.equals("4:6")) {
                // "4:6" and "8:10" are passed unreduced, so cropInRatio gets 4,6 and 8,10, not 2,3
                // and 4,5.
                bitmap = cropInRatio(bitmap, 4, 6);
            } else if (str.equals("5:7")) {
                bitmap = cropInRatio(bitmap, 5, 7);
            } else if (str.equals("8:10")) {
                bitmap = cropInRatio(bitmap, 8, 10);
            } else if (str.equals("3:2")) {
                bitmap = cropInRatio(bitmap, 3, 2);
            } else {
                bitmap = null;
            }
        }
        // The float canvas size is truncated to whole pixels, e.g. 719.8 becomes 719.
        setImageBitmapAndResizeLayout(ImageUtils.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight), str2);
    }

    // Centre-crops the bitmap to the i:i2 aspect ratio.
    public Bitmap cropInRatio(Bitmap bitmap, int i, int i2) {
        // bitmap must be non-null. Results by case: if only the width shrinks, the result is a
        // centred column at full height. If the height shrinks, the result is a centred row at
        // full width, even when the width also shrank. If both sizes are unchanged, the input is
        // returned. In any other case the result is null.
        Bitmap bitmap2;
        Bitmap bitmap3;
        float height = (float) bitmap.getHeight();
        float width = (float) bitmap.getWidth();
        float newHeight = getnewHeight(i, i2, width, height);
        float newWidth = getnewWidth(i, i2, width, height);
        if (newWidth <= width && newWidth < width) {
            // The crop starts at half the excess width, e.g. width 1000 and newWidth 800 give x =
            // 100. The float values are truncated to int.
            bitmap2 = Bitmap.createBitmap(bitmap, (int) ((width - newWidth) / 2.0f), 0, (int) newWidth, (int) height);
        } else {
            bitmap2 = null;
        }
        // This crop is taken from the original bitmap, not from bitmap2, so a width crop above is
        // discarded when the height also shrinks.
        if (newHeight <= height && newHeight < height) {
            bitmap3 = Bitmap.createBitmap(bitmap, 0, (int) ((height - newHeight) / 2.0f), (int) width, (int) newHeight);
        } else {
            bitmap3 = bitmap2;
        }
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        // If neither side shrank and the sizes are not both unchanged, this is bitmap2, which is
        // null.
        return bitmap3;
    }

}
