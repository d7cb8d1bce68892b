/*
 * Stand-in for the crash-reporting kit registry (b.a.a.a.f), which no registry serves; it only keeps
 * the kits it is given.
 */
package b.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class f {
	/** Every kit handed to a(..), in order. */
	public static final List<Object> kits = Collections.synchronizedList(new ArrayList<Object>());

	public static void a(Context context, Object... kits) {
		Collections.addAll(f.kits, kits);
	}
}
