/*
 * Declares the method Hilt calls to inject dependencies into a ContactsScreenActivity.
 */
package com.garbeza.magiccall.Activities.contact;

public interface ContactsScreenActivity_GeneratedInjector {
  void injectContactsScreenActivity(ContactsScreenActivity contactsScreenActivity);
}
