package eb.tresos.someipxf.generator.intermediate;

/**
 * Defines how the generator shall handle the reordering and unique data ID check for TLV struct and unions.
 *
 */
public enum TlvStructMemberOptions {
    /**
     * Both checks compare by identity, so renaming or reordering constants does not change their
     * results.
     */
    ENABLE_REORDERING_AND_UNIQUE_DATAID,
    ENABLE_REORDERING_DISABLE_UNIQUE_DATAID,
    DISABLE_REORDERING_AND_UNIQUE_DATAID;

    /**
     * Reordering is enabled using input parameter
     * {@link #ENABLE_REORDERING_DISABLE_UNIQUE_DATAID} or
     * {@link #ENABLE_REORDERING_AND_UNIQUE_DATAID}
     *
     * @return
     *         <code>true</code> if reordering of TLV struct and union
     *         members is enabled
     */
    public static boolean isReorderingEnabled(TlvStructMemberOptions input) {
        // A null input is neither constant, so this returns false.
        return ENABLE_REORDERING_DISABLE_UNIQUE_DATAID == input || ENABLE_REORDERING_AND_UNIQUE_DATAID == input;
    }

    /**
     * Unique Data ID check is enabled using input parameter
     * {@link #ENABLE_REORDERING_AND_UNIQUE_DATAID}.
     *
     * @return
     *         <code>true</code> if unique data ID check is enabled.
     */
    public static boolean isUniqueDataIdCheckEnabled(TlvStructMemberOptions input) {
        // Only the first option enables the check; reordering alone does not imply it.
        return ENABLE_REORDERING_AND_UNIQUE_DATAID == input;
    }

}
