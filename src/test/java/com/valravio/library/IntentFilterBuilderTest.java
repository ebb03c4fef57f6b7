package com.valravio.library;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentFilterBuilderTest {

    @Test
    public void builtFilterHasTheAddedActions() {
        IntentFilterBuilder builder = new IntentFilterBuilder().addAction("wt.A").addAction("wt.B");
        assertTrue(builder.filter.hasAction("wt.A"));
        assertTrue(builder.filter.hasAction("wt.B"));
    }
}
