/*
 * Re-exports the in-call page layout id for this package.
 */
package com.valrario.calling;

import com.misator.voicetalk.android.R;

public final class LayoutRes {
    public static final int calling_page_incall = R.layout.calling_page_incall;
}
