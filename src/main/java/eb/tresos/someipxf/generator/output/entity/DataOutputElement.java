/*
 * Writes one function argument's section of the configuration array and names the array derived
 * from the data element chain ID. The pre hook adds a start marker and, when a TLV argument ID
 * exists, a TLV start marker plus a three-element TLV configuration tag. The main hook lets the
 * child element tree add its own tags. The post hook closes the section with a stop marker and
 * keeps a reference to the array.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;
import eb.tresos.someipxf.generator.output.FileGeneratorHelper;
import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.Endianness;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.Optional;

/**
 * A data element represents one structural element of a C/S function argument in the configuration array. A data element is always part of a function output element
 * and can have a tree substructure under it, depending if simple or complex data should be transformed. In the configuration array a data element is represented by a
 * start and end marker.
 */
public class DataOutputElement extends AbstractOutputElement {
    private final int dataElementChainId;
    private final Endianness byteOrder;
    public final AbstractOutputElement topElement;
    /**
     * When empty, no TLV tags are emitted and hasTlvArgumentId reports false.
     */
    private final Optional<Long> tlvArgumentId;

    private final long lengthFieldByteSize;
    private final WireType wireType;

    public DataOutputElement(int dataElementChainId, String shortName, String typeName, AbstractOutputElement child, Endianness byteOrder,
            Optional<Long> tlvArgumentId, long lengthFieldByteSize, WireType wireType) {
        super("", shortName, typeName);
        this.dataElementChainId = dataElementChainId;
        this.byteOrder = byteOrder;
        this.topElement = child;
        this.tlvArgumentId = tlvArgumentId;
        this.lengthFieldByteSize = lengthFieldByteSize;
        this.wireType = wireType;
    }

    @Override
    protected void doPreInit(ConfigurationArray out) {
        // The argument-less start tag occupies one array element.
        out.add(new Tag("SOMEIPXF_DATA_ELEMENT_CONFIG_START", TAG_SIZE_1EL));
        // The TLV tags go between the data element start marker and the child's tags.
        if (tlvArgumentId.isPresent()) {
            out.add(new Tag("SOMEIPXF_ARG_TLV_START", TAG_SIZE_1EL));
            out.add(getTlvIdAndWireTypeTag());
        }
    }

    /**
     * Packs the wire type, the TLV argument ID and the length field size into one macro call, in
     * the same order as the comment labels. It uses the three-element tag size because it carries
     * three values. It is called only after the presence check in doPreInit, so the Optional get
     * cannot fail here.
     */
    private Tag getTlvIdAndWireTypeTag() {
        String tagParameters = String.join(",", AbstractFileGenerator.makeStringRepresentation(wireType.getValue()),
                AbstractFileGenerator.makeStringRepresentation(tlvArgumentId.get().longValue()),
                AbstractFileGenerator.makeStringRepresentation(lengthFieldByteSize));
        String tagValue = "SOMEIPXF_ARG_TLV_CONFIG" + "(" + tagParameters + ")";
        
        String[] comments = { "WireType", "Argument TLVDataID", "LFByteSize" };
        
        return new Tag(tagValue, TAG_SIZE_3EL, comments);
        
    }
    
    @Override
    protected void doInit(ConfigurationArray out) {
        this.topElement.init(out);
    }

    @Override
    protected void doPostInit(ConfigurationArray out) {
        out.add(new Tag("SOMEIPXF_DATA_ELEMENT_STOP", TAG_SIZE_1EL));
        // The array is stored only after the stop marker is added, so the stored reference already
        // includes the whole section.
        this.configurationArray = out;
    }

    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Joins the upper-cased module name, the upper-cased config infix, "ARRAY_SIZE" and the array
     * name, using SEPARATOR.
     */
    public String getConfigurationArraySizeMacroName() {
        return String.join(SEPARATOR, SomeIpXfGenerator.MODULENAME.toUpperCase(), CONFIG_INFIX.toUpperCase(), "ARRAY_SIZE",
                getConfigurationArrayName());
    }

    public String getConfigurationArrayName() {
        return FileGeneratorHelper.getConfigArrayName(this.dataElementChainId);
    }

    public String getByteOrder() {
        return this.byteOrder.toString();
    }

    /**
     * The chain ID is written as a decimal string and is final so subclasses cannot alter it.
     */
    public final String getConfigurationArrayId() {
        return Integer.toString(this.dataElementChainId);
    }

    public boolean hasTlvArgumentId() {
        return this.tlvArgumentId.isPresent();
    }
}
