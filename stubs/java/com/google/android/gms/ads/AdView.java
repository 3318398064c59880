// Stand-in for Google Mobile Ads' banner view (no registry here serves that SDK): an empty view
// that can sit in a layout and never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, where the real view requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
