package be.elririx.identity.spi.attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * A user attribute: a URN and its values, in the order they were added.
 */
public class Attribute {
    private final String urn;
    private final List<String> values = new ArrayList<String>();

    public Attribute(String urn) {
        this.urn = urn;
    }

    public String getUrn() {
        return urn;
    }

    /**
     * A null value is kept as it is.
     */
    public void addValue(String value) {
        values.add(value);
    }

    /**
     * The first value, or null when there is none.
     */
    public String getValue() {
        return values.isEmpty() ? null : values.get(0);
    }
}
