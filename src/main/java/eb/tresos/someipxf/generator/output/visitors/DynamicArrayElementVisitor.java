/*
 * Turns one intermediate element found as the payload of a dynamic array into an output element
 * whose member path points at the first element of that array's payload. That path is computed
 * once in the constructor from the caller's path and the parent dynamic array output element, then
 * used by every visit. Arrays, records and TLV records go to their factories, primitives become
 * one-entry basic-type blocks, and a dynamic array nested in a dynamic array is reported as
 * unsupported. Data references and null elements yield null.
 */
package eb.tresos.someipxf.generator.output.visitors;

import dreisoft.tresos.lib2.api.internal.Assert;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;
import eb.tresos.someipxf.generator.output.factory.ArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.DynamicArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.StructOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.TlvStructureOutputElementFactory;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

/**
 * Visitor converting intermediate data elements inside a dynamic Array to output elements.
 */
public class DynamicArrayElementVisitor extends IntermediateDataElementVisitor {

    /**
     * Read only to name the enclosing type in the error message for nested dynamic arrays.
     */
    private final DynamicArrayOutputElement parent;

    public DynamicArrayElementVisitor(
        String memberPath,
        DynamicArrayOutputElement parent,
        int sizeOfStructLengthFields,
        int sizeOfArrayLengthFields,
        boolean deriveLengthFieldSizeFromSizeIndicator) {
        // The path must be computed before the super call, which is why the helper is static.
        super(getPathToFirstElementOfParentPayloadArray(memberPath, parent),
              sizeOfStructLengthFields,
              sizeOfArrayLengthFields,
              deriveLengthFieldSizeFromSizeIndicator);
        this.parent = parent;
    }

    /**
     * Calculate the member path to the first payload element.
     * @param pathToParentsParent member path to the parent dynamic array of the currently iterated structure/array
     * @param parent parent dynamic array
     * @return full member path
     */
    private static String getPathToFirstElementOfParentPayloadArray(
        String pathToParentsParent,
        DynamicArrayOutputElement parent) {

        // Example: with "msg" and a parent reporting "p" the result is "msg.p"; with an empty
        // first argument it is just "p".
        String pathInfix = pathToParentsParent.isEmpty() ? "" : ".";
        return pathToParentsParent + pathInfix + parent.getPathToFirstElementInPayloadArray();
    }

    @Override
    public AbstractOutputElement visit(Array element) {
        AbstractOutputElement output = ArrayOutputElementFactory.create(
            memberPath,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(DataReference element) {
        return null;
    }

    @Override
    public AbstractOutputElement visit(DynamicArray element) {
        // Built with an empty path and both boolean flags false, ignoring this visitor's member
        // path and its length-field derivation setting.
        DynamicArrayOutputElement output = DynamicArrayOutputElementFactory.create(
            "",
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            false,
            false);
        // The assertion's condition is the constant false, so it always reports that a dynamic
        // array inside a dynamic array is unsupported, naming the parent's and this element's type
        // names; the built output is returned only if the assertion lets execution continue.
        String errorMessage = GeneratorOperationStatus.NO_SUPPORT_FOR_VSA_CONTAINING_VSA(parent.getTypeName(),
            element.getTypename()).getDetailedMessage(false);
        Assert.assertTrue(errorMessage, false);
        return output;
    }

    @Override
    public AbstractOutputElement visit(NullDataElement element) {
        return null;
    }

    @Override
    public AbstractOutputElement visit(PrimitiveDataElement element) {
        BasicTypeOutputElement basicType = new BasicTypeOutputElement(
            memberPath,
            element.getTypename(),
            element.getType().getByteSize());
        // Wrapping the primitive in a one-entry block matches DataElementConfigVisitor rather than
        // ArrayElementVisitor, which returns a bare leaf.
        BasicTypeBlockOutputElement block = new BasicTypeBlockOutputElement();
        block.addElement(basicType);
        return block;
    }

    @Override
    public AbstractOutputElement visit(Record element) {
        // The dot is appended unconditionally, unlike ArrayElementVisitor, so the record's members
        // are addressed beneath the payload element path.
        String path = memberPath + ".";
        StructureOutputElement output = StructOutputElementFactory.create(
            path,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(TlvRecord element) {
        // Same path rule as for records: a dot is always appended.
        String path = memberPath + ".";
        TlvStructureOutputElement tlvStruct = TlvStructureOutputElementFactory.create(//
            path,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return tlvStruct;
    }
}
