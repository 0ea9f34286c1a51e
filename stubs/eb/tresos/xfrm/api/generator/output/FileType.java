/* Replaces the transformer library: the kinds of generated files. */
package eb.tresos.xfrm.api.generator.output;

public enum FileType {
    SRC(".c"), INCLUDE(".h");

    private final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
