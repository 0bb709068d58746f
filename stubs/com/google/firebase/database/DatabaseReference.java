// Stand-in for the Realtime Database's DatabaseReference (stubs/): CountryPick only holds it in an unused field.
package com.google.firebase.database;

public class DatabaseReference {
}
