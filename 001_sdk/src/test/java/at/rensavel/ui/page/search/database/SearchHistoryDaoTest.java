package at.rensavel.ui.page.search.database;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import at.rensavel.model.general.SearchParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Test
    public void keepsTheTenNewestSearchesAndReplacesSimilarOnes() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            dao.createOrUpdateSearchTermAndTrimOldSearchTerms(new SearchParams("what" + i, "Wien"));
        }
        // the same search with the first letter's case toggled replaces the stored one
        dao.createOrUpdateSearchTermAndTrimOldSearchTerms(new SearchParams("What5", "Wien"));
        dao.createOrUpdateSearchTermAndTrimOldSearchTerms(new SearchParams("near", (String) null));

        Cursor cursor = dao.getCursorForGetAll();
        assertEquals(10, cursor.getCount());
        cursor.moveToFirst();
        SearchParams newest = dao.cursorToSearchParams(cursor);
        assertEquals("near", newest.getWhat());
        assertNull(newest.getWhere());
        cursor.moveToNext();
        assertEquals("What5", dao.cursorToSearchParams(cursor).getWhat());
        cursor.close();

        dao.deleteAll();
        assertEquals(0, dao.getCursorForGetAll().getCount());
    }
}
