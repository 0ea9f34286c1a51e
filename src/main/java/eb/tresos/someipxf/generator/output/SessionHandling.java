/*
 * Two-valued flag telling whether session handling is active.
 */
package eb.tresos.someipxf.generator.output;

public enum SessionHandling {
    ACTIVE_SESSIONHANDLING, INACTIVE_SESSIONHANDLING;
}
