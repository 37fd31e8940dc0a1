/*
 * Reads device contacts that have a name and a phone number on a background thread and streams
 * each number to a listener. getContactList queries the contacts table, then queries each
 * contact's phone rows and publishes one ContactItemData per number. onProgressUpdate passes each
 * item to IContact.OnDataReady on the main thread. OnBegin comes before any rows, and
 * OnFinished(false) follows when no contacts matched, the query returned null or an exception
 * occurred.
 */
package com.solnovio.service.oldservice;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.solnovio.service.oldBean.ContactItemData;

//读取联系人
public class ContactTask extends AsyncTask<String, ContactItemData, Integer> {
    /**
     * The column constants index into the projections below: COL_NAME 0 and COL_HAS_PHONE 1 into
     * SelctCol, and COL_PHONE_NUMBER 0 into SelPhoneCols.
     */
    public static final int COL_PHONE_NAME = 1;
    private static final int COL_NAME = 0;
    private static final int COL_PHONE_NUMBER = 0;
    private static final int COL_HAS_PHONE = 1;
    public static final int COL_PHONE_TYPE = 2;
    public static final int COL_ID = 2;
    private Context context;
    private String SelctCol[] = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts._ID};
    private String SelPhoneCols[] = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.TYPE};
    private IContact iListener;

    public ContactTask(IContact iListener, Context context) {
        this.iListener = iListener;
        this.context = context;
    }

    private int getContactList() {
        try {
            ContentResolver cr = context.getContentResolver();
            // Combined with the "((" prefix in the query, this forms ((DISPLAY_NAME NOTNULL) AND
            // (HAS_PHONE_NUMBER=1) AND (DISPLAY_NAME != '')). Results are sorted by name in locale
            // order.
            final String selection = ContactsContract.Contacts.DISPLAY_NAME + " NOTNULL) AND (" + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1) AND (" + ContactsContract.Contacts.DISPLAY_NAME + " != '' ))";
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, SelctCol, "((" + selection, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            if (cur == null) {
                return -1;
            }
            // No matching contacts returns -1, the same value as a null cursor, so the listener
            // gets OnFinished(false) in both cases.
            if (cur.getCount() == 0) {
                cur.close();
                return -1;
            }
            cur.moveToFirst();
            for (; !cur.isAfterLast(); cur.moveToNext()) {
                // The id is looked up by column name, while the name and has-phone values are read
                // by their fixed positions in SelctCol.
                int contactId = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhone = cur.getInt(COL_HAS_PHONE);
                if (hasPhone > 0) {
                    String name = cur.getString(COL_NAME);
                    //获取联系人电话
                    Cursor phones = context.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            SelPhoneCols, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + "=" + contactId, null, null);
                    if (phones != null && phones.moveToFirst()) {
                        do {
                            String number = phones.getString(COL_PHONE_NUMBER);
                            ContactItemData contactData = new ContactItemData();
                            contactData.name = name;
                            // Appending "" turns a null number into the text "null".
                            contactData.number = number + "";
                            contactData.check = false;
                            publishProgress(contactData);
                        } while (phones.moveToNext());
                    }
                    // The phone cursor is closed even when it had no rows.
                    if (phones != null)
                        phones.close();
                }
            }
            cur.close();
            return 1;
        } catch (Exception e) {
            // Any exception ends the scan with -1, including the SecurityException raised when
            // contacts permission is missing. Rows already published stay delivered.
            return -1;
        }
    }

    @Override
    protected void onPreExecute() {
        //开始读取联系人
        if (iListener != null)
            iListener.OnBegin();
    }

    @Override
    protected Integer doInBackground(String... params) {
        return getContactList();
    }

    //当前推送的数据Progress
    @Override
    protected void onProgressUpdate(ContactItemData... values) {
        // 将读取到的本地联系人进行显示
        if (iListener != null) {
            iListener.OnDataReady(values[0]);
        }
    }

    //执行后的数据
    @Override
    protected void onPostExecute(Integer integer) {
        // Only -1 maps to false; the success path returns 1.
        if (iListener != null) {
            if (integer == -1) {
                iListener.OnFinished(false);
            } else {
                iListener.OnFinished(true);
            }
        }
    }

    public interface IContact {

        void OnBegin();

        void OnDataReady(ContactItemData data);

        void OnFinished(boolean havedata);
    }
}
