package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;

/**
 * Data entry for a basic type.
 */
public class BasicTypeOutputElement extends LeafOutputElement {

    private final long byteSize;

    /**
     * Setup this leaf element.
     *
     * @param path path to this element
     * @param typeName type of this element
     * @param byteSize the size this element has in the stream
     */
    public BasicTypeOutputElement(final String path, final String typeName, final long byteSize) {
        super(path, typeName);
        this.byteSize = byteSize;
    }

    @Override
    protected void doInit(final ConfigurationArray out) {
        final String tagValue;
        // An element without a path is written as a plain integer config. One with a path becomes
        // a struct member config that uses the path as its argument.
        if (getPath().isEmpty()) {
            // without a path the element is configured as a plain integer
            tagValue = "SOMEIPXF_SET_INTEGER_CONFIG_NW_" + Long.toString(this.byteSize) + "B";
        } else {
            tagValue = "SOMEIPXF_SET_STRUCT_CONFIG_NW_" + this.byteSize + "B(" + getPath() + ")";
        }
        // The tag size is the element's byte size. For example, a 4-byte element gives
        // SOMEIPXF_SET_INTEGER_CONFIG_NW_4B.
        out.add(new Tag(tagValue, this.byteSize));
    }

    public long getByteSize() {
        return this.byteSize;
    }

}
