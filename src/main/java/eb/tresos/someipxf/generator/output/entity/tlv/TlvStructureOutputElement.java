package eb.tresos.someipxf.generator.output.entity.tlv;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.auxiliary.FIFOIndexTagHandler;
import eb.tresos.someipxf.generator.output.entity.auxiliary.FILOIndexTagHandler;
import eb.tresos.someipxf.generator.output.entity.auxiliary.IndexTagHandler;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * TlvStructureOutputElement represents a SOME/IP-TLV struct which contains one or multiple members.
 */
public class TlvStructureOutputElement extends ExtensibleStructOutputElement {
    /**
     * The SOMEIPXF_STRUCT_TLV_START tag structure.
     */
    protected final static Tag START_TAG = new Tag("SOMEIPXF_STRUCT_TLV_START", TAG_SIZE_1EL);

    /**
     * The SOMEIPXF_STRUCT_TLV_STOP tag structure.
     */
    private final static Tag STOP_TAG = new Tag("SOMEIPXF_STRUCT_TLV_STOP", TAG_SIZE_1EL);

    /**
     * The list of TLV DataIDs of current TLV structure.
     */
    protected final List<Long> tlvIds;

    /**
     * The list of wire types. Each wire type corresponds to a member in current TLV struct.
     */
    protected final List<WireType> wireTypes;

    /**
     * The stop index tag handler that handles all the stop index tags in current TLV struct. (First in last out)
     */
    protected final IndexTagHandler stopTagHandler;

    /**
     * The member start index tag handler that handles all the member start index tags in current TLV struct. (First in
     * first out).
     */
    protected final IndexTagHandler memberStartTagHandler;

    /**
     * Constructs a TlvStructureOutputElement instance according to the parameter.
     *
     * @param typeName
     *            The name of type of current TLV struct.
     * @param tlvIds
     *            The list of TLV IDs of current TLV struct.
     * @param wireTypesOfSubElements
     *            The list of wire type which (i-th element) defines the wire type of (i-th member) of current TLV
     *            struct.
     * @param sizeOfStructLengthField
     *            The size (byte) of the length field of current TLV struct instance.
     */
    public TlvStructureOutputElement(String typeName, Collection<Long> tlvIds,
            Collection<WireType> wireTypesOfSubElements, long sizeOfStructLengthField) {
        super(typeName, sizeOfStructLengthField);

        // The stop handler is last-in first-out because stop placeholders are nested, with the
        // struct first and then each optional member. Member start placeholders are resolved in
        // the order they were added, so that handler is first-in first-out.
        stopTagHandler = new FILOIndexTagHandler();
        memberStartTagHandler = new FIFOIndexTagHandler();

        // The lists are copied, and they are later read by member position alongside the children.
        this.tlvIds = new ArrayList<>(tlvIds);
        this.wireTypes = new ArrayList<>(wireTypesOfSubElements);
    }

    @Override
    protected void doPreInit(ConfigurationArray out) {
        out.add(START_TAG);

        // The stop placeholder is added before the config and ID tags. It is resolved only in
        // doPostInit, once the end of the whole struct is known.
        addStopIndexTagPlaceHolder(out);

        out.add(getTlvConfigTag());

        addTlvIdAndMemberStartPlaceholderTags(out);
    }

    /**
     * Adds the stop index placeholder to the configuration array.
     *
     * @param out
     *            The configuration array to be processed.
     */
    protected final void addStopIndexTagPlaceHolder(ConfigurationArray out) {
        stopTagHandler.addPlaceholderTag("invalid TLV_STRUCT stop index tag", out);
    }

    /**
     * Gets the SOMEIPXF_SET_TLV_STRUCT_FIX_MEMBER_CONFIG tag used to configure this structure.
     *
     * @return The SOMEIPXF_SET_TLV_STRUCT_FIX_MEMBER_CONFIG tag.
     */
    private Tag getTlvConfigTag() {
        String tagParameters = String.join(",",
                AbstractFileGenerator.makeStringRepresentation(getLengthFieldByteSize()),
                AbstractFileGenerator.makeStringRepresentation(getChildren().size()),
                AbstractFileGenerator.makeStringRepresentation(getTlvIdCount()));

        String tagValue = "SOMEIPXF_SET_TLV_STRUCT_FIX_MEMBER_CONFIG(" + tagParameters + ")";
        String[] tagComments = new String[] { "LFByteSize", "FixMemCount", "TLVDataIDCount" };

        return new Tag(tagValue, TAG_SIZE_5EL, tagComments);
    }

    /**
     * Adds the TLV ID and member start index placeholder tags of current structure to the array.
     *
     * @param out
     *            The configuration array to be processed.
     */
    protected void addTlvIdAndMemberStartPlaceholderTags(ConfigurationArray out) {
        // One TLV ID tag and one start placeholder are added per ID, in list order. doInit later
        // consumes these placeholders once per child, so the number of IDs must match the number
        // of children.
        for (Long tlvId : tlvIds) {
            out.add(getTlvIdTag(tlvId));

            memberStartTagHandler.addPlaceholderTag("invalid TLV_STRUCT_MEMBER start index tag", out);
        }
    }

    /**
     * Gets the SOMEIPXF_TLV_DATA_ID tag for each member.
     *
     * @param tlvId
     *            The TLV ID of each member.
     *
     * @return The tag corresponding to the TLV ID of each member.
     */
    private Tag getTlvIdTag(long tlvId) {
        String tagValue = "SOMEIPXF_TLV_DATA_ID(" + AbstractFileGenerator.makeStringRepresentation(tlvId) + ")";
        String comment = "TLVDataID for member of structure: " + this.typeName;

        return new Tag(tagValue, TAG_SIZE_1EL, comment);
    }

    /**
     * {@inheritDoc}
     *
     * This implementation only adds the tags which are necessary for every TLV struct.
     */
    @Override
    protected void doInit(ConfigurationArray out) {
        // Every member is treated as fixed here. Subclasses override this method to handle
        // optional members.
        for (int index = 0; index < children.size(); index++) {
            AbstractOutputElement child = children.get(index);
            WireType wireType = wireTypes.get(index);
            long tlvId = tlvIds.get(index);

            initFixedMember(tlvId, wireType, child, out);
        }
    }

    /**
     * Initializes a fixed member of current structure.
     * 
     * @param tlvId
     *            The TLV ID of the member.
     * @param wireType
     *            The wire type of the member.
     * @param member
     *            The member to be initialized.
     * @param out
     *            The configuration array to which the initialized member will be added.
     */
    protected final void initFixedMember(long tlvId, WireType wireType, AbstractOutputElement member,
            ConfigurationArray out) {

        // Add the fixed member start tag
        out.add(new Tag("SOMEIPXF_STRUCT_TLV_MEMBER_FIX_START", TAG_SIZE_1EL));

        // Replace the placeholder index corresponding to current member in the configuration array.
        memberStartTagHandler.replacePlaceholderTag("SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX", out);

        // Add the tag used to configuration the current member.
        out.add(getTlvMemberConfigTag(tlvId, wireType));

        // Initialize current member.
        member.init(out);

        // Add the fixed member stop tag.
        out.add(new Tag("SOMEIPXF_STRUCT_TLV_MEMBER_FIX_STOP", TAG_SIZE_1EL));
    }

    /**
     * Gets the SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG tag for each member.
     *
     * @param tlvId
     *            The TLV ID of the member.
     * @param wireType
     *            The wire type of the member.
     *
     * @return The SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG tag for each member.
     */
    private Tag getTlvMemberConfigTag(long tlvId, WireType wireType) {
        String tagParameters = String.join(",", AbstractFileGenerator.makeStringRepresentation(wireType.getValue()),
                AbstractFileGenerator.makeStringRepresentation(tlvId));

        String tagValue = "SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(" + tagParameters + ")";
        String[] comments = new String[] { "WireType", "TLVDataID" };

        return new Tag(tagValue, TAG_SIZE_2EL, comments);
    }

    /**
     * {@inheritDoc}
     *
     * This implementation only adds and handles the tags which are necessary for every TLV struct.
     */
    @Override
    protected final void doPostInit(ConfigurationArray out) {
        // Add SOMEIPXF_STRUCT_TLV_STOP tag after all the members are initialized.
        out.add(STOP_TAG);

        // Replace the placeholder tag index in the configuration array.
        stopTagHandler.replacePlaceholderTag("SOMEIPXF_TLV_STRUCT_STOP_INDEX", out);

        // Update the configuration array.
        this.configurationArray = out;
    }

    /**
     * Gets the Number of TLV ID of current TLV structure.
     *
     * @return The Number of TLV ID of current TLV structure.
     */
    public int getTlvIdCount() {
        return tlvIds.size();
    }

    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
