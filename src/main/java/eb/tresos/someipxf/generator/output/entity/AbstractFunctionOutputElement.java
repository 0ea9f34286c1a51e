package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;
import eb.tresos.someipxf.generator.output.GeneralOutput;
import eb.tresos.someipxf.generator.output.SessionHandling;

import java.util.List;

/**
 * Base class for data entries for function generation.
 */
@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public abstract class AbstractFunctionOutputElement extends GeneralOutput {
    /**
     * Separator string for function parameters.
     */
    public static final String FUNC_PARAM_SEPARATOR = ", ";

    /**
     * Keyword for inserted Input output data types.
     */
    protected static final String UINT8 = "uint8";

    // function type keywords
    private static final String FUNCTION_KEYWORD = "FUNC";
    /**
     * The upper-cased form, SOMEIPXF, is the prefix of every generated macro name.
     */
    private static final String SOMEIPXF = SomeIpXfGenerator.MODULENAME.toUpperCase();

    /**
     * Name of the transformer ID unique.
     */
    protected final String xfName;

    /**
     * Parameter list.
     */
    protected final transient List<ParameterOutputElement> params;

    /**
     * Flag if this is a serialization function transformer.
     */
    protected final transient boolean isSerialization;

    /**
     * Interface version of the function.
     */
    protected final transient int interfaceVersion;

    /**
     * Flag if session handling is active for this function.
     */
    protected final SessionHandling sessionHandlingType;

    /**
     * Flag if the MessageErrorCalloutAPI is enabled.
     */
    protected final boolean isMessageErrorCalloutApiEnabled;

    /**
     * Construct this data type with the given parameters.
     *
     * @param transformerName
     *            function name
     * @param functionArguments
     *            function arguments
     * @param isSerializer
     *            flag if this transformer is a serialization transformer
     * @param interfaceVersion
     *            interface version
     * @param isSessionHandlingActive
     *            flag if session handling is active
     * @param isMessageErrorCalloutApiEnabled
     *            true if the MessageErrorCalloutApi is enabled
     */
    protected AbstractFunctionOutputElement(String transformerName, List<ParameterOutputElement> functionArguments, boolean isSerializer,
            int interfaceVersion, boolean isSessionHandlingActive, boolean isMessageErrorCalloutApiEnabled) {
        this.xfName = transformerName;
        // The list is kept by reference, not copied, so later changes by the caller show up in the
        // generated parameters.
        this.params = functionArguments;
        this.isSerialization = isSerializer;
        this.interfaceVersion = interfaceVersion;
        // The boolean is stored as the SessionHandling enum, and isSessionHandlingActive()
        // compares it back against ACTIVE_SESSIONHANDLING.
        this.sessionHandlingType = isSessionHandlingActive ? SessionHandling.ACTIVE_SESSIONHANDLING : SessionHandling.INACTIVE_SESSIONHANDLING;
        this.isMessageErrorCalloutApiEnabled = isMessageErrorCalloutApiEnabled;
    }

    /**
     * Generates the doxygen documentation for the function.
     *
     * @param newLine
     *            platform-specific new line character
     * @return function signature
     */
    public abstract StringBuilder generateFunctionDoc(String newLine);

    /**
     * Generates the definition of the function.
     *
     * @param newLine
     *            platform-specific new line character
     * @param isSafePartition
     *            flag if this is in a safe partition
     * @return function signature
     */
    public abstract StringBuilder generateFunctionDefinition(String newLine, boolean isSafePartition);

    /**
     * Generates the declaration of the function.
     *
     * @param newLine
     *            platform-specific new line character
     * @param isSafePartition
     *            flag if this is in a safe partition
     * @return function signature
     */
    public abstract StringBuilder generateFunctionDeclaration(String newLine, boolean isSafePartition);

    /**
     * Generate generic MessageErrorCalloutApi documentation beginning.
     *
     * @param newLine
     *            platform-specific new line character
     * @param communicationType communication type can be "EVENT" or "METHOD"
     * @return MessageErrorCalloutApi doxigen string
     */
    protected StringBuilder generateMessageErrorCalloutApiDoc(String newLine, String communicationType) {
        String output = "";
        // Serializers and disabled callouts get an empty builder, so callers can append the result
        // unconditionally.
        if (!isSerialization && this.isMessageErrorCalloutApiEnabled) {
            output += newLine + "/**" + newLine //
                + " ** \\brief The SOME/IP deserializer Message Error Callout interface for '" + this.xfName + "'" + newLine //
                + " **" + newLine //
                + " ** A callout function declaration is provided within the " + communicationType + " communication" + newLine //
                + " ** deserializer API '" + this.xfName + "'." + newLine //
                + " ** It forwards the return value unequal to E_OK." + newLine //
                + " **" + newLine //
                + " ** \\param[in] RetVal        Return value of the deserializer function unequal to E_OK." + newLine //
                + " **/" + newLine;
        }
        // A fresh builder is returned on each call, so the caller may append to it freely.
        return new StringBuilder(output);
    }

    /**
     * Generate double inclusion guards.
     *
     * @param newLine
     *            platform-specific new line character
     * @return guards definition and declaration
     */
    public abstract StringBuilder generateMacroDoubleDeclarationProtections(String newLine);

    /**
     * Generates a function declaration based on the given parameters and the builder pattern.
     *
     * @param isDeclaration
     *            flag to switch between declaration and definition
     * @param isSafePartition
     *            flag if this is in a safe partition
     * @return function signature
     */
    protected final StringBuilder generateFunctionSignature(boolean isDeclaration, boolean isSafePartition) {
        // Worked example for a serializer named X in a safe partition:
        // "SOMEIPXF_S_<prefix>_DECL_FUNC_XF(X<params>);". A deserializer uses INVXF instead of XF,
        // and a definition uses DEF with no trailing semicolon.
        StringBuilder output = new StringBuilder(this.getFunctionType(isSafePartition));
        // declaration or definition
        output.append(SEPARATOR).append(isDeclaration ? "DECL" : "DEF").append(SEPARATOR);
        // add FUNC keyword
        output.append(FUNCTION_KEYWORD).append(SEPARATOR);

        // add xf postfix
        output.append(this.isSerialization ? XF : INVXF);

        // function body
        output.append("(");
        // add transformer ID
        output.append(this.xfName);
        // get parameters
        output.append(getFunctionSignatureParameters(isDeclaration));

        // Subclasses are expected to emit parameters with a leading FUNC_PARAM_SEPARATOR, since
        // the transformer name is written first without one.
        output.append(")");
        // Only a declaration ends with a semicolon; a definition is followed by the function body.
        if (isDeclaration) {
            output.append(";");
        }
        return output;
    }

    /**
     * Get a function declaration/definition.
     *
     * @param isSafePartition
     *            flag if this is in a safe partition
     * @return function signature
     */
    protected final StringBuilder getFunctionType(boolean isSafePartition) {
        // The safe-partition marker "_S" must come directly after the module prefix, before the
        // serializer or deserializer prefix.
        StringBuilder output = new StringBuilder(SOMEIPXF);
        if (isSafePartition) {
            output.append("_S");
        }

        // general
        output.append(SEPARATOR);
        output.append(this.getFunctionTypePrefix());

        return output;
    }

    /**
     * Get the return type of the function.
     *
     * @return "Serializer" or "Deserializer"
     */
    protected abstract StringBuilder getFunctionTypePrefix();

    /**
     * Get the function parameters.
     *
     * @param isDeclaration
     *            true if parameter definitions should also be generated
     * @return function parameters
     */
    protected abstract StringBuilder getFunctionSignatureParameters(boolean isDeclaration);

    public String getName() {
        return this.xfName;
    }

    public boolean hasMisraDeviation() {
        // Function elements never report a MISRA deviation.
        return false;
    }

    /**
     * Is session handling active for this function?
     *
     * @return {@code true} if it is active, {@code false} else
     */
    public boolean isSessionHandlingActive() {
        return SessionHandling.ACTIVE_SESSIONHANDLING == this.sessionHandlingType;
    }
}
