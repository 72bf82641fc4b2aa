/*
 * Base activity for the video screens. onCreate stores the newest screen in a static field and
 * then calls the subclass's initView. ToastRecvFail, which EliuHandler calls, turns a numeric
 * error code into a message and passes it to the subclass's getErrorMsg. The class also holds the
 * shared volume that AudioPlayer reads and a YunTai flag that subclasses can set and query.
 */
package cn.com.zalrifen.jar.vedio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 视频界面父类，每个class都应继承此类并实现以下内容，便于处理回调信息，
 * 如：判断回调类型，解析云台控制与否等.
 *
 */
public abstract class BasicVedioActivity extends Activity{
	public static BasicVedioActivity instance;
	private boolean mHasYunTai=false;//是否有云台，默认没有
	public static float s_audioValue =0.0f;//当前音量大小
	public boolean getYunTaiStatu(){
		
		return mHasYunTai;
	}
	public void setYunTaiStatu(boolean has){
		mHasYunTai = has;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static field lets other classes reach the current screen. It is set before initView
		// so that it is already visible during view setup.
		this.instance = this;
        initView(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// The field is cleared only while it still points at this activity. A newer screen created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	/**
	 * 进行view视图初始化（initView）
	 * @param savedInstanceState
	 */
	public abstract void initView(Bundle savedInstanceState);

	/**
	 * 云台进行旋转
	 * @param degree
	 */
	public abstract void degreeChangeByTouch(float degree);
	
	
	/**
	 * 处理回调的错误信息
	 */
	public  void ToastRecvFail(int ret) {
		
		// parserErrorResult also writes the errorMsg field, so the latest message stays stored on
		// the activity.
		errorMsg = parserErrorResult(ret);
	    getErrorMsg(errorMsg,ret);
	}
	 /**
     * 各类错误回调信息,子类显示异常或者信息.
     * @param errorMsg
     * @param ret
     */
	  public abstract void getErrorMsg(String errorMsg, int ret);
	
	  
	  private String errorMsg;
	  /**
	   * Maps codes to Chinese messages that end with the code. For example, 412 gives the
	   * network-failure text followed by .ErrorCode:412, and an unlisted code such as 500 gives
	   * other.ErrorCode:500.
	   */
	  private String parserErrorResult(int result)
		{
			switch (result)
			{
				case 400:
					errorMsg = "当前设备不在线.请稍后再试" + ".ErrorCode:400";
					break;
				case 401:
					errorMsg = "设备密码核对错误.请核实" + ".ErrorCode:401";
					break;
				case 402:
					errorMsg = "登录已超时.请重新登录" + ".ErrorCode:402";
					break;
				case 403:
					errorMsg = "视频不在开放时段内" + ".ErrorCode:403";
					break;
				case 404:
					errorMsg = "用户连接数已超过上限" + ".ErrorCode:404";
					break;
				case 405:
				case 410:
				case 411:
				case 412:
				case 414:
					errorMsg = "网络连接失败,请重试" + ".ErrorCode:" + result;
					break;
				case 406:
				case 413:
					errorMsg = "连接超时" + ".ErrorCode:" + result;
					break;
				case 415:
					errorMsg = "开始播放" + ".ErrorCode:" + result;
					break;
				case 416:
					errorMsg = "停止播放" + ".ErrorCode:" + result;
					break;
				case 2401:
					errorMsg = "没有回放数据" + ".ErrorCode:" + result;
					break;
			    default:
			        errorMsg = "other" + ".ErrorCode:" + result;
			        break;
			}
			return  errorMsg;
		}
	
	
    /**
     * 接收到未知类型数据接口
     */
    public void ToastRecvUnknowData() {
        Toast.makeText(this, "接收到未知数据类型", Toast.LENGTH_SHORT).show();

    }
    
    
}
