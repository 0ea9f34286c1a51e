/*
 * Reads the module's general options from the XfrmGeneral container into public fields, falling
 * back to a default for any parameter that is absent. The single TLV struct member enumeration is
 * split into two booleans, so consumers never need to interpret the enumeration themselves.
 */
package eb.tresos.someipxf.generator.input;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;
import eb.tresos.someipxf.generator.intermediate.MessageType;
import eb.tresos.someipxf.generator.intermediate.TlvStructMemberOptions;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.Cache;

/**
 * Root node of internal model of mapping for all information needed to generate
 * outputs.
 *
 */
public class RootCache extends Cache {

    public final boolean enableAR3462;
    public final boolean messageErrorCallout;
    public MessageType messageTypeErrorResponse;
    public final boolean tlvArgumentUniqueDataIdCheck;
    public final boolean tlvArgumentReordering;
    public final boolean tlvStructMemberUniqueDataIdCheck;
    public final boolean tlvStructMemberReordering;

    public RootCache(Context context, AbstractDataContext input) {
        super(context, input, SomeIpXfGenerator.MODULENAME);
        AbstractDataContext xfrmGeneral =
                input.getStructure().getChild("XfrmGeneral").get();
        // Missing boolean parameters fall back to false, except argument reordering, which falls
        // back to true.
        enableAR3462 = xfrmGeneral.getData().getBoolean("SomeIpXfEnableAR3462").orElse(false).booleanValue();
        messageErrorCallout = xfrmGeneral.getData().getBoolean("SomeIpXfMessageErrorCallout").orElse(false).booleanValue();
        // Unlike the other fields this one is not final and can be reassigned after construction;
        // it defaults to RESPONSE.
        messageTypeErrorResponse = xfrmGeneral.getData().getEnumeration("SomeIpXfMessageTypeErrorResponse", MessageType.class).orElse(MessageType.RESPONSE);
        // Read into a local only; when absent it defaults to enabling both reordering and the
        // unique data ID check, and the two flags below are derived from it.
        TlvStructMemberOptions tlvStructMemberChecks =
                xfrmGeneral.getData().getEnumeration("SomeIpXfTlvStructMemberOptions", TlvStructMemberOptions.class)
                    .orElse(TlvStructMemberOptions.ENABLE_REORDERING_AND_UNIQUE_DATAID);
        tlvArgumentUniqueDataIdCheck = xfrmGeneral.getData().getBoolean("SomeIpXfTlvArgumentUniqueDataIdCheck").orElse(false).booleanValue();
        tlvArgumentReordering = xfrmGeneral.getData().getBoolean("SomeIpXfTlvArgumentReordering").orElse(true).booleanValue();

        tlvStructMemberUniqueDataIdCheck = TlvStructMemberOptions.isUniqueDataIdCheckEnabled(tlvStructMemberChecks);
        tlvStructMemberReordering = TlvStructMemberOptions.isReorderingEnabled(tlvStructMemberChecks);
    }
}
