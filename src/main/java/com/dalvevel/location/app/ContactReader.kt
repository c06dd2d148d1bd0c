/*
 * Builds Contact objects from the platform contacts provider. For each contact row it runs a
 * second query over phone rows filtered by that contact's _ID. It strips hyphens and spaces from
 * each number and closes that cursor before moving on. Both methods need permission to read
 * contacts, since the provider queries fail without it.
 */
package com.dalvevel.location.app

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.dalvevel.location.entity.Contact
import java.io.IOException

object ContactReader {
    /**
     * 读取所有联系人
     */
    @Throws(IOException::class)
    fun readContacts(context: Context): List<Contact> {
        val contactList = ArrayList<Contact>()
        val contactCursor = context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        // A null cursor ends the loop at once, giving an empty list; a contact with no phone rows
        // is still added with an empty phones list.
        while (contactCursor?.moveToNext() == true) {
            val contact = Contact()
            val contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID))
            val name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            contact.name = name ?: ""

            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID}=$contactId",
                null, null
            )
            while (phoneCursor?.moveToNext() == true) {
                // Turns a number like "555-12 34" into "5551234"; other characters such as
                // parentheses are kept.
                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .replace("-", "")
                    .replace(" ", "")
                contact.phones.add(phoneNumber)
            }
            contactList.add(contact)
            phoneCursor?.close()
        }
        contactCursor?.close()

        return contactList
    }

    /**
     * 读取单个联系人
     */
    @Throws(IOException::class)
    fun readContact(context: Context, data: Uri): Contact? {
        // The Uri must point at a row with Contacts _ID and DISPLAY_NAME columns; only the first
        // row is read, and a null or empty cursor gives null.
        val cursor = context.contentResolver.query(data, null, null, null, null)
        val contact: Contact?
        if (cursor?.moveToFirst() == true) {
            contact = Contact()
            val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            contact.name = name ?: ""

            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID}=$contactId",
                null, null
            )

            while (phoneCursor?.moveToNext() == true) {
                val phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .replace("-", "")
                    .replace(" ", "")
                contact.phones.add(phoneNumber)
            }
            phoneCursor?.close()
        } else {
            contact = null
        }
        cursor?.close()
        return contact
    }
}
