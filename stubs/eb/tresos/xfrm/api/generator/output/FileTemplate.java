/* Replaces the transformer library: writes one generated file of a module. */
package eb.tresos.xfrm.api.generator.output;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.UnexpectedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileTemplate {

    private static final String VERIFY_MODE = "verify";

    private final String moduleName;

    public FileTemplate(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Runs the template and writes its text to {@code <module><infix>_<name>.c} or {@code .h} in
     * the run's output folder; in "verify" mode the template runs and nothing is written.
     */
    public void generate(Context context, String infix, String name, FileType type,
            Class<? extends AbstractFileGenerator> generatorClass) {
        File file = new File(context.environment.getOutputDirectory(), moduleName + infix + "_" + name + type.getExtension());
        try {
            AbstractFileGenerator generator = (AbstractFileGenerator) generatorClass.getMethod("create", String.class)
                    .invoke(null, System.lineSeparator());
            String text = generator.generate(new JavaGenContext(context.environment.gen, file));
            if (!VERIFY_MODE.equals(context.environment.getMode())) {
                Files.createDirectories(file.toPath().getParent());
                Files.writeString(file.toPath(), text);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new UnexpectedException(e);
        }
    }
}
