/*
 * Applies a transformer repeatedly, feeding combine(input, result) back in as the next input each
 * round, and returns the last result.
 */
package iteration;

import java.io.IOException;

public abstract class RepeatedApply {
	
	public static Object applyRepeatedly(final int limit, Object obj, Transformer transformer, Combiner combiner) throws IOException {
		Object result;
		int remaining = limit;
		if (remaining < 1) {
			result = transformer.apply(obj);
        } else {
            Object input = obj;
            do {
				result = transformer.apply(input);
                Object combined = combiner.combine(input, result);
                // A null from the combiner stops the loop early; a limit below 1 means one apply
                // with no combine.
                if (combined == null) {
                    break;
                }
                input = combined;
				remaining--;
			} while (remaining >= 1);
		}
		return result;
	}

}
