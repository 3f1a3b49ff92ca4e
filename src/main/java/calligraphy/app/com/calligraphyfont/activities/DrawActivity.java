/*
 * Runs the drawing screen: a DrawingArea plus a tool bar whose buttons pick a pen, the eraser, a
 * color, stroke size and shadow, or a background texture, and a done button that hands the drawing
 * back. Tool choice and settings live in static fields of Utils. The handlers write those fields
 * and then tell DrawingArea through onQuillSelected; each tool button sets one of istrail, isnew,
 * issimple and iseraser and clears the other three. MainFunctionSelect only recolors the icons.
 * Color, slider and texture buttons borrow the highlight for a while, and a shared fallback chain
 * hands it back to the current tool. Results also leave through statics: done stores a snapshot in
 * Utils.getPBit and finishes with RESULT_OK, while back asks before discarding.
 */
package calligraphy.app.com.calligraphyfont.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calligraphy.app.com.calligraphyfont.R;
import calligraphy.app.com.calligraphyfont.View.ColorPickerDialogBuilder;
import calligraphy.app.com.calligraphyfont.View.CropTransparent;
import calligraphy.app.com.calligraphyfont.View.DrawingArea;
import calligraphy.app.com.calligraphyfont.View.Utils;
import calligraphy.app.com.calligraphyfont.adapters.BackgroundPatternsAdapter;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.orange.dgil.trail.android.drawingtool.quillpen.BitmapDrawer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most views and both dialogs are public static, so static code such as dis() can reach them. Each
 * onCreate replaces them with the views of the newest instance.
 */
public class DrawActivity extends Activity {

    public static DrawingArea drawingArea;
    public static ImageView tpenimg, npenimg, colorimg, eraserimg, spenimg, shadowimg, clearimg, doneimg, textureimg;
    public static LinearLayout ll_left, ll_right, ll_clear, ll_pen, ll_npen, ll_color, ll_eraser, ll_done, ll_shadow, ll_tpen, ll_texture, ll_bottom, ll_lay, ll_recyclar;
    ImageView showHideImage;
    /**
     * mVisible is 1 while the side bars are shown and 2 while they are hidden. Only the show/hide
     * handler flips it.
     */
    public static int mVisible = 1;
    public static int mVisibleDia = 1;
    public static int mVisibleDiaEraser = 1;
    /**
     * mVisibleTexture is 1 while the texture list is closed and 2 while it is open. Every handler
     * that hides the list writes 1 back, so the texture button's next press opens it again.
     */
    public static int mVisibleTexture = 1;
    /**
     * dialog holds the shadow and size sliders, and dialogEraser holds the eraser-size slider.
     * Both are built once in onCreate and opened or closed by the ll_shadow button.
     */
    public static Dialog dialog, dialogEraser;
    SeekBar shadowSeekBar, sizeSeekBar, eraserSeekBar;
    int selectedTextureIndex;

    /**
     * Names of the files in the Texture asset folder, filled in onCreate. Because the field is
     * static, it keeps whatever it held before if the asset listing fails.
     */
    public static List<String> alltextlist = new ArrayList<String>();
    public String[] alltext;
    RelativeLayout mainLayout;
    /**
     * Starting color for the color picker: the last confirmed color, or black before any has been
     * confirmed.
     */
    int penColor = Color.BLACK;
    RecyclerView textureRecyclerView;


    /**
     * Binds the views, resets the shared Utils state, wires every button, builds the two slider
     * dialogs and fills the texture list. Every handler depends on the static views and dialogs
     * assigned here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        ll_texture = findViewById(R.id.ll_texture);
        ll_recyclar = findViewById(R.id.ll_recyclar);
        showHideImage = findViewById(R.id.showhide);


        //All image view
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
        drawingArea.initTrailDrawer();
        // The static toggles and Utils settings outlive an earlier visit to this screen in the
        // same process, so each launch resets them. The defaults are: bars shown, texture list
        // closed, trail pen chosen, black color, size 2 and shadow 1.
        DrawActivity.mVisible = 1;
        DrawActivity.mVisibleDia = 1;
        DrawActivity.mVisibleDiaEraser = 1;
        DrawActivity.mVisibleTexture = 1;
        Utils.isdrawColorSelected = false;
        Utils.istrail = true;
        Utils.isnew = false;
        Utils.issimple = false;
        Utils.iseraser = false;
        Utils.colorselected = Color.BLACK;
        Utils.Sizeset = 2;
        Utils.Shadowset = 1;


        // Highlights the trail pen to match istrail = true set above; the flags by themselves
        // never change the icons.
        MainFunctionSelect(R.id.ll_tpen);
        ll_tpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a tool closes the texture list, and mVisibleTexture records it closed.
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;
                MainFunctionSelect(R.id.ll_tpen);
                Utils.istrail = true;
                Utils.isnew = false;
                Utils.issimple = false;
                Utils.iseraser = false;
                // Called only after the flags are updated, so DrawingArea hears of the switch with
                // the new tool already in place.
                drawingArea.onQuillSelected();

            }
        });
        ll_npen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;
                MainFunctionSelect(R.id.ll_npen);
                // Like the other tool buttons, this sets its own flag and clears the other three,
                // so exactly one tool flag is true afterwards.
                Utils.isnew = true;
                Utils.istrail = false;
                Utils.issimple = false;
                Utils.iseraser = false;

                drawingArea.onQuillSelected();

            }
        });
        ll_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;
                MainFunctionSelect(R.id.ll_pen);
                Utils.issimple = true;
                Utils.istrail = false;
                Utils.isnew = false;
                Utils.iseraser = false;

                drawingArea.onQuillSelected();

            }
        });


        // isdrawColorSelected was cleared just above, so at creation this always picks black. The
        // color handler repeats the same test later, when the flag may have been set.
        if (Utils.isdrawColorSelected) {
            penColor = Utils.colorselected;
        } else {
            penColor = Color.BLACK;
        }

        ll_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a color drops any texture. isTextureSelected goes false and
                // selectiontexture takes 1000, the same value the discard path in onBackPressed
                // writes.
                Utils.selectiontexture = 1000;
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;

                Utils.iscolorSelected = true;
                Utils.isTextureSelected = false;

                // Re-read on each press because an earlier ok may have set isdrawColorSelected. In
                // that case the picker opens on the last confirmed color instead of black.
                if (Utils.isdrawColorSelected) {
                    penColor = Utils.colorselected;
                } else {
                    penColor = Color.BLACK;
                }


                // The color icon stays lit only while the picker is open. Both picker buttons
                // return the highlight to the current tool.
                MainFunctionSelect(R.id.ll_color);
                // The picker starts on penColor and is built with setCanclable(false). Its ok and
                // cancel handlers are the paths shown here that close it.
                ColorPickerDialogBuilder
                        .with(DrawActivity.this)
                        .initialColor(penColor)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setCanclable(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live changes while the wheel moves are ignored; only ok commits a
                            // color.
                            @Override
                            public void onColorSelected(int color) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                // Confirming stores the color in Utils.colorselected and pushes it
                                // into DrawingArea.TRAIL_COLOR. Setting isdrawColorSelected makes
                                // later picker openings start from this color.
                                Utils.isTextureSelected = false;
                                Utils.isdrawColorSelected = true;
                                Utils.colorselected = selectedColor;
                                DrawingArea.TRAIL_COLOR = Utils.colorselected;
                                // Hands the highlight back to whichever tool flag is set, tested
                                // in the order trail, simple, new, eraser. If none is set, the
                                // trail pen is chosen and its flag raised. Example: with the
                                // eraser active, the first three tests fail and ll_eraser lights
                                // up.
                                if (Utils.istrail) {
                                    MainFunctionSelect(R.id.ll_tpen);
                                } else if (Utils.issimple) {
                                    MainFunctionSelect(R.id.ll_pen);
                                } else if (Utils.isnew) {
                                    MainFunctionSelect(R.id.ll_npen);
                                } else if (Utils.iseraser) {
                                    MainFunctionSelect(R.id.ll_eraser);
                                } else {
                                    Utils.istrail = true;
                                    MainFunctionSelect(R.id.ll_tpen);
                                }


                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel writes the last confirmed color back into TRAIL_COLOR, so
                                // the stroke color stays as it was after the previous ok.
                                DrawingArea.TRAIL_COLOR = Utils.colorselected;
                                if (Utils.istrail) {
                                    MainFunctionSelect(R.id.ll_tpen);
                                } else if (Utils.issimple) {
                                    MainFunctionSelect(R.id.ll_pen);
                                } else if (Utils.isnew) {
                                    MainFunctionSelect(R.id.ll_npen);
                                } else if (Utils.iseraser) {
                                    MainFunctionSelect(R.id.ll_eraser);
                                } else {
                                    Utils.istrail = true;
                                    MainFunctionSelect(R.id.ll_tpen);
                                }

                            }
                        })
                        .build()
                        .show();


            }
        });


        ll_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear leaves the texture list as it is. It only moves the highlight back to the
                // current tool, then wipes the canvas.
                if (Utils.istrail) {
                    MainFunctionSelect(R.id.ll_tpen);
                } else if (Utils.issimple) {
                    MainFunctionSelect(R.id.ll_pen);
                } else if (Utils.isnew) {
                    MainFunctionSelect(R.id.ll_npen);
                } else if (Utils.iseraser) {
                    MainFunctionSelect(R.id.ll_eraser);
                } else {
                    Utils.istrail = true;
                    MainFunctionSelect(R.id.ll_tpen);
                }

                drawingArea.onClearSelected();
            }
        });

        ll_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;
                MainFunctionSelect(R.id.ll_eraser);
                Utils.iseraser = true;
                Utils.istrail = false;
                Utils.isnew = false;
                Utils.issimple = false;
                drawingArea.onQuillSelected();

            }
        });

        //Shadow and size dialog
        dialog = new Dialog(DrawActivity.this);
        // The slider dialog is untitled, has a transparent background, sits at the bottom and does
        // not dim the canvas. With bottom gravity, y = 130 lifts it 130 pixels above the bottom
        // edge. requestWindowFeature comes before setContentView, as Dialog requires.
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dia_seek);
        dialog.setTitle("");
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.y = 130;
        window.setAttributes(lp);
        // A touch outside cancels the dialog, which runs the cancel listener set further down to
        // restore the tool highlight.
        dialog.setCanceledOnTouchOutside(true);

        // The sliders are looked up in the dialog's own layout, which is only possible after
        // setContentView.
        shadowSeekBar = dialog.findViewById(R.id.seekShadow);
        sizeSeekBar = dialog.findViewById(R.id.seekSize);


        // Size and shadow are written again right before they seed the sliders, so the sliders
        // open at shadow 1 and size 2.
        Utils.Shadowset = 1;
        Utils.Sizeset = 2;
        // Progress is set while the default maximum of 100 still applies. The values 1, 2 and
        // later 4 also fit under the new maxima of 20 and 10, so they are kept after setMax.
        shadowSeekBar.setProgress((int) Utils.Shadowset);
        shadowSeekBar.setMax(20);

        sizeSeekBar.setProgress(Utils.Sizeset);
        sizeSeekBar.setMax(10);

        shadowSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        sizeSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));


        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every slider change is written straight into Utils, whether it comes from the
                // user or from code. Shadow runs from 0 to 20.
                Utils.Shadowset = progress;
                shadowSeekBar.setProgress((int) Utils.Shadowset);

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
                // Size runs from 0 to 10. Zero is allowed, so a size of 0 can reach anything that
                // reads Utils.Sizeset.
                Utils.Sizeset = progress;
                sizeSeekBar.setProgress(Utils.Sizeset);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        dialogEraser = new Dialog(DrawActivity.this);
        Window windowEraser = dialogEraser.getWindow();
        dialogEraser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEraser.setContentView(R.layout.dia_seek_eraser);
        dialogEraser.setTitle("");
        windowEraser.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lpEraser = windowEraser.getAttributes();
        lpEraser.gravity = Gravity.BOTTOM;
        lpEraser.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpEraser.y = 130;
        windowEraser.setAttributes(lpEraser);
        dialogEraser.setCanceledOnTouchOutside(true);

        // Eraser size starts at 4 on each launch and, like the other sliders, can move from 0 to
        // 10.
        Utils.EraserSizeset = 4;
        eraserSeekBar = dialogEraser.findViewById(R.id.seekEraser);
        eraserSeekBar.setProgress(Utils.EraserSizeset);
        eraserSeekBar.setMax(10);
        eraserSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        eraserSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Utils.EraserSizeset = progress;
                eraserSeekBar.setProgress(Utils.EraserSizeset);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ll_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ddddddddd", "enterrrrrrrrrrrrrr");
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;

                // With the eraser as the tool, this button works the eraser dialog; otherwise it
                // works the size/shadow dialog. A press while the dialog is closed opens it and
                // lights ll_shadow. A press while it shows closes it. Example: trail pen active
                // and dialog closed, so dialog opens; the next press takes the else branch and
                // relights ll_tpen.
                if (Utils.iseraser) {
                    if (!dialogEraser.isShowing()) {
                        MainFunctionSelect(R.id.ll_shadow);
                        dialogEraser.show();
                    } else {

                        if (Utils.istrail) {
                            MainFunctionSelect(R.id.ll_tpen);
                        } else if (Utils.issimple) {
                            MainFunctionSelect(R.id.ll_pen);
                        } else if (Utils.isnew) {
                            MainFunctionSelect(R.id.ll_npen);
                        } else if (Utils.iseraser) {
                            MainFunctionSelect(R.id.ll_eraser);
                        } else {
                            Utils.istrail = true;
                            MainFunctionSelect(R.id.ll_tpen);
                        }

                        // dismiss() does not fire the cancel listener, so this branch restores the
                        // highlight itself before closing.
                        dialogEraser.dismiss();
                    }

                } else {
                    if (!dialog.isShowing()) {
                        Log.i("gggggggg", "showingggggg");
                        MainFunctionSelect(R.id.ll_shadow);
                        dialog.show();
                    } else {
                        Log.i("gggggggg", "notttt showingggggg");

                        if (Utils.istrail) {
                            MainFunctionSelect(R.id.ll_tpen);
                        } else if (Utils.issimple) {
                            MainFunctionSelect(R.id.ll_pen);
                        } else if (Utils.isnew) {
                            MainFunctionSelect(R.id.ll_npen);
                        } else if (Utils.iseraser) {
                            MainFunctionSelect(R.id.ll_eraser);
                        } else {
                            Utils.istrail = true;
                            MainFunctionSelect(R.id.ll_tpen);
                        }

                        dialog.dismiss();
                    }


                }


            }
        });


        // Runs when the dialog is cancelled by an outside touch or the back key. The parameter
        // hides the field of the same name, so dismiss() acts on the cancelled dialog. The
        // highlight then returns through the same fallback order used elsewhere.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();

                if (Utils.istrail) {
                    Utils.istrail = true;
                    MainFunctionSelect(R.id.ll_tpen);
                } else if (Utils.issimple) {
                    Utils.issimple = true;
                    MainFunctionSelect(R.id.ll_pen);
                } else if (Utils.isnew) {
                    Utils.isnew = true;
                    MainFunctionSelect(R.id.ll_npen);
                } else if (Utils.iseraser) {
                    Utils.iseraser = true;
                    MainFunctionSelect(R.id.ll_eraser);
                } else {
                    Utils.istrail = true;
                    MainFunctionSelect(R.id.ll_tpen);
                }


            }
        });
        // Same restore for the eraser dialog when it is cancelled.
        dialogEraser.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dialog.dismiss();

                if (Utils.istrail) {
                    Utils.istrail = true;
                    MainFunctionSelect(R.id.ll_tpen);
                } else if (Utils.issimple) {
                    Utils.issimple = true;
                    MainFunctionSelect(R.id.ll_pen);
                } else if (Utils.isnew) {
                    Utils.isnew = true;
                    MainFunctionSelect(R.id.ll_npen);
                } else if (Utils.iseraser) {
                    Utils.iseraser = true;
                    MainFunctionSelect(R.id.ll_eraser);
                } else {
                    Utils.istrail = true;
                    MainFunctionSelect(R.id.ll_tpen);
                }
            }
        });

        // Starts on the hide icon because the bars are visible at launch.
        showHideImage.setImageResource(R.drawable.hide);
        showHideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press hides both side bars and the texture list, closes the
                // size/shadow dialog if it is open, and shows the show icon. The next press brings
                // the bars back and relights the current tool.
                if (mVisible == 1) {
                    ll_recyclar.setVisibility(View.GONE);
                    mVisibleTexture = 1;
                    showHideImage.setImageResource(R.drawable.show);
                    ll_left.setVisibility(View.GONE);
                    ll_right.setVisibility(View.GONE);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mVisible = 2;
                } else if (mVisible == 2) {


                    if (Utils.istrail) {
                        Utils.istrail = true;
                        MainFunctionSelect(R.id.ll_tpen);
                    } else if (Utils.issimple) {
                        Utils.issimple = true;
                        MainFunctionSelect(R.id.ll_pen);
                    } else if (Utils.isnew) {
                        Utils.isnew = true;
                        MainFunctionSelect(R.id.ll_npen);
                    } else if (Utils.iseraser) {
                        Utils.iseraser = true;
                        MainFunctionSelect(R.id.ll_eraser);
                    } else {
                        Utils.istrail = true;
                        MainFunctionSelect(R.id.ll_tpen);
                    }

                    showHideImage.setImageResource(R.drawable.hide);
                    ll_left.setVisibility(View.VISIBLE);
                    ll_right.setVisibility(View.VISIBLE);
                    mVisible = 1;

                }
            }
        });
        ll_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_recyclar.setVisibility(View.GONE);
                mVisibleTexture = 1;
                // Snapshots ll_lay. A bitmap created just after with the same width, height and
                // config starts with every pixel zero. sameAs is true only when the snapshot
                // matches it pixel for pixel, meaning nothing visible was drawn.
                Bitmap bt = getBitmapFromView(ll_lay);
                if (bt != null) {
                    Bitmap blank = Bitmap.createBitmap(bt.getWidth(), bt.getHeight(), bt.getConfig());
                    if (bt.sameAs(blank)) {
                        // An empty canvas asks for confirmation. Yes returns RESULT_OK with
                        // Utils.getPBit set to null, so the caller gets a result without a bitmap.
                        // No keeps the user on the drawing screen.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DrawActivity.this);
                        alertDialog.setMessage(DrawActivity.this.getString(R.string.done_msg));
                        alertDialog.setPositiveButton(DrawActivity.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.getPBit = null;
                                Intent data = new Intent();
                                DrawActivity.this.setResult(RESULT_OK,
                                        data);
                                DrawActivity.this.finish();
                            }
                        });
                        alertDialog.setNegativeButton(DrawActivity.this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.create().show();
                    } else {
                        // The snapshot goes through CropTransparent.crop before it is stored. The
                        // bitmap travels in Utils.getPBit, not in the Intent, which carries no
                        // extras.
                        Utils.getPBit = new CropTransparent().crop(bt);
                        Intent data = new Intent();
                        DrawActivity.this.setResult(RESULT_OK,
                                data);
                        DrawActivity.this.finish();
                    }
                } else {
                    // Reached only when getBitmapFromView returns null.
                    Toast.makeText(getApplicationContext(), "Please Draw some Text!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Lists the Texture asset folder. On IOException the error is only printed, alltext stays
        // null, and alltextlist keeps its earlier contents, which may be the initial empty list.
        try {
            alltext = getApplicationContext().getAssets().list("Texture");
            // Arrays.asList gives a fixed-size list backed by the array, so entries cannot be
            // added or removed later.
            alltextlist = Arrays.asList(alltext);


        } catch (IOException e) {
            e.printStackTrace();
        }

        // The texture list scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        textureRecyclerView.setLayoutManager(layoutManager);
        textureRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the list object assigned just above. A later reassignment of
        // alltextlist would not reach this adapter.
        final BackgroundPatternsAdapter adapter = new BackgroundPatternsAdapter(this, alltextlist);
        textureRecyclerView.setAdapter(adapter);

        adapter.setClickListener(new BackgroundPatternsAdapter.BackgroundPatternsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a texture leaves the list open, so the toggle stays 2 and the next press
                // of ll_texture takes the close branch.
                mVisibleTexture = 2;

                // position indexes alltextlist, whose entries are file names under Texture/. For
                // example, position 0 loads Texture/ followed by the first listed name. Choosing a
                // texture also clears iscolorSelected, mirroring what the color button does.
                selectedTextureIndex = position;
                Utils.selectiontexture = position;
                Utils.isTextureSelected = true;
                Utils.iscolorSelected = false;

                Bitmap texture = null;
                try {
                    // If the asset cannot be read, texture stays null. Utils.TextureBit then becomes
                    // null while isTextureSelected is still true.
                    texture = Utils.getBitmapFromAsset(DrawActivity.this.getApplicationContext(), "Texture/" + alltextlist.get(position));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Utils.TextureBit = texture;
                // Rebinds every row once the selection fields in Utils have changed.
                adapter.notifyDataSetChanged();

            }
        });


        ll_texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are rebound on every press, whether the list is about to open or close.
                adapter.notifyDataSetChanged();
                // This is a toggle. With the list closed, it opens and the texture icon is lit.
                // With the list open, it closes and the highlight returns to the current tool
                // through the usual fallback order.
                if (mVisibleTexture == 1) {
                    MainFunctionSelect(R.id.ll_texture);
                    ll_recyclar.setVisibility(View.VISIBLE);
                    mVisibleTexture = 2;
                } else if (mVisibleTexture == 2) {
                    if (Utils.istrail) {
                        MainFunctionSelect(R.id.ll_tpen);
                    } else if (Utils.issimple) {
                        MainFunctionSelect(R.id.ll_pen);
                    } else if (Utils.isnew) {
                        MainFunctionSelect(R.id.ll_npen);
                    } else if (Utils.iseraser) {
                        MainFunctionSelect(R.id.ll_eraser);
                    } else {
                        Utils.istrail = true;
                        MainFunctionSelect(R.id.ll_tpen);
                    }

                    ll_recyclar.setVisibility(View.GONE);
                    mVisibleTexture = 1;

                }

            }
        });


    }


    /**
     * Turns on the view's drawing cache just long enough to copy it into a new bitmap, then turns
     * caching off again. The view must already be laid out with a non-zero size for the cache to
     * hold anything.
     */
    public Bitmap getBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap cachedbitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return cachedbitmap;
    }


    /**
     * Resets all eight tool icons to simple_black, then tints the one matching ll_id with
     * orange_sel. Ids with no case, such as ll_clear, leave every icon black, and clearimg is
     * never touched. Only icon colors change here; callers set the tool flags themselves. From API
     * 23 up the color comes through ContextCompat, below it through Resources.getColor.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void MainFunctionSelect(int ll_id) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tpenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            npenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            spenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            colorimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            eraserimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            doneimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            shadowimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
            textureimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.simple_black));
        } else {
            tpenimg.setColorFilter(getResources().getColor(R.color.simple_black));
            npenimg.setColorFilter(getResources().getColor(R.color.simple_black));
            spenimg.setColorFilter(getResources().getColor(R.color.simple_black));
            colorimg.setColorFilter(getResources().getColor(R.color.simple_black));
            eraserimg.setColorFilter(getResources().getColor(R.color.simple_black));
            doneimg.setColorFilter(getResources().getColor(R.color.simple_black));
            shadowimg.setColorFilter(getResources().getColor(R.color.simple_black));
            textureimg.setColorFilter(getResources().getColor(R.color.simple_black));
        }


        switch (ll_id) {
            case R.id.ll_tpen:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tpenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    tpenimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_npen:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    npenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    npenimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_pen:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    spenimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    spenimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_color:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    colorimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    colorimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_eraser:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    eraserimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    eraserimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_done:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    doneimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    doneimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_shadow:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shadowimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    shadowimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;

            case R.id.ll_texture:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textureimg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.orange_sel));
                } else {
                    textureimg.setColorFilter(getResources().getColor(R.color.orange_sel));
                }
                break;
        }
    }


    /**
     * Dismisses both slider dialogs through the static fields, so it reaches whichever dialogs the
     * latest onCreate built. It needs onCreate to have run first, since the fields start out null.
     */
    public static void dis() {
        dialog.dismiss();
        dialogEraser.dismiss();
    }


    @Override
    protected void onDestroy() {
        // The sliders dialogs are dismissed so their windows do not outlive the activity.
        dis();
        super.onDestroy();
    }


    /**
     * super is not called, so back never closes the screen directly; the activity finishes only
     * through the discard button.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DrawActivity.this);
        alertDialog.setMessage(DrawActivity.this.getString(R.string.discard_msg));
        alertDialog.setPositiveButton(DrawActivity.this.getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Discarding resets the three static paints of BitmapDrawer and clears the texture
                // selection. It then finishes without setResult, so the caller receives
                // RESULT_CANCELED.
                BitmapDrawer.paint.reset();
                BitmapDrawer.paint2.reset();
                BitmapDrawer.paint3.reset();
                Utils.selectiontexture = 1000;
                Utils.isTextureSelected = false;
                DrawActivity.this.finish();
            }
        });
        // Cancel closes the alert and leaves the drawing untouched.
        alertDialog.setNegativeButton(DrawActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }


}
