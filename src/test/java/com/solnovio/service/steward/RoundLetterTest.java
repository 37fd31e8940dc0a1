/*
 * Checks the contact-picking screen reached through the router. A content provider is registered
 * under the contacts authority to serve the address book, and the screen lists only contacts that
 * have a number. Tapping a row sets the result extra under the key passed in and finishes the
 * screen. The provider and the read-contacts permission are set up before the screen opens,
 * because the screen queries contacts as it loads.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.RoundLetterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The address book page: the phone's contacts with numbers are listed, and a tapped one's number goes back to the page that asked. */
@RunWith(RobolectricTestRunner.class)
public class RoundLetterTest {

    /** The phone's address book: two contacts, one of them without a number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are placed by position into whatever columns the caller's projection names.
            // If the projection's length differs from a row's three values, MatrixCursor.addRow
            // throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The contacts table gets two rows. The second has 0 in its second column, and the
            // test expects one listed row, so the screen must leave that contact out.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                cursor.addRow(new Object[]{"张三", 1, 1});
                cursor.addRow(new Object[]{"李四", 0, 2});
            } else if (selection.endsWith("=1")) {
                cursor.addRow(new Object[]{"13811112222", "张三", 2});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactsNumberGoesBackUnderTheKeyAsked() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Granted on the shadow application, so a READ_CONTACTS check made by the screen passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity book = CommuneScreens.open(EasyRouter.build("/service/activity_roundletter")
                .withString(RoundLetterActivity.CONTACT_KEY, "visitorPhone"));
        RecyclerView list = book.findViewById(R.id.rv_recycle_view);
        // Contacts load asynchronously, so the test polls until the list has a row.
        CommuneScreens.waitUntil("the contacts", () -> CommuneScreens.count(list) > 0);
        // Lays out the window so the rows' texts can be read.
        CommuneScreens.layOut(book.getWindow().getDecorView());
        assertEquals(1, CommuneScreens.count(list));
        assertTrue(CommuneScreens.texts(list).containsAll(java.util.List.of("张三", "13811112222")));

        // Clicking the only row should put its number in the result intent and finish the screen.
        list.getChildAt(0).performClick();
        assertEquals("13811112222", Shadows.shadowOf(book).getResultIntent().getStringExtra("visitorPhone"));
        assertTrue(book.isFinishing());
    }
}
