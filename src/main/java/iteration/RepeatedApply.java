package iteration;

import java.io.IOException;

public abstract class RepeatedApply {
	
	public static Object applyRepeatedly(final int limit, Object obj, Transformer transformer, Combiner combiner) throws IOException {
		Object o;
		int l = limit;
		if (l < 1) {
			o = transformer.apply(obj);
        } else {
            Object o2 = obj;
            do {
				o = transformer.apply(o2);
                Object o3 = combiner.combine(o2, o);
                if (o3 == null) {
                    break;
                }
                o2 = o3;
				l--;
			} while (l >= 1);
		}
		return o;
	}

}
