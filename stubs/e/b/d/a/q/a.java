// Wrapper (stubs/) for libphonenumber's PhoneNumberOfflineGeocoder under the shrunk names the app calls; the served geocoder data answers.
package e.b.d.a.q;

import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

import e.b.d.a.o;

public class a {

    private static final a INSTANCE = new a();

    public static a d() {
        return INSTANCE;
    }

    /** getDescriptionForNumber */
    public String b(o number, Locale locale) {
        return PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(number, locale);
    }
}
