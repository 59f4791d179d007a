/*
 * Resolves image names met during Html parsing into drawables from the app's own resources, sized
 * to their natural size.
 */
package maccount.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Holds the context that its DrawableImageGetter uses to resolve drawable names into resources.
 */
public class ImageSpan {


    Context context;

    static class DrawableImageGetter implements Html.ImageGetter{

        ImageSpan imageSpan;

        @Override
        public Drawable getDrawable(String source) {
            // A full name such as <package>:drawable/face_1 lets getIdentifier take a null type
            // and package; imageSpan and its context must be set before this runs.
            String src=imageSpan.context.getPackageName()+":drawable/"+source;

            Resources resources=imageSpan.context.getResources();

            int imageResId=resources.getIdentifier(src,null,null);
            Drawable drawable=null;
            // getIdentifier gives 0 when no drawable has that name, and null is then returned.
            if (imageResId!=0){
                drawable=imageSpan.context.getResources().getDrawable(imageResId);
                if (drawable!=null){
                    // A drawable's bounds start empty, so without this the image would take up no
                    // space.
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                }
            }
            return drawable;
        }
    }
}
