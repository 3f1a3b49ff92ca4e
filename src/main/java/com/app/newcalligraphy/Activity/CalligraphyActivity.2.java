package com.app.newcalligraphy.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.app.newcalligraphy.Adapter.RecyclerEffectAdapter;
import com.app.newcalligraphy.Adapter.TextBackgroundAdapter;
import com.app.newcalligraphy.Adapter.TextureTextAdapter;
import com.app.newcalligraphy.ColorPickerView.LineColorPicker;
import com.app.newcalligraphy.Interfaces.OnTextFontSelected;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.StickerAutoResizeView;
import com.app.newcalligraphy.TextStickerLib.TextAutoFitRelLayout;
import com.app.newcalligraphy.TextStickerLib.TextPojo;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.Preference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextAutoFitRelLayout.TouchEventListener, StickerAutoResizeView.TouchEventListener, OnTextFontSelected {

    public RelativeLayout whiteColorLayout;
    public SeekBar hueSeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar curveSeekBar;
    public ImageView drawLinesImage;
    public SeekBar scaleSeekBar;
    public ImageView optionIcon1;
    public SeekBar xRotateSeekBar;
    public RelativeLayout canvasLayout;
    public ImageView optionIcon2;
    public SeekBar textXRotateSeekBar;
    public ImageView optionIcon4;
    public SeekBar yRotateSeekBar;
    public Bitmap bitmapPreview;
    public ImageView optionIcon5;
    public SeekBar textYRotateSeekBar;
    public ImageView optionIcon6;
    public SeekBar zRotateSeekBar;
    public TextView addTextLabel;
    public SeekBar textZRotateSeekBar;
    public TextView addStickerLabel;
    public TextView tab3Label;
    public TextView imageLabel;
    public SeekBar bgAlphaSeekBar;
    public TextView selectEditLabel;
    public SeekBar seekBarShadow;
    public ImageView effectImage;
    public ImageView ratioImage;
    public LinearLayout optionsLayout;
    public ImageView blurImage;
    public ImageView backgroundImage;
    public TextureTextAdapter textureAdapter;
    public ImageView downArrowLayoutImage;
    public RecyclerEffectAdapter effectAdapter;
    public TextBackgroundAdapter textBackgroundAdapter;
    public Preference preference;
    public LinearLayout bottomBar2;
    public Animation animDown;
    public ImageView fontsIcon;
    public Animation animUp;
    public ImageView colorsIcon;
    public BlurAsyncTask blurTask;
    public int stickerColor;
    public RelativeLayout colorLayout;
    public ImageView shadowIcon;
    public int textColor;
    public RelativeLayout canvasLayout2;
    public ImageView backgroundIcon;
    public int lastTextColor;
    public ImageView backgroundImageView;
    public View focused1;
    public ImageView styleIcon;
    public ImageView downArrowIcon;
    public String profileType;
    public RelativeLayout overlayLayout;
    public GradientDrawable.Orientation gradientOrientation;
    public ImageView blurImage2;
    public int[] gradientColors;
    public RelativeLayout textLayout;
    public ImageView backgroundPreviewImage;
    public Bitmap backgroundBitmap;
    public RelativeLayout stickerLayout;
    public ViewPager pager;
    public int selectedcolor;
    public RelativeLayout coloredLayout;
    public LineColorPicker textColorPicker;
    public String stickerColorType;
    public LineColorPicker backgroundColorPicker;
    public SeekBar textAlphaSeekBar = null;
    public int bgAlpha;
    public String bgDrawable;
    public String fontName;
    public Boolean homeDialogFlag;
    public Boolean galleryCropFlag;
    public int min;
    public String textGravity;
    public String overlayName;
    public int gradientRadiusProg;
    public float textRotation;
    public int overlayId;
    public int shadowColor;
    public int bgColor;
    public int shadowProgress;
    public int textAlpha;
    public boolean isFromSavedDesign;

    /**
     * Shows the bitmap as the canvas background, resizes the canvas to fit it, rebuilds the guide
     * lines once layout finishes, and starts a blur of the bitmap into blurImage2.
     */
    private void setImageBitmapAndResizeLayout(final Bitmap bitmap, String tag) {
        // Sizes the canvas to the bitmap's pixel dimensions, so the canvas takes the bitmap's
        // aspect ratio.
        canvasLayout2.getLayoutParams().width = bitmap.getWidth();
        canvasLayout2.getLayoutParams().height = bitmap.getHeight();
        canvasLayout2.postInvalidate();
        canvasLayout2.requestLayout();
        backgroundPreviewImage.setImageBitmap(bitmap);
        bitmapPreview = bitmap;
        canvasLayout2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs in a post so it sees canvasLayout2's size after the resize above
                    // has been laid out. Read synchronously, getWidth() and getHeight() would
                    // still return the old size.
                    drawLinesImage.setImageBitmap(Constants.drawlines_bitmap(CalligraphyActivity.this, canvasLayout2.getWidth(), canvasLayout2.getHeight()));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
        // The blurred layer is visible only while min is non-zero.
        if (min != 0) {
            blurImage2.setVisibility(View.VISIBLE);
        } else {
            blurImage2.setVisibility(View.GONE);
        }
        blurTask = new BlurAsyncTask(this, bitmap, blurImage2, tag);
        blurTask.execute("");
    }

    private void setTextFonts(String fontName) {
        // The font is saved even when no text is selected, so it becomes the current font choice.
        this.fontName = fontName;
        int numView = canvasLayout.getChildCount();
        for (int i = 0; i < numView; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout textAutoFitRelLayout = (TextAutoFitRelLayout) v;
                // Only text views whose border is showing get the font, meaning the currently
                // selected texts.
                if (textAutoFitRelLayout.getBorderVisibility()) {
                    textAutoFitRelLayout.setTextFont(fontName);
                }
            }
        }
    }

    private void setTextTexture(Bitmap bitmap, String assetPath) {

        int numView = canvasLayout.getChildCount();

        for (int i = 0; i < numView; i++) {
            View v = canvasLayout.getChildAt(i);
            if (v instanceof TextAutoFitRelLayout) {
                TextAutoFitRelLayout textAutoFitRelLayout = (TextAutoFitRelLayout) v;
                if (textAutoFitRelLayout.getBorderVisibility()) {
                    // The texture tiles in both directions, so a small bitmap can cover text of
                    // any size.
                    BitmapShader shader = new BitmapShader(bitmap,
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    // The view switches to a software layer before the shader is applied, so the
                    // text is painted through that layer.
                    textAutoFitRelLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textAutoFitRelLayout.setShader(shader,assetPath);
                }
            }
        }
    }

    /**
     * Confirms discarding the design. It resets the texture, background and overlay choices and
     * the stored font before leaving.
     */
    private void showBackDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CalligraphyActivity.this, R.style.AlertDialogCustom);
        alertDialog.setMessage(getString(R.string.discard_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // 1000 for the texture adapter and 500 for the other adapters are the same
                // "nothing selected" values that touchDown uses when a text has no texture or
                // background drawable.
                textureAdapter.setSelected(1000);
                textBackgroundAdapter.setSelected(500);
                effectAdapter.setSelected(500);
                overlayId = 500;
                profileType = "Color";
                galleryCropFlag = false;
                overlayName = "";
                preference.setString("fontName", "");
                // Editing started outside the saved-designs screen returns to that screen. Either
                // way this activity finishes.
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

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in lay_container without adding to the back stack, so Back does not
        // return to the previous fragment.
        fragmentTransaction.replace(R.id.lay_container, fragment, "fragment").commit();
    }

    private void showGalleryPicker() {
        String[] mimeTypes = {"image/jpeg", "image/png"};
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 51);
    }

    private void showHomeDialogFromSaveScreen() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setMessage(getString(R.string.discard_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                homeDialogFlag = false;
                Intent intent = new Intent(CalligraphyActivity.this.getApplicationContext(), AdActivity.class);
                // CLEAR_TOP reuses an AdActivity already in the back stack and finishes every
                // activity above it, including this one.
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
     * Called when a sticker or text view is touched. It records the view as focused and loads its
     * stored settings into the matching panel's seek bars and pickers.
     */
    private void touchDown(View v, String filename) {
        this.focused1 = v;
        // The tag has to match "hideboder" exactly, spelled as is, for the image borders to be
        // cleared.
        if (filename.equals("hideboder")) {
            remove_img_border();
        }
        if (v instanceof StickerAutoResizeView) {
            hide_text();
            hide_layout();
            final StickerAutoResizeView myStickerView = (StickerAutoResizeView) v;
            // The sticker gets the current canvas size, since the canvas may have been resized
            // since the sticker was added.
            myStickerView.setMainLayoutWH(canvasLayout2.getWidth(), canvasLayout2.getHeight());
            stickerColor = myStickerView.getColor();
            alphaSeekBar.setProgress(myStickerView.getAlphaProg());
            hueSeekBar.setProgress(myStickerView.getHueProg());
            xRotateSeekBar.setProgress(myStickerView.getXRotateProg());
            yRotateSeekBar.setProgress(myStickerView.getYRotateProg());
            zRotateSeekBar.setProgress(myStickerView.getZRotateProg());
            scaleSeekBar.setProgress(myStickerView.geScaleProg());
            stickerColorType = myStickerView.getColorType();
            // This only swaps between the white and coloured panels when one of them is already
            // open. If both are hidden, touching a sticker leaves them hidden.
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
            final TextAutoFitRelLayout myStickerView = (TextAutoFitRelLayout) v;
            myStickerView.setWidthHeight(canvasLayout2.getWidth(), canvasLayout2.getHeight());
            TextPojo textPojo = myStickerView.getTextInfo();
            // lastTextColor keeps the colour the text had when touched, while textColor may change
            // during editing.
            lastTextColor = textPojo.getTEXT_COLOR();
            fontName = textPojo.getFONT_NAME();
            textColor = textPojo.getTEXT_COLOR();
            shadowColor = textPojo.getSHADOW_COLOR();
            shadowProgress = textPojo.getSHADOW_PROG();
            textAlpha = textPojo.getTEXT_ALPHA();
            bgDrawable = textPojo.getBG_DRAWABLE();
            bgAlpha = textPojo.getBG_ALPHA();
            // Rotation is read from the view itself, not from the TextPojo.
            textRotation = v.getRotation();
            bgColor = textPojo.getBG_COLOR();
            textGravity = myStickerView.getTextGravity();
            // The font name is written to preferences before the pager is refreshed, so the pages
            // rebuilt by notifyDataSetChanged read the touched text's font.
            preference.setString("fontName", fontName);
            pager.getAdapter().notifyDataSetChanged();
            // A BG_DRAWABLE of "0" means the text has no background drawable, so the solid
            // BG_COLOR is shown instead. Otherwise the colour picker is set to 0 so that no colour
            // looks selected.
            if (!textPojo.getBG_DRAWABLE().equals("0")) {
                textBackgroundAdapter.BgSet(textPojo.getBG_DRAWABLE());
                backgroundColorPicker.setSelectedColor(0);
            } else {
                textBackgroundAdapter.setSelected(500);
                backgroundColorPicker.setSelectedColor(textPojo.getBG_COLOR());
            }

            // A null or empty texture means the text uses a plain colour. When a texture is
            // present, the colour picker is set to 0 in the same way as for the background.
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
            textXRotateSeekBar.setProgress(myStickerView.getXRotateProg());
            textYRotateSeekBar.setProgress(myStickerView.getYRotateProg());
            textZRotateSeekBar.setProgress(myStickerView.getZRotateProg());
            myStickerView.getCurveRotateProg();
            // The curve bar shows the view's curve progress inverted around 250, so a stored curve
            // of 100 shows as 150, and a stored 250 shows as 0.
            curveSeekBar.setProgress(250 - myStickerView.getCurveRotateProg());
        }
    }

    private void touchMove(View v) {
        // The guide lines show only while a view is being dragged. touchUp hides them again.
        if (drawLinesImage.getVisibility() == View.GONE) {
            drawLinesImage.setVisibility(View.VISIBLE);
        }
        if (v instanceof StickerAutoResizeView) {
            final StickerAutoResizeView myStickerView = (StickerAutoResizeView) v;
            // Keeps the alpha and hue bars in step with the sticker during the move.
            alphaSeekBar.setProgress(myStickerView.getAlphaProg());
            hueSeekBar.setProgress(myStickerView.getHueProg());
        }
    }

    private void touchUp(View v) {
        if (drawLinesImage.getVisibility() == View.VISIBLE) {
            drawLinesImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the UI to the main toolbar. It resets labels and icons to the accent colour, closes
     * the text, sticker and colour panels, and clears image borders.
     */
    public void MainFunctionSelect() {
        // mutate() gives each icon its own drawable state, so the MULTIPLY tint does not spread to
        // other views sharing the same drawable resource.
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
        // The bottom bar only slides up when it is hidden, so an already visible bar does not
        // replay the animation.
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

    public void OpenBackgroundActivity() {
        // The flag is set before it is copied into the intent, so BackgroundActivity always
        // receives isBackground = true from here.
        galleryCropFlag = true;
        // Colours go out as hex text without a "#" or leading zeros, joined by ":". For example,
        // 0xFFFF0000 becomes "ffff0000" and 0x0000FF00 becomes "ff00". gradientColors must hold at
        // least two entries.
        String Color1 = Integer.toHexString(gradientColors[0]);
        String Color2 = Integer.toHexString(gradientColors[1]);
        Intent _intent = new Intent(this, BackgroundActivity.class);
        _intent.putExtra("profile", profileType);
        _intent.putExtra("selectedcolor", selectedcolor);
        _intent.putExtra("isBackground", galleryCropFlag);
        _intent.putExtra("prog_radious", gradientRadiusProg);
        // This sends the enum constant's name, such as "TOP_BOTTOM". If no orientation is set, it
        // sends "null".
        _intent.putExtra("ortnIs", String.valueOf(gradientOrientation));
        _intent.putExtra("colors", Color1 + ":" + Color2);
        // BackgroundActivity results arrive with request code 4.
        startActivityForResult(_intent, 4);
    }

    public void OpenColorPicActivity(String s, int po, int color, String uripath) {
        Intent _intent = new Intent(this, ColorPicActivity.class);
        _intent.putExtra("way", s);
        _intent.putExtra("visiPosition", po);
        _intent.putExtra("color", color);
        _intent.putExtra("uripath", uripath);
        // ColorPicActivity results arrive with request code 102.
        startActivityForResult(_intent, 102);
    }

    public String SaveBgImages(String filename) {
        // The leading slash in the child name still resolves under the save directory, because
        // java.io.File treats the child as relative to the parent.
        File file1 = new File(Constants.getsavedir2(getApplicationContext()).getAbsolutePath(),
                "/" + filename);
        if (!file1.exists()) {
            try {
                // A failed createNewFile only logs, because the FileOutputStream below creates or
                // truncates the file anyway.
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OutputStream fOut1;
        try {
            fOut1 = new FileOutputStream(file1);
            // PNG is lossless, so the quality value of 100 has no effect.
            backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut1);
            fOut1.flush();
            fOut1.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The path is returned even when writing failed, so callers get a path whether or not the
        // file holds the image.
        return file1.getAbsolutePath();
    }

    public String SaveThumb(String filename, Bitmap thum) {
        File file1 = new File(Constants.getsavedir(getApplicationContext()).getAbsolutePath(),
                "/" + filename);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OutputStream fOut1;
        try {
            fOut1 = new FileOutputStream(file1);
            thum.compress(Bitmap.CompressFormat.PNG, 100, fOut1);
            fOut1.flush();
            fOut1.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return file1.getAbsolutePath();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void SelectionFunction(int id) {
        // Every icon is reset to white first, then only the icon matching id is tinted. An id with
        // no case, such as the down-arrow icon's, leaves every icon white. Callers must be on API
        // 23 or higher.
        fontsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        colorsIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        shadowIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        backgroundIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        backgroundImageView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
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
                backgroundImageView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection),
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

    public void SelectionFunctionLayout(int id) {
        // Works the same way as SelectionFunction. The down-arrow and background images are never
        // highlighted because no case names them.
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
}
