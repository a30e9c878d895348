/*
 * Reads a table record from a data stream and renders its grid of Mention cells as text: cells are
 * joined by spaces and rows by commas. Any failure while building the grid is rethrown unchecked.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ParsedTable extends StreamRecord {
    public ParsedTable(CompoundButtonHelper enclosingResolver, int tableOffset, DataInputStream dataStream) throws IOException {
        super(enclosingResolver, tableOffset, dataStream);
    }

    @Override
    public String toString() {
        Mention[][] table = parseTable();
        StringBuilder sb = new StringBuilder();
        for (Mention[] row : table) {
            for (Mention cell : row)
                sb.append(cell.toString()).append(" ");
            sb.append(", ");
        }
        String result = sb.toString();
        // drop the blank before each separator and the trailing separator
        result = result.replaceAll(" (?=,)|, $", "");
        return result;
    }

    public Mention[][] parseTable() {
        try {
            Mention[][] table = new ArrayElementValue.ArrayValueCollector(enclosingResolver, tableOffset).getValueGrid();
            return table;
        } catch (Exception e) {
            // The new exception carries only the text of the original one.
            throw new RuntimeException(e.toString());
        }
    }
}
