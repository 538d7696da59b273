/*
 * Single-method contract that maps one object to another and may throw IOException.
 */
package iteration;

import java.io.IOException;

public interface Transformer {

    public Object apply(Object obj) throws IOException;

}
