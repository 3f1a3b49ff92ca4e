/*
 * Edits one text layer's text in that layer's font and hands the result back. onCreate fills the
 * field and the typeface from the extras. onClick is the only other entry point: it either bundles
 * every incoming extra plus the edited text into the result, or cancels.
 */
package com.app.newcalligraphy.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.newcalligraphy.R;

/**
 * Text editor opened by the editor for request 103. It shows the given text in the given font;
 * done returns every extra it was given, with the new "text" and a "gravity" ("C" when none was
 * given), as RESULT_OK. Back, cancel or an empty text return RESULT_CANCELED.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        editText = findViewById(R.id.edit_text);
        TextView doneText = findViewById(R.id.txt_done);
        TextView cancelText = findViewById(R.id.txt_cancel);
        doneText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the existing text so typing continues it.
            editText.setSelection(text.length());
        }
        // fontName is an asset path such as "fonts/<category>/<file>", or "" for the default font.
        String fontName = getIntent().getStringExtra("fontName");
        if (fontName != null && !fontName.isEmpty()) {
            try {
                // A font that can't be created is logged, and the field keeps the default
                // typeface.
                editText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_done) {
            String text = editText.getText().toString();
            // Whitespace-only text counts as empty, yet the untrimmed text is what gets returned.
            if (text.trim().isEmpty()) {
                // An empty text would leave an invisible layer on the canvas.
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Copying all the extras returns the caller's own keys, such as fontName, unchanged
            // alongside the new text.
            Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            bundle.putString("text", text);
            // Only a missing gravity gets the default; a gravity the caller sent is kept.
            if (bundle.getString("gravity") == null) {
                bundle.putString("gravity", "C");
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
