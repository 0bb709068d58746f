// Wrapper (stubs/) for jxl's Cell under a shrunk name, as returned by i_2.a; the served jxl cell answers.
package i;

import jxl.Cell;

public class a {

    private final Cell cell;

    a(Cell cell) {
        this.cell = cell;
    }

    /** getContents */
    public String c() {
        return cell.getContents();
    }
}
