/*
 * DrawActivity is a full-screen drawing screen that returns the user's drawing to whoever started
 * it. onCreate binds the toolbar views, sets the default tool (trail pen, black, no texture),
 * pushes that state into the DrawingArea, lists the texture assets, and attaches one click handler
 * per toolbar button. Every handler changes the activity's mode, colour, texture or size fields
 * and then mirrors them into DrawingArea through its setters, so both sides always hold the same
 * values. MainFunctionSelect only recolours the toolbar icons to show which tool is active. The
 * done button captures the drawing layout as a bitmap, crops it, saves it and returns the file
 * path as the activity result.
 */
package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newcalligraphy.Adapter.BPatternsAdapter;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.CropTransparent;
import com.app.newcalligraphy.View.DrawingArea;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.orange.dgil.trail.android.drawingtool.quillpen.BitmapDrawer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the drawing state as public fields and keeps DrawingArea in step with them. Each handler
 * that changes a field also calls the matching DrawingArea setter, so a new handler must do both.
 */
public class DrawActivity extends AppCompatActivity {
    /**
     * Canvas view that does the drawing. It is configured only through the setter calls in
     * onCreate and in the click handlers.
     */
    public DrawingArea drawingArea;
    /**
     * Toolbar icons. MainFunctionSelect tints each one, and showHideImage switches between the
     * hide and show drawables.
     */
    public ImageView doneimg,showHideImage,eraserimg,colorimg,shadowimg,clearimg,tpenimg,npenimg,spenimg,textureimg;
    public LinearLayout ll_clear,ll_pen,ll_tpen,ll_npen,ll_color,ll_eraser,ll_done,ll_shadow,ll_bottom,ll_left,ll_right,ll_lay,ll_texture,ll_recyclar,ll_none;
    /**
     * dialog holds the shadow and brush-size sliders, and dialogEraser holds the eraser-size
     * slider. Both are built once in onCreate and then shown or dismissed by the shadow button.
     */
    public Dialog dialog,dialogEraser;
    /**
     * Two-state toggles where 1 means the panel is closed and the next tap opens it, and 2 means
     * the next tap closes it. mVisible drives the side panels and mVisibleTexture drives the
     * texture list. mVisibleDia and mVisibleDiaEraser are only set to 1 in onCreate.
     */
    public int mVisible = 1,mVisibleDia = 1,mVisibleDiaEraser=1,mVisibleTexture=1;
    /**
     * Starting colour for the picker dialog. It is recomputed from hasCustomColor and currentColor
     * each time the colour button is tapped.
     */
    public int pickerColor = Color.BLACK;
    /**
     * Becomes true once a colour is picked or the none item is tapped. After that, the picker
     * opens on currentColor instead of black.
     */
    public Boolean hasCustomColor=false;
    public int currentColor = Color.BLACK;
    /**
     * isColorSelected and isTextureSelected are always set to opposite values: picking a texture
     * sets isTextureSelected true and isColorSelected false, and picking a colour or none does the
     * reverse.
     */
    public Boolean isColorSelected=true,isTextureSelected=false;
    public float shadowSize=1;
    /**
     * brushSize and eraserSize are slider values from 0 to 10, set by the SeekBars.
     * selectedTextureIndex is the adapter position of the last tapped texture.
     */
    public int brushSize = 2,eraserSize=2,selectedTextureIndex;
    public SeekBar shadowSeekBar,sizeSeekBar,eraserSeekBar;
    public RelativeLayout mainLayout;
    /**
     * Tool flags. The four tool buttons set exactly one of them to true, and the texture, colour,
     * clear, shadow and show handlers use them to work out which icon to highlight again.
     */
    public boolean isTrailMode=false;
    public boolean isNewMode=false;
    public boolean isSimpleMode=false;
    public boolean isEraserMode = false;
    public String[] alltext;
    /**
     * Static, so it outlives this activity instance. onCreate clears it before filling it so that
     * reopening the screen does not duplicate entries.
     */
    public static List<String> alltextlist = new ArrayList<>();
    public RecyclerView textureRecyclerView;
    public BPatternsAdapter patternsAdapter;
    /**
     * texturePath is the asset path of the chosen texture, for example "Texture/t3.jpg". trailpath
     * is the path of the saved drawing that is returned in the result.
     */
    public String texturePath,trailpath;

    /**
     * Returns an ARGB_8888 copy of srcBitmap, so the source bitmap is never changed. The range
     * test compares whole packed ARGB ints, not separate channels. For example, passing
     * Color.WHITE as both bounds makes only fully opaque pure white pixels transparent. The loop
     * reads and writes one pixel at a time, so the work grows with width times height.
     */
    public static Bitmap getBitmapWithTransparentBG(final Bitmap srcBitmap, final int minColor, final int maxColor) {

        // Convert the immutable bitmap to a mutable bitmap
        // so that we can edit its colors (set to transparent)
        final Bitmap dstBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);

        final int width = dstBitmap.getWidth();
        final int height = dstBitmap.getHeight();

        // clear every pixel whose value lies within the given range
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                // getPixel returns the colour as one packed int with alpha in the top byte. Opaque
                // colours therefore have the sign bit set and count as negative in the range test
                // below.
                int pixelColor = dstBitmap.getPixel(x, y);

                if (pixelColor >= minColor && pixelColor <= maxColor) {
                    dstBitmap.setPixel(x, y, Color.TRANSPARENT);
                }

            }
        }

        return dstBitmap;
    }


    /**
     * Drops both stored paths and resets the three static Paint objects of BitmapDrawer. The
     * static paints would otherwise carry this session's pen settings into the next screen that
     * uses the drawer. It is called before leaving without a saved image.
     */
    public void GoBackWithoutSave() {
        {
            trailpath=null;
            texturePath=null;
            BitmapDrawer.paint.reset();
            BitmapDrawer.paint2.reset();
            BitmapDrawer.paint3.reset();

        }
    }
    /**
     * Highlights one toolbar icon. It first tints all nine icons with the accent colour and then
     * tints only the icon that matches num with the selection colour. mutate() gives each
     * ImageView its own drawable state, so the tint does not spread to other views that use the
     * same resource. An id with no case, such as ll_clear, leaves every icon in the accent colour.
     */
    public void MainFunctionSelect(int num){

        tpenimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        npenimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        spenimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        colorimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        eraserimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        doneimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        shadowimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        textureimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        clearimg.getDrawable()
                .mutate()
                .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        // Only one case runs, so at most one icon carries the selection tint after each call.
        switch (num) {
            case R.id.ll_npen:
                npenimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_tpen:
                tpenimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_pen:
                spenimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_color:
                colorimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_eraser:
                eraserimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_done:
                doneimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_shadow:
                shadowimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.ll_texture:
                textureimg.getDrawable()
                        .mutate()
                        .setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.selection), PorterDuff.Mode.MULTIPLY);
                break;
            default:

        }
    }

    /**
     * Renders the view through its drawing cache and copies the result with createBitmap, so the
     * bitmap returned is owned by the caller before the cache is switched off again. The view must
     * already be laid out, because it draws at its current size.
     */
    public Bitmap getBitmapFromView(View view) {

        // Capture the view's drawing cache as a bitmap
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Back press never leaves the screen directly; it always asks first. Choosing discard
        // resets the shared paint state and finishes without calling setResult. Choosing cancel
        // only closes the prompt, and drawing continues.
        AlertDialog.Builder builder = new AlertDialog.Builder(DrawActivity.this,R.style.AlertDialogCustom);
        builder.setMessage(getString(R.string.discard_msg));
        // Add the buttons
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                GoBackWithoutSave();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below must be looked up after setContentView, or findViewById has nothing to
        // search.
        setContentView(R.layout.activity_draw);
        textureRecyclerView = findViewById(R.id.t_recycler_view);
        mainLayout = findViewById(R.id.ll_main);
        ll_lay = findViewById(R.id.ll_lay);
        ll_clear = findViewById(R.id.ll_clear);
        ll_pen = findViewById(R.id.ll_pen);
        ll_tpen = findViewById(R.id.ll_tpen);
        ll_npen = findViewById(R.id.ll_npen);
        ll_color = findViewById(R.id.ll_color);
        ll_eraser = findViewById(R.id.ll_eraser);
        ll_done = findViewById(R.id.ll_done);
        ll_shadow = findViewById(R.id.ll_shadow);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        ll_texture=findViewById(R.id.ll_texture);
        ll_recyclar=findViewById(R.id.ll_recyclar);
        ll_none=findViewById(R.id.ll_none);
        showHideImage = findViewById(R.id.showhide);
        tpenimg = findViewById(R.id.tpenimg);
        npenimg = findViewById(R.id.npenimg);
        spenimg = findViewById(R.id.penimg);
        eraserimg = findViewById(R.id.eimg);
        colorimg = findViewById(R.id.colorimg);
        shadowimg = findViewById(R.id.imgshadow);
        clearimg = findViewById(R.id.clearimg);
        doneimg = findViewById(R.id.doneimg);
        textureimg = findViewById(R.id.textureimg);

        drawingArea = findViewById(R.id.drawing_area);
        // Prepares the trail drawer before any of the setters below push state into the drawing
        // area.
        drawingArea.initTrailDrawer();

        // Default state for every new session: the trail pen, solid black, brush 2, shadow 1,
        // eraser 2, and all panels closed. These values are set again here even though the fields
        // have the same initialisers.
        mVisible=1;
        mVisibleDia=1;
        mVisibleDiaEraser=1;
        mVisibleTexture=1;
        isTextureSelected = false;
        isColorSelected = true;
        currentColor = Color.BLACK;
        hasCustomColor  = false;
        isTrailMode=true;
        isNewMode=false;
        isSimpleMode=false;
        isEraserMode = false;
        brushSize = 2;
        shadowSize = 1;
        eraserSize=2;

        // Highlights the trail pen icon and then sends every default value to the drawing area, so
        // both sides start with the same settings.
        MainFunctionSelect(R.id.ll_tpen);
        drawingArea.setcolorselected(currentColor);
        drawingArea.TRAIL_COLOR=currentColor;
        drawingArea.setiscolorSelected(isColorSelected);
        drawingArea.setisTextureSelected(isTextureSelected);
        drawingArea.setShadowset(shadowSize);
        drawingArea.setSizeset(brushSize);
        drawingArea.setEraserSizeset(eraserSize);
        drawingArea.setistrail(isTrailMode);
        drawingArea.setisnew(isNewMode);
        drawingArea.setissimple(isSimpleMode);
        drawingArea.setiseraser(isEraserMode);

        try {
            // The texture names are made up from how many files the "Texture" asset folder holds,
            // not from the files' real names. For example, three assets give t1.jpg, t2.jpg and
            // t3.jpg. If listing throws an IOException, the list stays empty after the clear, and
            // the texture panel shows nothing.
            alltextlist.clear();
            alltext = getApplicationContext().getAssets().list("Texture");
            for(int i=0; i < alltext.length;i++) {
                alltextlist.add("t" + (i+1) + ".jpg");
            }
            // Only the file count is used, so the listed names are cleared from the array once the
            // loop has run.
            Arrays.fill(alltext, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Vertical list of texture thumbnails, backed by the shared static list filled above.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(DrawActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        textureRecyclerView.setLayoutManager(layoutManager);
        textureRecyclerView.setItemAnimator(new DefaultItemAnimator());
        patternsAdapter = new BPatternsAdapter(this,  alltextlist);
        textureRecyclerView.setAdapter(patternsAdapter);

        // Tapping a texture switches the fill from colour to that texture. It marks the row as
        // selected, turns off the colour flag and hands the asset path to the drawing area. The
        // panel stays open, and mVisibleTexture is reset to 1, so the next tap on the texture
        // button takes the show branch.
        patternsAdapter.setClickListener(new BPatternsAdapter.BackgroundPatternsItemClickListener () {
            @Override
            public void onItemClick(View view, int position) {
                mVisibleTexture=1;
                selectedTextureIndex=position;
                patternsAdapter.setSelected(position);
                isTextureSelected = true;
                drawingArea.setisTextureSelected(isTextureSelected);
                isColorSelected = false;
                drawingArea.setiscolorSelected(isColorSelected);
                // Builds the asset-relative path, for example position 0 gives "Texture/t1.jpg".
                texturePath="Texture/"+alltextlist.get(position);
                drawingArea.setTextureBitstring(texturePath);
                patternsAdapter.notifyDataSetChanged();
            }
        });


        // Toggles the texture list. On the first tap it highlights the texture icon and shows the
        // list. On the second tap it hides the list and highlights the active tool again.
        ll_texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternsAdapter.notifyDataSetChanged();
                if (mVisibleTexture == 1) {
                    MainFunctionSelect(R.id.ll_texture);
                    ll_recyclar.setVisibility(View.VISIBLE);
                    mVisibleTexture = 2;
                } else if (mVisibleTexture == 2) {
                    // Restores the highlight using the order simple, new, eraser. If no tool flag
                    // is set at all, it falls back to the trail pen and turns trail mode on in the
                    // drawing area. The colour, clear and shadow handlers repeat this same
                    // fallback.
                    if (!isTrailMode) {
                        if (isSimpleMode) {
                            MainFunctionSelect(R.id.ll_pen);
                        } else if (isNewMode) {
                            MainFunctionSelect(R.id.ll_npen);
                        }
                        else if (isEraserMode) {
                            MainFunctionSelect(R.id.ll_eraser);
                        } else {
                            isTrailMode = true;
                            drawingArea.setistrail(isTrailMode);
                            MainFunctionSelect(R.id.ll_tpen);
                        }
                    } else {
                        MainFunctionSelect(R.id.ll_tpen);
                    }
                    ll_recyclar.setVisibility(View.GONE);
                    mVisibleTexture = 1;
                }
                }
        });


        // Selecting a tool closes the texture list, sets this tool's flag and clears the other
        // three. It pushes all four flags so the drawing area never sees two tools active, then
        // calls onQuillSelected. The new-pen, simple-pen and eraser buttons below follow the same
        // pattern.
        ll_tpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ll_recyclar.setVisibility(View.GONE);
                    MainFunctionSelect(R.id.ll_tpen);
                    isTrailMode = true;
                    isNewMode = false;
                    isSimpleMode=false;
                    isEraserMode=false;
                    drawingArea.setistrail(isTrailMode);
                    drawingArea.setisnew(isNewMode);
                    drawingArea.setissimple(isSimpleMode);
                    drawingArea.setiseraser(isEraserMode);
                    drawingArea.onQuillSelected();
            }
        });

        ll_npen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ll_recyclar.setVisibility(View.GONE);
                    MainFunctionSelect(R.id.ll_npen);
                    isNewMode = true;
                    isTrailMode = false;
                    isSimpleMode=false;
                    isEraserMode=false;
                    drawingArea.setistrail(isTrailMode);
                    drawingArea.setisnew(isNewMode);
                    drawingArea.setissimple(isSimpleMode);
                    drawingArea.setiseraser(isEraserMode);
                    drawingArea.onQuillSelected();
            }
        });

        ll_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ll_recyclar.setVisibility(View.GONE);
                    MainFunctionSelect(R.id.ll_pen);
                    isSimpleMode=true;
                    isTrailMode = false;
                    isNewMode = false;
                    isEraserMode=false;
                    drawingArea.setistrail(isTrailMode);
                    drawingArea.setisnew(isNewMode);
                    drawingArea.setissimple(isSimpleMode);
                    drawingArea.setiseraser(isEraserMode);
                    drawingArea.onQuillSelected();
            }
        });

        // Item that clears any texture and returns the fill to solid black. It also marks the
        // colour as custom, so the next picker opens on black through currentColor.
        ll_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1000 to setSelected in place of a row position. The colour picker's OK
                // handler does the same when it clears the texture.
                patternsAdapter.setSelected(1000);
                isTextureSelected = false;
                drawingArea.setisTextureSelected(isTextureSelected);
                hasCustomColor = true;
                currentColor = Color.BLACK;
                isColorSelected = true;
                drawingArea.setiscolorSelected(isColorSelected);
                drawingArea.setcolorselected(currentColor);
                drawingArea.TRAIL_COLOR=currentColor;

            }
        });
        // Runs once in onCreate while hasCustomColor is still false, so pickerColor starts as
        // black. The colour button recomputes it on every tap.
        if (hasCustomColor) {
            pickerColor = currentColor;
        } else {
            pickerColor = Color.BLACK;
        }
        // Opens a flower-wheel colour picker that starts on the last chosen colour, or on black if
        // none has been chosen. Only OK applies a colour, because moving the wheel does nothing on
        // its own.
        ll_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ll_recyclar.setVisibility(View.GONE);

                    if (hasCustomColor) {
                        pickerColor = currentColor;
                    } else {
                        pickerColor = Color.BLACK;
                    }
                    MainFunctionSelect(R.id.ll_color);

                    ColorPickerDialogBuilder
                            .with(DrawActivity.this)
                            .initialColor(pickerColor)
                            .setTitle("Choose color")
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                // Left empty, so changes on the wheel while the dialog is open do
                                // not affect drawing.
                                @Override
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                    // Applying a colour clears any chosen texture. It turns colour
                                    // mode on and sends the colour to both the paint setter and
                                    // TRAIL_COLOR, so every pen type uses it.
                                    patternsAdapter.setSelected(1000);
                                    isTextureSelected = false;
                                    drawingArea.setisTextureSelected(isTextureSelected);
                                    hasCustomColor = true;
                                    currentColor = selectedColor;
                                    isColorSelected = true;
                                    drawingArea.setiscolorSelected(isColorSelected);
                                    drawingArea.setcolorselected(currentColor);
                                    drawingArea.TRAIL_COLOR=currentColor;
                                    if (!isTrailMode) {
                                        if (isSimpleMode) {
                                            MainFunctionSelect(R.id.ll_pen);
                                        } else if (isNewMode) {
                                            MainFunctionSelect(R.id.ll_npen);
                                        }
                                        else if (isEraserMode) {
                                            MainFunctionSelect(R.id.ll_eraser);
                                        } else {
                                            isTrailMode = true;
                                            drawingArea.setistrail(isTrailMode);
                                            MainFunctionSelect(R.id.ll_tpen);
                                        }
                                    } else {
                                        MainFunctionSelect(R.id.ll_tpen);
                                    }
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                // Cancel keeps the previous colour and only moves the highlight
                                // from the colour icon back to the active tool.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!isTrailMode) {
                                        if (isSimpleMode) {
                                            MainFunctionSelect(R.id.ll_pen);
                                        } else if (isNewMode) {
                                            MainFunctionSelect(R.id.ll_npen);
                                        }
                                        else if (isEraserMode) {
                                            MainFunctionSelect(R.id.ll_eraser);
                                        } else {
                                            isTrailMode = true;
                                            drawingArea.setistrail(isTrailMode);
                                            MainFunctionSelect(R.id.ll_tpen);
                                        }
                                    } else {
                                        MainFunctionSelect(R.id.ll_tpen);
                                    }
                                }
                            })
                            .build()
                            .show();
            }
        });

        // Restores the tool highlight first, falling back to trail mode if no tool flag is set,
        // then asks the drawing area to clear the canvas.
        ll_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isTrailMode) {
                    if (isSimpleMode) {
                        MainFunctionSelect(R.id.ll_pen);
                    } else if (isNewMode) {
                        MainFunctionSelect(R.id.ll_npen);
                    } else if (isEraserMode) {
                        MainFunctionSelect(R.id.ll_eraser);
                    } else {
                        isTrailMode = true;
                        drawingArea.setistrail(isTrailMode);
                        MainFunctionSelect(R.id.ll_tpen);
                    }
                } else {
                    MainFunctionSelect(R.id.ll_tpen);
                }
                drawingArea.onClearSelected();
            }
        });
        ll_eraser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    ll_recyclar.setVisibility(View.GONE);
                    MainFunctionSelect(R.id.ll_eraser);
                    isEraserMode = true;
                    isTrailMode = false;
                    isNewMode = false;
                    isSimpleMode=false;
                    drawingArea.setistrail(isTrailMode);
                    drawingArea.setisnew(isNewMode);
                    drawingArea.setissimple(isSimpleMode);
                    drawingArea.setiseraser(isEraserMode);
                    drawingArea.onQuillSelected();
            }
        });

        // The shadow and brush-size slider dialog has no title, a transparent background and no
        // dimming behind it. It sits 130 pixels up from the bottom of the screen, so the canvas
        // stays visible while the sliders are used.
        Window window = (dialog = new Dialog(this)).getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_seek);
        dialog.setTitle("");
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowLayoutParams.y = 130;
        window.setAttributes(windowLayoutParams);
        dialog.setCanceledOnTouchOutside(true);
        shadowSeekBar = dialog.findViewById(R.id.seekShadow);
        sizeSeekBar = dialog.findViewById(R.id.seekSize);
        // The progress is set while the max is still the default of 100, and the lower max is set
        // after. The starting values of 1 and 2 are under the new maxima, so they are kept.
        shadowSeekBar.setProgress((int) shadowSize);
        // The shadow runs from 0 to 20 and the brush size from 0 to 10. Zero is allowed and is
        // sent to the drawing area unchanged.
        shadowSeekBar.setMax(20);
        sizeSeekBar.setProgress(brushSize);
        sizeSeekBar.setMax(10);
        shadowSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        sizeSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        // Each slider change, whether from the user or from code, is stored and applied to the
        // drawing area right away. The value is then written back to the bar.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowSize = progress;
                drawingArea.setShadowset(shadowSize);
                shadowSeekBar.setProgress((int) shadowSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSize = progress;
                drawingArea.setSizeset(brushSize);
                sizeSeekBar.setProgress(brushSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The eraser-size dialog uses the same window setup as the shadow dialog, with one slider
        // from 0 to 10.
        Window windowEraser = (dialogEraser = new Dialog(this)).getWindow();
        dialogEraser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEraser.setContentView(R.layout.dia_seek_eraser);
        dialogEraser.setTitle("");
        windowEraser.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowLayoutParamsEraser = windowEraser.getAttributes();
        windowLayoutParamsEraser.gravity = Gravity.BOTTOM;
        windowLayoutParamsEraser.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowLayoutParamsEraser.y = 130;
        windowEraser.setAttributes(windowLayoutParamsEraser);
        dialogEraser.setCanceledOnTouchOutside(true);
        eraserSeekBar = dialogEraser.findViewById(R.id.seekEraser);
        eraserSeekBar.setProgress(eraserSize);
        eraserSeekBar.setMax(10);
        eraserSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        eraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserSize = progress;
                drawingArea.setEraserSizeset(eraserSize);
                eraserSeekBar.setProgress(eraserSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One button opens whichever slider dialog fits the active tool: the eraser size when the
        // eraser is active, and shadow plus brush size otherwise. A second tap while the dialog is
        // open restores the tool highlight and dismisses it.
        ll_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_recyclar.setVisibility(View.GONE);

                    if (isEraserMode) {
                        if (!dialogEraser.isShowing()) {
                            MainFunctionSelect(R.id.ll_shadow);
                            dialogEraser.show();

                        } else {
                            if (!isTrailMode) {
                                if (isSimpleMode) {
                                    MainFunctionSelect(R.id.ll_pen);
                                } else if (isNewMode) {
                                    MainFunctionSelect(R.id.ll_npen);
                                }
                                else if (isEraserMode) {
                                    MainFunctionSelect(R.id.ll_eraser);
                                } else {
                                    isTrailMode = true;
                                    drawingArea.setistrail(isTrailMode);
                                    MainFunctionSelect(R.id.ll_tpen);
                                }
                            } else {
                                MainFunctionSelect(R.id.ll_tpen);
                            }
                            // dismiss() does not fire the cancel listener, so the highlight is
                            // restored here before closing.
                            dialogEraser.dismiss();
                        }
                    } else {
                        if (!dialog.isShowing()) {
                            MainFunctionSelect(R.id.ll_shadow);
                            dialog.show();

                        } else {
                            if (!isTrailMode) {
                                if (isSimpleMode) {
                                    MainFunctionSelect(R.id.ll_pen);
                                } else if (isNewMode) {
                                    MainFunctionSelect(R.id.ll_npen);
                                }
                                else if (isEraserMode) {
                                    MainFunctionSelect(R.id.ll_eraser);
                                } else {
                                    isTrailMode = true;
                                    drawingArea.setistrail(isTrailMode);
                                    MainFunctionSelect(R.id.ll_tpen);
                                }
                            } else {
                                MainFunctionSelect(R.id.ll_tpen);
                            }
                            dialog.dismiss();
                        }
                    }
            }
            });

        // Runs when the dialog is cancelled by a touch outside or by Back. It restores the active
        // tool's highlight and sends that tool's flag to the drawing area again. Setting a flag
        // that is already true does not change the mode.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This dialog is the callback parameter, which shadows the field of the same name.
                dialog.dismiss();
                if (!isTrailMode) {
                    if (isSimpleMode) {
                        isSimpleMode=true;
                        drawingArea.setissimple(isSimpleMode);
                        MainFunctionSelect(R.id.ll_pen);
                    } else if (isNewMode) {
                        isNewMode=true;
                        drawingArea.setisnew(isNewMode);
                        MainFunctionSelect(R.id.ll_npen);
                    } else if (isEraserMode) {
                        isEraserMode=true;
                        drawingArea.setiseraser(isEraserMode);
                        MainFunctionSelect(R.id.ll_eraser);
                    }else {
                        isTrailMode=true;
                        drawingArea.setistrail(isTrailMode);
                        MainFunctionSelect(R.id.ll_tpen);
                    }
                } else {
                    isTrailMode=true;
                    drawingArea.setistrail(isTrailMode);
                    MainFunctionSelect(R.id.ll_tpen);
                }

            }
        });

        // Same restore logic as the shadow dialog's cancel handler, for the eraser-size dialog.
        dialogEraser.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (!isTrailMode) {
                    if (isSimpleMode) {
                        isSimpleMode=true;
                        drawingArea.setissimple(isSimpleMode);
                        MainFunctionSelect(R.id.ll_pen);
                    } else if (isNewMode) {
                        isNewMode=true;
                        drawingArea.setisnew(isNewMode);
                        MainFunctionSelect(R.id.ll_npen);
                    } else if (isEraserMode) {
                        isEraserMode=true;
                        drawingArea.setiseraser(isEraserMode);
                        MainFunctionSelect(R.id.ll_eraser);
                    }else {
                        isTrailMode=true;
                        drawingArea.setistrail(isTrailMode);
                        MainFunctionSelect(R.id.ll_tpen);
                    }
                } else {
                    isTrailMode=true;
                    drawingArea.setistrail(isTrailMode);
                    MainFunctionSelect(R.id.ll_tpen);
                }

            }
        });


        // The hide drawable is shown at first because the side panels start out visible.
        showHideImage.setImageResource(R.drawable.hide);
        showHideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 1 it hides the texture list and both side panels and switches the icon
                // to show. It dismisses only the shadow or size dialog here; the eraser dialog
                // stays as it is.
                if (mVisible == 1) {
                    ll_recyclar.setVisibility(View.GONE);
                    showHideImage.setImageResource(R.drawable.show);
                    ll_left.setVisibility(View.GONE);
                    ll_right.setVisibility(View.GONE);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mVisible = 2;
                } else if (mVisible == 2) {
                    // On showing again the same tool is highlighted as elsewhere. The eraser test
                    // is written the other way round, with the trail fallback first, but the
                    // result is the same.
                    if (!isTrailMode) {
                        if (isSimpleMode) {
                            isSimpleMode=true;
                            drawingArea.setissimple(isSimpleMode);
                            MainFunctionSelect(R.id.ll_pen);
                        } else if (isNewMode) {
                            isNewMode=true;
                            drawingArea.setisnew(isNewMode);
                            MainFunctionSelect(R.id.ll_npen);
                        } else if (!isEraserMode) {
                            isTrailMode=true;
                            drawingArea.setistrail(isTrailMode);
                            MainFunctionSelect(R.id.ll_tpen);
                        }else {
                            isEraserMode=true;
                            drawingArea.setiseraser(isEraserMode);
                            MainFunctionSelect(R.id.ll_eraser);
                        }
                    } else {
                        isTrailMode=true;
                        drawingArea.setistrail(isTrailMode);
                        MainFunctionSelect(R.id.ll_tpen);
                    }
                    showHideImage.setImageResource(R.drawable.hide);
                    ll_left.setVisibility(View.VISIBLE);
                    ll_right.setVisibility(View.VISIBLE);
                    mVisible = 1;
                }
            }
        });

        // Saves the drawing and returns it to the caller. The drawing area's background is made
        // transparent first, so the captured image holds only strokes and can be cropped to their
        // bounds.
        ll_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ll_recyclar.setVisibility(View.GONE);
                    drawingArea.setBackgroundColor(Color.TRANSPARENT);
                    // Captures ll_lay, the layout that holds the drawing area, rather than the
                    // whole screen.
                    Bitmap mybitmap = getBitmapFromView(ll_lay);
                    if (mybitmap != null) {
                        // A new bitmap of the same size and config has every pixel at zero, which
                        // is fully transparent. If sameAs matches it, nothing has been drawn.
                        Bitmap blankBitmap = Bitmap.createBitmap(mybitmap.getWidth(), mybitmap.getHeight(), mybitmap.getConfig());
                        boolean isBlank = mybitmap.sameAs(blankBitmap);
                        if (!isBlank) {
                            CropTransparent crop = new CropTransparent();
                            // Removes the transparent margins so the saved image fits tightly
                            // around the strokes.
                            Bitmap cropImage = crop.crop(mybitmap);
                            Uri uri = Constants.saveImageToInternalStorage(getApplicationContext(), cropImage);

                            // The caller receives the saved file's path under the "trailpath"
                            // extra with RESULT_OK.
                            trailpath = uri.getPath();
                            Intent intent = new Intent();
                            intent.putExtra("trailpath", trailpath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {

                            // Nothing was drawn, so the user is asked to confirm leaving. Yes
                            // returns RESULT_OK with no "trailpath" extra, after resetting the
                            // shared paint state. No keeps the screen open.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DrawActivity.this,R.style.AlertDialogCustom);
                            builder.setMessage(getString(R.string.done_msg));
                            // Add the buttons
                            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                    GoBackWithoutSave();
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });
                            // Create the AlertDialog
                            AlertDialog dialog = builder.create();

                            dialog.show();
                        }
                    } else {
                        // Only reached when no bitmap was captured. A short toast is shown and the
                        // activity stays open.
                        Toast.makeText(getApplicationContext(), getString(R.string.trail_msg), Toast.LENGTH_SHORT).show();
                    }
                }


        });

    }


}
