/*
 * Robolectric tests that pin down the TDSADB contracts. One side is per-user notification tables,
 * reached by context and username. The other is shared inbox, badge-count, user and fingerprint
 * tables, reached by row id. setUp builds a new TDSADB on the application context and calls the
 * static getUser with "Ana" before every test. The tests that expect only ana's inbox rows and her
 * badge count lean on that call. Assertions fix return values of inserts and updates, ordering,
 * unread counting and username case handling.
 */
package idn.dewa.wlb2c.tradesia.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TDSADBTest {
    private Context ctx;
    private TDSADB tdsadb;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        tdsadb = new TDSADB(ctx);
        // The inbox and badge tests expect rows for "ana" or "Ana" to be found and those for
        // "budi" left out, which depends on this call running first.
        TDSADB.getUser("Ana");
    }

    /**
     * Ids 1 to 3 with message ids m-1 to m-3. Only id 2 carries flag "1" and a URL, so the paging
     * and loadnotif checks can tell it apart.
     */
    private void insertThreeNotifs(String user) throws Exception {
        tdsadb.CreateNotifDb(ctx, user);
        tdsadb.InsertNotif(ctx, user, 1, "Deposit", "Rp 100", "0", "", "m-1");
        tdsadb.InsertNotif(ctx, user, 2, "Promo", "New fund", "1", "https://example.invalid/promo", "m-2");
        tdsadb.InsertNotif(ctx, user, 3, "Withdraw", "Rp 50", "0", "", "m-3");
    }

    /**
     * getColumnIndexOrThrow makes a missing column fail the test instead of returning index -1.
     */
    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Test
    public void perUserTableCountsAndRejectsRepeatedMessageId() throws Exception {
        tdsadb.CreateNotifDb(ctx, "ana");
        assertTrue(tdsadb.isNotifEmpty(ctx, "ana"));
        assertEquals(0, tdsadb.getlastidnotif(ctx, "ana"));
        insertThreeNotifs("ana");
        assertFalse(tdsadb.isNotifEmpty(ctx, "ana"));
        assertEquals(3, tdsadb.CountNotif(ctx, "ana"));
        assertEquals(3, tdsadb.CountAllNotif(ctx, "ana"));
        assertEquals(3, tdsadb.getlastidnotif(ctx, "ana"));
        // Message id m-2 is already stored, so the insert is expected to throw even with a new id
        // 4. The unchanged total of 3 shows nothing was written.
        assertThrows(Exception.class, () -> tdsadb.InsertNotif(ctx, "ana", 4, "Again", "x", "0", "", "m-2"));
        assertEquals(3, tdsadb.CountAllNotif(ctx, "ana"));
    }

    @Test
    public void pagingGivesNewestFirstThenTheRest() throws Exception {
        insertThreeNotifs("ana");
        // A page of 2 is expected newest first by id: 3, then 2.
        List<String[]> page = tdsadb.readNotif(ctx, "ana", 2);
        assertEquals(2, page.size());
        assertEquals("3", page.get(0)[0]);
        String[] promo = page.get(1);
        // Index 5 is "0" for a fresh, unread row. Index 6 is a timestamp filled in by the store,
        // so only its yyyy-MM-dd prefix is matched below.
        assertArrayEquals(new String[]{"2", "Promo", "New fund", "1", "https://example.invalid/promo", "0"},
                Arrays.copyOf(promo, 6));
        assertTrue(promo[6].matches("\\d{4}-\\d{2}-\\d{2} .*"));
        // With both arguments 2 the first page is skipped, leaving only the oldest row, id 1.
        List<String[]> rest = tdsadb.nextNotif(ctx, "ana", 2, 2);
        assertEquals(1, rest.size());
        assertEquals("1", rest.get(0)[0]);
    }

    @Test
    public void openingOneMarksItReadForThatUserOnly() throws Exception {
        insertThreeNotifs("ana");
        insertThreeNotifs("budi");
        // loadnotif returns title, message, flag and URL for the given id, without the id or date.
        assertArrayEquals(new String[]{"Promo", "New fund", "1", "https://example.invalid/promo"},
                tdsadb.loadnotif(ctx, "ana", 2));
        // Marking id 2 read drops the unread count from 3 to 2, while the total stays 3. budi's
        // separate table keeps all 3 unread.
        tdsadb.readednotif(ctx, "ana", 2);
        assertEquals(2, tdsadb.CountNotif(ctx, "ana"));
        assertEquals(3, tdsadb.CountAllNotif(ctx, "ana"));
        assertEquals(3, tdsadb.CountNotif(ctx, "budi"));
    }

    @Test
    public void inboxGivesTheUsersAndBroadcastsNewestFirst() {
        // insertData returns the new row id. An empty username marks a broadcast, which the inbox
        // shows alongside ana's rows; budi's row is left out.
        long mine = tdsadb.insertData("m-10", "ana", "Deposit", "Rp 1.000.000", "<b>ok</b>", "0", "", "info", "img.png", "msg", "0", "2026-12-01 10:00");
        tdsadb.insertData("m-11", "", "Holiday", "Market closed", "", "0", "", "info", "", "msg", "0", "2026-12-02 10:00");
        tdsadb.insertData("m-12", "budi", "Other", "Not for ana", "", "0", "", "info", "", "msg", "0", "2026-12-03 10:00");

        Cursor inbox = tdsadb.getData();
        // Rows come newest date first, so the 12-02 broadcast precedes the 12-01 deposit.
        assertEquals(2, inbox.getCount());
        inbox.moveToFirst();
        assertEquals("Holiday", text(inbox, "title"));
        inbox.moveToNext();
        assertEquals("Deposit", text(inbox, "title"));

        Cursor row = tdsadb.loadnotification(mine);
        assertTrue(row.moveToFirst());
        assertEquals("m-10", text(row, "messageId"));

        ContentValues values = tdsadb.get(mine);
        assertEquals("Deposit", values.getAsString("title"));
        assertEquals("Rp 1.000.000", values.getAsString("message"));
        assertEquals("img.png", values.getAsString("imageurl"));
        assertEquals("2026-12-01 10:00", values.getAsString("date"));
    }

    @Test
    public void inboxReadStateAndRemoval() {
        long first = tdsadb.insertData("m-1", "ana", "A", "a", "", "0", "", "info", "", "msg", "0", "2026-12-01 10:00");
        long second = tdsadb.insertData("m-2", "", "B", "b", "", "0", "", "info", "", "msg", "0", "2026-12-02 10:00");

        // readnotification returns the number of rows changed, 1 here, and leaves the other row
        // unread.
        assertEquals(1, tdsadb.readnotification(first, "1"));
        Cursor row = tdsadb.loadnotification(second);
        row.moveToFirst();
        assertEquals("0", text(row, "isRead"));
        // readallnotification updates every inbox row, both 2 of them, whatever their read state.
        assertEquals(2, tdsadb.readallnotification("1"));
        row = tdsadb.loadnotification(second);
        row.moveToFirst();
        assertEquals("1", text(row, "isRead"));

        tdsadb.delete(first);
        // After delete, a lookup by the removed id is expected to return an empty cursor rather
        // than null.
        assertEquals(0, tdsadb.loadnotification(first).getCount());
        assertEquals(1, tdsadb.getData().getCount());
        tdsadb.deleteAll();
        assertEquals(0, tdsadb.getData().getCount());
    }

    @Test
    public void badgeCountsForUserAndBroadcast() {
        // getCount is expected to find the "Ana" row and getCountNull the row with an empty
        // username.
        long id = tdsadb.insertCount(3, "Ana");
        tdsadb.insertCount(1, "");
        Cursor count = tdsadb.getCount();
        assertTrue(count.moveToFirst());
        assertEquals(3, count.getInt(count.getColumnIndexOrThrow("count")));
        Cursor broadcast = tdsadb.getCountNull();
        assertTrue(broadcast.moveToFirst());
        assertEquals(1, broadcast.getInt(broadcast.getColumnIndexOrThrow("count")));

        // updateCount returns the rows changed: 1 when the id and user match.
        assertEquals(1, tdsadb.updateCount(id, 5, "Ana"));
        count = tdsadb.getCount();
        count.moveToFirst();
        assertEquals(5, count.getInt(count.getColumnIndexOrThrow("count")));
    }

    @Test
    public void usersAreStoredLowerCase() {
        // Names are stored lower-cased, so "Ana" is read back as "ana". Two distinct inserts give
        // two rows in getAllUser.
        tdsadb.insertUser("Ana");
        tdsadb.insertUser("Budi");
        Cursor current = tdsadb.getUser();
        assertTrue(current.moveToFirst());
        assertEquals("ana", text(current, "username"));
        assertEquals(2, tdsadb.getAllUser().getCount());
    }

    @Test
    public void fingerprintFoundWhateverTheCaseAndUpdatedForItsUserOnly() {
        // Lookup by "ANA" finds the row stored for "Ana", so the match ignores case.
        long id = tdsadb.insertFingerprint("Ana", "secret", "1", "pixel");
        Cursor fp = tdsadb.getUserFingerPrint("ANA");
        assertTrue(fp.moveToFirst());
        assertEquals("pixel", text(fp, "device"));

        // The same id with user "budi" changes 0 rows, so an update needs both the id and its
        // owner to match.
        assertEquals(0, tdsadb.updateFingerprint((int) id, "budi", "0"));
        assertEquals(1, tdsadb.updateFingerprint((int) id, "Ana", "0"));
        fp = tdsadb.getUserFingerPrint("ana");
        fp.moveToFirst();
        assertEquals("0", text(fp, "status"));
    }

    @Test
    public void openThenClose() {
        // openDatabase sets the dbase field to an open database; close is expected to close that
        // same handle.
        tdsadb.openDatabase();
        assertTrue(tdsadb.dbase.isOpen());
        tdsadb.close();
        assertFalse(tdsadb.dbase.isOpen());
    }
}
