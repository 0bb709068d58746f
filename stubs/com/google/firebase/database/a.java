// Stand-in for a Firebase Realtime Database type (stubs/): CountryPick only holds it in an unused field.
package com.google.firebase.database;

public class a {
}
