/*
 * An Activity whose only setup is to show the shared loading dialog from ViewHandler over itself
 * when created.
 */
package com.welvorio.schy.unit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class CustomerLoading extends Activity
{

    private LinearLayout	mLoad;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewHandler.creteProgressDialog(this, "");
    }
}
