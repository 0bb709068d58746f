// Wrapper (stubs/) for jxl's Sheet under the shrunk names Splash calls; the served jxl sheet answers.
package i;

import jxl.Sheet;

public class i_2 {

    private final Sheet sheet;

    i_2(Sheet sheet) {
        this.sheet = sheet;
    }

    /** getRows */
    public int b() {
        return sheet.getRows();
    }

    /** getColumns */
    public int c() {
        return sheet.getColumns();
    }

    /** getCell(column, row) */
    public a a(int column, int row) {
        return new a(sheet.getCell(column, row));
    }
}
