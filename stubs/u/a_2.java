// Stand-in for the support library's ContextCompat drawable lookup (not part of this build).
package u;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {

    /** ContextCompat.getDrawable */
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
