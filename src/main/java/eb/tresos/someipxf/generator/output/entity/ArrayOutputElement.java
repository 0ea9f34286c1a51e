/*
 * Writes the tags for a fixed-size array into a shared ConfigurationArray. It adds a start tag
 * chosen by the payload's kind, then a config tag with the element count and the type name. An
 * element-enter tag follows unless the payload is a basic-type block. Then come the payload's own
 * tags and a matching stop tag. Nested arrays recurse through payload.init on the same array, so
 * an inner array's tags sit between the outer start and stop tags.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

/**
 * Data entry for very simple fixed size arrays.
 */
public class ArrayOutputElement extends AbstractOutputElement {

    protected static final Tag ELEMENT_ENTER_TAG = new Tag("SOMEIPXF_FSA_ELEMENT_ENTER", TAG_SIZE_1EL);

    private final long numberOfElements;
    private final AbstractOutputElement payload;

    /**
     * Create this array element.
     *
     * @param shortName name of this array, can be multidimensional
     * @param typeName name of a multi dimensional array
     * @param totalNumberOfElementsOverAllDimensions the amount of elements in this array, in any dimension
     * @param child the content of the array
     */
    public ArrayOutputElement(final String shortName, final String typeName, long totalNumberOfElementsOverAllDimensions,
            final AbstractOutputElement child) {
        super("", shortName, typeName);
        // This is the total across all dimensions, not a per-dimension length.
        this.numberOfElements = totalNumberOfElementsOverAllDimensions;
        this.payload = child;
    }

    @Override
    protected void doPreInit(final ConfigurationArray out) {

        // This three-way choice must mirror the one in doPostInit so every start tag gets its
        // matching stop tag; any payload that is neither an array nor a basic-type block falls
        // into the struct variant.
        if (this.payload instanceof ArrayOutputElement) {
            out.add(new Tag("SOMEIPXF_FSA_OF_FSA_START", TAG_SIZE_1EL));
        } else if (this.payload instanceof BasicTypeBlockOutputElement) {
            out.add(new Tag("SOMEIPXF_FSA_OF_BASIC_TYPE_START", TAG_SIZE_1EL));
        } else {
            out.add(new Tag("SOMEIPXF_FSA_OF_STRUCT_START", TAG_SIZE_1EL));
        }

        out.add(getFixedSizeArrayConfigTag());

        // Basic-type blocks skip the element-enter tag because they open with their own start and
        // config tags.
        if (!(this.payload instanceof BasicTypeBlockOutputElement)) {
            out.add(ELEMENT_ENTER_TAG);
        }
    }

    @Override
    protected void doInit(final ConfigurationArray out) {
        this.payload.init(out);
    }

    private Tag getFixedSizeArrayConfigTag() {
        // The count's string form and the type name are joined by a bare comma, giving
        // SOMEIPXF_SET_FSA_CONFIG(count,type).
        String tagParameters = String.join(",", AbstractFileGenerator.makeStringRepresentation(this.numberOfElements), getTypeName());
        final String tagValue = "SOMEIPXF_SET_FSA_CONFIG(" + tagParameters + ")";
        return new Tag(tagValue, TAG_SIZE_2EL);
    }

    @Override
    protected void doPostInit(final ConfigurationArray out) {

        if (this.payload instanceof ArrayOutputElement) {
            out.add(new Tag("SOMEIPXF_FSA_OF_FSA_STOP", TAG_SIZE_1EL));
        } else if (this.payload instanceof BasicTypeBlockOutputElement) {
            out.add(new Tag("SOMEIPXF_FSA_OF_BASIC_TYPE_STOP", TAG_SIZE_1EL));
        } else {
            out.add(new Tag("SOMEIPXF_FSA_OF_STRUCT_STOP", TAG_SIZE_1EL));
        }
        // The field is set only here, after the stop tag, so it stays null until init has run and
        // generate would fail before then.
        this.configurationArray = out;
    }

    @Override
    public <T> T accept(final IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public long getArraySize() {
        return this.numberOfElements;
    }

    public AbstractOutputElement getPayload() {
        return this.payload;
    }
}
