package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A SquareDynamicArrayOutputElement is a class that generates a square dynamic array (VSA and etc. ...) configuration
 * based on the provided customized configuration data.
 */
public class SquareDynamicArrayOutputElement extends NonFullyFlexibleDynamicArrayOutputElement {
    /**
     * The number of dimensions of current square dynamic array.
     */
    private final long dimensions;

    /**
     * The number of elements per dimension of current square dynamic array.
     */
    private final long lengthPerDimension;

    /**
     * Constructs SquareDynamicArrayOutputElement according to path, name of type, name of size indicator
     * (length field), size indicator (length field) primitive data type, name of payload array, dimension, length per
     * dimension and the given length field calculator.
     *
     * @param path
     *            The path of current square dynamic array.
     * @param typeName
     *            The name of type of current square dynamic array.
     * @param sizeIndicatorName
     *            The name of size indicator (length field) of current square dynamic array.
     * @param sizeIndicator
     *            The size indicator (length field) primitive data type of current square dynamic array.
     * @param payloadArrayName
     *            The name of payload array of current square dynamic array.
     * @param numberOfDimensions
     *            The number of dimensions of current square dynamic array.
     * @param elementsPerDimension
     *            The number of elements per dimension of current square dynamic array.
     * @param calculator
     *            the calculator will be used to calculate the length of data field of payload array.
     */
    public SquareDynamicArrayOutputElement(String path, String typeName, String sizeIndicatorName,
	    PrimitiveDataType sizeIndicator, String payloadArrayName, long numberOfDimensions, long elementsPerDimension,
	    LengthFieldByteSizeCalculator calculator) {
	// The length field calculator is handed to the parent unchanged, and this class only adds the
	// square shape.
	super(path, typeName, sizeIndicatorName, sizeIndicator, payloadArrayName, calculator);

	dimensions = numberOfDimensions;
	lengthPerDimension = elementsPerDimension;
    }

    @Override
    protected Collection<Tag> getConfigTagsForEachDimension() {
	Collection<Tag> output = new ArrayList<>();

	String sizeIndicatorAccessor = getFullPathToSizeIndicatorAccessor();
	String payloadArrayMemberAccessor = getFirstDimensionFullPathToPayloadAccessorName();
	// Every dimension has the same maximum, so it is formatted once and reused in each tag.
	String maxNumOfElements = AbstractFileGenerator.makeStringRepresentation(lengthPerDimension);

	// Emits one tag per dimension, from the outermost index down to zero, so the tag order matches
	// the nesting of the array. The index is signed, so zero dimensions emits no tag; a negative
	// count also emits none.
	for (long index = dimensions - 1; index >= 0; index -= 1) {
	    // The stride for dimension index i is lengthPerDimension raised to i. For example, 3
	    // dimensions of 4 elements give 16, 4 and 1 in the order emitted.
	    String accumulativeNumberOfElements = AbstractFileGenerator.makeStringRepresentation(
		    getTotalNumberOfElementsInRemainingDimensions(index, lengthPerDimension));

	    String tagParameters = String.join(",", sizeIndicatorAccessor, payloadArrayMemberAccessor,
		    accumulativeNumberOfElements, maxNumOfElements);
	    String tagValue = "SOMEIPXF_SET_VSA_DIM_CONFIG(" + tagParameters + ")";

	    // These labels are paired one to one with the four tag parameters, so they must stay in
	    // the same order.
	    String[] comments = { "DimSize", "Payload", "DimElements", "MaxDimSize" };

	    output.add(new Tag(tagValue, TAG_SIZE_3EL, comments));
	}

	return output;
    }

    /**
     * Get the total number of elements in the remaining dimensions.
     *
     * @param remainingDimensions
     *            The number of remaining dimensions of this square dynamic array.
     * @param numberOfElementsInDimension
     *            The number of elements in each dimension of this square dynamic array.
     *
     * @return The total number of elements in the remaining dimensions.
     */
    public static long getTotalNumberOfElementsInRemainingDimensions(long remainingDimensions,
	    long numberOfElementsInDimension) {
	// Calculate the total number of elements in the remaining dimensions.
	long output = 1;

	// Zero or negative remainingDimensions skip the loop and return 1. The product is not checked
	// for long overflow, so a large length or a large count wraps silently.
	for (long index = 0; index < remainingDimensions; index += 1) {
	    // Multiply the number of elements in each dimension
	    output *= numberOfElementsInDimension;
	}

	return output;
    }

    @Override
    public long getNumberOfDimensions() {
	// The value is the count that was given at construction, unchecked, so it may be zero or
	// negative.
	return dimensions;
    }
}
