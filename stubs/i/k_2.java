// Wrapper (stubs/) for jxl's Workbook under the shrunk names Splash calls; the served jxl library reads the file.
package i;

import java.io.IOException;
import java.io.InputStream;

import jxl.Workbook;
import jxl.read.biff.BiffException;

public class k_2 {

    private final Workbook workbook;

    private k_2(Workbook workbook) {
        this.workbook = workbook;
    }

    /** Workbook.getWorkbook */
    public static k_2 d(InputStream in) throws IOException, BiffException {
        return new k_2(Workbook.getWorkbook(in));
    }

    /** getSheet */
    public i_2 c(int index) {
        return new i_2(workbook.getSheet(index));
    }
}
