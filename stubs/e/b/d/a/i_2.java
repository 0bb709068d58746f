// Wrapper (stubs/) for libphonenumber's PhoneNumberToCarrierMapper under the shrunk names the app calls; the served carrier data answers.
package e.b.d.a;

import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;

import java.util.Locale;

public class i_2 {

    private static final i_2 INSTANCE = new i_2();

    public static i_2 a() {
        return INSTANCE;
    }

    /** getNameForNumber */
    public String b(o number, Locale locale) {
        return PhoneNumberToCarrierMapper.getInstance().getNameForNumber(number, locale);
    }
}
