/*
 * Turns an intermediate array into an array output element. It first builds the path to the
 * array's first element and sends the child element through an ArrayElementVisitor to get the
 * payload. A basic-type payload is wrapped in a block unless a length field is used and there is
 * only one dimension. The length field size and the payload kind then choose one of three output
 * classes.
 */
package eb.tresos.someipxf.generator.output.factory;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.OneDimExtensibleArrayOfBasicDataTypeOutputElement;
import eb.tresos.someipxf.generator.output.visitors.ArrayElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

public class ArrayOutputElementFactory {
    private ArrayOutputElementFactory() {}

    public static ArrayOutputElement create(final String path,
                                            final Array array,
                                            final int sizeOfStructLengthFields,
                                            final int sizeOfArrayLengthFields,
                                            final boolean deriveLengthFieldSizeFromSizeIndicator) {
        // An empty path stays empty. Otherwise one bracketed index suffix is added per dimension,
        // so a two-dimensional array gets two suffixes after the path.
        String pathToTheFirstElementOfThisArray = path.isEmpty() ? "" : path + getDimensionsSuffix(array.getNumberOfDimensions());
        final ArrayElementVisitor payloadVisitor = new ArrayElementVisitor(pathToTheFirstElementOfThisArray,
                                                                            sizeOfStructLengthFields,
                                                                            sizeOfArrayLengthFields,
                                                                            deriveLengthFieldSizeFromSizeIndicator);

        AbstractDataElement child = array.getChild();
        AbstractOutputElement payload = getWrappedPayload(sizeOfArrayLengthFields,
                                                          array.getNumberOfDimensions(),
                                                          child.accept(payloadVisitor));

        ArrayOutputElement output;
        // A nested array child is named by its short name, and any other child by its type name.
        String typeName = (child instanceof Array) ? child.getShortName() : child.getTypename();
        // A positive array length field size makes the array extensible. Zero or less gives the
        // plain ArrayOutputElement below.
        if (sizeOfArrayLengthFields > 0) {
            // This branch matches only because getWrappedPayload leaves a basic payload unwrapped
            // in exactly this case: length fields present and one dimension. In every other case a
            // basic payload has already become a BasicTypeBlockOutputElement.
            if (array.getNumberOfDimensions() == 1 && payload instanceof BasicTypeOutputElement) {
                output = new OneDimExtensibleArrayOfBasicDataTypeOutputElement(array.getShortName(),
                                                                               typeName, array.getSize(),
                                                                               sizeOfArrayLengthFields,
                                                                               (BasicTypeOutputElement)payload);
            } else {
                // The extensible form gets the element count of each dimension rather than the
                // total size.
                output = new ExtensibleArrayOutputElement(array.getShortName(),
                                                          typeName, array.getNumberOfElementsPerDimension(),
                                                          sizeOfArrayLengthFields,
                                                          payload);
            }
        } else {
            output = new ArrayOutputElement(array.getShortName(), typeName,
                                            array.getSize(),
                                            payload);
        }

        return output;
    }

    /**
     * Appends one suffix per dimension, so zero dimensions give an empty string. The counter is a
     * long to match the dimension count's type.
     */
    private static String getDimensionsSuffix(final long numberOfDimensions) {
        StringBuilder output = new StringBuilder();
        for (long i = 0; i < numberOfDimensions; i++) {
            output.append("[" + AbstractFileGenerator.makeStringRepresentation(0) + "]");
        }
        return output.toString();
    }

    private static AbstractOutputElement getWrappedPayload(final int sizeOfArrayLengthFields,
                                                           final long numberOfDimensions,
                                                           final AbstractOutputElement payload) {
        AbstractOutputElement output = payload;
        if (payload instanceof BasicTypeOutputElement) {
            // This is the complement of the one-dimensional extensible case in create. For
            // example, zero length field bytes, or three dimensions with length fields, both lead
            // to wrapping.
            if (sizeOfArrayLengthFields == 0 || numberOfDimensions != 1) {
                BasicTypeBlockOutputElement wrapper = new BasicTypeBlockOutputElement();
                wrapper.addElement((BasicTypeOutputElement)payload);
                output = wrapper;
            }
        }
        return output;
    }
}
