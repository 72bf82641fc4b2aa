/*
 * Runnable that logs in to an XMPP server as the given user, then sends an available presence
 * every five minutes until stopped. run connects with the server address from IpConfig, logs in,
 * and registers a listener that forwards every Message packet to the caller's Handler with what 0.
 * The volatile RECIEVE_FLAG, shared by run and disConnect (which another thread may call), ends
 * the loop, and a failed login clears it so run finishes at once. setPresence maps codes 0 to 5
 * onto presence packets and is called both from the loop and by the owning service.
 */
package com.welvorio.zhbb.serv;

import android.os.Handler;
import android.util.Log;

import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.log.SystemLog;

import java.util.Collection;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class XMPPThread implements Runnable{
	private final String mTag = "XMPPThread";
	
    private Handler handler = null;
    private Connection conn = null;
    private String yhbh = null;
    //接收信息的标志
	private volatile boolean RECIEVE_FLAG = true;
    public XMPPThread(Handler handler, String yhbh){
    	this.handler = handler;
    	this.yhbh = yhbh;
    }
    
    @Override
	public void run(){
    	Log.e(mTag, "开始登录openfire服务器");
    	try {
			final ConnectionConfiguration config = new ConnectionConfiguration(IpConfig.openfireIP, IpConfig.openfirePORT);
			config.setReconnectionAllowed(true);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSendPresence(true);
			config.setSASLAuthenticationEnabled(false);
			config.setRosterLoadedAtLogin(false);//设置roster是登录时加载好友列表
		   	conn = new XMPPConnection(config);
		    conn.connect();
		    // Logs in with yhbh as the user name.
		    conn.login(yhbh, "123456");
		    System.out.println("yhbh "+yhbh); 
		    Log.e(mTag, "登录openfire服务器成功");
		    // The listener is added only after a successful login.
		    handleMessage();
    	} catch (XMPPException e) {
			SystemLog.Log(5, mTag, "openfire 登录失败>>>>xmppthread");
			RECIEVE_FLAG = false;
			if(conn != null){
					conn.disconnect();
				}
		} 
    	while (RECIEVE_FLAG) {//每隔5分钟发送一次在线状态
    		setPresence(0);
    		try {
    			// 300000 ms is five minutes. An interruption is only logged and the flag is
    			// checked again, so a stop takes effect only after the current sleep ends.
    			Thread.sleep(300000);
    		} catch (InterruptedException e1) {
    			e1.printStackTrace();
    		}
		}
    	if(conn != null){//disConnect在登录完成前调用时，登录后在此断开
    		conn.disconnect();
    	}
    }
    
    /**
     * 接收消息-->所有消息都在processPacket处理,在这里过滤为Message类型消息
     * 
     */
    public void handleMessage(){    
    	 PacketFilter filter = new PacketTypeFilter(Message.class);
    	 PacketListener myListener = new PacketListener() {
		  @Override
		  public void processPacket(Packet packet) {
		    Log.e(mTag,"Activity----processPacket" + packet.toXML());
			 Message mes = (Message)packet;		  
			 Log.e(mTag, "RecvMsg:"+mes);
		  	 // obtainMessage(0, packet) sets what to 0, the case XMPPService handles; sending
		  	 // through the handler moves the work off the connection's thread onto the handler's.
		  	 android.os.Message msg = handler.obtainMessage(0, packet);		  
		  	 handler.sendMessage(msg);
		  }
		};	
		conn.addPacketListener(myListener, filter);
 }

    /**
     * 设置在线状态
     * 
     * @param code
     *            0：上线 1：Q我吧 2：忙碌 3：离开 4：隐身 5：离线
     */
    public void setPresence(int code) {
    	// With no connection, every code does nothing.
    	if (conn != null) {
    		switch (code) {
    		case 0:
    			// Only codes 0 and 5 catch send errors; codes 1 to 4 let exceptions reach the
    			// caller.
    			try{
    			Presence presence = new Presence(Presence.Type.available);
    			conn.sendPacket(presence);
    			Log.e("state", "设置在线");
    			break;
    			}catch(Exception e){
    				Log.e("XMPPThread", "openfire发送在线异常");
    				break;
    			}
    		case 1:
    			Presence presence1 = new Presence(Presence.Type.available);
    			presence1.setMode(Presence.Mode.chat);
    			conn.sendPacket(presence1);
    			Log.e("state", "设置Q我吧");
    			System.out.println(presence1.toXML());
    			break;
    		case 2:
    			Presence presence2 = new Presence(Presence.Type.available);
    			presence2.setMode(Presence.Mode.dnd);
    			conn.sendPacket(presence2);
    			Log.e("state", "设置忙碌");
    			System.out.println(presence2.toXML());
    			break;
    		case 3:
    			Presence presence3 = new Presence(Presence.Type.available);
    			presence3.setMode(Presence.Mode.away);
    			conn.sendPacket(presence3);
    			Log.e("state", "设置离开");
    			System.out.println(presence3.toXML());
    			break;
    		case 4:
    			// Invisible: sends an unavailable presence to each roster contact and then to the
    			// user's own bare address.
    			Roster roster = conn.getRoster();
    			Collection<RosterEntry> entries = roster.getEntries();
    			for (RosterEntry entry : entries) {
    				Presence  mpresence = new Presence(Presence.Type.unavailable);
    				mpresence.setPacketID(Packet.ID_NOT_AVAILABLE);
    				mpresence.setFrom(conn.getUser());
    				mpresence.setTo(entry.getUser());
    				conn.sendPacket(mpresence);
    				System.out.println(mpresence.toXML());
    			}
    			Presence presence4 = new Presence(Presence.Type.unavailable);
    			presence4.setPacketID(Packet.ID_NOT_AVAILABLE);
    			presence4.setFrom(conn.getUser());
    			// parseBareAddress strips the resource, for example user@host/res becomes
    			// user@host.
    			presence4.setTo(StringUtils.parseBareAddress(conn.getUser()));
    			conn.sendPacket(presence4);
    			Log.e("state", "设置隐身");
    			break;
    		case 5:
    			Presence presence5 = new Presence(Presence.Type.unavailable);
    			try{
    			conn.sendPacket(presence5);
    			Log.e("state", "设置离线");
    			}catch(Exception e){
    				Log.e("XMPPThread", "openfire发送离线异常");;
    			}
    			break;    			
    		// Codes outside 0 to 5 are ignored.
    		default:
    			break;
    		}
    	}
    }


    /**
     * 断开连接
     */
     public void disConnect(){
    	 // The flag is cleared first, so the loop in run stops even when this is called before
    	 // login has set conn.
    	 RECIEVE_FLAG = false;
    	 if(conn!=null){
    		 conn.disconnect();
    	 }    	 
     }
}
