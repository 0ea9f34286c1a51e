/* Stand-in for the host tool: a pair of two values. */
package dreisoft.tresos.lib2.api.util;

public class Pair<A, B> {

    private final A first;
    private final B last;

    public Pair(A first, B last) {
        this.first = first;
        this.last = last;
    }

    public A getFirst() {
        return first;
    }

    public B getLast() {
        return last;
    }
}
