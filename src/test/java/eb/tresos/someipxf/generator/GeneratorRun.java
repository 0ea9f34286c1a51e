/*
 * Test harness that stands in for the host: builder methods create model entities through add,
 * which stores each one in model, and map adds implementation-mapping containers under
 * configuration. The containers refer to signals, functions and the technology by path strings
 * that match the paths the builders give to add. Tests call the builders first and then run, which
 * hands both to SomeIpXfGenerator in a temporary folder. After run, the written files, the non-OK
 * statuses and any thrown RuntimeException are read through files, statuses, failure, file,
 * statuses(key) and tags.
 */
package eb.tresos.someipxf.generator;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext.Container;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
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
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Plays the host's part in the tests: builds a module configuration and a system model, runs
 * the generator on them as the host does, and keeps the files written and the statuses reported.
 */
final class GeneratorRun {

    /**
     * Every entity made through add, in creation order; run passes this list to the context as the
     * system model.
     */
    final List<IEntity> model = new ArrayList<>();
    final Container general = new Container("XfrmGeneral");
    /**
     * Root of the module configuration: it holds the general container, and map appends each
     * implementation mapping to it.
     */
    final Container configuration = new Container("SomeIpXf").add(general);
    /**
     * Field initializers run in order, so description exists before technology refers to it; both
     * are in model from construction on.
     */
    final ISOMEIPTransformationDescription description = add(ISOMEIPTransformationDescription.class,
            "/Transformers/SomeIpXf/Description", "byteOrder", ByteOrderEnum.MOSTSIGNIFICANTBYTEFIRST, "interfaceVersion", 1);
    /**
     * map uses this same path string as XfrmTransformationTechnologyRef, so the two must stay in
     * step.
     */
    final ITransformationTechnology technology = add(ITransformationTechnology.class, "/Transformers/SomeIpXf",
            "version", "1", "protocol", "SOMEIP", "transformerClass", TransformerClassEnum.SERIALIZER,
            "transformationDescription", description);
    /**
     * Passed to the context by run; a test can change it before calling run.
     */
    String mode = "generate";

    /**
     * File name to content; entries go in the sorted name order that run reads them in.
     */
    final Map<String, String> files = new LinkedHashMap<>();
    final List<String> statuses = new ArrayList<>();
    /**
     * Holds what generate threw, or null; run still collects statuses and files after a failure.
     */
    RuntimeException failure;

    <T extends IEntity> T add(Class<T> type, String path, Object... propertiesAndValues) {
        T element = ModelElement.create(type, path, propertiesAndValues);
        model.add(element);
        return element;
    }

    /** A platform type, e.g. "uint16". */
    IImplementationDataType type(String name) {
        return type(name, "VALUE");
    }

    /**
     * The category and the back-references are set after add because each sub-element's
     * implementationDataType must point at the type, which only exists once add has returned.
     */
    IImplementationDataType type(String name, String category, Object... propertiesAndValues) {
        IImplementationDataType type = add(IImplementationDataType.class, "/Types/" + name, propertiesAndValues);
        ModelElement.set(type, "category", category);
        type.getSubElements().values().forEach(member -> ModelElement.set(member, "implementationDataType", type));
        return type;
    }

    /** A structure of the given members. */
    IImplementationDataType struct(String name, IImplementationDataTypeElement... members) {
        // The members become the type's subElements, and type then links each of them back to this
        // structure.
        return type(name, "STRUCTURE", "subElements", Arrays.asList(members));
    }

    /** A member that holds a value of the type. */
    static IImplementationDataTypeElement member(String name, IImplementationDataType type, Object... propertiesAndValues) {
        // Made with element, so the member is not added to model; it is reached only through the
        // structure that lists it.
        IImplementationDataTypeElement member = element(name, "TYPE_REFERENCE", propertiesAndValues);
        return ModelElement.set(member, "typeReference", type);
    }

    /** A member that is an array; {@code cell} is made with {@link #cell}. */
    static IImplementationDataTypeElement arrayMember(String name, IImplementationDataTypeElement cell) {
        // The array has exactly one sub-element, the outermost cell.
        return element(name, "ARRAY", "subElements", List.of(cell));
    }

    /** The sub-element of an array dimension: {@code size} cells, each of the type or of the next dimension. */
    static IImplementationDataTypeElement cell(long size, IEntity typeOrNextDimension) {
        // Nesting builds dimensions from the inside out: cell(4, cell(3, uint8)) gives an ARRAY
        // "dimension" of size 4 whose one sub-element is a TYPE_REFERENCE "cell" of size 3
        // referring to uint8.
        return typeOrNextDimension instanceof IImplementationDataType
                ? element("cell", "TYPE_REFERENCE", "arraySize", size, "typeReference", typeOrNextDimension)
                : element("dimension", "ARRAY", "arraySize", size, "subElements", List.of(typeOrNextDimension));
    }

    /**
     * Not registered in model, so several elements may share a path such as "/Elements/cell"; they
     * are only found through their owners.
     */
    static IImplementationDataTypeElement element(String name, String category, Object... propertiesAndValues) {
        IImplementationDataTypeElement element = ModelElement.create(IImplementationDataTypeElement.class, "/Elements/" + name,
                propertiesAndValues);
        return ModelElement.set(element, "category", category);
    }

    /** A system signal with its i-Signal and the SOME/IP props of the technology, with the given values. */
    IISignal signal(String name, Object... propsValues) {
        // Three entities per signal: the system signal, the i-Signal that points to it, and the
        // props that tie the i-Signal to the technology.
        ISystemSignal systemSignal = add(ISystemSignal.class, "/SystemSignals/" + name);
        IISignal signal = add(IISignal.class, "/Signals/" + name, "systemSignal", systemSignal);
        ISOMEIPTransformationISignalProps props = add(ISOMEIPTransformationISignalProps.class, "/Signals/" + name + "/Props",
                "iSignal", signal, "transformer", technology);
        // propsValues holds name/value pairs; an odd length throws ArrayIndexOutOfBoundsException,
        // and a name that is not a String throws ClassCastException.
        for (int i = 0; i < propsValues.length; i += 2) {
            ModelElement.set(props, (String) propsValues[i], propsValues[i + 1]);
        }
        return ModelElement.set(signal, "transformationISignalPropss", List.of(props));
    }

    /** A notification signal that carries a data element of the type from the port. */
    IISignal senderReceiver(String name, IAutosarDataType type, IPortPrototype port, Object... propsValues) {
        // NOTIFICATION comes first, so a caller's own "messageType" pair is set later in signal's
        // loop and overrides it.
        List<Object> values = new ArrayList<>(List.of("messageType", SOMEIPMessageTypeEnum.NOTIFICATION));
        values.addAll(Arrays.asList(propsValues));
        IISignal signal = signal(name, values.toArray());
        // The mapping joins the system signal to an instance reference made of the port and a new
        // data prototype of the given type.
        add(ISenderReceiverToSignalMapping.class, "/Mappings/" + name, "systemSignal", signal.getSystemSignal(),
                "dataElement", add(IVariableDataPrototypeInSystemInstanceRef.class, "/Mappings/" + name + "/DataElement",
                        "contextPort", port, "targetDataPrototype",
                        add(IVariableDataPrototype.class, "/Interfaces/" + name + "/Data", "type", type)));
        return signal;
    }

    IISignal senderReceiver(String name, IAutosarDataType type, Object... propsValues) {
        // Makes a plain port at "/Ports/" + name for callers that need no port of their own.
        return senderReceiver(name, type, add(IPortPrototype.class, "/Ports/" + name), propsValues);
    }

    /** An operation with the given arguments; each argument is (name, direction, type). */
    IClientServerOperation operation(String name, Object... arguments) {
        IClientServerOperation operation = add(IClientServerOperation.class, "/Interfaces/" + name);
        List<IArgumentDataPrototype> prototypes = new ArrayList<>();
        // arguments holds (name, direction, type) triples; the direction must be an
        // ArgumentDirectionEnum or the cast throws.
        for (int i = 0; i < arguments.length; i += 3) {
            prototypes.add(add(IArgumentDataPrototype.class, "/Interfaces/" + name + "/" + arguments[i],
                    "direction", (ArgumentDirectionEnum) arguments[i + 1], "type", arguments[i + 2], "clientServerOperation", operation));
        }
        // Set after the loop because each argument refers back to the operation, which must
        // already exist.
        return ModelElement.set(operation, "arguments", prototypes);
    }

    /** A signal that carries the operation of a provided (server) or required (client) port. */
    IISignal clientServer(String name, IClientServerOperation operation, boolean isServer, Object... propsValues) {
        IISignal signal = signal(name, propsValues);
        // A server gets a provided port; this subtype is the only difference between the server
        // and client cases.
        IPortPrototype port = isServer ? add(IAbstractProvidedPortPrototype.class, "/Ports/" + name)
                : add(IPortPrototype.class, "/Ports/" + name);
        // A client/server mapping names the signal as callSignal, while the other mappings use
        // systemSignal.
        add(IClientServerToSignalMapping.class, "/Mappings/" + name, "callSignal", signal.getSystemSignal(),
                "clientServerOperation", add(IOperationInSystemInstanceRef.class, "/Mappings/" + name + "/Operation",
                        "targetOperation", operation, "contextPort", port));
        return signal;
    }

    /** A signal that carries an external trigger. */
    IISignal trigger(String name, Object... propsValues) {
        IISignal signal = signal(name, propsValues);
        // The mapping refers only to the system signal; there is no port or data prototype.
        add(ITriggerToSignalMapping.class, "/Mappings/" + name, "systemSignal", signal.getSystemSignal());
        return signal;
    }

    /** An implementation mapping of the signal to a serializer (or deserializer) named {@code function}. */
    Container map(IISignal signal, String function, boolean isSerializer) {
        // Creates the BSW module entry so that the "/Bsw/" + function reference set below names an
        // entity in model.
        add(IBswModuleEntry.class, "/Bsw/" + function);
        // The container is named after the function; isSerializer decides whether the entry is
        // referred to as the transformer or as the inverse transformer.
        Container mapping = new Container("XfrmImplementationMapping", function)
                .set(isSerializer ? "XfrmTransformerBswModuleEntryRef" : "XfrmInvTransformerBswModuleEntryRef", "/Bsw/" + function)
                .set("XfrmTransformationTechnologyRef", "/Transformers/SomeIpXf")
                .add(new Container("XfrmSignal").add(new Container("XfrmSignalChoice")
                        .set("XfrmSignalRef", "/Signals/" + signal.getShortName())));
        // Each call appends a new mapping, so mapping one signal twice gives two containers.
        configuration.add(mapping);
        return mapping;
    }

    /** Runs the generator as the host does; keeps the files, the statuses and a failure. */
    GeneratorRun run() {
        try {
            // A fresh folder per run keeps files from earlier runs out of the result.
            Path folder = Files.createTempDirectory("someipxf");
            CodeGeneratorContext context = new CodeGeneratorContext(configuration, model, mode, folder.toFile());
            try {
                new SomeIpXfGenerator().generate(context);
            } catch (RuntimeException e) {
                failure = e;
            }
            // Non-OK statuses are collected whether or not generate threw.
            context.getStatuses().forEach(this::keep);
            try (Stream<Path> written = Files.list(folder)) {
                // Sorting makes the order of files independent of the file system; each file is
                // read and then deleted, so the folder is empty when it is deleted below.
                for (Path file : written.sorted().collect(Collectors.toList())) {
                    files.put(file.getFileName().toString(), Files.readString(file));
                    Files.delete(file);
                }
            }
            Files.delete(folder);
        } catch (IOException e) {
            // Wrapped so that tests can call run without handling IOException.
            throw new UncheckedIOException(e);
        }
        // Returns this so a test can write new GeneratorRun()...run().file(...).
        return this;
    }

    private void keep(APIOperationStatus status) {
        // Only non-OK statuses are kept, but children are walked in every case, so a warning under
        // an OK parent is still kept.
        if (status.getSeverity() != APIOperationStatus.OK) {
            statuses.add(status.getCode() + ": " + status.getMessage());
        }
        status.getChildren().forEach(this::keep);
    }

    String file(String name) {
        // Null when the generator wrote no file of that name.
        return files.get(name);
    }

    /** The statuses reported, "KEY: text" each, that start with the key. */
    List<String> statuses(String key) {
        // The ":" is added so that a key matches only whole keys: key "E_X" matches "E_X: text"
        // but not "E_XY: text".
        return statuses.stream().filter(status -> status.startsWith(key + ":")).collect(Collectors.toList());
    }

    /** The tags of the configuration array of the type in Cfg.c, without comments. */
    List<String> tags(String typeName) {
        String cfg = file("SomeIpXf_Cfg.c");
        // start is the first "{" after the comment that names the type, so any braces before that
        // comment are skipped.
        int start = cfg.indexOf("{", cfg.indexOf("ImplementationDataType: " + typeName + " */"));
        return cfg.substring(start + 1, cfg.indexOf("};", start)).lines().map(line -> line.replaceAll("/\\*.*\\*/", "").strip())
                .map(line -> line.endsWith(",") ? line.substring(0, line.length() - 1) : line).filter(line -> !line.isEmpty())
                .collect(Collectors.toList());
    }
}
