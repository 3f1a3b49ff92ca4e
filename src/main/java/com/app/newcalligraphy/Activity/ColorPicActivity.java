/*
 * Lets the user sample a colour from an image file. Each touch or drag on the image reads the
 * bitmap pixel under the finger and shows it in a preview. Done ends the activity with that colour
 * and back ends it with 0. The caller's "way" and "visiPosition" extras come back unchanged beside
 * the colour, under "way" and "visiblePosition".
 */
package com.app.newcalligraphy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.newcalligraphy.R;

public class ColorPicActivity extends Activity{

    public ImageView doneButton;
    public Bitmap bitmap;
    

    public ImageView baseImage;
    public ImageView colorPreview;
    public float touchX;
    public float touchY;
    /**
     * Replaced at once by the caller's "color" extra (0 if absent), then by each touch that lands
     * inside the bitmap.
     */
    public int pickedColor = Color.WHITE;
    public int visiblePosition = 0;
    public ImageView backButton;
    public String way;
    public String uriPath;

    @Override
    public void onBackPressed() {
        // Back reports colour 0, leaving the caller's way and position unchanged. The result is
        // set before back finishes the activity, as finish sends the result set by then.
        setInfo(0,way,visiblePosition);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickcolor);
        way=getIntent().getStringExtra("way");
        visiblePosition=getIntent().getIntExtra("visiPosition",0);
        pickedColor =getIntent().getIntExtra("color",0);
        uriPath =getIntent().getStringExtra("uripath");
        // Decoded at full size from the file path passed as "uripath".
        bitmap = BitmapFactory.decodeFile(uriPath);
        baseImage = findViewById(R.id.img_base);
        baseImage.setImageBitmap(bitmap);
        colorPreview = findViewById(R.id.img_putcolor);
        colorPreview.setBackgroundColor(pickedColor);
        doneButton = findViewById(R.id.img_done);
        backButton = findViewById(R.id.img_back);
        baseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Down and move both resample, so dragging updates the preview continuously;
                    // the view's touch coordinates are used as bitmap pixel coordinates as they
                    // are.
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            pickedColor = bitmap.getPixel((int) touchX, (int) touchY);
                            colorPreview.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            pickedColor = bitmap.getPixel((int) touchX, (int) touchY);
                            colorPreview.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for the down event is what makes the view keep receiving the move
                // events.
                return true;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInfo(pickedColor,way,visiblePosition);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Ends the activity with RESULT_OK on every path, including back, so a colour of 0 is what
     * marks a back press.
     */
    public void setInfo(int color,String way,int visiblePosition){
        Bundle bundle = new Bundle();
        bundle.putInt("pixel", color);
        bundle.putString("way",way);
        bundle.putInt("visiblePosition",visiblePosition);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
