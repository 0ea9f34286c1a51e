/* Stand-in for the host tool: what the host hands to one generator run. */
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.IEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One generator run: the module's configuration, the system model, the mode ("generate" or
 * "verify"), the output folder, and the statuses reported during the run.
 */
public class CodeGeneratorContext {

    /** The run's variables, and whether an error was reported. */
    public final Gen gen = new Gen();

    private final Container configuration;
    private final Map<String, IEntity> model = new LinkedHashMap<>();
    private final String mode;
    private final File outputDirectory;
    private final List<APIOperationStatus> statuses = new ArrayList<>();

    public CodeGeneratorContext(Container configuration, Collection<? extends IEntity> modelElements, String mode,
            File outputDirectory) {
        this.configuration = configuration;
        for (IEntity element : modelElements) {
            model.put(DataModelAccess.getASPath(element), element);
        }
        this.mode = mode;
        this.outputDirectory = outputDirectory;
    }

    /** The root container of the module's configuration. */
    public Container getConfiguration() {
        return configuration;
    }

    /** The system model: each element under its AUTOSAR path. */
    public Map<String, IEntity> getModel() {
        return model;
    }

    public String getMode() {
        return mode;
    }

    public File getOutputDirectory() {
        return outputDirectory;
    }

    public void addStatus(APIOperationStatus status) {
        statuses.add(status);
    }

    /** The statuses reported during the run, in the order they came. */
    public List<APIOperationStatus> getStatuses() {
        return new ArrayList<>(statuses);
    }

    /**
     * The run's variables, shared with the templates, and its error state.
     */
    public class Gen {

        private final Map<String, Object> variables = new HashMap<>();

        public void setVariable(String name, Object value) {
            variables.put(name, value);
        }

        public <T> T getVariable(String name, Class<T> type, T defaultValue) {
            Object value = variables.get(name);
            return type.isInstance(value) ? type.cast(value) : defaultValue;
        }

        /** True once a status of error severity, or one with such a child, was reported. */
        public boolean hasErrors() {
            return statuses.stream().anyMatch(status -> !status.isOk(APIOperationStatus.ERROR, true));
        }
    }

    /**
     * A container of the module's configuration: its definition (e.g. "XfrmImplementationMapping"),
     * its name, parameter values (Boolean, String for enumeration literals, or the AUTOSAR path of
     * a reference's target) and child containers, found by their definition.
     */
    public static class Container {

        private final String definition;
        private final String name;
        private final Map<String, Object> parameters = new HashMap<>();
        private final Map<String, List<Container>> children = new LinkedHashMap<>();

        public Container(String definition, String name) {
            this.definition = definition;
            this.name = name;
        }

        public Container(String definition) {
            this(definition, definition);
        }

        public String getName() {
            return name;
        }

        public Container set(String parameter, Object value) {
            parameters.put(parameter, value);
            return this;
        }

        public Container add(Container child) {
            children.computeIfAbsent(child.definition, key -> new ArrayList<>()).add(child);
            return this;
        }

        public Object getParameter(String parameter) {
            return parameters.get(parameter);
        }

        /** The child containers of that definition, in the order they were added. */
        public List<Container> getChildren(String childDefinition) {
            return children.getOrDefault(childDefinition, new ArrayList<>());
        }
    }
}
