/* Replaces the transformer library: the base of the file templates, with the C text helpers. */
package eb.tresos.xfrm.api.generator.output;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.util.Locale;

public abstract class AbstractFileGenerator {

    /** The text of the file, from the template's argument. */
    public abstract String generate(Object argument);

    /** The include guard of the file being generated: SomeIpXf_Cfg.h gives SOMEIPXF_CFG_H. */
    public String getIncludeGuardName(JavaGenContext context) {
        return context.file.getName().toUpperCase(Locale.ROOT).replace('.', '_');
    }

    /** An unsigned C literal: 12 gives "12U". */
    public static String makeStringRepresentation(long value) {
        return value + "U";
    }

    /** An unsigned hexadecimal C literal: 128 gives "0x80U". */
    public static String makeHexStringRepresentation(int value) {
        return String.format("0x%02XU", value);
    }

    /** The lines that stop the compilation if the macro is already defined. */
    public static String defineDoubleDeclarationProtection(String macro, String nl) {
        return "#if (defined " + macro + ") /* To prevent double declaration */" + nl
                + "#error " + macro + " is already defined" + nl
                + "#endif /* (defined " + macro + ") */" + nl;
    }

    public static String defineMacro(String name, long value, String nl) {
        return defineMacro(name, makeStringRepresentation(value), nl);
    }

    public static String defineMacro(String name, String value, String nl) {
        return defineDoubleDeclarationProtection(name, nl) + "#define " + name + " " + value;
    }

    /** A documented switch: STD_ON or STD_OFF. */
    public static String defineMacro(String name, boolean value, String comment, String nl) {
        return defineMacro(name, value ? "STD_ON" : "STD_OFF", comment, nl);
    }

    public static String defineMacro(String name, long value, String comment, String nl) {
        return defineMacro(name, makeStringRepresentation(value), comment, nl);
    }

    public static String defineMacro(String name, String value, String comment, String nl) {
        return "/** \\brief " + comment + " */" + nl + defineMacro(name, value, nl);
    }

    public static String undefineMacro(String name, String nl) {
        return "#undef " + name;
    }
}
