/*
 * Checks that each action chained through addAction ends up in the builder's filter field, which
 * the test reads directly from the same package.
 */
package com.valravio.library;

import static org.junit.Assert.assertTrue;

import com.misator.android.AppTest;

import org.junit.Test;

public class IntentFilterBuilderTest extends AppTest {

    @Test
    public void builtFilterHasTheAddedActions() {
        IntentFilterBuilder builder = new IntentFilterBuilder().addAction("wt.A").addAction("wt.B");
        assertTrue(builder.filter.hasAction("wt.A"));
        assertTrue(builder.filter.hasAction("wt.B"));
    }
}
