/*
 * Builds a text sticker that can be moved, resized, rotated and deleted, and that can save and
 * restore its own look. init stacks the child views from bottom to top: a background image, a
 * hidden RelativeLayout holding an AutoResizeTextView, a TextRelativeDraw built around that
 * holder, a border, and rotate, delete and scale handles. Style setters change the text view or
 * background and invalidate textRelative, and they record each value in a public field so
 * getTextInfo can copy it into a TextPojo; setTextInfo reads one back and replays those setters.
 * Touches on the whole sticker go through MultiTouchListener, while the scale and rotate handles
 * change the layout params or rotation themselves; all of them report to an optional
 * TouchEventListener. setWidthHeight must give positive bounds before the scale handle can resize
 * anything, because maxWidth and maxHeight start at 0.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.app.newcalligraphy.MyApplication;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.listner.MultiTouchListener;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The public fields double as the saved state: setters write them, getTextInfo reads most of them,
 * and the two handle listeners share the gesture fields declared further down.
 */
public class TextAutoFitRelLayout extends RelativeLayout implements MultiTouchListener.TouchCallbackListener {

    public Context context;
    public ImageView scale_iv;
    public ImageView border_iv;
    public ImageView background_iv;
    /**
     * Receives the text, typeface, colour, alpha, shadow, gravity and shader, but sits inside
     * rel_artv, which init makes invisible.
     */
    public AutoResizeTextView text_iv;
    public ImageView delete_iv, rotate_iv;
    public RelativeLayout rel_artv;
    /**
     * Constructed with rel_artv and invalidated after each style change, so it is redrawn whenever
     * the hidden text view changes.
     */
    public TextRelativeDraw textRelative;
    /**
     * Angles in degrees from Math.atan2, set by the rotate handle: startAngle on touch down,
     * rotateAngle on each move.
     */
    public double rotateAngle = 0;
    public double startAngle = 0;
    /**
     * Background alpha in 0..255; setBgAlpha divides by 255 for View.setAlpha.
     */
    public int bgAlpha = 255;
    public int bgColor = 0;
    /**
     * Asset path of the tiled background image, with "0" meaning none; setTextInfo and the scale
     * handle test it against "0" before opening the asset.
     */
    public String bgDrawable = "0";
    /**
     * Second copy of the background path, written by setBgDrawable and saved as BG_DRAWABLE1;
     * setNull and setBgColor leave it unchanged.
     */
    public String bgd = "0";
    /**
     * Asset path of the text texture; setTextInfo rebuilds a BitmapShader from it only when it is
     * neither null nor empty.
     */
    public String texturetext;
    public String field_four = "";
    public String field_three = "";
    /**
     * Saved "left,top" margins as text, rewritten when the scale handle is released; setTextInfo
     * splits it on the comma and parses both parts as ints.
     */
    public String field_two = "0,0";
    public Paint paint;
    public int field_one = 0;
    /**
     * Rotate gesture state: the view rotation and the touch-to-pivot angle at touch down, and the
     * on-screen pivot, all reused on every move.
     */
    public double initialRotation = 0;
    public double rotationOffset = 0;
    public float pivotX = 0;
    public float pivotY = 0;
    /**
     * Raw rotation progress values as saved; setTextInfo turns them into angles with 45 - x, 45 -
     * y and 180 - z.
     */
    public int xRotateProg = 0;
    public int yRotateProg = 0;
    public int zRotateProg = 0;
    /**
     * tRel_width and tRel_height are the sticker size in pixels, used for layout params and
     * background tiling; tAlpha is a percentage (0..100) and defaults to 100.
     */
    public int tRel_width, tRel_height, tColor, tAlpha = 100;
    public int shadowProg = 0;
    public String text = "", fontName = "";
    public Animation zoomInAnim, zoomOutAnim;
    public int shadowColor = 0;
    /**
     * Exclusive upper bounds for the scale handle; while they are 0, no width or height can pass
     * the size check.
     */
    public int maxWidth, maxHeight;
    /**
     * minSize is the handle size and the exclusive lower bound for scaling (25dp); margin is the
     * 5dp inset used around children.
     */
    public int minSize, margin;
    public boolean isBorderVisible = false, isMultiTouchEnabled = true;
    public int leftMargin = 0, topMargin = 0;
    /**
     * Fixed fractions of the curve progress, recomputed in setTextCurveRotateProg.
     */
    public int prog_80, prog_40, prog_50, prog_60, prog_20;
    /**
     * Set from getRotation() in init and from the TextPojo in setTextInfo; getTextInfo saves
     * getRotation() rather than this field.
     */
    public float rotation;
    /**
     * "L" aligns left, "R" aligns right, and any other value, including null, centres the text.
     */
    public String txtGravity = "C";
    public TextAutoFitRelLayout.TouchEventListener listener = null;
    public GestureDetector gestureDetector;
    public Shader shader;



    /**
     * Every constructor runs the same init; this one also asks for a redraw.
     */
    public TextAutoFitRelLayout(Context context) {
        super(context);
        init(context);
        invalidate();
    }


    public TextAutoFitRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TextAutoFitRelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The angles applied and the progress values stored are separate arguments; only the progress
     * values reach getTextInfo, so a restore works the angles out again from them.
     */
    public void setTextRotateProg(int xRotation, int yRotation, int zRotation, int progress_x_rotate, int progress_y_rotate, int progress_z_rotate, int progress_curve) {

        this.xRotateProg = progress_x_rotate;
        this.yRotateProg = progress_y_rotate;
        this.zRotateProg = progress_z_rotate;
        this.progress = progress_curve;
        applyTransformation(xRotation, yRotation, zRotation, progress_curve);

    }

    /**
     * X, Y and Z rotation are applied to TextRelativeDraw only. Layout and redraw are then
     * requested on it, the text holder and this layout.
     */
    public void applyTransformation(int xProg, int yProg, int zProg, int curveProg) {
        //apply transformation stuff
        textRelative.setRotationX(xProg);
        textRelative.setRotationY(yProg);
        textRelative.setRotation(zProg);
        textRelative.setTextCurveRotateProg(curveProg);
        // Forces both this layout and textRelative to be shown, so a transform also makes a hidden
        // sticker visible again.
        this.setVisibility(VISIBLE);
        textRelative.setVisibility(VISIBLE);
        rel_artv.requestLayout();
        rel_artv.postInvalidate();
        textRelative.requestLayout();
        textRelative.postInvalidate();
        textRelative.invalidate();
        this.requestLayout();
        this.postInvalidate();
    }


    /**
     * Children are added in drawing order, so each later child draws over the earlier ones:
     * background, text holder, textRelative, border, then the rotate, delete and scale handles.
     */
    public void init(Context context) {

        // Both branches load the same black colour from the application context; ContextCompat is
        // used only from API 23 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tColor = ContextCompat.getColor(MyApplication.getContext(), R.color.black);
        } else {
            tColor = MyApplication.getContext().getResources().getColor(R.color.black);
        }
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        this.context = context;
        scale_iv = new ImageView(this.context);
        border_iv = new ImageView(this.context);
        background_iv = new ImageView(this.context);
        delete_iv = new ImageView(this.context);
        rotate_iv = new ImageView(this.context);
        text_iv = new AutoResizeTextView(this.context);
        rel_artv = new RelativeLayout(this.context);
        textRelative = new TextRelativeDraw(this.context, rel_artv);

        // dpToPx scales by the display density; at density 2.0 this gives a 10px margin, 50px
        // handles and a 400px square sticker.
        margin = dpToPx(this.context, 5);
        minSize = dpToPx(this.context, 25);
        tRel_width = dpToPx(this.context, 200);
        tRel_height = dpToPx(this.context, 200);


        scale_iv.setImageResource(R.drawable.ic_sticker_resize);
        background_iv.setImageResource(0);
        rotate_iv.setImageResource(R.drawable.ic_sticker_rotate);
        delete_iv.setImageResource(R.drawable.ic_sticker_delete);

        final LayoutParams layoutParams = new LayoutParams(tRel_width, tRel_height);
        final LayoutParams delete_iv_params = new LayoutParams(minSize, minSize);
        final LayoutParams scle_iv_params = new LayoutParams(minSize, minSize);
        final LayoutParams bgParms = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LayoutParams relparms = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LayoutParams rel_artv_params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LayoutParams textRelative_params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LayoutParams borderParms = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LayoutParams rotate_ivlayoutParams = new LayoutParams(minSize, minSize);

        relparms.setMargins(margin, margin, margin, margin);
        rel_artv_params.setMargins(margin, margin, margin, margin);
        textRelative_params.setMargins(margin, margin, margin, margin);
        // The sticker sets its own RelativeLayout.LayoutParams; the scale handle and setTextInfo
        // cast getLayoutParams() to that type, so the parent must keep them.
        setLayoutParams(layoutParams);
        this.setBackgroundResource(R.drawable.border_ts);

        scle_iv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scle_iv_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scle_iv_params.setMargins(margin, margin, margin, margin);

        relparms.addRule(RelativeLayout.END_OF);
        rel_artv_params.addRule(RelativeLayout.END_OF);
        textRelative_params.addRule(RelativeLayout.END_OF);

        background_iv.setLayoutParams(bgParms);
        background_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        //add bg
        addView(background_iv);

        text_iv.setText(text);
        text_iv.setTextColor(tColor);
        text_iv.setTextSize(400);
        text_iv.setLayoutParams(relparms);
        text_iv.setPadding(margin, 0, margin, 0);
        text_iv.setGravity(Gravity.CENTER);
        text_iv.setMinTextSize(5);
        text_iv.setSingleLine(false);

        rel_artv.setLayoutParams(rel_artv_params);
        rel_artv.addView(text_iv);

        //add textviews for shader effect
        addView(rel_artv);

        //add text_iv canvas
        textRelative.setLayoutParams(textRelative_params);
        addView(textRelative);

        // INVISIBLE rather than GONE keeps rel_artv and text_iv in measure and layout while they
        // are not drawn.
        rel_artv.setVisibility(INVISIBLE);

        //add border
        addView(border_iv);

        border_iv.setLayoutParams(borderParms);
        border_iv.setTag("border_iv");


        //add rotate icon
        addView(rotate_iv);
        rotate_ivlayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        rotate_ivlayoutParams.addRule(ALIGN_PARENT_LEFT);
        rotate_ivlayoutParams.setMargins(margin, margin, margin, margin);
        rotate_iv.setLayoutParams(rotate_ivlayoutParams);
        // The rotate handle sits at the bottom-left corner; the delete handle takes the top-left
        // and the scale handle the bottom-right.
        rotate_iv.setOnTouchListener(rTouchListener);

        delete_iv_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        delete_iv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        delete_iv_params.setMargins(margin, margin, margin, margin);

        addView(delete_iv);

        delete_iv.setLayoutParams(delete_iv_params);
        // Deleting plays zoomInAnim on the three content layers and removes the sticker from its
        // parent only when the animation ends, while the handles are hidden and onDelete is called
        // at once.
        delete_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The parent is read at click time so the end callback can remove this view from
                // it later.
                final ViewGroup parentGroup = (ViewGroup) getParent();

                // zoomInAnim is loaded at the end of init; it is only used when a click arrives,
                // which is after init has finished.
                zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parentGroup.removeView(TextAutoFitRelLayout.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                text_iv.startAnimation(zoomInAnim);
                background_iv.startAnimation(zoomInAnim);
                textRelative.startAnimation(zoomInAnim);


                setBorderVisibility(false);

                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        addView(scale_iv);
        scale_iv.setLayoutParams(scle_iv_params);
        scale_iv.setTag("scale_iv");
        scale_iv.setOnTouchListener(scaleTouchListener);
        rotation = this.getRotation();
        // Both animations must be loaded before setText(..., false) or a delete click uses them.
        zoomOutAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.textlib_scale_zoom_out);
        zoomInAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.textlib_scale_zoom_in);
        // Created before the next call because setDefaultTouchListener passes this detector to the
        // MultiTouchListener.
        gestureDetector = new GestureDetector(this.context, new GestureListener());
        isMultiTouchEnabled = setDefaultTouchListener(true);

    }
    /**
     * Bounds for the scale handle, both exclusive: a width is applied only when minSize < w <
     * maxWidth.
     */
    public void setWidthHeight(int maxWidth,int maxHeight){
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Uses the system display density rather than the given context's, and truncates; for example
     * 25dp at density 2.625 gives 65.625, stored as 65.
     */
    public int dpToPx(final Context context, final int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Nested posts make the layout requests run from the inside out on separate passes of the UI
     * thread queue: text view first, then its holder, then this layout.
     */
    public void refreshText() {
        text_iv.post(new Runnable() {
            @Override
            public void run() {
                text_iv.requestLayout();
                text_iv.postInvalidate();
                rel_artv.post(new Runnable() {
                    @Override
                    public void run() {
                        rel_artv.requestLayout();
                        rel_artv.postInvalidate();

                        post(new Runnable() {
                            @Override
                            public void run() {
                                requestLayout();
                                postInvalidate();

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The text view is switched to a software layer before the shader goes on its paint;
     * texturetext is kept so a restore can rebuild the same shader.
     */
    public void setShader(Shader shader,String texturetext){
        this.texturetext = texturetext;
        this.shader = shader;
        text_iv.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        text_iv.getPaint().setShader(shader);

    }
    /**
     * Clearing texturetext to "" stops setTextInfo from loading a texture again; the software
     * layer set by setShader stays on.
     */
    public void setShadernull(){
        this.texturetext = "";

        text_iv.getPaint().setShader(null);
        shader = null;
        text_iv.invalidate();
        textRelative.invalidate();

    }
    /**
     * One-pixel nudges through setX/setY, which change translation and leave the layout margins
     * alone.
     */
    public void decX() {
        this.setX(this.getX() - 1);
    }

    public void incrX() {
        this.setX(this.getX() + 1);
    }

    public void decY() {
        this.setY(this.getY() - 1);
    }

    public void incrY() {
        this.setY(this.getY() + 1);
    }

    public void optimize(float angle,float zoom) {
    }
    /**
     * Maps 0..255 to a view alpha; for example 128 gives about 0.502. Only background_iv is
     * affected.
     */
    public void setBgAlpha(int bgAlpha) {
        float alpha = (float) bgAlpha / 255;
        this.background_iv.setAlpha(alpha);
        this.bgAlpha = bgAlpha;
    }

    public int getBgAlpha() {
        return this.bgAlpha;
    }

    /**
     * A solid colour replaces any background image: the image and path are cleared and a
     * GradientDrawable with a 10px corner radius and a matching 1px stroke is set.
     */
    public void setBgColor(int bgColor) {
        bgDrawable = "0";
        this.bgColor = bgColor;
        background_iv.setImageBitmap(null);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bgColor);
        shape.setCornerRadius(10);
        shape.setStroke(1, bgColor);
        this.background_iv.setBackground(shape);
    }

    public int getBgColor() {
        return this.bgColor;
    }

    /**
     * Clears both background layers and resets the colour and path; bgd keeps its old value.
     */
    public void setNull() {

        background_iv.setBackground(null);
        background_iv.setImageBitmap(null);
        this.bgColor = 0;
        this.bgDrawable = "0";


    }

    /**
     * Only records the path; the callers then open the asset themselves and pass the result to
     * setBgDrawable1.
     */
    public void setBgDrawable(String bgDrawablePath) {

        this.bgDrawable = bgDrawablePath;
        this.bgColor = 0;
        this.bgd = bgDrawablePath;


    }
    /**
     * The drawable must be a BitmapDrawable. It is tiled to tRel_width x tRel_height and given
     * rounded corners of radius 10. null, which the callers pass on when the asset cannot be
     * opened, changes nothing.
     */
    public void setBgDrawable1(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        bgColor = 0;


        // A drawable of any other class makes this cast throw a ClassCastException.
        Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
        background_iv.setBackground(null);

        // Tiles to the current tRel_width and tRel_height, so callers that resize must update
        // those two fields first, as the scale handle does.
        Bitmap tileBitmap = Constants.getRoundedCornerBitmap(ImageUtils.getTiledBitmap(bmp, tRel_width, tRel_height),10);

        background_iv.setImageBitmap(tileBitmap);
    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    /**
     * Progress is a percentage; for example 40 gives a view alpha of 0.4.
     */
    public void setTextAlpha(int textTransparencyProg) {
        float alpha = (float) textTransparencyProg / 100;
        this.text_iv.setAlpha(alpha);
        this.tAlpha = textTransparencyProg;
        this.textRelative.invalidate();
    }

    public int getTextAlpha() {
        return this.tAlpha;
    }

    public void setTextColor(int textColor) {
        this.text_iv.setTextColor(textColor);
        this.tColor = textColor;
        this.textRelative.invalidate();
    }

    public int getTextColor() {
        return this.tColor;
    }

    /**
     * The progress is used directly as the shadow radius, with no offset and the current shadow
     * colour; a radius of 0 removes the shadow layer.
     */
    public void setTextShadowProg(int radius) {
        this.shadowProg = radius;
        text_iv.setShadowLayer(radius, 0, 0, shadowColor);
        this.textRelative.invalidate();
    }

    public int getTextShadowProg() {
        return this.shadowProg;
    }

    /**
     * Reapplies the stored radius, so changing only the colour keeps the shadow size.
     */
    public void setTextShadowColor(int color) {

        this.shadowColor = color;
        text_iv.setShadowLayer(shadowProg,  0, 0, color);
        this.textRelative.invalidate();

    }

    public int getTextShadowColor() {
        return this.shadowColor;
    }

    /**
     * font is an asset path; if loading throws, the error is printed and both the typeface and
     * fontName stay as they were.
     */
    public void setTextFont(String font) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            this.text_iv.setTypeface(typeface);
            this.fontName = font;
            this.textRelative.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFontName() {
        return this.fontName;
    }

    /**
     * forcefull true skips the zoom-out animation; the Boolean is unboxed, so it must not be null.
     */
    public void setText(String text, Boolean forcefull) {

        this.text = text;
        this.text_iv.setText(text);

        if (!forcefull) {
            this.background_iv.startAnimation(zoomOutAnim);
            this.textRelative.startAnimation(zoomOutAnim);
        }

    }

    /**
     * Hiding always runs; showing acts only when the border is not already visible, so the border
     * background and redraw are not reapplied on every touch.
     */
    public void setBorderVisibility(boolean visible) {
        isBorderVisible = visible;
        if (!isBorderVisible) {
            border_iv.setVisibility(GONE);
            scale_iv.setVisibility(GONE);
            delete_iv.setVisibility(GONE);
            rotate_iv.setVisibility(GONE);
            this.setBackgroundResource(0);

        } else {
            if (border_iv.getVisibility() != VISIBLE) {
                border_iv.setVisibility(VISIBLE);
                scale_iv.setVisibility(VISIBLE);
                delete_iv.setVisibility(VISIBLE);
                rotate_iv.setVisibility(VISIBLE);
                this.setBackgroundResource(R.drawable.border_ts);
                this.textRelative.invalidate();
            }
        }
    }

    public boolean getBorderVisibility() {
        return this.isBorderVisible;
    }

    public String getText() {
        return this.text_iv.getText().toString();
    }

    /**
     * Restores in a fixed order: copy every field, rebuild background and texture, reapply styles
     * through the setters, then transforms, rotation, gravity, size and position. The view must
     * already have RelativeLayout.LayoutParams, which init sets.
     */
    public void setTextInfo(TextPojo ta, boolean forcefull) {

        tRel_width = ta.getWIDTH();

        tRel_height = ta.getHEIGHT();
        text = ta.getTEXT();
        fontName = ta.getFONT_NAME();
        tColor = ta.getTEXT_COLOR();
        tAlpha = ta.getTEXT_ALPHA();
        shadowColor = ta.getSHADOW_COLOR();
        shadowProg = ta.getSHADOW_PROG();
        bgColor = ta.getBG_COLOR();
        bgDrawable = ta.getBG_DRAWABLE();
        bgd = ta.getBG_DRAWABLE1();
        // The saved shader object is kept only when no texture path follows; a non-empty
        // texturetext replaces it below.
        shader =   ta.getShader1();
        texturetext = ta.getTexture();
        bgAlpha = ta.getBG_ALPHA();
        rotation = ta.getROTATION();
        field_two = ta.getFIELD_TWO();
        txtGravity = ta.getTEXT_GRAVITY();
        xRotateProg = ta.getXRotateProg();
        yRotateProg = ta.getYRotateProg();
        zRotateProg = ta.getZRotateProg();
        progress = ta.getCurveRotateProg();

        // A colour of 0 counts as no colour, so fully transparent black is never applied as a
        // background.
        if (bgColor != 0) {
            setBgColor(bgColor);
        } else {
            background_iv.setBackgroundColor(Color.TRANSPARENT);
        }
        Drawable bgdd = null;
        // Loading a drawable background replaces the image layer, and setBgDrawable1 also clears
        // the colour background. bgdd stays null if the asset cannot be opened, and the image
        // layer is then left as it is.
        if (!bgDrawable.equals("0")) {
            setBgDrawable(bgDrawable);
            try {
                // get input stream
                InputStream ims = MyApplication.getContext().getAssets().open(bgDrawable);

                bgdd = Drawable.createFromStream(ims, null);
                ims.close();
            }
            catch(IOException ex) {
                ex.printStackTrace();
            }
            setBgDrawable1(bgdd);

        } else {
            background_iv.setImageBitmap(null);
        }
        if(texturetext!=null) {
            if(!texturetext.isEmpty()) {
                Log.i("texturetext",texturetext);
                Bitmap btmp = Constants.getBitmapFromAsset(MyApplication.getContext(), texturetext);
                BitmapShader b_shader = new BitmapShader(btmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                setShader(b_shader,texturetext);
            }
        }
        setBgAlpha(bgAlpha);
        setText(text, forcefull);
        setTextFont(fontName);
        setTextColor(tColor);
        setTextAlpha(tAlpha);
        setTextShadowColor(shadowColor);
        setTextShadowProg(shadowProg);
        // A saved curve progress of exactly 250 is applied as 0, while the progress field keeps
        // 250 for the next save.
        if(progress == 250){

            // Angles come from stored progress, for example xRotateProg 60 gives 45 - 60 = -15
            // degrees, and zRotateProg 180 gives 0.
            applyTransformation(45-xRotateProg, 45-yRotateProg,180-zRotateProg, 0);
        }else{
            applyTransformation(45-xRotateProg, 45-yRotateProg,180-zRotateProg, progress);

        }

        this.setRotation(ta.getROTATION());

        setTextGravity(txtGravity);
        // When margins were saved, position equals the saved position minus each saved margin; for
        // example POS_X 300 with leftMargin -20 gives setX(320).
        if (!field_two.equals("")) {
            // field_two must hold at least two comma-separated ints; anything else makes parseInt
            // or the array access throw.
            String arr[] = field_two.split(",");
            int savedLeftMargin = Integer.parseInt(arr[0]);
            int savedTopMargin = Integer.parseInt(arr[1]);

            ((LayoutParams) getLayoutParams()).leftMargin = savedLeftMargin;
            ((LayoutParams) getLayoutParams()).topMargin = savedTopMargin;
            getLayoutParams().width = tRel_width;
            getLayoutParams().height = tRel_height;
            this.setX((ta.getPOS_X() + (savedLeftMargin * -1)));
            this.setY((ta.getPOS_Y() + (savedTopMargin * -1)));
        } else {
            getLayoutParams().width = tRel_width;
            getLayoutParams().height = tRel_height;
            this.setX(ta.getPOS_X());
            this.setY(ta.getPOS_Y());
        }
    }

    /**
     * Position comes from getX/getY and rotation from getRotation(), not from fields; field_one,
     * field_three and field_four are only passed through.
     */
    public TextPojo getTextInfo() {
        TextPojo ta = new TextPojo();
        ta.setPOS_X(this.getX());
        ta.setPOS_Y(this.getY());
        ta.setWIDTH(tRel_width);
        ta.setHEIGHT(tRel_height);
        ta.setTEXT(text);
        ta.setFONT_NAME(fontName);
        ta.setTEXT_COLOR(tColor);
        ta.setTEXT_ALPHA(tAlpha);
        ta.setSHADOW_COLOR(shadowColor);
        ta.setSHADOW_PROG(shadowProg);

        ta.setBG_COLOR(bgColor);
        ta.setBG_DRAWABLE(bgDrawable);
        ta.setBG_DRAWABLE1(bgd);

        ta.setShader1(shader);
        ta.setTexture(texturetext);

        ta.setBG_ALPHA(bgAlpha);
        ta.setROTATION(this.getRotation());
        ta.setXRotateProg(xRotateProg);
        ta.setYRotateProg(yRotateProg);
        ta.setZRotateProg(zRotateProg);
        ta.setCurveRotateProg(progress);
        ta.setFIELD_ONE(field_one);
        ta.setFIELD_TWO(field_two);
        ta.setFIELD_THREE(field_three);
        ta.setFIELD_FOUR(field_four);
        ta.setTEXT_GRAVITY(txtGravity);

        return ta;
    }

    public int getZRotateProg() {
        return this.zRotateProg;
    }

    /**
     * Stores the progress and derives fixed fractions with integer division, for example 150 gives
     * prog_20 30, prog_40 60, prog_50 75, prog_60 90 and prog_80 120.
     */
    public void setTextCurveRotateProg(int rotateProg) {
        this.progress = rotateProg;
        prog_20 = (rotateProg * 20) / 100;
        prog_40 = (rotateProg * 40) / 100;
        prog_50 = (rotateProg * 50) / 100;
        prog_60 = (rotateProg * 60) / 100;
        prog_80 = (rotateProg * 80) / 100;
        this.textRelative.setTextCurveRotateProg(rotateProg);

        this.textRelative.invalidate();
    }

    public int getCurveRotateProg() {
        return this.progress;
    }

    /**
     * The value is stored as given, even null, and getTextGravity returns it unchanged.
     */
    public void setTextGravity(String gravity) {
        this.txtGravity = gravity;
        if (gravity != null) {
            if (gravity.equals("L")) {
                this.text_iv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (gravity.equals("R")) {
                this.text_iv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                this.text_iv.setGravity(Gravity.CENTER);
            }
        } else {
            this.text_iv.setGravity(Gravity.CENTER);
        }
        this.textRelative.invalidate();
    }

    public int getXRotateProg() {
        return xRotateProg;
    }

    public int getYRotateProg() {
        return yRotateProg;
    }

    public String getTextGravity() {
        return this.txtGravity;
    }


    /**
     * true installs a new MultiTouchListener with rotation on, callbacks to this class and the
     * shared gestureDetector; false removes touch handling. Returns its argument so the caller can
     * store it.
     */
    public boolean setDefaultTouchListener(boolean defaultTouchListener) {
        if (defaultTouchListener) {
            this.setOnTouchListener(new MultiTouchListener()
                    .enableRotation(true)
                    .setOnTouchCallbackListener(TextAutoFitRelLayout.this)
                    .setGestureListener(gestureDetector));
        } else {
            this.setOnTouchListener(null);
        }
        return defaultTouchListener;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public TextAutoFitRelLayout setOnTouchCallbackListener(TextAutoFitRelLayout.TouchEventListener l) {
        listener = l;
        this.textRelative.invalidate();
        return this;
    }

    /**
     * Scale gesture snapshot taken on ACTION_DOWN and used as the origin on each ACTION_MOVE.
     */
    public int startWidth, startHeight;
    public int startRawX, startRawY;
    public int startLeftMargin, startTopMargin;
    /**
     * Current curve progress, saved and restored as CurveRotateProg.
     */
    public int progress = 0;

    /**
     * Attached to the scale handle; it works in raw screen coordinates so moving the sticker does
     * not shift the reference point.
     */
    public OnTouchListener scaleTouchListener = new OnTouchListener() {

        @Override
        @SuppressLint("NewApi")
        public boolean onTouch(View view, MotionEvent event) {

            // The handle's parent is this sticker; asking it not to intercept keeps the drag from
            // being taken by ancestors.
            RelativeLayout parent = (TextAutoFitRelLayout) view.getParent();


            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            LayoutParams params = (LayoutParams) TextAutoFitRelLayout.this
                    .getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleDown(TextAutoFitRelLayout.this);
                    }
                    TextAutoFitRelLayout.this.invalidate();

                    startRawX = x;
                    startRawY = y;
                    startWidth = TextAutoFitRelLayout.this.getWidth();
                    startHeight = TextAutoFitRelLayout.this.getHeight();
                    int[] location = new int[2];
                    TextAutoFitRelLayout.this.getLocationOnScreen(location);
                    startLeftMargin = params.leftMargin;
                    startTopMargin = params.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleMove(TextAutoFitRelLayout.this);
                    }
                    // Direction of the drag from the touch-down point, moved into 0..360 degrees.
                    float a = (float) Math.toDegrees(Math.atan2(y - startRawY, x - startRawX));
                    if (a < 0) {
                        a += 360f;
                    }
                    int dx = (x - startRawX);
                    int dy = y - startRawY;
                    // Projects the drag onto the sticker's rotated axes. At rotation 0, dx 30 and
                    // dy 40 give length 50 and angle 53.13, so xdiff 30 and ydiff 40.
                    int xdiff = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(a - getRotation())));
                    int ydiff = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(a - getRotation())));
                    // Each side grows by the projected drag, so width grows by twice xdiff; the
                    // margins below shift by xdiff and ydiff to keep the centre fixed.
                    int w = xdiff * 2 + startWidth;
                    int h = ydiff * 2 + startHeight;

                    // Each axis is checked on its own; a value outside its bounds leaves that axis
                    // as it was for this move.
                    if (w > minSize && w < maxWidth) {
                        params.width = w;
                        params.leftMargin = startLeftMargin - xdiff;
                    }

                    if (h > minSize && h < maxHeight) {
                        params.height = h;
                        params.topMargin = startTopMargin - ydiff;
                    }

                    TextAutoFitRelLayout.this.setLayoutParams(params);
                    // With an image background, the size fields are updated and the asset is
                    // reopened and retiled on every move event so the tiling follows the new size.
                    if (!bgDrawable.equals("0")) {
                        tRel_width = TextAutoFitRelLayout.this.getLayoutParams().width;
                        tRel_height = TextAutoFitRelLayout.this.getLayoutParams().height;

                        setBgDrawable(bgDrawable);
                        Drawable bgdd = null;
                        try {
                            // get input stream
                            InputStream ims = MyApplication.getContext().getAssets().open(bgDrawable);

                            bgdd = Drawable.createFromStream(ims, null);
                            ims.close();
                        }
                        catch(IOException ex) {
                            ex.printStackTrace();
                        }
                        setBgDrawable1(bgdd);

                    }
                    break;

                // On release the final size and margins are stored, and field_two becomes for
                // example "-30,-40", which setTextInfo later parses.
                case MotionEvent.ACTION_UP:
                    tRel_width = TextAutoFitRelLayout.this.getLayoutParams().width;
                    tRel_height = TextAutoFitRelLayout.this.getLayoutParams().height;
                    leftMargin = ((LayoutParams) TextAutoFitRelLayout.this.getLayoutParams()).leftMargin;
                    topMargin = ((LayoutParams) TextAutoFitRelLayout.this.getLayoutParams()).topMargin;

                    field_two = String.valueOf(leftMargin) + "," + String.valueOf(topMargin);
                    if (listener != null) {
                        listener.onScaleUp(TextAutoFitRelLayout.this);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Attached to the rotate handle; it turns the whole sticker about the centre of its on-screen
     * visible rectangle.
     */
    public OnTouchListener rTouchListener = new OnTouchListener() {


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            RelativeLayout parent = (TextAutoFitRelLayout) view.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateDown(TextAutoFitRelLayout.this);
                    }
                    Rect rect = new Rect();
                    ((View) view.getParent()).getGlobalVisibleRect(rect);
                    // The pivot comes from the global visible rectangle at touch down and stays
                    // fixed for the rest of the gesture.
                    pivotX = rect.exactCenterX();
                    pivotY = rect.exactCenterY();

                    initialRotation = ((View) view.getParent()).getRotation();
                    startAngle = Math.atan2((pivotY - event.getRawY()), (pivotX - event.getRawX())) * 180.0 / Math.PI;
                    // The offset keeps the rotation from jumping on touch down: rotation 30 with
                    // startAngle 90 gives -60, and a later angle of 120 sets rotation 60.
                    rotationOffset = initialRotation - startAngle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateMove(TextAutoFitRelLayout.this);
                    }

                    rotateAngle = Math.atan2((pivotY - event.getRawY()), (pivotX - event.getRawX())) * 180.0 / Math.PI;
                    ((View) view.getParent()).setRotation((float) (rotateAngle + rotationOffset));
                    ((View) view.getParent()).invalidate();
                    ((View) view.getParent()).requestLayout();
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onRotateUp(TextAutoFitRelLayout.this);
                    }

                    break;
            }
            return true;
        }
    };

    /**
     * MultiTouchListener callbacks are forwarded unchanged to the registered TouchEventListener,
     * if any. A touch also selects this layout: the listener clears every border on touch down.
     */
    @Override
    public void onTouchCallback(View view) {
        if (listener != null) {
            listener.onTouchDown(view);
        }
        setBorderVisibility(true);
    }

    @Override
    public void onTouchMoveCallback(View view) {
        if (listener != null) {
            listener.onTouchMove(view);
        }

    }

    @Override
    public void onTouchUpCallback(View view) {
        if (listener != null) {
            listener.onTouchUp(view);
        }

    }

    @Override
    public void onTouchClickCallback(View view) {
        if (listener != null) {
            listener.onTouchClick(view);
        }

    }

    /**
     * The scale and rotate callbacks pass this sticker; the touch callbacks pass the view given by
     * MultiTouchListener; onDelete is called before the removal animation ends.
     */
    public interface TouchEventListener {
        public void onTouchDown(View v);

        public void onTouchClick(View v);

        public void onTouchUp(View v);

        public void onTouchMove(View v);

        public void onScaleDown(View v);

        public void onScaleMove(View v);

        public void onScaleUp(View v);

        public void onRotateDown(View v);

        public void onRotateMove(View v);

        public void onRotateUp(View v);

        public void onDelete();

        public void onDoubleTap();

        public void onEdit(View v, Uri stickerUri);

    }

    /**
     * Of its callbacks, only a double tap reaches the TouchEventListener; the others just log.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d("CLICK", "single taped");
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.e("onDown", "" + e.getAction());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null) {
                listener.onDoubleTap();
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                Log.d("CLICK", "double tap event ACTION_MOVE");
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                Log.d("CLICK", "double tap event ACTION_UP");
            } else {
                return false;
            }

            return false;
        }
    }

}
