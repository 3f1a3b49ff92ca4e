/*
 * Custom view that draws a text view's text on its own canvas. It reads the text, layout, paint,
 * shadow and alpha from the holder's text view on every draw instead of keeping a copy.
 * setTextCurveRotateProg clamps the curve and invalidates. onDraw copies the paint, opens a layer
 * or a save, moves the canvas onto the text view's text origin, then draws each laid-out line
 * straight or hands off to drawCurved. The text view must already be laid out in the holder, or
 * nothing is drawn.
 */
package com.app.newcalligraphy.TextStickerLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Draws the text of the text view held in holderOfTextView, with that view's paint (typeface,
 * size, colour, shader, shadow) and alpha, in the place the text view has in its holder. The text
 * is straight at curve 0 and bent along an arc otherwise: a positive curve arches it upwards, a
 * negative one bows it downwards, and 250 either way bends the longest line round half a circle.
 */
public class TextRelativeDraw extends View {

    /**
     * This is the largest curve either way. It also scales the bend, since a curve of c makes the
     * longest line span π·|c|/MAX_CURVE radians.
     */
    private static final int MAX_CURVE = 250;

    private final RelativeLayout holderOfTextView;
    private int curveProg = 0;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public TextRelativeDraw(Context context, RelativeLayout holderOfTextView) {
        super(context);
        this.holderOfTextView = holderOfTextView;
    }

    public void setTextCurveRotateProg(int curveProg) {
        // The value is clamped to [-250, 250]: 400 becomes 250 and -300 becomes -250. The view is
        // then redrawn.
        this.curveProg = Math.max(-MAX_CURVE, Math.min(MAX_CURVE, curveProg));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView textView = findTextView();
        // Nothing is drawn when no text view has been added yet, when it has not been laid out, or
        // when its text is empty.
        if (textView == null || textView.getLayout() == null || textView.getText().length() == 0) {
            return;
        }
        Layout layout = textView.getLayout();
        paint.set(textView.getPaint());
        // getCurrentTextColor gives the colour for the view's current state, which the copied
        // paint may not hold yet.
        paint.setColor(textView.getCurrentTextColor());
        // Left alignment makes each line start at getLineLeft, so the layout's own gravity decides
        // where the line sits.
        paint.setTextAlign(Paint.Align.LEFT);
        if (textView.getShadowRadius() > 0) {
            paint.setShadowLayer(textView.getShadowRadius(), textView.getShadowDx(),
                    textView.getShadowDy(), textView.getShadowColor());
        } else {
            paint.clearShadowLayer();
        }

        int saveCount;
        if (textView.getAlpha() < 1f) {
            // A fading text view is drawn through an offscreen layer so that overlapping glyphs
            // fade as one; an alpha of 0.5 gives 128.
            saveCount = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(),
                    Math.round(textView.getAlpha() * 255));
        } else {
            saveCount = canvas.save();
        }
        // The text view's origin for its text, moved from the holder's frame to this view's.
        canvas.translate(holderOfTextView.getLeft() - getLeft() + textView.getLeft() + textView.getTotalPaddingLeft(),
                holderOfTextView.getTop() - getTop() + textView.getTop() + textView.getTotalPaddingTop());

        CharSequence text = textView.getText();
        if (curveProg == 0) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = lineText(text, layout, i);
                canvas.drawText(line, layout.getLineLeft(i), layout.getLineBaseline(i), paint);
            }
        } else {
            drawCurved(canvas, textView, text, layout);
        }
        // Undoes the translate, any scale from drawCurved and the layer, all together.
        canvas.restoreToCount(saveCount);
    }

    /**
     * The lines are laid on arcs round one centre, like the bands of a rainbow, through the middle
     * of their letters, so the letters keep their straight spacing there. The innermost line (the
     * bottom one of an arch, the top one of a bow) has the radius at which the longest line would
     * span the angle the curve gives, up to half a turn. A line off the centre, by its gravity, is
     * moved along its arc as far. The whole is then shifted by half of what the bending added at
     * its ends, to stay centred where the straight text was, and shrunk if it no longer fits.
     */
    private void drawCurved(Canvas canvas, TextView textView, CharSequence text, Layout layout) {
        int count = layout.getLineCount();
        String[] lines = new String[count];
        float[] widths = new float[count];
        float maxWidth = 0;
        for (int i = 0; i < count; i++) {
            lines[i] = lineText(text, layout, i);
            widths[i] = paint.measureText(lines[i]);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        // When every line is blank there is nothing to draw, and a zero radius below would divide
        // each sweep by zero.
        if (maxWidth <= 0) {
            return;
        }
        boolean arch = curveProg > 0;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // From the baseline up to the middle of the letters.
        float middle = -(metrics.ascent + metrics.descent) / 2f;
        // Example: a maxWidth of 300 and a curve of 125 give 300·250/(π·125) ≈ 191, so the longest
        // line bends over 300/191 ≈ 1.57 radians, a quarter turn.
        float innerRadius = (float) (maxWidth * MAX_CURVE / (Math.PI * Math.abs(curveProg)));
        float centerX = layout.getWidth() / 2f;
        // An arch's centre lies below the last line's middle by the inner radius; a bow's centre
        // lies above the first line's middle by the same distance.
        float centerY = arch
                ? layout.getLineBaseline(count - 1) - middle + innerRadius
                : layout.getLineBaseline(0) - middle - innerRadius;

        // How far the ends of the lines reach past the straight block, below it or above it.
        float[] radii = new float[count];
        float[] sweeps = new float[count];
        float added = 0;
        for (int i = 0; i < count; i++) {
            float lineMiddle = layout.getLineBaseline(i) - middle;
            // Lines farther from the centre get larger radii and therefore smaller sweeps, because
            // a sweep is the width divided by the radius.
            radii[i] = Math.abs(centerY - lineMiddle);
            sweeps[i] = widths[i] / radii[i];
            // Vertical distance from the centre to both ends of the line's arc; the ends sit lower
            // than the line's middle on an arch and higher on a bow.
            float end = radii[i] * (float) Math.cos(sweeps[i] / 2);
            added = Math.max(added, arch
                    ? (centerY - end) - (layout.getLineBaseline(count - 1) - middle)
                    : (layout.getLineBaseline(0) - middle) - (centerY + end));
        }
        // Example: ends reaching 40 px below the block give an added of 40, which moves an arch up
        // by 20.
        float shift = arch ? -added / 2f : added / 2f;

        float space = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        float needed = layout.getHeight() + added;
        if (space > 0 && needed > space) {
            // Example: 200 px of room with 250 needed scales the text by 0.8 about the block's
            // middle. A space of 0 or less, before layout, skips scaling.
            canvas.scale(space / needed, space / needed, centerX, layout.getHeight() / 2f);
        }

        for (int i = 0; i < count; i++) {
            // A blank line has no width to lay along its arc.
            if (widths[i] <= 0) {
                continue;
            }
            float sweepDegrees = (float) Math.toDegrees(sweeps[i]);
            // The offset of the line's centre from the layout's centre, taken as an arc length and
            // turned into degrees: 50 px off on a radius of 191 is about 15°.
            float offDegrees = (float) Math.toDegrees((layout.getLineLeft(i) + layout.getLineWidth(i) / 2f - centerX) / radii[i]);
            oval.set(centerX - radii[i], centerY + shift - radii[i], centerX + radii[i], centerY + shift + radii[i]);
            path.reset();
            if (arch) {
                // Clockwise over the top of the circle, from left to right.
                path.addArc(oval, 270f + offDegrees - sweepDegrees / 2f, sweepDegrees);
            } else {
                // Anticlockwise under the bottom of the circle, from left to right.
                path.addArc(oval, 90f - offDegrees + sweepDegrees / 2f, -sweepDegrees);
            }
            // The baseline lies below the path on both: inside the arch, outside the bow.
            canvas.drawTextOnPath(lines[i], path, 0, middle, paint);
        }
    }

    private static String lineText(CharSequence text, Layout layout, int line) {
        int start = layout.getLineStart(line);
        int end = layout.getLineEnd(line);
        String lineText = text.subSequence(start, end).toString();
        // The line break and trailing spaces take no place when drawn.
        int length = lineText.length();
        while (length > 0 && Character.isWhitespace(lineText.charAt(length - 1))) {
            length--;
        }
        return lineText.substring(0, length);
    }

    /**
     * The holder's first text view: TextAutoFitRelLayout adds it after building this view.
     */
    private TextView findTextView() {
        // Returns null while the holder has no text view, and onDraw then draws nothing.
        for (int i = 0; i < holderOfTextView.getChildCount(); i++) {
            if (holderOfTextView.getChildAt(i) instanceof TextView) {
                return (TextView) holderOfTextView.getChildAt(i);
            }
        }
        return null;
    }
}
