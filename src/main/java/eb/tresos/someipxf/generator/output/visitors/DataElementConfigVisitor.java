/*
 * Builds the top-level output description of one data element: each supported kind of intermediate
 * element is converted into its output subtree starting from an empty member path, its wire type
 * is computed, and both are wrapped in a DataOutputElement together with the chain id, byte order,
 * optional argument TLV id and struct length-field size given to the constructor. The same
 * configuration is reused for every visit, so one instance describes elements with one fixed set
 * of settings. Data references and null elements produce null instead of a DataOutputElement.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.intermediate.visitors.WireTypeCreatorVisitor;
import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;
import eb.tresos.someipxf.generator.output.factory.ArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.DynamicArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.StructOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.TlvStructureOutputElementFactory;
import eb.tresos.xfrm.api.generator.intermediate.Endianness;
import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

import java.util.Optional;

/**
 * Visitor converting intermediate top down elements to output elements.
 */
public class DataElementConfigVisitor implements IDataElementVisitor<DataOutputElement> {

    /**
     * Shared by all instances; each visit passes it to the element's accept to obtain the WireType
     * stored in the result.
     */
    private static final WireTypeCreatorVisitor WIRE_TYPE_CREATOR = new WireTypeCreatorVisitor();

    private final int dataElementChainId;
    private final Endianness byteOrder;
    /**
     * Passed both to the factories and, unlike the array length-field size, to the
     * DataOutputElement constructor.
     */
    private final int sizeOfStructLengthFields;
    private final int sizeOfArrayLengthFields;
    private final boolean deriveLengthFieldSizeFromSizeIndicator;
    /**
     * When present it is stored in every result, and for a dynamic array it also decides whether
     * the array is built as having an assigned TLV id.
     */
    private final Optional<Long> argumentTlvId;

    public DataElementConfigVisitor(
        int dataElementChainId,
        Endianness byteOrder,
        int sizeOfStructLengthFields,
        int sizeOfArrayLengthFields,
        boolean deriveLengthFieldSizeFromSizeIndicator,
        Optional<Long> argumentTlvId) {
        this.dataElementChainId = dataElementChainId;
        this.byteOrder = byteOrder;
        this.sizeOfStructLengthFields = sizeOfStructLengthFields;
        this.sizeOfArrayLengthFields = sizeOfArrayLengthFields;
        this.deriveLengthFieldSizeFromSizeIndicator = deriveLengthFieldSizeFromSizeIndicator;
        this.argumentTlvId = argumentTlvId;
    }

    @Override
    public DataOutputElement visit(Array element) {
        // The empty path makes this array the root of all member paths built beneath it.
        ArrayOutputElement array = ArrayOutputElementFactory.create("",
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        // The wire type is derived from the intermediate element itself, not from the output
        // subtree built just before.
        final WireType wireType = element.accept(WIRE_TYPE_CREATOR);
        return new DataOutputElement(dataElementChainId,
            element.getShortName(),
            element.getTypename(),
            array,
            byteOrder,
            argumentTlvId,
            sizeOfStructLengthFields,
            wireType);
    }

    @Override
    public DataOutputElement visit(DataReference element) {
        // Returns null; callers must check for it before using the result.
        return null;
    }

    @Override
    public DataOutputElement visit(DynamicArray element) {
        // Only a dynamic array's construction depends on the TLV id; the other kinds pass it
        // solely to DataOutputElement.
        boolean hasDynamicArrayAssignedTlvId = argumentTlvId.isPresent();
        DynamicArrayOutputElement dynamicArray = DynamicArrayOutputElementFactory.create(
            "",
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            hasDynamicArrayAssignedTlvId,
            deriveLengthFieldSizeFromSizeIndicator);
        final WireType wireType = element.accept(WIRE_TYPE_CREATOR);
        return new DataOutputElement(dataElementChainId,
            element.getShortName(),
            element.getTypename(),
            dynamicArray,
            byteOrder,
            argumentTlvId,
            sizeOfStructLengthFields,
            wireType);
    }

    @Override
    public DataOutputElement visit(NullDataElement element) {
        return null;
    }

    @Override
    public DataOutputElement visit(PrimitiveDataElement element) {
        // A primitive gets an empty path and is wrapped in a one-entry basic-type block, so the
        // top element is a block rather than a bare leaf.
        BasicTypeOutputElement primitive = new BasicTypeOutputElement(//
            "",
            element.getTypename(),
            element.getType().getByteSize());
        BasicTypeBlockOutputElement primitiveBlock = new BasicTypeBlockOutputElement();
        primitiveBlock.addElement(primitive);

        final WireType wireType = element.accept(WIRE_TYPE_CREATOR);
        return new DataOutputElement(dataElementChainId,
            element.getShortName(),
            element.getTypename(),
            primitiveBlock,
            byteOrder,
            argumentTlvId,
            sizeOfStructLengthFields,
            wireType);
    }

    @Override
    public DataOutputElement visit(Record element) {
        // The empty path is passed as-is with no dot appended, unlike the nested visitors, which
        // append one after a non-empty path.
        StructureOutputElement struct = StructOutputElementFactory.create(//
            "",
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);

        final WireType wireType = element.accept(WIRE_TYPE_CREATOR);
        return new DataOutputElement(dataElementChainId,
            element.getShortName(),
            element.getTypename(),
            struct,
            byteOrder,
            argumentTlvId,
            sizeOfStructLengthFields,
            wireType);
    }

    @Override
    public DataOutputElement visit(TlvRecord element) {
        // TLV records follow the same steps as records but go through the TLV structure factory.
        TlvStructureOutputElement tlvStruct = TlvStructureOutputElementFactory.create(//
            "",
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);

        final WireType wireType = element.accept(WIRE_TYPE_CREATOR);
        return new DataOutputElement(dataElementChainId,
            element.getShortName(),
            element.getTypename(),
            tlvStruct,
            byteOrder,
            argumentTlvId,
            sizeOfStructLengthFields,
            wireType);
    }
}
