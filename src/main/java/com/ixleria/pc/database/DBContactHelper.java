/*
 * Reads and writes the tb_sticker table of Manta.sqlite through SQLiteOpenHelper, turning rows
 * into Contact or StickerInfo objects. onCreate and onUpgrade do nothing, so the table must
 * already exist in the database file. Single-row methods key on the thumbnail column, while the
 * SELECT * readers address columns by position and depend on the table's column order. Each call
 * fetches the database from the helper; addContact and deleteContact close it afterwards, the
 * others do not.
 */
package com.ixleria.pc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixleria.pc.data.StickerInfo;

import java.util.ArrayList;
import java.util.List;

public class DBContactHelper extends SQLiteOpenHelper 
{

    // All Static variables
	
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "Manta.sqlite";
 
    // Contacts table name
    private static final String TABLE_CONTACTS = "tb_sticker";
 
    // Contacts Table Columns names
    private static final String KEY_ID 				 = "thumbnail";
    private static final String KEY_NAME 			 = "name";
    private static final String KEY_GROUP_ID		 = "group_id";
 
	
    public DBContactHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
 
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
	
    // Adding new contact
    public void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Only name and group_id are set, so the thumbnail column gets the table's default; the
        // row id returned by insert is discarded.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName()); // Contact Name
        values.put(KEY_GROUP_ID, contact.getGroupID());
 
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }
	
    // Getting single contact
    public Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        // The number is compared as text against the thumbnail column, so getContact(5) looks for
        // thumbnail "5". This projection makes group id column 2, not 6 as in the SELECT *
        // readers.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,KEY_NAME, KEY_GROUP_ID}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // When no row matches, the cursor stays before the first row and the getString calls below
        // throw.
        if (cursor != null)
            cursor.moveToFirst();
 
        // Group id is read as text and parsed, so a null or non-numeric value throws
        // NumberFormatException.
        Contact contact = new Contact(cursor.getString(0),cursor.getString(1), Integer.parseInt(cursor.getString(2)));
        // return contact
        return contact;
    }
     
    // Getting All Contacts
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setThumbnailName(cursor.getString(0));
                contact.setName(cursor.getString(1));
                // Positions come from SELECT *: 0 thumbnail, 1 name, 6 group id; the other columns
                // are not read.
                contact.setGroupID(cursor.getInt(6));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
         
        cursor.close();
        // return contact list
        return contactList;
    }	
    // Getting all stickers
   
    
    
      public List<StickerInfo> getAllContacts2() {
          List<StickerInfo> contactList = new ArrayList<StickerInfo>();
          // Select All Query
          String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS; 
   
          SQLiteDatabase db = this.getWritableDatabase();
          Cursor cursor = db.rawQuery(selectQuery, null);
          
          // looping through all rows and adding to list
          if (cursor.moveToFirst()) {
              do {
                  Contact contact = new Contact();                  
                  contact.setThumbnailName(cursor.getString(0));
                  contact.setName(cursor.getString(1));
                  contact.setGroupID(cursor.getInt(6));
                   
                  StickerInfo stickerinfo = new StickerInfo();
                  
                  stickerinfo.m_strIconFileName = cursor.getString(0);
                  stickerinfo.m_strFileName = cursor.getString(1);
                  // Column 5 is the position within the group and column 6 the group id, combined
                  // below into the sticker ID.
                  int pos = cursor.getInt(5);
                  int groupIDInt = cursor.getInt(6);
                  // ID is "1" + group id + two-digit position
                  String GroupID = "1" + Integer.toString(groupIDInt);
                  // %02d only pads to two digits: group 3, position 7 gives 1307 with category 13,
                  // while position 123 gives 13123; a long group id can push the string past int
                  // range and parseInt throws.
                  String posStr = String.format("%02d", pos); 
                  String totalID = GroupID + posStr;
                  int totalIDInt = Integer.parseInt(totalID);
                  
                  stickerinfo.m_iID = totalIDInt;
                  stickerinfo.m_iCategory = Integer.parseInt(GroupID);
                  stickerinfo.m_iTotalFrame = cursor.getInt(2);
                  

                  // Column 4 is the frame delay; a stored 0 falls back to 100, any other value is
                  // used as is.
                  if(cursor.getFloat(4) == 0)
                	  stickerinfo.m_fDelayTime = 100;
                  else 
                	  stickerinfo.m_fDelayTime = cursor.getFloat(4);
                  
                  contactList.add(stickerinfo);
                  
              } while (cursor.moveToNext());
          }
           
          cursor.close();
          
          return contactList;
      }

	// Updating single contact
    public int updateContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // Only name and group id change; the row is chosen by thumbnail, and a null thumbnail
        // becomes the text "null" through String.valueOf. Returns the number of rows updated.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_GROUP_ID, contact.getGroupID());
		
 
        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getThumbnailName()) });
    }
	
    // Deleting single contact
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with a matching thumbnail is deleted, so duplicates go together.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getThumbnailName()) });
        db.close();
    }
	
	
    // Getting contacts Count
    public int getContactsCount() {
        // Counts by fetching every row and reading the cursor's size rather than running COUNT(*).
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
         
        // return count
        return count;
    }
 
}
