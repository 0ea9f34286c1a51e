/*
 * Holds the settings that visitors share when they turn intermediate data elements into output
 * elements. These are the member path of the visited element and the length-field options, which
 * subclasses pass on unchanged to the output factories.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

public abstract class IntermediateDataElementVisitor implements IDataElementVisitor<AbstractOutputElement> {
    protected final String memberPath;
    protected final int sizeOfStructLengthFields;
    protected final int sizeOfArrayLengthFields;
    protected final boolean deriveLengthFieldSizeFromSizeIndicator;

    /**
     * The values are stored as given, with no range or null checks, and are final, so each
     * instance keeps one configuration.
     */
    public IntermediateDataElementVisitor(final String memberPath, final int sizeOfStructLengthFields, final int sizeOfArrayLengthFields,
                                          final boolean deriveLengthFieldSizeFromSizeIndicator) {
        this.memberPath = memberPath;
        this.sizeOfStructLengthFields = sizeOfStructLengthFields;
        this.sizeOfArrayLengthFields = sizeOfArrayLengthFields;
        this.deriveLengthFieldSizeFromSizeIndicator = deriveLengthFieldSizeFromSizeIndicator;
    }

}
