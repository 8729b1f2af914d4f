// Stand-in for the VU meter, a renderer that no registry here serves: a plain view that shows its
// background where the meter would play.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VuMeterView extends View {

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
