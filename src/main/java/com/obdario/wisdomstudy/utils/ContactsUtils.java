/*
 * Reads, counts, inserts, updates and deletes device contacts through the Android ContactsContract
 * provider, turning provider rows into ContactData objects that each hold a list of ContactPhone.
 * The readers first walk the aggregate Contacts table and then run one phone query per contact, so
 * the work grows with the number of contacts. The writers work on Data rows tied to a raw contact
 * id. Every update and delete takes that id from ContactData.getId(), and each phone row is picked
 * out by ContactPhone.getId(). The class keeps no state: every method takes a Context and gets a
 * fresh ContentResolver from it, and the two batch methods send their ContentProviderOperation
 * lists through applyBatch.
 */
package com.obdario.wisdomstudy.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.bean.Exchange.ContactPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static helpers live here, so there is nothing to construct and no order of calls is needed
 * between them.
 */
public class ContactsUtils {
	   /**
     * 获取手机联系人的个数
     */
    public static int getPhoneNum(Context mContext) {
        // Counts rows of the aggregate Contacts table with no selection, so each merged contact
        // counts once, not each raw contact or phone number; the cursor is closed before the count
        // is returned.
        int num = 0;
        ContentResolver cr = mContext.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        num = cur.getCount();
        cur.close();
        return num;
    }
    /**
     * 读取联系人
     * @return
     */
    public static List<ContactData> getPhoneInfo(Context mContext){
    	 // Builds one ContactData per aggregate contact: it resolves the contact's raw contact,
    	 // then reads the phone Data rows of that raw contact.
    	 List<ContactData> contactDatas = new ArrayList<ContactData>();
         ContentResolver cr = mContext.getContentResolver();
         Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
         if (cur.getCount() > 0) {
             long now = System.currentTimeMillis();
             while (cur.moveToNext()) {
            	 // Stays -1 when the raw contact query returns no row, and that -1 is then bound
            	 // into the phone query below.
            	 int rawContactsId = -1;
                 String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                 Cursor rawContactsIdCur = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                 ContactData contactData = new ContactData();
                 // Only the first raw contact of the aggregate is used; its DISPLAY_NAME_PRIMARY
                 // becomes the name and username is set to an empty string.
                 if(rawContactsIdCur.moveToFirst()){
                	 rawContactsId = rawContactsIdCur.getInt(rawContactsIdCur.getColumnIndex(ContactsContract.RawContacts._ID));
                	 String name = rawContactsIdCur.getString(rawContactsIdCur.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                	 contactData.setContactName(name);
                	 contactData.setUsername("");
                 }
                 rawContactsIdCur.close();
                 
                 // HAS_PHONE_NUMBER is read as text and parsed, so "1" passes and "0" skips the
                 // phone query; contacts without numbers never get setContactPhones called.
                 if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                     // 查询电话类型的数据操作
                	 Cursor PhoneCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                                                             null, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID +"=?", 
                                                             new String[]{rawContactsId+""},	 
                                                             null);
                	 // Phones are matched by RAW_CONTACT_ID, so numbers stored on other raw
                	 // contacts merged into the same aggregate are not collected.
                	 List<ContactPhone> contactPhones = new ArrayList<ContactPhone>();
                     while (PhoneCur.moveToNext()) {
                    	 ContactPhone contactPhone = new ContactPhone();
                         String number = PhoneCur.getString(PhoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                         // Strips every "+86", space and dash, so "+86 138-0013-8000" is stored as
                         // "13800138000".
                         contactPhone.setNumber(number.replace("+86", "").replace(" ", "").replace("-", ""));
                         contactPhones.add(contactPhone);
                     }
                     contactData.setContactPhones(contactPhones);
                     PhoneCur.close();
                 }
                 
                 contactDatas.add(contactData);
              
                 
             }
             // Logs the milliseconds spent in the read loop only, not the initial Contacts query.
             Log.d("---", "耗时3：" + (System.currentTimeMillis() - now));
         }
         cur.close();
         return contactDatas;
    }
    /**
     * 读取联系人
     * @return
     */
    public static List<ContactData> getPhoneInfo2(Context mContext){
    	// Reads the same aggregate Contacts table through its literal content URI, matching phones
    	// by CONTACT_ID and keeping numbers exactly as stored.
    	List<ContactData> contactDatas = new ArrayList<ContactData>();
    	ContentResolver contentResolver = mContext.getContentResolver();
    	Cursor cursor = contentResolver.query(Uri.parse("content://com.android.contacts/contacts"),
    			null, null, null, null);
    	
    	// moveToFirst returns false on an empty cursor, so no contact yields an empty list and the
    	// do-while body never runs.
    	if (cursor.moveToFirst()) {
    		// Column indexes are resolved once before the loop and reused for every row.
    		int idColumn = cursor.getColumnIndex("_id");
    		int displayNameColumn = cursor.getColumnIndex("display_name");
    		do {
    			ContactData contactData = new ContactData();
    			// Get the field values 
    			String contactId = cursor.getString(idColumn);
    			String displayName = cursor.getString(displayNameColumn);
    			contactData.setContactName(displayName);
    			contactData.setUsername("");
    			// The id set here is the aggregate contact _id, parsed from its string form.
    			contactData.setId(Integer.valueOf(contactId));
    			int phoneCount = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
    			List<ContactPhone> contactPhones = new ArrayList<ContactPhone>();
    			// has_phone_number is read as an int here; zero skips the phone query entirely.
    			if (phoneCount > 0) {
    				// Query and loop for every phone number of the contact
    				Cursor phoneCursor = mContext.getContentResolver().query(
    						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, 
    						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, 
    						null, null);
    				if (phoneCursor.moveToFirst()) {
    					do {
    						ContactPhone contactPhone = new ContactPhone();
    						String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
    						contactPhone.setNumber(phoneNumber);
    						contactPhones.add(contactPhone);
    					}while (phoneCursor.moveToNext());
    					// The phone list is attached only when at least one phone row came back;
    					// otherwise setContactPhones is not called.
    					contactData.setContactPhones(contactPhones);
    				}
    				phoneCursor.close();
    			}
    			contactDatas.add(contactData);
    			
    		}while (cursor.moveToNext());
    	}
    	cursor.close();
    	return contactDatas;
    }
    
    /**
     * 读取联系人
     * @return
     */
    public static List<ContactData> getPhoneInfo3(Context mContext){
    	// Variant that null-checks both cursors, removes spaces from names, normalizes numbers,
    	// and leaves id and username unset.
    	List<ContactData> contactDatas = new ArrayList<ContactData>();
    	ContentResolver contentResolver = mContext.getContentResolver();
    	Cursor cursor = contentResolver.query(Uri.parse("content://com.android.contacts/contacts"),
    			null, null, null, null);
    	
    	if (cursor != null) {
    		while (cursor.moveToNext()) {
    			ContactData contactData = new ContactData();
    			
    			int indexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
	            String contactId = cursor.getString(indexId);
	            int indexDisplayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
	            String name =  cursor.getString(indexDisplayName);
	            // A null or empty display name becomes "", and any other name loses all spaces, so
	            // "Zhang San" becomes "ZhangSan".
	            if (TextUtils.isEmpty(name)){
	            	contactData.setContactName(""); 
	            }else{
	            	contactData.setContactName(name.replace(" ", "")); 
	            }
	            int phoneCount = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
	            if(phoneCount>0){
	            	Cursor phones = mContext.getContentResolver().query(
	            			ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, 
	            			ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, 
	            			null, null);
	            	List<ContactPhone> contactPhones = new ArrayList<ContactPhone>();
	            	if (phones != null) {
	            		while (phones.moveToNext()) {
	            			// Phone.NUMBER names the same data1 column that the other readers use
	            			// by literal name or as DATA1.
	            			int indexPhone =phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	            			String phoneNumber = phones.getString(indexPhone);
	            			ContactPhone contactPhone = new ContactPhone();
	            			contactPhone.setNumber(phoneNumber.replace("+86", "").replace(" ", "").replace("-", ""));
	            			contactPhones.add(contactPhone);
	            		}
	            	}
        			// Unlike the other readers, the list is attached even when it is empty, as
        			// long as has_phone_number was positive.
        			contactData.setContactPhones(contactPhones);
	            	
	            	phones.close();
	            }
	            contactDatas.add(contactData);
    		}
    		// The contacts cursor is closed only inside the null check, because a null cursor has
    		// nothing to close.
    		cursor.close();
    	}
    	return contactDatas;
    }
    
    
    /**
     * 添加联系人(只支持写入  名字和手机类型)
     * @param contact
     */
    public static void insertPhoneContact(Context mContext,ContactData contact){
    	// One ContentValues instance is reused for every insert, so it is cleared before each Data
    	// row is built.
    	ContentValues values = new ContentValues();
        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = mContext.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        // The new raw contact's id is the last path segment of the URI returned by the empty
        // insert; every following Data row points at it.
        long rawContactId = ContentUris.parseId(rawContactUri);
        // A name row is written only for a non-empty name and is stored as GIVEN_NAME, not as a
        // full display name.
        if(!contact.getContactName().equals("")){
        	values.clear();
	        values.put(Data.RAW_CONTACT_ID, rawContactId);
	        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
	        values.put(StructuredName.GIVEN_NAME, contact.getContactName());
	        mContext.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        }
    	// Each phone becomes its own Data row of the Phone MIME type linked to the new raw
    	// contact.
    	if(contact.getContactPhones().size()>0){  
    		for(int i=0;i<contact.getContactPhones().size();i++){
    			values.clear();
    			values.put(android.provider.ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactId);
		        values.put(android.provider.ContactsContract.Contacts.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		        values.put(Phone.NUMBER, contact.getContactPhones().get(i).getNumber());
		        
		        // Number type 1 maps to TYPE_HOME, and 2 or any other value maps to TYPE_MOBILE,
		        // so a type of 3 is saved as mobile.
		        switch (contact.getContactPhones().get(i).getNumberType()) {
		        case 1:
		        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
		        	break;
		        case 2:
		        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		        	break;
		        default:
		        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		        	break;
				}
		        mContext.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
    		}
    	}
    }
    
    /**
     * 删除联系人
     * @param contact
     */
    public static void delete(Context mContext,ContactData contact){
    	// The id is appended to the RawContacts URI, so exactly one raw contact row is targeted
    	// and no selection is needed.
    	mContext.getContentResolver().delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, contact.getId()), null, null);
    }
    
    /**
     * 更新电话联系人
     * @param contact
     */
    public static void updatePhoneContact(Context mContext,ContactData contact){
    	// The name values are put once and never removed, so they go out with every phone update
    	// in the loop; an empty phone list sends no update at all.
    	ContentValues values = new ContentValues();
    	values.put(android.provider.ContactsContract.Contacts.DISPLAY_NAME, contact.getContactName());
	    values.put(android.provider.ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, contact.getContactName());
    	for(int i=0;i<contact.getContactPhones().size();i++){
	        // Values are not cleared between iterations, but each pass overwrites NUMBER and TYPE,
	        // so every update carries the current phone's data.
	        values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getContactPhones().get(i).getNumber()); //更新电话
	        switch (contact.getContactPhones().get(i).getNumberType()) {
	        case 1:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
	        	break;
	        case 2:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
	        	break;
	        default:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
	        	break;
			}
    	String Where = android.provider.ContactsContract.Data.RAW_CONTACT_ID + "= ?" + " and "
		         + android.provider.ContactsContract.Data.MIMETYPE  + " =?" + " and " + android.provider.ContactsContract.Data._ID + " =?";
    	// contact.getId() is bound as the raw contact id, the MIME type limits the match to
    	// phone rows and the phone's id to its own row.
    	String[] WhereParams = new String[] {contact.getId()+"", android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contact.getContactPhones().get(i).getId()+""};
    	//要修改的URI
    	Uri uri = android.provider.ContactsContract.Data.CONTENT_URI;
    	// Each phone is updated in its own provider call, so an earlier phone can be changed even
    	// if a later call fails.
    	mContext.getContentResolver().update(uri, values, Where, WhereParams);
    	}
    }
    
    /**
     * 更新电话联系人2
     * @param contact
     */
    public static void updatePhoneContact2(Context mContext,ContactData contact){
    	// Updates the structured name row first, then each phone row, as separate non-batched
    	// calls.
    	ContentValues values = new ContentValues();
        //更新名字
        values.put(android.provider.ContactsContract.Contacts.Data.RAW_CONTACT_ID,contact.getId());
        values.put(android.provider.ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getContactName());
        mContext.getContentResolver().update(android.provider.ContactsContract.Data.CONTENT_URI,
                                             values,android.provider.ContactsContract.Data.RAW_CONTACT_ID+"=? and "+
                                             android.provider.ContactsContract.Data.MIMETYPE+"=?",
                                             new String[]{contact.getId()+"",
                                             android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
    	//更新号码
    	//先清空values中的contentvalues数据
    	values.clear();
    	// values was cleared after the name update so name columns are not sent to phone rows;
    	// inside the loop NUMBER and TYPE are overwritten each pass.
    	for(int i=0;i<contact.getContactPhones().size();i++){
	        values.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getContactPhones().get(i).getNumber()); //更新电话
	        switch (contact.getContactPhones().get(i).getNumberType()) {
	        case 1:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
	        	break;
	        case 2:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
	        	break;
	        default:
	        	values.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
	        	break;
			}
	        // The phone row must match the raw contact id, the Phone MIME type and the phone's own
	        // Data _id; with any mismatch the call updates nothing.
	        mContext.getContentResolver().update(
		        android.provider.ContactsContract.Data.CONTENT_URI,values,
				android.provider.ContactsContract.Data.RAW_CONTACT_ID+"=? and "+
				android.provider.ContactsContract.Data.MIMETYPE+"=? and "+
				android.provider.ContactsContract.Data._ID+"=?",
				new String[]{contact.getId()+"",android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
				contact.getContactPhones().get(i).getId()+""});
    	}
    }
    /**
     * 更新资料
     */
    public static void updateContact(Context mContext,ContactData contactData,List<ContactPhone> oldOntactPhones) {
    	// type is shared across loop passes and reassigned from the number type on every pass
    	// before it is used.
    	int type = 0;
    	// All operations are collected first and then sent in one applyBatch call.
    	ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		//修改联系人姓名
		ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
			.withSelection(Data.RAW_CONTACT_ID + "=?"    // 这里第一个问号的内容需要接下来提供：
					+  " AND " + Data.MIMETYPE + " = ?" , // 这里的两个问号，需要在同一个withSelection的最后一个参数里提供
					new String[]{String.valueOf(contactData.getId()),StructuredName.CONTENT_ITEM_TYPE})
			.withValue(StructuredName.DISPLAY_NAME,contactData.getContactName())
			.build());
		
		// Index i pairs each new phone with oldOntactPhones.get(i), whose id picks the row to
		// overwrite; the old list must be at least as long as the new one, or get(i) throws before
		// the batch is applied.
		for(int i=0;i<contactData.getContactPhones().size();i++){
			//修改联系人电话号码
			switch (contactData.getContactPhones().get(i).getNumberType()) {
			case 1:
				type = Phone.TYPE_HOME;
				break;
			case 2:
				type = Phone.TYPE_MOBILE;
				break;
			default:
				type = Phone.TYPE_MOBILE;
				break;
			}
    		ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
    				.withSelection(Data.RAW_CONTACT_ID + "=?"          // 这里第一个问号的内容需要接下来提供
        			 +  " AND " + Data.MIMETYPE + " = ?"
        			 +  " AND " + Data._ID + "=?",            // 这里的问号，需要在同一个withSelection的最后一个参数里提供
    				new String[]{String.valueOf(contactData.getId()),
    				Phone.CONTENT_ITEM_TYPE,
    				String.valueOf(oldOntactPhones.get(i).getId())})
    				.withValue(Phone.NUMBER,contactData.getContactPhones().get(i).getNumber())
    				.withValue(Phone.TYPE,type)
    				.build());
    	}
		try {
			// An exception from applyBatch is logged under the ContactsUtils tag and then
			// swallowed, so the caller gets no sign of failure.
			mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Log.e("ContactsUtils", "updateContact", e);
		}
	}
    
    /**
    * 单条记录删除
    */
    public static void deleteSingleRecord(Context mContext,ContactData contactData,ContactPhone oldOntactPhone){
    	// Removes only the one phone Data row whose _id matches the old phone and that belongs to
    	// the given raw contact; the name row and the raw contact stay.
    	ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
    	ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
    			   .withSelection(Data.RAW_CONTACT_ID + "=?"          // 这里第一个问号的内容需要接下来提供
    						 +  " AND " + Data.MIMETYPE + " = ?"
    						 +  " AND " + Data._ID + "=?",
    					new String[]{String.valueOf(contactData.getId()),
    					Phone.CONTENT_ITEM_TYPE,
    					String.valueOf(oldOntactPhone.getId())})
    				.build());
    	try {
    		// As in updateContact, a failure is logged and not passed back to the caller.
    		mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    	} catch (Exception e) {
    		Log.e("ContactsUtils", "deleteSingleRecord", e);
    	}
    }
    
    /**
    * 单条记录新增
    */
    public static void addSingleRecord(){
    }
}
