/*
 * Loads the image named by the "picture" extra and lets the user rotate it and crop it freely,
 * then returns the cropped result to the caller. Save runs CropImageNow. Its AsyncTask crops and
 * scales the bitmap in the background, writes it to internal storage and keeps the path in
 * croppedImagePath. It then finishes with RESULT_OK and that path as the extra "croppedImagePath".
 * Back and the exit button end with RESULT_CANCELED.
 */
package com.app.newcalligraphy.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.R;
import com.app.newcalligraphy.View.CDialog;
import com.app.newcalligraphy.View.Constants;
import com.app.newcalligraphy.View.ImageUtils;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;

public class StartCropActivity extends AppCompatActivity implements View.OnClickListener {
    public Bundle intentExtras;
    public Uri imageUri;
    public CropImageView mCropView;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    public RelativeLayout saveLayout;
    public RelativeLayout rotateLayout;
    public String croppedImagePath;
    public RelativeLayout headerLayout;
    public RelativeLayout exitLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        progressBar = findViewById(R.id.progresbar);
        progressLayout = findViewById(R.id.progressrel);
        headerLayout = findViewById(R.id.headerLayout);
        saveLayout = findViewById(R.id.rel_save);
        rotateLayout = findViewById(R.id.rel_rotate);
        mCropView = findViewById(R.id.cropImageView);

        saveLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        headerLayout.setVisibility(View.VISIBLE);
        exitLayout = findViewById(R.id.exit);
        exitLayout.setOnClickListener(this);
        // FREE mode lets the crop frame take any aspect ratio.
        mCropView.setCropMode(CropImageView.CropMode.FREE);
        intentExtras = getIntent().getExtras();
        // Without extras nothing is loaded, and the crop view stays empty.
        if (intentExtras != null) {
            imageUri = Uri.parse(intentExtras.getString("picture"));
            try {
                mCropView.setImageBitmap(loadImageFromStorage(imageUri));
            } catch (IOException e) {
                // A load failure shows a toast and closes the screen without setting a result, so
                // the caller receives RESULT_CANCELED.
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private Bitmap loadImageFromStorage(Uri imageUri) throws IOException {

        return ImageUtils.getInstant(getApplicationContext()).getCompressedBitmap(imageUri, this);
    }

    @SuppressLint("StaticFieldLeak")
    private void CropImageNow() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StartCropActivity.this);

            }

            @Override
            public Void doInBackground(Void... params) {
                // Runs off the UI thread. The cropped bitmap is scaled by ImageUtils and saved,
                // and the saved path string is kept in a field for onPostExecute to read.
                Bitmap cropped = mCropView.getCroppedBitmap();
                Bitmap finalBitmap = ImageUtils.getInstant(getApplicationContext()).getScaledBitmap(cropped, StartCropActivity.this);
                croppedImagePath = Constants.saveImageToInternalStorage(getApplicationContext(), finalBitmap).toString();
                return null;
            }


            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                CDialog.hideLoading();
                // The intent names CalligraphyActivity but is only passed to setResult, so nothing
                // is started. The caller reads croppedImagePath from it.
                Intent pasteResIntent = new Intent(StartCropActivity.this, CalligraphyActivity.class);
                pasteResIntent.putExtra("croppedImagePath", croppedImagePath);
                setResult(RESULT_OK, pasteResIntent);
                finish();
            }

        }.execute();

    }


    public void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the back key and the exit button end here, leaving the caller with a cancelled
        // result.
        cancelAndFinish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rel_save:
                CropImageNow();
                break;
            case R.id.exit:
                onBackPressed();
                break;
            case R.id.rel_rotate:
                // Each tap turns the image a further 90 degrees, so four taps bring it back to its
                // starting orientation.
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

        }

    }
}
