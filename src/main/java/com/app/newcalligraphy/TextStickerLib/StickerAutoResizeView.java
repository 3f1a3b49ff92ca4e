/*
 * A RelativeLayout that shows one sticker image with a frame border and three corner handles:
 * bottom-right resizes, bottom-left rotates and top-left deletes. The image comes from a drawable
 * resource name, a bitmap held in btmp, or an image file path, and a stored mirror flag and image
 * angle are reapplied whenever the image is set. Dragging the whole view is handled by a
 * MultiTouchListener, which reports back through the TouchCallbackListener methods, while the two
 * handle listeners change the layout size, margins and rotation directly. The editable state lives
 * in public fields and round-trips through StickerPojo: getComponentInfo packs it, saving btmp to
 * a PNG first, and setComponentInfo restores it and redraws. Every constructor calls init, which
 * creates the child views and animations that the other methods use, and gesture events are
 * forwarded to an optional TouchEventListener.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.newcalligraphy.MyApplication;
import com.app.newcalligraphy.R;
import com.app.newcalligraphy.TextStickerLib.listner.MultiTouchListener;
import com.app.newcalligraphy.View.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Implements the callback interface so the MultiTouchListener installed by setDefaultTouchListener
 * can report drag events on the whole sticker back to this view.
 */
public class StickerAutoResizeView extends RelativeLayout implements MultiTouchListener.TouchCallbackListener {

    /**
     * Raw screen coordinates and view size captured when a resize drag starts; each move is
     * measured against these, not against the previous move.
     */
    public int downX, downY, viewHeight, viewWidth;
    public ImageView main_iv, scale_iv, border_iv, rotate_iv, delete_iv;
    /**
     * Both are set in init as 25dp and 5dp. handleSize is also the smallest width or height the
     * resize drag will accept.
     */
    public int handleSize, margin;
    /**
     * stickerWidth and stickerHeight start at 140dp and change only when a resize drag ends or a
     * state is restored. The initial margins are captured when a resize drag starts.
     */
    public int stickerWidth, initialLeftMargin, initialTopMargin;
    public int stickerHeight;
    public String drawableId;
    public Animation zoomOutAnim, zoomInAnim;
    public Context context;
    public int alphaProg = 0;
    public double rotateAngle = 0.0;
    public Bitmap btmp = null;
    public float centerX = 0.0f, centerY = 0.0f;
    /**
     * On restore, "white" selects a plain colour filter from imgColor, and any other value selects
     * the hue filter from hueProg.
     */
    public String colorType = "colored";
    public double rotationOffset = 0.0;
    public String field_four = "";
    public int field_one = 0;
    public String field_three = "";
    /**
     * Holds the layout margins as "left,top", written when a resize ends and parsed in
     * setComponentInfo.
     */
    public String field_two = "0,0";
    public float mainHeight = 0.0f;
    /**
     * Read by setHueProg: 0 gives a white filter, 100 gives black, and other values go through
     * ColorFilterGenerator.adjustHue.
     */
    public int hueProg = 2;
    public int imgColor = -1;
    public boolean isBorderVisible = false;
    public boolean isMultiTouchEnabled = true;
    public boolean isSticker = true;
    public boolean isStrickerEditEnable = false;
    public int leftMargin = 0;
    public TouchEventListener listener = null;
    public float mainWidth = 0.0f;
    /**
     * yRotation acts as a mirror flag that setFlip_ih toggles between 0 and 1, and yRotation1 is
     * the main image's rotation angle, advanced by 90 in setFlip_iv.
     */
    public float xRotation = 0.0f;
    public int xRotateProg = 0;
    public float xRotation1 = 0.0f;
    public float yRotation = 0.0f;
    public int yRotateProg = 0;
    public float yRotation1 = 0.0f;
    public int zRotateProg = 0;
    public float rotation;
    public double startAngle = 0.0, initialRotation = 0.0;
    public Uri resUri = null;
    /**
     * Scale progress in tenths: setScaleViewProg turns 10 into a scale of 1.0.
     */
    public int scaleRotateProg = 0;
    public String stkr_path = "";
    public int topMargin = 0;
    /**
     * Resize handle: it grows or shrinks the sticker symmetrically around its centre along the
     * sticker's own rotated axes.
     */
    public OnTouchListener scaleTouchListener = new OnTouchListener() {

        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The handle is a direct child of this view, so its parent is this sticker.
            StickerAutoResizeView parentlayout = ((StickerAutoResizeView) v.getParent());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parentlayout != null) {
                        // Stops ancestor containers from taking over the gesture as a scroll or
                        // drag.
                        parentlayout.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleDown(StickerAutoResizeView.this);
                    }

                    invalidate();

                    downX = (int) (event.getRawX());
                    downY = (int) (event.getRawY());

                    // Size and margins at touch down are the baseline for every later move in the
                    // same gesture.
                    viewWidth = getWidth();
                    viewHeight = getHeight();

                    int[] location = new int[2];
                    getLocationOnScreen(location);

                    final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                    initialLeftMargin = param.leftMargin;
                    initialTopMargin = param.topMargin;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (parentlayout != null) {
                        parentlayout.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleMove(StickerAutoResizeView.this);
                    }


                    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    final int rawX = (int) (event.getRawX());
                    final int rawY = (int) (event.getRawY());

                    // Direction of the drag vector in degrees, normalised into 0–360 so it can be
                    // compared with the view's rotation.
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - downY, rawX - downX));

                    if (angle < 0) {
                        angle += 360.0f;
                    }

                    int offsetX = rawX - downX, offsetY = rawY - downY;

                    // Projects the drag vector onto the sticker's rotated width and height axes.
                    // Example at rotation 0: a drag 30 right and 40 down has length 50 at about
                    // 53.13°, so distance = 30 and distance2 = 40.
                    int distance = (int) (Math.sqrt(offsetX * offsetX + offsetY * offsetY) * Math.cos(Math.toRadians(angle - getRotation())));
                    int distance2 = (int) (Math.sqrt(offsetX * offsetX + offsetY * offsetY) * Math.sin(Math.toRadians(angle - getRotation())));

                    int hh, ww;

                    // Doubled because the margin moves back by the same amount, so the box grows
                    // on both sides and its centre stays put. Example: width 300 and distance 30
                    // give 360, and leftMargin drops by 30.
                    ww = (distance * 2 + viewWidth);
                    hh = (distance2 * 2 + viewHeight);


                    // A result at or below handleSize is ignored on that axis, so the box keeps
                    // its previous size there instead of collapsing or going negative.
                    if (ww > handleSize) {
                        params.width = ww;
                        params.leftMargin = initialLeftMargin - (distance);
                    }

                    if (hh > handleSize) {
                        params.height = hh;
                        params.topMargin = initialTopMargin - (distance2);
                    }

                    setLayoutParams(params);
                    performLongClick();


                    return true;
                case MotionEvent.ACTION_UP:

                    // Commits the final size and margins into the fields that getComponentInfo
                    // saves. The margins are also packed as "left,top" for setComponentInfo to
                    // parse.
                    stickerWidth = getLayoutParams().width;
                    stickerHeight = getLayoutParams().height;
                    leftMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin;
                    topMargin = ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;
                    field_two = String.valueOf(leftMargin) + "," + String.valueOf(topMargin);
                    if (listener != null) {
                        listener.onScaleUp(StickerAutoResizeView.this);
                    }
                    return true;
            }
            return true;
        }
    };

    /**
     * Rotate handle: it turns the whole sticker so that the angle from the finger to the sticker's
     * centre follows the finger.
     */
    public OnTouchListener rTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            StickerAutoResizeView parentlayout = ((StickerAutoResizeView) v.getParent());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parentlayout != null) {
                        parentlayout.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateDown(StickerAutoResizeView.this);
                    }
                    // The centre comes from the global visible rect, which is in screen
                    // coordinates like getRawX and getRawY.
                    Rect rect = new Rect();
                    ((View) v.getParent()).getGlobalVisibleRect(rect);
                    centerX = rect.exactCenterX();
                    centerY = rect.exactCenterY();
                    initialRotation = ((View) v.getParent()).getRotation();
                    // The offset keeps the sticker at its current rotation at touch down so it
                    // does not jump. Example: rotation 30 and start angle 90 give offset -60; a
                    // later finger angle of 120 sets rotation 60.
                    startAngle = ((180.0D * Math.atan2(centerY - event.getRawY(), centerX - event.getRawX())) / Math.PI);
                    rotationOffset = initialRotation - startAngle;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (parentlayout != null) {
                        parentlayout.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateMove(StickerAutoResizeView.this);
                    }
                    rotateAngle = ((180.0d * Math.atan2(centerY - event.getRawY(), centerX - event.getRawX())) / Math.PI);
                    ((View) v.getParent()).setRotation((float) (rotateAngle + rotationOffset));
                    ((View) v.getParent()).invalidate();
                    ((View) v.getParent()).requestLayout();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onRotateUp(StickerAutoResizeView.this);
                    }
                    return true;
                default:
                    return true;
            }
        }
    };

    public StickerAutoResizeView(Context context) {
        super(context);
        init(context);
    }

    public StickerAutoResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerAutoResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Euclidean distance between two points, e.g. (0,0) to (3,4) gives 5.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    /**
     * Writes the bitmap as a lossless PNG (quality 100) into the sticker directory and returns the
     * absolute path. Write errors are only printed, so the path is returned even if the file was
     * not written.
     */
    @SuppressLint("WrongThread")
    public String SaveStickerOperation(Bitmap bm) {
        Random gen = new Random();
        File stickerFile;
        // The name takes a random number, drawn again while a file of that name exists, so no
        // other sticker's saved picture is overwritten.
        do {
            String fotoname = "raw_" + gen.nextInt(Integer.MAX_VALUE) + ".png";
            stickerFile = new File(Constants.getSavestickerDir(MyApplication.getContext()).getAbsolutePath(), "/" + fotoname);
        } while (stickerFile.exists());
        String path = stickerFile.getAbsolutePath();

        if (!stickerFile.exists()) {
            try {
                stickerFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // try-with-resources closes the stream even when compress or flush throws.
        try (OutputStream outputStream = new FileOutputStream(stickerFile)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Picks the image source: a non-empty drawableId is looked up by name among drawable
     * resources; otherwise btmp is used and must be non-null. drawableId must be non-null. Then it
     * applies the stored mirror and angle.
     */
    @SuppressLint("WrongThread")
    public void addStkrBitmap(boolean isfromUser) {
        if (!drawableId.equals("")) {

            // Resolves the resource name to an id at runtime, using the package name of the
            // context from init.
            int id = getResources().getIdentifier(drawableId, "drawable", this.context.getPackageName());

            if (yRotation == 0 && yRotation1 == 0) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), id);
                main_iv.setImageBitmap(bm);
            } else {
                // A non-zero yRotation means a horizontal mirror. A non-zero yRotation1 is the
                // image rotation angle. When both are set, the angle is applied to the mirrored
                // bitmap, because the unmirrored one is set only when there is no mirror.
                if (yRotation != 0) {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), id);
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);
                    Bitmap mirroredBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                    main_iv.setImageBitmap(mirroredBitmap);
                }
                if (yRotation1 != 0) {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), id);
                    if (yRotation == 0) {
                        main_iv.setImageBitmap(bm);
                    }
                    main_iv.setRotation(yRotation1);
                }
            }
        } else {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            btmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            if (yRotation == 0 && yRotation1 == 0) {
                main_iv.setImageBitmap(btmp);
            } else {
                if (yRotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);
                    Bitmap mirroredBitmap = Bitmap.createBitmap(btmp, 0, 0, btmp.getWidth(), btmp.getHeight(), matrix, true);
                    main_iv.setImageBitmap(mirroredBitmap);
                }
                if (yRotation1 != 0) {

                    if (yRotation == 0) {
                        main_iv.setImageBitmap(btmp);
                    }
                    main_iv.setRotation(yRotation1);
                }
            }
        }
        // The zoom-out animation plays only for user-driven changes, not for silent redraws.
        if (isfromUser) {
            this.main_iv.startAnimation(zoomOutAnim);
        }
    }

    /**
     * Arguments are rotation angles in degrees for the main image around its X, Y and Z axes. It
     * also forces this view and the image visible and schedules layout and redraw of both.
     */
    public void applyTransformation(int xTransform, int yTransform, int zTransform) {
        this.main_iv.setRotationX(xTransform);
        this.main_iv.setRotationY(yTransform);
        this.main_iv.setRotation(zTransform);
        setVisibility(View.VISIBLE);
        this.main_iv.setVisibility(View.VISIBLE);
        this.main_iv.requestLayout();
        this.main_iv.postInvalidate();
        requestLayout();
        postInvalidate();
    }

    /**
     * decX, decY, incrX and incrY nudge the sticker by one pixel through its translation.
     */
    public void decX() {
        setX(getX() - 1.0f);
    }

    public void decY() {
        setY(getY() - 1.0f);
    }

    /**
     * Removal waits for the zoom-in animation to end. The parent is captured now so the end
     * callback can remove this view, while the border hides and onDelete fires at once, before
     * removal.
     */
    public void deletesticker() {
        final ViewGroup parent = (ViewGroup) getParent();
        zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(StickerAutoResizeView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        this.main_iv.startAnimation(zoomInAnim);
        setBorderVisibility(false);

        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * Converts with the system display density and truncates, e.g. 25dp at density 2.0 gives 50px.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * geScaleProg returns the raw tenths value, not the applied scale.
     */
    public int geScaleProg() {
        return this.scaleRotateProg;
    }

    public int getAlphaProg() {
        return this.alphaProg;
    }

    public boolean getBorderVisibilty() {
        return this.isBorderVisible;
    }

    public int getColor() {
        return this.imgColor;
    }

    public String getColorType() {
        return this.colorType;
    }

    /**
     * Snapshots the current state. When btmp is set, each call writes a new PNG under a fresh
     * random name and records its path in stkr_path. Position comes from getX and getY, and size
     * from the last committed stickerWidth and stickerHeight.
     */
    public StickerPojo getComponentInfo() {

        if (btmp != null) {
            stkr_path = SaveStickerOperation(btmp);
        }

        StickerPojo stickerPojo = new StickerPojo();
        stickerPojo.setPOS_X(getX());
        stickerPojo.setPOS_Y(getY());
        stickerPojo.setWIDTH(stickerWidth);
        stickerPojo.setHEIGHT(stickerHeight);
        stickerPojo.setRES_ID(this.drawableId);
        stickerPojo.setSTC_COLOR(this.imgColor);
        stickerPojo.setRES_URI(this.resUri);
        stickerPojo.setSTC_OPACITY(this.alphaProg);
        stickerPojo.setCOLORTYPE(this.colorType);
        stickerPojo.setBITMAP(this.btmp);
        stickerPojo.setROTATION(getRotation());
        stickerPojo.setY_ROTATION(yRotation);
        stickerPojo.setX_ROTATION(xRotation);
        stickerPojo.setY_ROTATION1(yRotation1);
        stickerPojo.setX_ROTATION1(xRotation1);
        stickerPojo.setXRotateProg(xRotateProg);
        stickerPojo.setYRotateProg(yRotateProg);
        stickerPojo.setZRotateProg(zRotateProg);
        stickerPojo.setScaleProg(scaleRotateProg);
        stickerPojo.setSTKR_PATH(stkr_path);
        stickerPojo.setSTC_HUE(hueProg);
        stickerPojo.setFIELD_ONE(field_one);
        stickerPojo.setFIELD_TWO(field_two);
        stickerPojo.setFIELD_THREE(field_three);
        stickerPojo.setFIELD_FOUR(field_four);

        return stickerPojo;
    }

    public int getHueProg() {
        return hueProg;
    }

    public float getMainHeight() {
        return this.mainHeight;
    }

    public Bitmap getMainImageBitmap() {
        return btmp;
    }

    public Uri getMainImageUri() {
        return this.resUri;
    }

    public float getMainWidth() {
        return this.mainWidth;
    }

    public int getXRotateProg() {
        return this.xRotateProg;
    }

    public int getYRotateProg() {
        return this.yRotateProg;
    }

    public int getZRotateProg() {
        return this.zRotateProg;
    }

    public void incrX() {
        setX(getX() + 1.0f);
    }

    public void incrY() {
        setY(getY() + 1.0f);
    }

    /**
     * Builds the sticker; every constructor calls it, and the other methods rely on the views and
     * animations it creates. Children are added border first, then image, then handles, so the
     * handles draw above the image.
     */
    public void init(Context context) {
        this.context = context;
        this.main_iv = new ImageView(this.context);
        this.scale_iv = new ImageView(this.context);
        this.border_iv = new ImageView(this.context);
        this.rotate_iv = new ImageView(this.context);
        this.delete_iv = new ImageView(this.context);
        this.handleSize = dpToPx(this.context, 25);
        this.margin = dpToPx(this.context, 5);
        this.stickerWidth = dpToPx(this.context, 140);
        this.stickerHeight = dpToPx(this.context, 140);
        this.scale_iv.setImageResource(R.drawable.ic_sticker_resize);
        this.border_iv.setImageResource(R.drawable.border_ts);
        this.rotate_iv.setImageResource(R.drawable.ic_sticker_rotate);
        this.delete_iv.setImageResource(R.drawable.ic_sticker_delete);
        // The sticker itself starts as a 140dp square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.stickerWidth, this.stickerHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The image is inset by handleSize on every side, leaving a band around it where the
        // corner handles sit.
        params.setMargins(this.handleSize, this.handleSize, this.handleSize, this.handleSize);
        params.addRule(RelativeLayout.END_OF);

        RelativeLayout.LayoutParams scaleLayoutParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scaleLayoutParams.setMargins(this.margin, this.margin, this.margin, this.margin);

        RelativeLayout.LayoutParams topRightLayoutParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        topRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightLayoutParams.setMargins(this.margin, this.margin, this.margin, this.margin);

        RelativeLayout.LayoutParams rotateLayoutParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        rotateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rotateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rotateLayoutParams.setMargins(this.margin, this.margin, this.margin, this.margin);

        RelativeLayout.LayoutParams deletelayoutParams1 = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        deletelayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        deletelayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        deletelayoutParams1.setMargins(this.margin, this.margin, this.margin, this.margin);


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        addView(this.border_iv);
        this.border_iv.setLayoutParams(params1);
        this.border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        this.border_iv.setTag("border_iv");
        addView(this.main_iv);
        this.main_iv.setLayoutParams(params);
        addView(this.rotate_iv);
        this.rotate_iv.setLayoutParams(rotateLayoutParams);
        this.rotate_iv.setOnTouchListener(rTouchListener);

        addView(this.delete_iv);
        this.delete_iv.setLayoutParams(deletelayoutParams1);
        this.delete_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deletesticker();
            }
        });
        addView(this.scale_iv);
        this.scale_iv.setLayoutParams(scaleLayoutParams);
        this.scale_iv.setOnTouchListener(scaleTouchListener);
        this.scale_iv.setTag("scale_iv");
        // Records the rotation as it is at creation time.
        this.rotation = getRotation();
        this.zoomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_out);
        this.zoomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_in);
        // Touch handling starts enabled, and the return value keeps isMultiTouchEnabled in step.
        this.isMultiTouchEnabled = setDefaultTouchListener(true);
    }

    // A touch selects this sticker: the listener clears every border on touch down.
    public void onTouchCallback(View view) {
        if (this.listener != null) {
            this.listener.onTouchDown(view);
        }
        setBorderVisibility(true);
    }

    /**
     * onTouchClickCallback, onTouchMoveCallback and onTouchUpCallback only forward to the listener
     * when one is set.
     */
    public void onTouchClickCallback(View view) {
        if (this.listener != null) {
            this.listener.onTouchClick(view);
        }
    }

    public void onTouchMoveCallback(View view) {
        if (this.listener != null) {
            this.listener.onTouchMove(view);
        }
    }

    public void onTouchUpCallback(View view) {
        if (this.listener != null) {
            this.listener.onTouchUp(view);
        }

    }

    /**
     * Rescales position and size by width and height ratios, e.g. wr 0.5 moves x 200 to 100 and
     * turns stickerWidth 280 into a width of 140. It sizes from stickerWidth and stickerHeight,
     * not from the current layout size.
     */
    public void optimize(float wr, float hr) { //wr widthratio //hr height ratio
        setX(getX() * wr);
        setY(getY() * hr);
        getLayoutParams().width = (int) ((this.stickerWidth) * wr);
        getLayoutParams().height = (int) ((this.stickerHeight) * hr);

    }

    public void optimizeScreen(float wr, float hr) {
    }

    /**
     * Progress runs 0–100 and maps to alpha 0.0–1.0, e.g. 50 gives 0.5.
     */
    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        main_iv.setAlpha(alphaProg / 100.0f);
    }

    public void setBgDrawable(String drawableId, boolean isfromUser) {
        this.drawableId = drawableId;
        addStkrBitmap(isfromUser);
    }

    /**
     * Hiding also clears the background. Showing only changes things when the border is not
     * already visible.
     */
    public void setBorderVisibility(boolean isBorderVisible) {
        this.isBorderVisible = isBorderVisible;
        if (!isBorderVisible) {
            this.border_iv.setVisibility(View.GONE);
            this.scale_iv.setVisibility(View.GONE);
            this.rotate_iv.setVisibility(View.GONE);
            this.delete_iv.setVisibility(View.GONE);
            setBackgroundResource(0);
        } else if (this.border_iv.getVisibility() != View.VISIBLE) {
            this.border_iv.setVisibility(View.VISIBLE);
            this.scale_iv.setVisibility(View.VISIBLE);
            this.rotate_iv.setVisibility(View.VISIBLE);
            this.delete_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tints the image with one colour. imgColor is updated only if setting the filter did not
     * throw.
     */
    public void setColor(int imgColor) {
        try {
            this.main_iv.setColorFilter(imgColor);
            this.imgColor = imgColor;
        } catch (Exception e) {
        }

    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    /**
     * Restores a saved state. Transforms are applied first, then the image source, in this
     * priority: a non-empty stkr_path, then a drawableId other than "0", then btmp. After that
     * come colour, rotation, scale, alpha and position. stkr_path and drawableId must be non-null.
     */
    public void setComponentInfo(StickerPojo stickerPojo) {

        stickerWidth = stickerPojo.getWIDTH();
        stickerHeight = stickerPojo.getHEIGHT();
        drawableId = stickerPojo.getRES_ID();
        resUri = stickerPojo.getRES_URI();
        btmp = stickerPojo.getBITMAP();
        imgColor = stickerPojo.getSTC_COLOR();
        rotation = stickerPojo.getROTATION();
        imgColor = stickerPojo.getSTC_COLOR();
        yRotation = stickerPojo.getY_ROTATION();
        xRotation = stickerPojo.getX_ROTATION();
        yRotation1 = stickerPojo.getY_ROTATION1();
        xRotation1 = stickerPojo.getX_ROTATION1();
        alphaProg = stickerPojo.getSTC_OPACITY();
        stkr_path = stickerPojo.getSTKR_PATH();
        colorType = stickerPojo.getCOLORTYPE();
        hueProg = stickerPojo.getSTC_HUE();
        field_two = stickerPojo.getFIELD_TWO();

        xRotateProg = stickerPojo.getXRotateProg();
        yRotateProg = stickerPojo.getYRotateProg();
        zRotateProg = stickerPojo.getZRotateProg();
        scaleRotateProg = stickerPojo.getScaleProg();

        // Progress values are turned into angles by subtraction, e.g. xRotateProg 45 gives 0°, 30
        // gives 15°, and zRotateProg 180 gives 0°.
        applyTransformation(45 - xRotateProg, 45 - yRotateProg, 180 - zRotateProg);
        if (!stkr_path.equals("")) {
            setStrPath(stkr_path, true);
        } else if (!drawableId.equals("0")) {
            setBgDrawable(drawableId, true);
        } else {
            addStkrBitmap(true);
        }

        if (colorType != null) {
            if (colorType.equals("white")) {
                setColor(imgColor);
            } else {
                setHueProg(hueProg);
            }
        }
        setRotation(rotation);
        setScaleViewProg(scaleRotateProg);
        setAlphaProg(alphaProg);

        // field_two must hold two comma-separated integers. The saved position already includes
        // the margins, so they are subtracted here to avoid counting them twice: POS_X 250 with
        // leftMargin 50 gives setX(200).
        if (!field_two.equals("")) {

            String[] parts = field_two.split(",");
            String part1 = parts[0];
            String part2 = parts[1];

            int leftMargin1 = Integer.parseInt(part1);
            int topMargin1 = Integer.parseInt(part2);

            ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = leftMargin1;
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = topMargin1;

            getLayoutParams().width = stickerWidth;
            getLayoutParams().height = stickerHeight;
            setX(stickerPojo.getPOS_X() + (leftMargin1 * -1));
            setY(stickerPojo.getPOS_Y() + (topMargin1 * -1));
        } else {
            getLayoutParams().width = (stickerWidth);
            getLayoutParams().height = (stickerHeight);

            setX(stickerPojo.getPOS_X());
            setY(stickerPojo.getPOS_Y());
        }

        isSticker=true;
    }

    /**
     * true installs a new MultiTouchListener with rotation enabled that reports to this view;
     * false removes touch handling from the sticker. The result mirrors the argument.
     */
    public boolean setDefaultTouchListener(boolean isOnTouchCallback) {
        if (isOnTouchCallback) {
            setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this));
            return true;
        }
        setOnTouchListener(null);
        return false;
    }

    /**
     * Toggles the mirror flag and mirrors whatever bitmap is currently shown, so two calls restore
     * the original. The current drawable must be a BitmapDrawable.
     */
    public void setFlip_ih() {
        if (yRotation == 0) {
            yRotation = 1.0f;
        } else if (yRotation == 1.0f) {
            yRotation = 0.0f;
        }
        this.main_iv.invalidate();
        Bitmap bm = ((BitmapDrawable) this.main_iv.getDrawable()).getBitmap();

        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap mirroredBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        this.main_iv.setImageBitmap(mirroredBitmap);
    }

    /**
     * Turns the image a further 90° with an animation. yRotation1 gets the target angle at once,
     * so a save mid-animation records the end angle. The value keeps growing, e.g. 270 becomes 360
     * rather than wrapping.
     */
    public void setFlip_iv() {
        float newRotation = this.main_iv.getRotation() + 90.0f;
        this.main_iv.animate().rotation(newRotation).setInterpolator(new AccelerateDecelerateInterpolator());
        yRotation1 = newRotation;
    }

    /**
     * Replaces any previous filter, including one set by setColor.
     */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        if (hueProg == 0) {
            this.main_iv.setColorFilter(Color.WHITE);
        } else if (hueProg == 100) {
            this.main_iv.setColorFilter(Color.BLACK);
        } else {
            this.main_iv.setColorFilter(ColorFilterGenerator.adjustHue(hueProg));
        }
    }

    public void setMainImageBitmap(Bitmap bitmap) {
        this.main_iv.setImageBitmap(bitmap);
    }

    public void setMainImageUri(Uri uri) {
        this.resUri = uri;
        this.main_iv.setImageURI(uri);
    }

    public void setMainLayoutWH(float mainWidth, float mainHeight) {
        this.mainWidth = mainWidth;
        this.mainHeight = mainHeight;
    }

    public StickerAutoResizeView setOnTouchCallbackListener(TouchEventListener touchEventListener) {
        this.listener = touchEventListener;
        return this;
    }

    /**
     * Tenths to scale factor, e.g. 15 gives 1.5 on both axes.
     */
    public void setScaleViewProg(int scaleViewProg) {
        scaleRotateProg = scaleViewProg;
        float scaleprog = scaleViewProg / 10.0f;
        this.main_iv.setScaleX(scaleprog);
        this.main_iv.setScaleY(scaleprog);
    }

    /**
     * The Trans values are the angles actually applied; the progress values are only stored so
     * getComponentInfo can save them.
     */
    public void setStickerRotateProg(int xTrans, int yTrans, int zTrans, int xRotateProgress, int yRotateProgress, int zRotateProgress) {
        xRotateProg = xRotateProgress;
        yRotateProg = yRotateProgress;
        zRotateProg = zRotateProgress;
        applyTransformation(xTrans, yTrans, zTrans);
    }

    /**
     * If the file cannot be opened, bitmapImage stays null and the image is cleared, but stkr_path
     * is still updated. The mirror is skipped when there is no decoded bitmap.
     */
    public void setStrPath(String imgURIorPath, boolean isfromUser) {
        Bitmap bitmapImage = null;
        File imageFile = new File(imgURIorPath);


        // Decodes as ARGB_8888 so transparency is kept. try-with-resources closes the stream on
        // success and on failure.
        try (FileInputStream fileInputStream = new FileInputStream(imageFile)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapImage = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        main_iv.setImageBitmap(bitmapImage);

        if (yRotation == 0 && yRotation1 == 0) {
            main_iv.setImageBitmap(bitmapImage);
        } else {
            if (yRotation != 0 && bitmapImage != null) {
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                Bitmap mirroredBitmap = Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), matrix, true);
                main_iv.setImageBitmap(mirroredBitmap);
            }
            if (yRotation1 != 0) {

                if (main_iv.getDrawable() == null) {
                    main_iv.setImageBitmap(bitmapImage);
                }
                main_iv.setRotation(yRotation1);
            }
        }


        // The path is kept even if decoding failed, so a later save records the same path.
        stkr_path = imgURIorPath;
        if (isfromUser) {
            this.main_iv.startAnimation(zoomOutAnim);
        }
    }

    /**
     * Callbacks for sticker gestures. This class calls every method here except onEdit, passing
     * itself for the rotate and scale events and the touched view for the touch events.
     */
    public interface TouchEventListener {
        public void onDelete();

        public void onEdit(View v, Uri uri);

        public void onRotateDown(View v);

        public void onRotateMove(View v);

        public void onRotateUp(View v);

        public void onScaleDown(View v);

        public void onScaleMove(View v);

        public void onScaleUp(View v);

        public void onTouchClick(View v);

        public void onTouchDown(View v);

        public void onTouchMove(View v);

        public void onTouchUp(View v);
    }
}
