/*
 * Converts the database's argument direction enumeration into this module's own IN/INOUT/OUT
 * values.
 */
package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum;

/**
 * Direction of an argument.
 */
public enum ArgumentDirection {
    IN, INOUT, OUT;
    /**
     * Maps constants by name; any other constant yields null.
     */
    public static ArgumentDirection from(ArgumentDirectionEnum input) {
        switch (input) {
            case IN:
                return IN;
            case INOUT:
                return INOUT;
            case OUT:
                return OUT;
            default:
                return null; // should never happen
        }
    }
}
