/*
 * Immutable value string with a size and one comment. The varargs constructor joins several
 * comments with " | ", and the two-argument constructor passes a single empty comment, so
 * hasComment returns false.
 */
package eb.tresos.someipxf.generator.output;

public class Tag {

    private final String value;
    private final long size;
    private final String comment;

    public Tag(final String value, final long size) {
        this(value, size, "");
    }

    public Tag(final String value, final long size, final String... comments) {
        this.value = value;
        this.size = size;
        // Joining zero comments also yields an empty string.
        this.comment = String.join(" | ", comments);
    }

    public String getValue() {
        return value;
    }

    public long getSize() {
        return size;
    }

    public String getComment() {
        return comment;
    }

    public boolean hasComment() {
        return !comment.isEmpty();
    }
}
