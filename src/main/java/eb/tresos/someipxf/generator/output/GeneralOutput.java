package eb.tresos.someipxf.generator.output;

/**
 * General base class for the generation phase defining constant values used in the different generators.
 */
public abstract class GeneralOutput {
    /**
     * Shared string fragments for generated C code; composed ones such as NOARG resolve to
     * "NOARG".
     */
    protected static final String XF = "XF";
    protected static final String INVXF = "INVXF";
    protected static final String DEFINE = "#define";
    private static final String PASSBY = "PASSBY";
    protected static final String PASSBYVAL = PASSBY + "VAL";
    protected static final String PASSBYREF = PASSBY + "REF";
    protected static final String NO = "NO";
    protected static final String ARG = "ARG";
    protected static final String NOARG = NO + ARG;
    protected static final String UNSIGNED_SUFFIX = "U";
    protected static final String CONFIG_INFIX = "Config";
    protected static final String SEPARATOR = "_";
    protected static final String PARAMETERS_DELIMITER = ",";
    protected static final String INDENTATION_SPACE = "    ";
    protected static final String BUFFER_PARAMETER = "Buffer";
    protected static final String BUFFER_LENGTH_PARAMETER = "BufferLength";
    protected static final String RETURN_VAL = "ReturnValue";

    /**
     * Adds indentation to the beginning of a line of code.
     *
     * @param strBuf
     *            A {@link StringBuilder}.
     * @param indentationLevel
     *            Indicates the how many times the {@link #INDENTATION_SPACE} should be added.
     * @return A {@link StringBuilder} with indentation appended at its current position for the given dimensions.
     */
    protected static StringBuilder addIndentation(final StringBuilder strBuf, int indentationLevel) {
        for (int i = 0; i < indentationLevel; i++) {
            strBuf.append(INDENTATION_SPACE);
        }

        return strBuf;
    }
}
