package maccount.ui.util;

import android.content.Context;

/**
 * Holds the context that ImageSpan$1 uses to resolve drawable names into resources.
 */
public class ImageSpan {


    Context context;

}
