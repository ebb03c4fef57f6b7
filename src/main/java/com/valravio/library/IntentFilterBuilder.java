package com.valravio.library;

import android.content.IntentFilter;

/**
 * addAction returns the builder so calls can be chained before reading intentFilter.
 */
public final class IntentFilterBuilder {

	public IntentFilter intentFilter = new IntentFilter();
	
	
	public final IntentFilterBuilder addAction(String action) {
		intentFilter.addAction(action);
		return this;
	}
}
