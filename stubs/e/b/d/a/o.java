// Wrapper (stubs/) for libphonenumber's PhoneNumber under the shrunk name the app uses: the served class itself, filled by j_2.X.
package e.b.d.a;

import com.google.i18n.phonenumbers.Phonenumber;

public class o extends Phonenumber.PhoneNumber {
}
