package eb.tresos.someipxf.generator.output.entity.tlv;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * StructureWithOptionalElementsOutputElement represents a structure in the SOME/IP-XF configuration which has
 * optional members.
 */
public class StructureWithOptionalElementsOutputElement extends TlvStructureOutputElement {
    /**
     * The list of boolean indicators that indicates whether a member in this structure is optional.
     */
    private final List<Boolean> optionalIndicators;

    /**
     * Constructs a StructureWithOptionalElementsOutputElement according to the path, type name of the structure,
     * TLV Data IDs, wire types of sub-elements, optional indicator list and the size of length field of the structure.
     *
     * @param path
     *            The path of the output element within the SOME/IP-XF configuration structure.
     * @param typeName
     *            The name of the type of the StructureWithOptionalElementsOutputElement instance to be constructed.
     * @param tlvIds
     *            The IDs of sub-elements of the StructureWithOptionalElementsOutputElement instance to be constructed.
     * @param wireTypesOfSubElements
     *            The wireTypes of sub-elements of the StructureWithOptionalElementsOutputElement instance to be
     *            constructed.
     * @param optionalIndicators
     *            The list of boolean optional indicators of the StructureWithOptionalElementsOutputElement instance to
     *            be constructed.
     * @param sizeOfStructLengthField
     *            The size of length field of the StructureWithOptionalElementsOutputElement instance to be constructed.
     */
    public StructureWithOptionalElementsOutputElement(String path, String typeName, Collection<Long> tlvIds,
            Collection<WireType> wireTypesOfSubElements, Collection<Boolean> optionalIndicators,
            long sizeOfStructLengthField) {
        super(typeName, tlvIds, wireTypesOfSubElements, sizeOfStructLengthField);

        this.path = path;
        // The indicators are copied, so later changes to the caller's collection do not affect
        // this element. The list is read by position, so it must have at least as many entries as
        // there are children.
        this.optionalIndicators = new ArrayList<>(optionalIndicators);
    }

    @Override
    protected void doPreInit(ConfigurationArray out) {
        out.add(START_TAG);

        addStopIndexTagPlaceHolder(out);

        // This replaces the parent's fixed-member config tag. It sits between the stop placeholder
        // and the TLV ID placeholders so that the tag layout stays the same as in the parent.
        out.add(getTlvOptionalConfigTag()); // different tag from parent

        addTlvIdAndMemberStartPlaceholderTags(out);
    }

    @Override
    protected void doInit(ConfigurationArray out) {
        // This counts optional members only, so every optional member gets a dense index from 0
        // that ignores the fixed members around it. For example, flags false, true, false, true
        // give indices 0 and 1.
        int optionalMemberIndex = 0;
        for (int index = 0; index < children.size(); index++) {
            AbstractOutputElement child = children.get(index);
            WireType wireType = wireTypes.get(index);
            long tlvId = tlvIds.get(index);
            // The children, wire types, TLV IDs and indicators are all matched by position. A
            // shorter list throws IndexOutOfBoundsException.
            boolean isOptional = optionalIndicators.get(index);

            if (isOptional) {
                initOptionalMember(tlvId, wireType, optionalMemberIndex, child, out);

                // Increase the index of optional member.
                optionalMemberIndex += 1;
            } else {
                initFixedMember(tlvId, wireType, child, out);
            }
        }
    }

    /**
     * Initializes an optional member of current StructureWithOptionalElementsOutputElement instance.
     *
     * @param tlvId
     *            The ID of this optional member.
     * @param wireType
     *            The wire type of this member.
     * @param optionalMemberIndex
     *            The index of the optional member.
     * @param member
     *            The member to be initialized.
     * @param out
     *            The configuration array to add new tag.
     */
    private final void initOptionalMember(long tlvId, WireType wireType, int optionalMemberIndex,
            AbstractOutputElement member, ConfigurationArray out) {
        out.add(new Tag("SOMEIPXF_STRUCT_TLV_MEMBER_OPT_START", TAG_SIZE_1EL));

        // Each call fills the next member start placeholder in first-in first-out order. This
        // works only because members are visited in the same order as their TLV ID placeholders
        // were added.
        memberStartTagHandler.replacePlaceholderTag("SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX", out);

        // This stop placeholder is pushed after the struct's own stop placeholder. The handler is
        // last-in first-out, so the matching replace below resolves this member's placeholder and
        // not the struct's.
        stopTagHandler.addPlaceholderTag("invalid TLV_OPTIONAL_MEMBER stop index tag", out);

        out.add(getTlvOptionalMemberConfigTag(tlvId, wireType, optionalMemberIndex));

        // Initialize the member.
        member.init(out);

        out.add(new Tag("SOMEIPXF_STRUCT_TLV_MEMBER_OPT_STOP", TAG_SIZE_1EL));

        // This must run after the member's own tags have been added, so that the index it records
        // points past the nested content.
        stopTagHandler.replacePlaceholderTag("SOMEIPXF_STRUCT_TLV_MEMBER_OPT_STOP_INDEX", out);
    }

    /**
     * Gets the SOMEIPXF_SET_TLV_STRUCT_OPT_MEMBER_CONFIG tag used to configure the optional member.
     *
     * @param tlvId
     *            The IDs of current optional member.
     * @param wireType
     *            The wire type of current optional member.
     * @param optionalMemberIndex
     *            The index of the optional member in this structure.
     *
     * @return The SOMEIPXF_SET_TLV_STRUCT_OPT_MEMBER_CONFIG tag.
     */
    private Tag getTlvOptionalMemberConfigTag(long tlvId, WireType wireType, int optionalMemberIndex) {

        String tagParameters = String.join(",", AbstractFileGenerator.makeStringRepresentation(wireType.getValue()),
                AbstractFileGenerator.makeStringRepresentation(tlvId),
                AbstractFileGenerator.makeStringRepresentation(optionalMemberIndex));

        String tagValue = "SOMEIPXF_SET_TLV_STRUCT_OPT_MEMBER_CONFIG(" + tagParameters + ")";

        String[] comments = new String[] { "WireType", "TLVDataID", "OptionalMemberIndex" };

        return new Tag(tagValue, TAG_SIZE_3EL, comments);
    }

    /**
     * Gets the SOMEIPXF_SET_TLV_STRUCT_CONFIG tag used to configure this structure.
     *
     * @return The SOMEIPXF_SET_TLV_STRUCT_CONFIG tag.
     */
    private Tag getTlvOptionalConfigTag() {
        // Only true entries count. The result assumes the indicator list has exactly one entry per
        // child, otherwise the fixed count derived from it is wrong.
        long optionalMembersCount = optionalIndicators.stream().filter(isOptional -> isOptional).count();
        long fixedMembersCount = getChildren().size() - optionalMembersCount;

        String tagParameters = String.join(",",
                AbstractFileGenerator.makeStringRepresentation(getLengthFieldByteSize()),
                getPathToAvailabilityBitfieldArrayMember(),
                AbstractFileGenerator.makeStringRepresentation(fixedMembersCount),
                AbstractFileGenerator.makeStringRepresentation(getTlvIdCount()));

        String tagValue = "SOMEIPXF_SET_TLV_STRUCT_CONFIG(" + tagParameters + ")";

        String[] tagComments = new String[] { "LFByteSize", "availabilityBitfield_type", "FixMemCount",
                "TLVDataIDCount" };

        return new Tag(tagValue, TAG_SIZE_5EL, tagComments);
    }

    /**
     * Gets the path to the availabilityBitfield member of this structure.
     *
     * @return The path to the availabilityBitfield member of this structure.
     */
    private String getPathToAvailabilityBitfieldArrayMember() {
        // The path is joined with no separator, so getPath() must already end with whatever
        // accessor separator the member reference needs.
        return getPath() + "availabilityBitfield";
    }

    /**
     * Gets the list of boolean indicators of current structure.
     *
     * @return The list of boolean indicators of current structure.
     */
    public List<Boolean> getOptionalIndicators() {
        // A copy is returned, so callers cannot change the indicators held by this element.
        return new ArrayList<>(optionalIndicators);
    }

    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
