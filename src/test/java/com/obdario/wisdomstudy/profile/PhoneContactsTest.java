/*
 * Checks that ContactsUtils writes each of a contact's phone numbers into that number's own data
 * row. A small ContentProvider backed by an in-memory SQLite table stands in for the contacts
 * provider. It is registered under the contacts authority, so the resolver's Data URI calls reach
 * it. Each round inserts two placeholder rows, points one ContactPhone at each row id, runs one of
 * the two update methods, and reads every row back by its id to compare number and type.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.bean.Exchange.ContactPhone;
import com.obdario.wisdomstudy.utils.ContactsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a phone-book contact writes each of its numbers to that number's own row. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    /** The phone book's data rows, in a table with the columns the updates name. */
    public static class PhoneBook extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database owned by this provider instance.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            // data2 is declared integer so the type can be read back with getInt.
            db.execSQL("create table data(_id integer primary key, raw_contact_id integer, mimetype, data1, data2 integer, display_name, display_name_alt)");
            return true;
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            // The uri is ignored, so every call goes to the single data table.
            return db.update("data", values, where, args);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri, and the test reads it back with
            // ContentUris.parseId.
            return ContentUris.withAppendedId(uri, db.insert("data", null, values));
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query("data", columns, where, args, null, null, order);
        }
        /**
         * Deletes are a no-op that report zero rows.
         */
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void updatingAContactKeepsEachNumberOnItsOwnRow() {
        // Both rounds share this provider, so round 1's rows get ids after round 0's.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Round 0 tests updatePhoneContact and round 1 tests updatePhoneContact2, on the same kind
        // of data.
        for (int round = 0; round < 2; round++) {
            ContactData contact = new ContactData();
            contact.setId(7);
            contact.setContactName("张三");
            List<ContactPhone> phones = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ContentValues row = new ContentValues();
                row.put("raw_contact_id", 7);
                row.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // The placeholder "old" ensures a passing check means the row was rewritten.
                row.put("data1", "old");
                Uri added = RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
                ContactPhone phone = new ContactPhone();
                phone.setId((int) ContentUris.parseId(added));
                // Round and index are appended to make each number unique, for example round 1,
                // index 0 gives "138000000010".
                phone.setNumber("1380000000" + round + i);
                // The number types are 1 and 2, one for each phone.
                phone.setNumberType(i + 1);
                phones.add(phone);
            }
            contact.setContactPhones(phones);
            if (round == 0) {
                ContactsUtils.updatePhoneContact(RuntimeEnvironment.getApplication(), contact);
            } else {
                ContactsUtils.updatePhoneContact2(RuntimeEnvironment.getApplication(), contact);
            }
            for (ContactPhone phone : phones) {
                Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{"data1", "data2"}, "_id=?", new String[]{phone.getId() + ""}, null);
                row.moveToFirst();
                assertEquals(phone.getNumber(), row.getString(0));
                // The expected mapping is type 1 to TYPE_HOME and any other type to TYPE_MOBILE.
                assertEquals(phone.getNumberType() == 1 ? ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                        : ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, row.getInt(1));
                row.close();
            }
        }
    }
}
