/*
 * Turns an intermediate dynamic array into a dynamic array output element. It first creates the
 * concrete output element for the array's runtime shape: linear, square, rectangular or fully
 * flexible. It then hands that element to a DynamicArrayElementVisitor that visits the array's
 * child and produces the payload. The output element must exist before the visitor is built,
 * because the visitor receives it, and the payload can only be set afterwards.
 */
package eb.tresos.someipxf.generator.output.factory;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.FullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.LengthFieldByteSizeCalculator;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.LinearDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.RectangularDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.SquareDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.visitors.DynamicArrayElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.FullyFlexibleDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.LinearDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.RectangularDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.SquareDynamicArray;

public class DynamicArrayOutputElementFactory {
    private DynamicArrayOutputElementFactory() {}

    public static DynamicArrayOutputElement create(final String path,
                                            final DynamicArray dynamicArray,
                                            final int sizeOfStructLengthFields,
                                            final int sizeOfArrayLengthFields,
                                            final boolean hasAssignedTlvId,
                                            final boolean deriveLengthFieldSizeFromSizeIndicator) {
        // The element is given the member path ending in a dot, so "s" becomes "s.". An empty path
        // stays empty and gets no dot.
        String memberPath = path.isEmpty() ? "" : path + ".";
        final DynamicArrayOutputElement output = createDynamicArray(memberPath,
                                                                    dynamicArray,
                                                                    hasAssignedTlvId,
                                                                    sizeOfArrayLengthFields,
                                                                    deriveLengthFieldSizeFromSizeIndicator);

        // The visitor gets the path without the added dot, plus the element created above.
        final DynamicArrayElementVisitor visitor = new DynamicArrayElementVisitor(path, output, sizeOfStructLengthFields,
                                                                                  sizeOfArrayLengthFields,
                                                                                  deriveLengthFieldSizeFromSizeIndicator);
        // The payload is attached last, after the visitor has seen the fully built output element.
        output.setPayload(dynamicArray.getChild().accept(visitor));
        return output;
    }

    /**
     * Chooses the output class by testing the runtime subtype in a fixed order. Each branch passes
     * on the fields that shape needs: a length for linear, a dimension count and a per-dimension
     * length for square, per-dimension element counts for rectangular, and only the dimensions for
     * fully flexible.
     */
    private static DynamicArrayOutputElement createDynamicArray(final String path,
                                                                final DynamicArray dynamicArray,
                                                                final boolean hasAssignedTlvId,
                                                                final int sizeOfArrayLengthFields,
                                                                final boolean deriveLengthFieldSizeFromSizeIndicator) {

        // One calculator is built per call from the TLV flag, the array length field size and the
        // derive flag. It is handed to whichever element is created.
        LengthFieldByteSizeCalculator calculator = new LengthFieldByteSizeCalculator(hasAssignedTlvId,
                sizeOfArrayLengthFields, deriveLengthFieldSizeFromSizeIndicator);

        if (dynamicArray instanceof LinearDynamicArray) {
            LinearDynamicArray linearArray = (LinearDynamicArray)dynamicArray;
            // Linear, square and rectangular arrays all carry a size indicator accessor, its type
            // and a payload accessor. These are read directly from the intermediate fields.
            return new LinearDynamicArrayOutputElement(path, linearArray.getTypename(),
                                                       linearArray.sizeIndicatorAccessor, linearArray.sizeIndicatorType,
                                                       linearArray.payloadAccessor, linearArray.length,
                                                       calculator);
        } else if (dynamicArray instanceof SquareDynamicArray) {
            SquareDynamicArray squareArray = (SquareDynamicArray)dynamicArray;
            return new SquareDynamicArrayOutputElement(path, squareArray.getTypename(),
                                                       squareArray.sizeIndicatorAccessor, squareArray.sizeIndicatorType,
                                                       squareArray.payloadAccessor,
                                                       squareArray.getNumberOfDimensions(), squareArray.lengthPerDimension,
                                                       calculator);
        } else if (dynamicArray instanceof RectangularDynamicArray) {
            RectangularDynamicArray rectangularArray = (RectangularDynamicArray)dynamicArray;
            return new RectangularDynamicArrayOutputElement(path, rectangularArray.getTypename(),
                                                            rectangularArray.sizeIndicatorAccessor, rectangularArray.sizeIndicatorType,
                                                            rectangularArray.payloadAccessor,
                                                            rectangularArray.numberOfElementsPerDimension,
                                                            calculator);
        } else if (dynamicArray instanceof FullyFlexibleDynamicArray) {
            FullyFlexibleDynamicArray fullyFlexibleArray = (FullyFlexibleDynamicArray)dynamicArray;
            // The fully flexible form gets no size indicator or payload accessor, only its
            // dimensions.
            return new FullyFlexibleDynamicArrayOutputElement(path, fullyFlexibleArray.getTypename(),
                                                              fullyFlexibleArray.dimensions,
                                                              calculator);
        } else {
            // Any other dynamic array subtype ends create with this unchecked exception, and no
            // element is returned.
            throw new UnsupportedDynamicArrayTypeException();
        }
    }

    /**
     * Extends RuntimeException, so callers of create do not have to declare or catch it.
     */
    public static class UnsupportedDynamicArrayTypeException extends RuntimeException{
        public UnsupportedDynamicArrayTypeException() {
            super("Encountered unsupported dynamic array type.");
        }
    }
}
