/*
 * Declares an empty AppCompat activity that adds nothing to its base class.
 */
package com.Mobile.Caller.Number.Locator;

import androidx.appcompat.app.AppCompatActivity;

public class Maptest extends AppCompatActivity {
}
