/*
 * Routes app requests to three back ends: an HttpSend/HttpRecv pair, an HttpNetwork thread, or
 * SQLiteOperate. Each path wraps the caller's Handler in a NotifyCallback so results arrive later
 * as messages. Every method returns true as soon as the work is started or dispatched, whatever
 * the outcome.
 */
package com.welvorio.schy.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.welvorio.schy.database.SQLiteOperate;
import com.welvorio.schy.database.SqliteParam;
import com.welvorio.schy.unit.NotifyCallback;
import com.welvorio.schy.unit.ParseUntil;

import java.util.HashMap;

/**
 * 接口服务类，当Android端需要服务的时候使用该接口
 *
 */
public class InterfaceManager
{
	
	public boolean getData(String msg,Context context,Activity activity,Handler handler,int what )
	{
		// The receiver is built first because the sender is constructed with it. Both threads are
		// then started, sender before receiver.
		HttpRecv recv	= new HttpRecv(new NotifyCallback(handler));
		HttpSend send 	= new HttpSend(context,what,recv);
		send.addRequestData(ParseUntil.ParseData(msg));

		send.start();	
		recv.start();

		return true;
	}
	
	public boolean getHttpData(Handler handler,HashMap<String, String> map,int what,String str)
	{
		HttpNetwork network = new HttpNetwork();
		network.start();
		try {
			// The call pauses 1 ms after starting the network thread and before handing it the
			// request. An interruption is only printed, and the send still goes ahead.
			Thread.sleep(1);
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
		network.httpSendMethod2(map,new NotifyCallback(handler),what,str);
		return true;
	}
	
	public boolean operateSql(Context context,Activity activity,Handler handler,SqliteParam sqlParam,int what)
	{
		SQLiteOperate sqliteOperate = new SQLiteOperate(context,new NotifyCallback(handler),sqlParam.getTableName(),what);
		// Type codes map as follows: 200 insert, 201 delete by key/value, 202 update by key/value,
		// 203 query the whole table. Any other code does nothing and still returns true.
		switch (sqlParam.getType()) {
		case 200:
			sqliteOperate.insert(sqlParam.getTableName(), sqlParam.getContentValues());
			break;
		case 201:
			sqliteOperate.delete(sqlParam.getTableName(), sqlParam.getKey(), sqlParam.getValue());
			break;
		case 202:
			sqliteOperate.update(sqlParam.getTableName(), sqlParam.getKey(), sqlParam.getValue(),sqlParam.getContentValues());
			break;
		case 203:
			sqliteOperate.Query(sqlParam.getTableName());
			break;
		default:
			break;
		}
		
		return true;
	}
	
}
