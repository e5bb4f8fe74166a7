// Stand-in for Carbon's carbon.widget.ImageView (the Carbon UI library, not served by Maven Central): a plain
// android.widget.ImageView, without Carbon's shapes, shadows or ripples.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends android.widget.ImageView {
    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
