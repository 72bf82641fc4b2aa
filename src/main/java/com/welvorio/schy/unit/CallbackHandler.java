package com.welvorio.schy.unit;

public interface CallbackHandler
{
    /**
     * 处理返回数据
     * 
     * @param data
     * @param what
     * @param arg1
     */
    public abstract void handleData(Object data, int what, int arg1);
}
