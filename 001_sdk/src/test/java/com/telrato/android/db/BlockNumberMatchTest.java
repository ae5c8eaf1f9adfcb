package com.telrato.android.db;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The block list matches a caller by PhoneUtil.numbersMatch, whatever the number's format. */
@RunWith(RobolectricTestRunner.class)
public class BlockNumberMatchTest {

    @Test
    public void blockedNumberMatchesInOtherFormatsOnly() {
        Context ctx = RuntimeEnvironment.getApplication();
        BlockDatabase.saveBlock(ctx, "Pushy Sales", "+43 664 1234567", null);

        assertTrue(BlockDatabase.isBlocked(ctx, "06641234567"));
        assertTrue(BlockDatabase.isBlocked(ctx, "0664/123 45 67"));
        assertFalse(BlockDatabase.isBlocked(ctx, "0664 7654321"));
        // withheld callers never match
        assertFalse(BlockDatabase.isBlocked(ctx, ""));
        assertFalse(BlockDatabase.isBlocked(ctx, "-2"));
    }
}
