/*
 * Wraps the data list of a getItems response and returns it as stored.
 */
package radium.compass3.retrofit;

import java.util.List;

public class InstructionItems {
    private List<Item> data;
    public List<Item> getItems() {
        return data;
    }
}
