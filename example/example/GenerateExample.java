/*
 * Builds a small SOME/IP transformer setup in memory and runs the generator over it, as a host
 * tool would. configuration() returns the module's container tree, whose string references name
 * paths that model() creates: the signals under /Signals, the BSW module entries under /Bsw and
 * the technology /Transformers/SomeIpXf. model() fills the static MODEL list through add(), which
 * both creates each element and records it, so an element the generator has to resolve must be
 * made through add(). main() then generates into the chosen folder, prints each non-OK status with
 * its children, and ends with one summary line.
 */
package example;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext.Container;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IArgumentDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ITriggerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IOperationInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IVariableDataPrototypeInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ByteOrderEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPTransformerSessionHandlingEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part: builds a module configuration and a system model with a sender/receiver
 * serializer and deserializer of a uint16 signal, a client/server operation with an argument on a
 * provided port, and an external trigger; runs the generator on them, and prints each status.
 * Its argument is the output folder.
 */
public final class GenerateExample {

    /**
     * Holds the elements created through add(), in creation order; a nested add() in an argument
     * list runs before the outer one, so a description is appended before the technology that
     * holds it.
     */
    private static final List<IEntity> MODEL = new ArrayList<>();

    private GenerateExample() {
    }

    public static void main(String[] args) {
        // The first argument, if given, names the output folder; otherwise the relative folder
        // "generated" is used, resolved against the working directory as the absolute path in the
        // summary line shows.
        File outputFolder = new File(args.length > 0 ? args[0] : "generated");
        CodeGeneratorContext context = new CodeGeneratorContext(configuration(), model(), "generate", outputFolder);
        // The success text is set before generating and replaced only when generate() throws a
        // RuntimeException; any other throwable is not caught and ends main before a status is
        // printed.
        String result = "Files written to " + outputFolder.getAbsolutePath();
        try {
            new SomeIpXfGenerator().generate(context);
        } catch (RuntimeException e) {
            result = "Generation failed: " + e;
        }
        // Statuses are printed after the try, so the problems that led to a failure are still
        // shown before the summary line.
        context.getStatuses().forEach(status -> print(status, ""));
        System.out.println(result);
    }

    private static Container configuration() {
        // Each mapping's signal and entry path must match a path that model() creates;
        // DiagnosticsTest shows that an entry or technology path absent from the system
        // description is fatal. Speed gets both a serializer and a deserializer mapping, CalcCall
        // only a deserializer, Wakeup only a serializer.
        return new Container("SomeIpXf")
                .add(new Container("XfrmGeneral").set("XfrmBufferLengthType", "UINT32"))
                .add(mapping("Speed_Ser", "/Signals/Speed", "XfrmTransformerBswModuleEntryRef", "/Bsw/SomeIpXf_Speed"))
                .add(mapping("Speed_Deser", "/Signals/Speed", "XfrmInvTransformerBswModuleEntryRef", "/Bsw/SomeIpXf_Inv_Speed"))
                .add(mapping("Calc_Deser", "/Signals/CalcCall", "XfrmInvTransformerBswModuleEntryRef", "/Bsw/SomeIpXf_Inv_Calc"))
                .add(mapping("Wakeup_Ser", "/Signals/Wakeup", "XfrmTransformerBswModuleEntryRef", "/Bsw/SomeIpXf_Wakeup"));
    }

    private static Container mapping(String name, String signal, String entryParameter, String entry) {
        // Callers pass XfrmTransformerBswModuleEntryRef for the _Ser mappings and
        // XfrmInvTransformerBswModuleEntryRef for the _Deser ones; the signal reference sits two
        // containers deep, in XfrmSignal and then XfrmSignalChoice.
        return new Container("XfrmImplementationMapping", name)
                .set(entryParameter, entry)
                .set("XfrmTransformationTechnologyRef", "/Transformers/SomeIpXf")
                .add(new Container("XfrmSignal").add(new Container("XfrmSignalChoice").set("XfrmSignalRef", signal)));
    }

    private static List<IEntity> model() {
        // Version "1", protocol "SOMEIP" and class SERIALIZER are the values DiagnosticsTest
        // expects of a usable technology; any other makes the generator warn and skip the mapping.
        IImplementationDataType uint16 = add(IImplementationDataType.class, "/Types/uint16", "category", "VALUE");
        ITransformationTechnology technology = add(ITransformationTechnology.class, "/Transformers/SomeIpXf",
                "version", "1", "protocol", "SOMEIP", "transformerClass", TransformerClassEnum.SERIALIZER,
                "transformationDescription", add(ISOMEIPTransformationDescription.class, "/Transformers/SomeIpXf/Description",
                        "byteOrder", ByteOrderEnum.MOSTSIGNIFICANTBYTEFIRST, "interfaceVersion", 1));
        // One entry per BSW module entry reference in configuration(), at the same /Bsw paths,
        // since an unresolved entry reference ends the run.
        for (String entry : List.of("SomeIpXf_Speed", "SomeIpXf_Inv_Speed", "SomeIpXf_Inv_Calc", "SomeIpXf_Wakeup")) {
            add(IBswModuleEntry.class, "/Bsw/" + entry);
        }

        // sender/receiver: the data element Speed of the port PpSpeed goes out in the signal Speed
        ISystemSignal speed = signal("Speed");
        // The ISignal path is built from the system signal's short name, so /SystemSignals/Speed
        // is expected to yield /Signals/Speed, the path both Speed mappings reference.
        IISignal speedSignal = signal(speed);
        // The props point back at the ISignal, so the ISignal is created first and its props list
        // set afterwards. A sender/receiver signal needs a message type; DiagnosticsTest shows
        // that none, or REQUEST, is fatal, while NOTIFICATION is accepted.
        ModelElement.set(speedSignal, "transformationISignalPropss", List.of(add(ISOMEIPTransformationISignalProps.class,
                "/Signals/Speed/SomeIpProps", "iSignal", speedSignal, "transformer", technology, "messageType", SOMEIPMessageTypeEnum.NOTIFICATION,
                "sessionHandlingSR", SOMEIPTransformerSessionHandlingEnum.SESSIONHANDLINGACTIVE, "interfaceVersion", 2)));
        // The instance reference joins the uint16 data element Speed to the port PpSpeed; the
        // mapping ties that pair to the same system signal the ISignal names.
        add(ISenderReceiverToSignalMapping.class, "/Mappings/Speed", "systemSignal", speed,
                "dataElement", add(IVariableDataPrototypeInSystemInstanceRef.class, "/Mappings/Speed/DataElement",
                        "contextPort", add(IPortPrototype.class, "/Swc/PpSpeed"),
                        "targetDataPrototype", add(IVariableDataPrototype.class, "/Interfaces/SpeedIf/Speed", "type", uint16)));

        // client/server: the server side of the operation Calc receives its argument in the signal CalcCall
        IClientServerOperation calc = add(IClientServerOperation.class, "/Interfaces/CalcIf/Calc");
        // The argument refers back to its operation, so the operation exists first and its
        // arguments list is set afterwards, as with the Speed props.
        ModelElement.set(calc, "arguments", List.of(add(IArgumentDataPrototype.class, "/Interfaces/CalcIf/Calc/Input",
                "direction", ArgumentDirectionEnum.IN, "type", uint16, "clientServerOperation", calc)));
        ISystemSignal calcCall = signal("CalcCall");
        // Only CalcCall gets an ISignal, because only it is referenced by a mapping (Calc_Deser);
        // CalcReturn stays a bare system signal used as the return signal.
        signal(calcCall);
        // The operation is reached through a provided port, the server side, whose mapping
        // deserializes the call signal.
        add(IClientServerToSignalMapping.class, "/Mappings/Calc", "callSignal", calcCall, "returnSignal", signal("CalcReturn"),
                "clientServerOperation", add(IOperationInSystemInstanceRef.class, "/Mappings/Calc/Operation",
                        "targetOperation", calc, "contextPort", add(IAbstractProvidedPortPrototype.class, "/Swc/PpCalc")));

        // external trigger: the trigger Wakeup goes out in the signal Wakeup
        ISystemSignal wakeup = signal("Wakeup");
        signal(wakeup);
        // A trigger mapping carries only the system signal; there is no data element or type to
        // serialize.
        add(ITriggerToSignalMapping.class, "/Mappings/Wakeup", "systemSignal", wakeup);
        return MODEL;
    }

    private static ISystemSignal signal(String name) {
        return add(ISystemSignal.class, "/SystemSignals/" + name);
    }

    private static IISignal signal(ISystemSignal systemSignal) {
        return add(IISignal.class, "/Signals/" + systemSignal.getShortName(), "systemSignal", systemSignal);
    }

    /**
     * Property names and values alternate in propertiesAndValues; the element is created, recorded
     * in MODEL and returned with its own type so calls can nest inside other add() argument lists.
     */
    private static <T extends IEntity> T add(Class<T> type, String path, Object... propertiesAndValues) {
        T element = ModelElement.create(type, path, propertiesAndValues);
        MODEL.add(element);
        return element;
    }

    private static void print(APIOperationStatus status, String indent) {
        // An OK status prints nothing itself, but its children are still visited, each level
        // indented two more spaces; a severity other than ERROR or WARNING is shown as INFO.
        if (status.getSeverity() != APIOperationStatus.OK) {
            String severity = status.getSeverity() == APIOperationStatus.ERROR ? "ERROR"
                    : status.getSeverity() == APIOperationStatus.WARNING ? "WARNING" : "INFO";
            System.out.println(indent + severity + " " + status.getCode() + ": " + status.getMessage());
        }
        status.getChildren().forEach(child -> print(child, indent + "  "));
    }
}
