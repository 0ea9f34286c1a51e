package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.List;

/** Represents an array of a fixed size, where the exact amount of elements of this type can be transmitted.
 * 
 *  It consists of 
 *  - Header tag
 *  - Array config tag
 *  - Dimension tags
 *  - Child elements
 *  - Footer Tag
 *  
 *   */
public class ExtensibleArrayOutputElement extends ArrayOutputElement {
    private static class DimensionData{
        /** Amount of elements in this dimension.
         *  
         *  It is expected that each array dimension holds the same amount of elements. */
        final long elementsCount;
        /** Product of the element counts of all inner dimensions (1 for the innermost dimension). */
        final long totalElementsCount;
        
        public DimensionData(long dimensionLength, long totalElementsCount) {
            this.elementsCount = dimensionLength;
            this.totalElementsCount = totalElementsCount;
        }
    }

    /** Constructor. 
     *  @param numberOfElementsPerDimension Defines the number of elements 
     *      for each dimension of the array.*/
    public ExtensibleArrayOutputElement(
            String elementShortName,
            String typeName,
            List<Long> numberOfElementsPerDimension,
            long sizeOfArrayLengthFields,
            AbstractOutputElement child) {
        // The base class receives the product of all dimensions as the total element count, e.g.
        // [2,3] gives 6.
        super(elementShortName, typeName, StaticHelpers.multiplyAll(numberOfElementsPerDimension), child);
        this.lengthFieldByteSize = sizeOfArrayLengthFields;
        // Takes a copy, so later changes to the caller's list do not alter the generated tags.
        this.numberOfElementsPerDimension = new ArrayList<>(numberOfElementsPerDimension);
        this.dimensionData = getDimensionData(this.numberOfElementsPerDimension);
    }
     
    private static List<DimensionData> getDimensionData(List<Long> numberOfElementsPerDimension) {
        List<DimensionData> output = new ArrayList<>();
        long totalNumberOfElementsInCurrentDimension = 1;
        // Walks from the last (innermost) dimension to the first, so the list ends up stored
        // innermost first.
        for(int index = numberOfElementsPerDimension.size() - 1; index >= 0; index --) {
            long numberOfElementsInDimension = numberOfElementsPerDimension.get(index);
            
            // Records the count of this dimension together with the product of all inner ones,
            // e.g. for dimensions [2,3,4] it yields (4,1), (3,4), (2,12).
            output.add(new DimensionData(numberOfElementsInDimension, totalNumberOfElementsInCurrentDimension));
            
            // The product only grows after the entry is added, so each entry holds just the
            // dimensions inside it; a zero count makes every outer total zero.
            totalNumberOfElementsInCurrentDimension *= numberOfElementsInDimension;
        }
        return output;
    }

    @Override
    public void doPreInit( ConfigurationArray out) {
        // The order is fixed: start tag, array config, one tag per dimension, then the element
        // enter tag; doPostInit closes it with the stop tag.
        out.add(new Tag("SOMEIPXF_FSA_WITH_LF_START", TAG_SIZE_1EL));
        out.add(getArrayConfigTag());
        out.addAll(getTagsOfAllDimensions());
        out.add(ELEMENT_ENTER_TAG);
    }
    
    private Tag getArrayConfigTag() {
        // The dimension count comes from the stored list, so it always matches the number of
        // dimension tags that follow.
        String tagParameters = String.join(",",
                AbstractFileGenerator.makeStringRepresentation(numberOfElementsPerDimension.size()),
                AbstractFileGenerator.makeStringRepresentation(lengthFieldByteSize));
        String tagValue = "SOMEIPXF_SET_FSA_WITH_LF_CONFIG(" + tagParameters + ")";
        String [] comments = {
                "DimensionsCount",
                "LFByteSize"
                };
        return new Tag(tagValue, TAG_SIZE_2EL, comments);
    }
    
    private List<Tag> getTagsOfAllDimensions(){
        List<Tag> output = new ArrayList<>();
        String payloadDataTypeName = getTypeName();
        for (DimensionData data : dimensionData) {
            String elementsInCurrentDimension = AbstractFileGenerator.makeStringRepresentation(data.elementsCount);
            String totalElementsInCurrentDimension = AbstractFileGenerator.makeStringRepresentation(data.totalElementsCount);
            String tagParameters = String.join(",",
                    elementsInCurrentDimension,
                    payloadDataTypeName,
                    totalElementsInCurrentDimension);
            String tagValue = "SOMEIPXF_SET_FSA_WITH_LF_DIM_CONFIG(" + tagParameters + ")";
            String [] comments = {
                    "DimElementCount",
                    "PayloadType",
                    "NumberOfAllElements"
                    };
            // Inserting at index 0 reverses the innermost-first order, so the first tag emitted
            // describes the outermost dimension.
            output.add(0, new Tag(tagValue, TAG_SIZE_2EL, comments));//dimension data is stored innermost first, tags go outermost first
        }
        return output;
    }

    @Override
    public void doPostInit( ConfigurationArray out) {
        out.add(new Tag("SOMEIPXF_FSA_WITH_LF_STOP", TAG_SIZE_1EL));
        // Keeps the array the tags were written to, for use after init.
        this.configurationArray = out;
    }


    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }


//Accessors
    public long getLengthFieldByteSize() {
        return lengthFieldByteSize;
    }



//Members
    private final long lengthFieldByteSize;
    private final List<Long> numberOfElementsPerDimension; //data transfer from constructor to preInit 
    private final List<DimensionData> dimensionData; //computed from numberOfElementsPerDimension.

}
