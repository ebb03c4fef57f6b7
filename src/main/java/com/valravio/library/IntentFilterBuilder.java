package com.valravio.library;

import android.content.IntentFilter;

/**
 * addAction returns the builder so calls can be chained before reading filter.
 */
public final class IntentFilterBuilder {

	public IntentFilter filter = new IntentFilter();
	
	
	public final IntentFilterBuilder addAction(String action) {
		filter.addAction(action);
		return this;
	}
}
