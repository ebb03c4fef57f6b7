/*
 * Fits the text again on every layout: starting from the size set when the view was built, it
 * steps down by precision until the text fits. The lower bound, the step and the on/off switch are
 * read once from styled attributes in the constructor.
 */
package com.valravio.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valravio.library.AutofitTextStyleable;

/**
 * A one-line TextView whose text shrinks, down to minTextSize, until it fits its width.
 */
public class AutofitTextView extends TextView {

	private float maxTextSize;
	private float minTextSize;
	private float precision;
	private boolean sizeToFit;

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The starting size is kept before any shrinking, so each layout measures again from it
		// rather than from the last fitted size.
		maxTextSize = getTextSize();
		TypedArray a = context.obtainStyledAttributes(attrs, AutofitTextStyleable.AutofitTextView);
		minTextSize = a.getDimension(AutofitTextStyleable.AutofitTextView_minTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
		precision = a.getFloat(AutofitTextStyleable.AutofitTextView_precision, 0.5f);
		sizeToFit = a.getBoolean(AutofitTextStyleable.AutofitTextView_sizeToFit, true);
		a.recycle();
		setSingleLine();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// When fitting is off, or there is no inner width yet, the current size is left as it is.
		if (!sizeToFit || width <= 0) {
			return;
		}
		String text = getText().toString();
		// The view's paint is copied, so measuring at trial sizes never changes the size the view
		// draws with.
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		// With a 20px maximum, 0.5 precision and an 8px minimum, the trial sizes run 20, 19.5, 19
		// and so on; the loop stops at the first size that fits, or at 8, since 7.5 is below the
		// minimum.
		while (size - precision >= minTextSize && paint.measureText(text) > width) {
			size -= precision;
			paint.setTextSize(size);
		}
		// The size is set only when it changed: setting it asks for another layout, and that
		// layout then finds the same size and stops.
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
