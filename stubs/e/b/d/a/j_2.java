// Wrapper (stubs/) for libphonenumber's PhoneNumberUtil under the shrunk names the app calls; the served library does the work.
package e.b.d.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class j_2 {

    private static final j_2 INSTANCE = new j_2();
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    public static j_2 u() {
        return INSTANCE;
    }

    /** parse */
    public o X(String number, String defaultRegion) throws h_2 {
        o parsed = new o();
        try {
            util.parse(number, defaultRegion, parsed);
        } catch (NumberParseException e) {
            throw new h_2(e);
        }
        return parsed;
    }

    /** getNumberType */
    public PhoneNumberUtil.PhoneNumberType A(o number) {
        return util.getNumberType(number);
    }

    /** isValidNumber */
    public boolean J(o number) {
        return util.isValidNumber(number);
    }

    /** getRegionCodeForNumber */
    public String D(o number) {
        return util.getRegionCodeForNumber(number);
    }
}
