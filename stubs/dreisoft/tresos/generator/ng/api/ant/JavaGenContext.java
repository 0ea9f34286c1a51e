/* Stand-in for the host tool: what a template gets while one file is generated. */
package dreisoft.tresos.generator.ng.api.ant;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;

import java.io.File;
import java.io.IOException;

public class JavaGenContext {

    /** The variables of the run. */
    public final CodeGeneratorContext.Gen gen;

    /** The file being generated. */
    public final File file;

    public JavaGenContext(CodeGeneratorContext.Gen gen, File file) {
        this.gen = gen;
        this.file = file;
    }

    /**
     * The context of a template call, which is the template's argument.
     */
    public static JavaGenContext get(Object argument, StringBuffer out) throws IOException {
        if (!(argument instanceof JavaGenContext)) {
            throw new IOException("Not a template context: " + argument);
        }
        return (JavaGenContext) argument;
    }
}
