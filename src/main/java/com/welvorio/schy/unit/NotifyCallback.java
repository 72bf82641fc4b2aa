/*
 * Adapts CallbackHandler to an Android Handler by posting each result as a Message that carries
 * what, obj and arg1.
 */
package com.welvorio.schy.unit;

import android.os.Handler;
import android.os.Message;

public class NotifyCallback implements CallbackHandler
{

    private Handler	mHandler;

    public NotifyCallback(final Handler handle)
    {
        mHandler = handle;
    }

    @Override
    public void handleData(final Object object, final int what, final int arg1)
    {
        Message msg = new Message();
        // A null result is dropped and no message is sent.
        if (object != null)
        {
            msg.what = what;
            msg.obj = object;
            msg.arg1 = arg1;
            mHandler.sendMessage(msg);
        }
    }

}
