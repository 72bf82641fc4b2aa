/*
 * Rescales a view's size from a reference screen to the current one, keeping the same fraction of
 * each screen dimension; set must run before calcWidHei.
 */
package com.welvorio.schy.unit;

import android.view.View;
import android.view.ViewGroup;

public class ConfigUnit
{

    private int    oldScreenwidth	  = 0;
    private int    oldScreenheight	 = 0;
    private int    newScreenwidth	  = 0;
    private int    newScreenheight	 = 0;

    public void set(final int oldW, final int oldH, final int newW, final int newH)
    {
        oldScreenwidth = oldW;
        oldScreenheight = oldH;
        newScreenwidth = newW;
        newScreenheight = newH;
    }

    public void calcWidHei(final View view, final ViewGroup.LayoutParams pram, final int width, final int height)
    {
        float percentWidth = (float) width / oldScreenwidth;

        // For example, old width 480, new width 720 and width 100 give 100/480 × 720 = 150, and
        // the int cast truncates any fraction.
        pram.width = (int) (newScreenwidth * percentWidth);

        float percentHeight = (float) height / oldScreenheight;
        pram.height = (int) (newScreenheight * percentHeight);
        view.setLayoutParams(pram);
    }
}
